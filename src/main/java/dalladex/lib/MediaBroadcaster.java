/*
 * Builds named intents for three media events: an accepted DVR request, a finished generation and
 * a finished upload. Each intent carries the file name under extra_video_filename and goes to
 * broadcastIntent, which works through the BroadcastRegistry singleton. The generation and upload
 * intents also get a category that getDataItemName derives from the media category.
 */
package dalladex.lib;

import android.content.Context;
import android.content.Intent;

public class MediaBroadcaster {
  public static void sendDvrRequestAccepted(Context context, String fileName) {
    Intent intent = new Intent("dvr_request_accepted");
    intent.putExtra("extra_video_filename", fileName);
    broadcastIntent(context, intent);
  }

  /**
   * Reads genStatus.mediaCategory and genStatus.fileName, so genStatus must not be null; the whole
   * status object also travels as an extra.
   */
  public static void sendVideoGenerationComplete(Context context, MediaGenerationStatus genStatus) {
    Intent intent = new Intent("video_generation_complete");
    intent.addCategory(getDataItemName(genStatus.mediaCategory));
    intent.putExtra("extra_media_generate_result",
            genStatus);
    intent.putExtra("extra_video_filename",
        genStatus.fileName);
    broadcastIntent(context, intent);
  }

  /**
   * @param resultCode Result of the upload
   */
  public static void sendFileUploadComplete(Context context,
                                     LMFileInfo fileInfo, int resultCode) {
    // resultCode goes under UPLOAD_RESULT unchanged, and fileInfo must not be null.
    Intent intent = new Intent("file_upload_complete");
    intent.addCategory(getDataItemName(fileInfo.mediaCategory));
    intent.putExtra("UPLOAD_RESULT", resultCode);
    intent.putExtra("extra_video_filename",
        fileInfo.fileName);
    broadcastIntent(context, intent);
  }

  public static void broadcastIntent(Context context, Intent intent) {
    BroadcastRegistry broadcastRegistry = BroadcastRegistry.getInstance(context);
    // Flushes only when hasReceivers finds a matching receiver (and keeps the intent); an intent
    // that no receiver matches is dropped without a broadcast.
    if (broadcastRegistry.hasReceivers(intent)) {
      broadcastRegistry.flushPending();
    }
  }

  /**
   * Only 1, 2 and 3 have their own names, and any other value, including 0 or a negative, maps to
   * event_data_item; for example, 2 gives raw_dvr_data_item and 5 gives event_data_item.
   */
  public static String getDataItemName(int mediaCategory) {
    String category;
    switch (mediaCategory) {
      case 1: category = "dvr_data_item"; break;
      case 2:
        category = "raw_dvr_data_item"; break;
      case 3:
        category = "time_lapse_data_item"; break;
      default: category = "event_data_item";
    }
    return category;
  }
}
