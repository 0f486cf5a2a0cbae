/*
 * Wrappers that send verbose and error messages to the AppLogger instance for a context, with
 * verbose calls always at level 2, with or without a throwable. The JvmName-renamed function gives
 * Java callers a plain static form that delegates to the extension.
 */
package dalladex.lib

import android.content.Context

internal fun Context.logVerbose(tag: String, function: String, message: String) {
    AppLogger.getInstance(this).log(tag, function, message, 2, null)
}

internal fun Context.logVerbose2(tag: String, function: String, message: String) {
    AppLogger.getInstance(this).logMessage(tag, function, message, 2)
}

internal fun Context.logVerbose(tag: String, function: String, message: String, tr: Throwable) {
    AppLogger.getInstance(this).log(tag, function, message, 2, tr)
}

@JvmName("logVerboseOf")
internal fun logVerbose(context: Context, tag: String, fName: String, msg: String) = context.logVerbose(tag, fName, msg)

internal fun logError(context: Context, tag: String, fName: String, msg: String) {
    AppLogger.getInstance(context).logError(tag, fName, msg)
}

internal fun logError(context: Context, tag: String, fName: String, msg: String, tr: Throwable) {
    AppLogger.getInstance(context).error(tag, fName, msg, tr)
}
