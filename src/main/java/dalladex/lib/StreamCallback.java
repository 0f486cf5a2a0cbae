package dalladex.lib;

import java.io.InputStream;

/**
 * Callback for processing a video stream.
 */
public interface StreamCallback {

  /**
   * Called with the received stream
   * @param inputStream Video stream
   */
  void onStreamReceived(InputStream inputStream);
}
