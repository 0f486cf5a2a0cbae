/*
 * Default methods pass a camera frame on to the player's outputs. advanceFrame numbers the frame
 * and hands it to the frame sink. processFrame queues it for encoding, and when not driving it
 * also sends it to the listener and the live streamer.
 */
package dalladex.lib

interface FrameForwarder {
    fun advanceFrame(player: DeviceCameraPlayer, frame: RawFrame, isDriving: Boolean) {
        if (!isDriving) {
            // The count goes up before it is assigned, so the first forwarded frame gets number 1.
            player.sentFrameCount++
            frame.info.frameNum = player.sentFrameCount
            player.frameSink?.onFrame(frame)
        }
    }

    fun processFrame(player: DeviceCameraPlayer, frame: RawFrame, frameNum: Int, isDriving: Boolean) {
        frame.info.frameNum = frameNum
        // encodedFrameCount rises only when the primary encoder's queue accepts the frame.
        if (player.encoderPipeline!!.primaryEncoder.frameQueue.offer(frame)) {
            player.encodedFrameCount++
        }
        if (!isDriving) {
            player.frameListener?.let {
                it.session.primaryEncoder.frameQueue.offer(frame)
            }
            player.liveStreamer?.let {
                it.inputGenerator.primaryFrameSink?.invoke(frame)
            }
        }
    }

}
