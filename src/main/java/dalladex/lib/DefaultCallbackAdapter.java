package dalladex.lib;

/**
 * Default subclass of {@link DallaDexCallbackAdapter} that adds nothing of its own.
 */
public class DefaultCallbackAdapter extends DallaDexCallbackAdapter {
}
