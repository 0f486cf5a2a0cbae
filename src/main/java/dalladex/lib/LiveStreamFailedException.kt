package dalladex.lib

/**
 * This exception indicates that requested start live stream operation is failed.
 */
class LiveStreamFailedException : Exception {
    /**
     * Error message.
     */
    @JvmField
    val errorMessage: String

    /**
     * Internal error message, useful for debugging.
     */
    @JvmField
    val internalMessage: String

    /**
     * Reason Code for the Exception
     */
    @JvmField
    val reasonCode: Int

    /**
     * Constructs an instance of LiveStreamFailedException with specified error message, error code and throwable.
     * @param errorMessage Error message from library to display to the user.
     * @param internalMessage Error message useful for debugging purpose.
     * @param errorCode Error code.
     * @param throwable Throwable that caused the live stream to failed.
     */
    @JvmOverloads
    constructor(
        errorMessage: String,
        internalMessage: String = errorMessage,
        errorCode: Int = 0,
        throwable: Throwable? = null
    ) : super(errorMessage, throwable) {
        // When only a message is given, internalMessage repeats it and reasonCode is 0.
        this.errorMessage = errorMessage
        this.internalMessage = internalMessage
        this.reasonCode = errorCode
    }

    /**
     * Returns errorMessage, the same text passed to the superclass.
     */
    override val message: String
        get() = errorMessage
}
