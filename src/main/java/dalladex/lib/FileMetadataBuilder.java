/*
 * Builds the JSON metadata sent with a file upload from the file info and the region id stored in
 * shared preferences.
 */
package dalladex.lib;

import android.content.Context;

import com.fasterxml.jackson.databind.node.ObjectNode;

public class FileMetadataBuilder {
  public static ObjectNode buildUploadMetadata(Context context, LMFileInfo fileInfo) {
    ObjectNode metadata = Clock.jsonMapper.createObjectNode();

    // The S3 name wins when set; otherwise the local file name fills the same key.
    if(fileInfo.s3FileName != null) {
      metadata.put("fileName", fileInfo.s3FileName);
    } else {
      metadata.put("fileName", fileInfo.fileName);
    }

    metadata.put("fileType", fileInfo.getS3CategoryFromType());
    metadata.put("regionId", SharedPrefUtil.getRegionId(context));

    return metadata;
  }
}
