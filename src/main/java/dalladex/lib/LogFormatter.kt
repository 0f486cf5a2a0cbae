@file:JvmName("LogFormatter")

package dalladex.lib

import java.nio.charset.StandardCharsets

// Cuts text longer than the log size limit and marks it as truncated
fun String.truncate(): String {
    var value = this
    try {
        // The limit of 1048565 is checked first on char count, then on UTF-8 bytes.
        if (value.length < 1048565) {
            return value
        }
        var trimmed = value.substring(0, 1048565)
        val bytes = trimmed.toByteArray(StandardCharsets.UTF_8)
        // Each dropped char removes at least one byte, so the result fits the byte limit before
        // the marker is added.
        if (bytes.size > 1048565) {
            val over = trimmed.toByteArray(StandardCharsets.UTF_8).size - 1048565
            trimmed = trimmed.substring(0, trimmed.length - over)
        }

        value = trimmed + "..truncated"
    }
    catch (ex: Exception)
    {

    }
    return value
}
