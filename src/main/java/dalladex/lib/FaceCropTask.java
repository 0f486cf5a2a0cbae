/*
 * A frame source for one driver-face detection. The constructor reserves a crop in a shared
 * FaceCropBuffer when a face was found, and releaseCrop gives it back. The buffer frees crops
 * strictly in id order: a crop released ahead of its turn is parked in the buffer's elements map,
 * and the release that reaches the head also drains any parked crops that follow. All buffer
 * changes in releaseCrop happen under the buffer's own lock.
 */
package dalladex.lib;

public class FaceCropTask extends WrappedFrameSource {

    public final Preview.DetectionResult cropInfo;
    public final FaceCropBuffer faceCropBuffer;
    public FaceCropBuffer.FaceCropElement activeCrop;

    public FaceCropTask(RawFrame frame,
                        Preview.DetectionResult info,
                        FaceCropBuffer faceCropBuffer) {
        // The detection's blob details serve as the wrapped indices. LawType.NONE and both flags
        // set to true are fixed for every face crop.
        super(frame, info.driverBoundingBox.blobDetails, LawSettings.LawType.NONE, true, true);
        this.cropInfo = info;
        this.faceCropBuffer = faceCropBuffer;
        // A crop is reserved only for a detected face, so activeCrop stays null otherwise.
        if (info.isDetected()){
            activeCrop = faceCropBuffer.addFaceCrop(frame, info.driverBoundingBox);
        }
    }

    public void releaseCrop() {
        // Only a detected face had a crop reserved in the constructor.
        if (cropInfo.isDetected()){
            FaceCropBuffer.FaceCropElement crop = this.activeCrop;
            if (crop != null){
                FaceCropBuffer buffer = this.faceCropBuffer;
                // Locking the buffer keeps the head check, the parking and the draining consistent
                // with other threads releasing crops into the same buffer.
                synchronized (buffer) {
                    // With no crops counted there is nothing to free, and the crop is simply
                    // dropped.
                    if (buffer.faceCropCount != 0) {
                        // Crops are freed in order; one that is not at the head is parked until the head reaches it.
                        if (buffer.removedCount != crop.id) {
                            buffer.logger.log("FaceCropBuffer", "remove", "Mark faceCropElement for auto removal " + crop, 3);
                            buffer.elements.put(crop.id, crop);
                        } else {
                            // This crop is the head, so its bytes are released from the start of
                            // the buffer before the crop count is reduced.
                            buffer.advanceStart(crop.faceCropSize);
                            buffer.removeFaceCrop();
                            // After each removal the loop checks whether removedCount now names a
                            // parked crop and frees it too. For example, if crop 1 was parked
                            // earlier, releasing crop 0 also frees crop 1 here.
                            while (buffer.elements.containsKey(buffer.removedCount)) {
                                buffer.logger.log("FaceCropBuffer", "remove",
                                        "auto removing face crop for " + buffer.removedCount + " "
                                        + String.valueOf(buffer.elements.get(Integer.valueOf(buffer.removedCount))), 3);
                                FaceCropBuffer.FaceCropElement pending = buffer.elements.get(buffer.removedCount);
                                buffer.elements.remove(Integer.valueOf(buffer.removedCount));
                                if (pending != null) {
                                    buffer.advanceStart(pending.faceCropSize);
                                    buffer.removeFaceCrop();
                                }
                            }
                        }
                    }
                }
            }
        }
        // Cleared on every path, so a second call finds no crop and frees nothing.
        activeCrop = null;
    }
}
