package dalladex.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * The sensor processor behind NativeLMLibFunc (the native stand-in from target/native, loaded by the wrapper's own
 * static block), driven as SensorProcessingThread drives it: thresholds in mph/s at init, then one sample per call.
 */
public class NativeSensorProcessingTest {

    /**
     * Returns the braking, quick and corner flags in that order; the other flags are dropped.
     */
    private static boolean[] analyze(long[] handle, float x, float y, float z, float[] out) {
        boolean[] bump = new boolean[1], braking = new boolean[1], quick = new boolean[1], corner = new boolean[1],
                idle = new boolean[1], anomaly = new boolean[1];
        assertEquals(0, NativeLMLibFunc.analyzeProcessSensor(new float[]{x, y, z}, new float[3], new float[3],
                true, true, 3, 0L, 0L, 0L, handle, out, bump, braking, quick, corner, idle, anomaly,
                new int[1], new int[1], new int[1]));
        return new boolean[]{braking[0], quick[0], corner[0]};
    }

    @Test
    public void hardBrakingIsFlaggedOnlyAboveTheGivenThreshold() {
        long[] handle = new long[1];
        // slots: hard braking, cornering, speeding allowance, upper speed limit, harsh acceleration (mph/s)
        assertEquals(0, NativeLMLibFunc.initializeProcessSensor(handle, 1, 1, 1, new float[]{7f, 9f, 0f, 0f, 8f}, 1));
        assertTrue(handle[0] != 0);
        float[] out = new float[50];
        // landscape at rest: gravity on x
        assertFalse(analyze(handle, 9.8f, 0f, 0f, out)[0]);
        // 2.5 m/s^2 of deceleration is 5.6 mph/s: under 7
        assertFalse(analyze(handle, 9.8f, 0f, 2.5f, out)[0]);
        NativeLMLibFunc.resetLTProcessSensor(handle);
        analyze(handle, 9.8f, 0f, 0f, out);
        // 4 m/s^2 is 8.96 mph/s: over 7, and the caller's severity |out[5]| * 2.24 passes the same threshold
        boolean[] flags = analyze(handle, 9.8f, 0f, 4f, out);
        assertTrue(flags[0]);
        // A braking sample raises no quick flag.
        assertFalse(flags[1]);
        // out[5] holds the deceleration in m/s^2: 4 * 2.24 = 8.96, over the threshold of 7.
        assertEquals(4f, out[5], 1e-3);
        assertEquals(2f, out[30], 0f);
        assertEquals(0, NativeLMLibFunc.destroyProcessSensor(handle));
        // destroy clears the handle back to 0.
        assertEquals(0L, handle[0]);
        // the version library loads through CpuJniWrapper's own static block
        assertNotNull(CpuJniWrapper.libVersion);
    }
}
