/*
 * Callback for fetching upload URLs for a batch of files. When the URLs are parsed, it hands the
 * file list and the name-to-URL map to the uploader. On failure it logs a shortened response, lets
 * the uploader check each file for a dropped request, and raises the shared linkGenerationError
 * counter.
 */
package dalladex.lib;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class LinkFetchTask extends UrlDownloadCallback {

  public final FileUploadService uploader;
  public final List fileInfos;

  public LinkFetchTask(FileUploadService uploader, List pairList, Context context, List fileInfos) {
    super(pairList, context);
    this.uploader = uploader;
    this.fileInfos = fileInfos;
  }

  @Override
  public void onUrlsParsed(Map<String, String> urls) {
    uploader.uploadFiles(fileInfos, urls);
  }

  @Override
  public void onFailure(int status, String response) {
    super.onFailure(status, response);
    AppLogger.getLogger(uploader.context).log("FileUploadService", "fetchS3Links:onFailure",
        "status:"+status+", response:"+DeviceUtil.truncateTo100(response),
        2);
    for (LMFileInfo info : (List<LMFileInfo>) fileInfos) {
      uploader.checkForDroppedRequest(info);
    }
    // Counter updates lock on the map itself; a missing key counts as 0, so the first failure
    // stores 1.
    synchronized (uploader.counters) {
      Integer count = uploader.counters.get("linkGenerationError");
      if (count == null) {
        count = 0;
      }
      uploader.counters.put("linkGenerationError",count+1);
    }
  }
}
