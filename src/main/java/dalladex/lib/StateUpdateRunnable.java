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

        this.owner.current.state = this.curState;
        this.owner.current.updateCount++;
        DeviceUtil.getElapsedMillis();

        this.owner.callCount++;
        // pendingMatch has three values: null means nothing is waiting, true means a state is
        // waiting to be paired, false means a state was seen but not yet marked pending.
        if (this.owner.pendingMatch != null && this.owner.pendingMatch) {
            // A pending state is waiting: count whether the new state pairs with it
            if (!AlertCounter.isAdjacent(this.owner, this.owner.pending.state, this.curState)) {
                this.owner.mismatchCount++;
            } else {
                this.owner.matchCount++;
            }
            // Clearing to null and cancelling the reset task ends this pairing, so the next run
            // starts fresh.
            this.owner.pendingMatch = null;
            Runnable r = this.owner.resetTask;
            synchronized (BackgroundHandler.class) {
                BackgroundHandler.getHandler().removeCallbacks(r);
            }
            return;
        }
        // Reaching here with a non-null value means false: the previous state was never paired.
        if (this.owner.pendingMatch != null) {
            this.owner.unpairedCount++;
        }
        this.owner.pendingMatch = false;

        // Rearm the reset task
        Runnable r2 = this.owner.resetTask;
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.getHandler().removeCallbacks(r2);
        }
        // Removing before posting keeps at most one reset task queued, so it fires 8000 ms after
        // the latest unpaired state.
        Runnable r3 = this.owner.resetTask;
        synchronized (BackgroundHandler.class) {
            BackgroundHandler.getHandler().postDelayed(r3, 8000);
        }
    }
}
