package dalladex.lib;

/** Whether a service component has work to run now (LMService checks it before starting one). */
public interface StartCondition {
    /**
     * True means the component has work now. The host is passed so the check can read its state.
     */
    boolean canRun(DallaDex host);
}
