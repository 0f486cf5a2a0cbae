/*
 * Keeps alert tallies for a trip: seven plain counters, two CounterState slots and a nullable
 * lastResult that resetTask drains into the counters.
 */
package dalladex.lib;

public class AlertCounter {
    public TripDataRecorder tripConfig;
    public CounterState pendingA = new CounterState();
    public CounterState pendingB = new CounterState();

    public int countA = 0;
    public int countB = 0;
    public int countC = 0;
    public int countD = 0;
    public int countE = 0;
    public int countF = 0;
    public int countG = 0;

    public Boolean lastResult = null;

    /**
     * Settles the pending lastResult: TRUE adds one to countE, FALSE adds one to countD, then it
     * is cleared, so a second run before a new result changes nothing.
     */
    public Runnable resetTask = new Runnable() {
        @Override
        public void run() {
            if (lastResult == null) {
                return;
            }
            if (lastResult)
                countE += 1;
            else
                countD += 1;
            lastResult = null;
        }
    };

    public AlertCounter(TripDataRecorder tripConfig) {
        this.tripConfig = tripConfig;
    }

    // True when value differs from reference by more than one
    public static boolean isNotAdjacent(AlertCounter counter, int value, int reference) {
        return value != reference && value != reference - 1 && value != reference + 1;
    }
}
