/*
 * Maps a frame's width and height to a resolution id.
 */
package dalladex.lib

fun FrameInfo.pixelCount(): Int {
    return GeometryUtils.resolutionToIdByDims(width, height)
}
