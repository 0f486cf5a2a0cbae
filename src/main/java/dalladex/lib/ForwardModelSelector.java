/*
 * Picks a forward model descriptor for a numeric region code and finds ids among the filled
 * entries of a fixed ten-slot table, alongside public fixed-size arrays and flags that subclasses
 * and callers share by reference. CoarseModel is a value type pairing a model file name with a
 * geography code, and two instances are equal when both fields match.
 */
package dalladex.lib;

import android.content.Context;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class ForwardModelSelector extends ComponentBase {
    /**
     * One-element arrays let any holder of the reference read or change the value in place.
     */
    public final long[] timestampHolder = {0};
    /**
     * validCount[0] is the number of filled entries at the front of slotIds; findSlot scans no
     * further than that.
     */
    public final int[] validCount = {0};
    public final int[] slotIds = new int[10];
    public final int[] coefficients = new int[40];
    public final int[] indexHolder = {0};
    public final int[] tempValues = {0, 0, 0, 0, 0, 0, 0,
            0, 0, 0, 0, 0, 0, 0, 0};
    public final int[] buffer = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    public final int[] dims = {0, 0, 0, 0};
    public final AtomicBoolean initialized = new AtomicBoolean(true);
    public final AtomicBoolean cancelled = new AtomicBoolean(false);
    public List<LawSettings> detections;
    public CoarseModel currentModel;
    public String modelName;
    public int mode = 1;

    public ForwardModelSelector(Context context) {
        super(context);
    }

    /**
     * Codes 0 and 3 to 7 give the Europe model with geography code 1, code 1 gives America and
     * code 2 gives Canada, both with 0; any other code, such as -1 or 8, falls back to America.
     * Each call returns a new instance, so compare results with equals, not ==.
     */
    public final CoarseModel selectModel(int regionCode) {
        switch (regionCode) {
            case 0:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                return new CoarseModel("forwardmodelEurope", 1);
            case 1:
                return new CoarseModel("forwardSignmodelAmerica", 0);
            case 2:
                return new CoarseModel("forwardSignmodelCanada", 0);
            default:
                return new CoarseModel("forwardSignmodelAmerica", 0);
        }
    }

    /**
     * Returns the index of the given id among the valid entries of slotIds, or -1 if absent.
     *
     * @param searchId id to look for
     * @return index of the id, or -1
     */
    public final int findSlot(int searchId) {
        int idx = -1;
        // Capping at the array length keeps an oversized count in range: with validCount[0] at 12,
        // only the 10 slots are scanned; a zero or negative count scans nothing and the result is
        // -1.
        int count = Math.min(validCount[0], slotIds.length);
        for (int i = 0; i < count; i++) {
            if (slotIds[i] == searchId) {
                idx = i;
                // With duplicate ids the lowest index wins.
                break;
            }
        }
        return idx;
    }

    public static class CoarseModel {
        public String fileName;
        public int geographyCode;

        public CoarseModel(String fileName, int geographyCode) {
            this.fileName = fileName;
            this.geographyCode = geographyCode;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Comparing exact classes means a subclass instance is never equal to a plain
            // CoarseModel.
            if (o == null || CoarseModel.class != o.getClass()) return false;
            CoarseModel that = (CoarseModel) o;
            return geographyCode == that.geographyCode &&
                    Objects.equals(fileName, that.fileName);
        }

        @Override
        public int hashCode() {
            return Objects.hash(fileName, geographyCode);
        }

        @Override
        public String toString() {
            return "CoarseModel{" +
                    "fileName='" + fileName + '\'' +
                    ", geographyCode=" + geographyCode +
                    '}';
        }
    }
}
