package dalladex.lib;

import com.amazonaws.kinesisvideo.auth.KinesisVideoCredentialsProvider;

/**
 * Public interface to implement for starting a live stream for a DVR request
 * and receiving the status of that live stream.
 */
public interface DvrStreamListener {
    /**
     * Starts the live stream for the given request.
     *
     * @param request Data about the request
     * @param credentialsProvider Credentials provider for accessing livestream api
     * @throws LiveStreamFailedException if the live stream cannot be started
     */
    void startStream(DVRRequest request, KinesisVideoCredentialsProvider credentialsProvider) throws LiveStreamFailedException;

    /**
     * Method which will get called to update the status of the livestream , for user to handle app level logic.
     *
     * @param status current status of the live stream
     */
    void onStatus(String status);
}
