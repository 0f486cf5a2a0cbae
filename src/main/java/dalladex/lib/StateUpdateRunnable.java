package dalladex.lib;

/**
 * Records one state change on the owning counter, pairs it with a pending state if one is waiting,
 * and otherwise arms a reset task eight seconds out.
 */
public class StateUpdateRunnable implements Runnable {
    public final AlertCounter owner;
    public final int curState;

    public StateUpdateRunnable(AlertCounter alertCounter, int curState) {
        this.owner = alertCounter;
        this.curState = curState;
    }

    @Override
    public void run() {

        this.owner.pendingA.count = this.curState;
        this.owner.pendingA.pendingCount++;
        DeviceUtil.getElapsedMillis();

        this.owner.countA++;
        // lastResult has three values: null means nothing is waiting, true means a state is
        // waiting to be paired, false means a state was seen but not yet marked pending.
        if (this.owner.lastResult != null && this.owner.lastResult) {
            // A pending state is waiting: count whether the new state pairs with it
            if (AlertCounter.isNotAdjacent(this.owner, this.owner.pendingB.count, this.curState)) {
                this.owner.countB++;
            } else {
                this.owner.countC++;
            }
            // Clearing to null and cancelling the reset task ends this pairing, so the next run
            // starts fresh.
            this.owner.lastResult = null;
            synchronized (BackgroundHandler.class) {
                BackgroundHandler.getHandler().removeCallbacks(this.owner.resetTask);
            }
            return;
        }
        // Reaching here with a non-null value means false: the previous state was never paired.
        if (this.owner.lastResult != null) {
            this.owner.countF++;
        }
        this.owner.lastResult = false;

        // Rearm the reset task
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.getHandler().removeCallbacks(this.owner.resetTask);
        }
        // Removing before posting keeps at most one reset task queued, so it fires 8000 ms after
        // the latest unpaired state.
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.getHandler().postDelayed(this.owner.resetTask, 8000);
        }
    }
}
