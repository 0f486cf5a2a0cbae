/*
 * Immutable record of a file path, modification time string and size.
 */
package dalladex.lib

internal data class FileWalkInfo(val filePath: String, val lastModified: String, val fileSize: Long)
