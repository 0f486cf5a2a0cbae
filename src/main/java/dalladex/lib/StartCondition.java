package dalladex.lib;

/**
 * Tells whether a service component has work to do now (LMService starts it only then).
 */
public interface StartCondition {
    boolean canRun(DallaDex dallaDex);
}
