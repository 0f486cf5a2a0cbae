package dalladex.lib;

/**
 * Notified when a module is enabled or disabled.
 */
public interface StateListener
{
    /**
     * Enabled boolean will be true to indicate that the module has been enabled
     * Enabled boolean will be false to indicate that the module has been disabled
     *
     * @param enabled - true / false
     */
    void onStateChanged(boolean enabled);
}
