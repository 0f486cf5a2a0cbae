/*
 * Takes one LMLocation and returns the LMLocation the implementation chooses.
 */
package dalladex.lib;

public interface LocationFilter {
    LMLocation filter(LMLocation location);
}
