package dalladex.lib;

/**
 * A device camera player whose frames are encoded at full HD: DeviceCameraPlayer.setupEncoder gives
 * EncoderPipeline its 1080p encoder when the player implements this.
 */
public interface ProcessingCameraPlayer {
}
