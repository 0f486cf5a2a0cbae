package co.dalladex.locee;

/**
 * Called with a position, so the configuration can vary by location.
 */
public interface ConfigurationSupplier {
    /**
     * Supplies the configuration for the given position.
     * @return A configuration object
     */
    public Configuration getConfiguration(double latitude, double longitude);
}
