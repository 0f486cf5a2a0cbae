package dalladex.lib

/**
 * Implementations report the status as a plain integer code.
 */
interface ConnectionStatus {
    /**
     * Getter for the current connection status.
     * @return Current connection status.
     */
    fun getConnectionStatus(): Int
}
