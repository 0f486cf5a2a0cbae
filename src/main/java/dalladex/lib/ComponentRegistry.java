package dalladex.lib;

/**
 * Holds the process's DallaDex once its constructor has filled it in, for code that reaches the
 * SDK's state without a Context.
 */
public final class ComponentRegistry {
    /**
     * volatile so a thread calling get after register sees the instance; null until then.
     */
    public static volatile DallaDex dallaDex;

    private ComponentRegistry() {
    }

    public static void register(DallaDex instance) {
        dallaDex = instance;
    }

    public static DallaDex get() {
        return dallaDex;
    }
}
