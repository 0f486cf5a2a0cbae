/*
 * LZMA coder state transitions after a literal, a match or a rep, where a state below 7 means a
 * literal came last. After a literal, a state under 4 gives 0, states 4 to 9 drop by 3 and higher
 * ones drop by 6, so 11 gives 5.
 */
package lzma.state;

public class LzmaState {

    public static final int updateStateLiteral(int index) {
        if (index < 4) {
            return 0;
        }
        if (index < 10) {
            return index - 3;
        }
        return index - 6;
    }

    public static final int updateStateMatch(int index) {
        return index < 7 ? 7 : 10;
    }

    public static final int updateStateRep(int index) {
        return index < 7 ? 8 : 11;
    }

    public static final boolean isCharState(int index) {
        return index < 7;
    }

    /**
     * Length 2 gives 0, and lengths 5 and above all give 3.
     */
    public static final int getLenToPosState(int len) {
        len -= 2;
        if (len < 4) {
            return len;
        }
        return 3;
    }

}
