package dalladex.lib;

/**
 * One-method contract that tests a long position against a long limit.
 */
public interface RangeChecker {
    boolean isWithin(long position, long limit);
}
