/*
 * Declares a marker interface that adds no members to DualCameraPlayer.
 */
package dalladex.lib;

public interface CameraPlayerListener extends DualCameraPlayer{
}
