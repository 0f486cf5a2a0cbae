/*
 * Holds at most one pending sign detection per slot: speed signs and stop signs, each seen by an
 * ADAS source and a LOCEE source. Each pair of slots is later turned into one image capture
 * decision. setCaptureInfo fills a slot, but first resolves any pair left pending past its window
 * (11 s for speed signs, 18 s for stop signs); captureSpeedSignImage and captureStopSignImage
 * resolve a pair on demand. Both paths end in determineCaptureState, which picks a capture state,
 * asks the trip's ImageCapturer for the image, flags and tags the file records through
 * FileInfoDao, and resets both slots. The two synchronized methods share the instance lock, so
 * filling and resolving slots do not interleave.
 */
package dalladex.lib;

import android.content.Context;

import java.io.File;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class DelayedImageCaptureExecutor {
    public final Context context;
    /**
     * Supplies the trip start parameters and the trip image creator used when an image is
     * captured.
     */
    public final TripDataRecorder services;
    public final CaptureCallback captureCallback;
    /**
     * Read once at construction; when false, the two SUBJECT_TO_UPLOAD_LOGIC states flag their
     * image for upload just as the direct capture states do.
     */
    public final boolean uploadLogicEnabled;
    /**
     * Read once from the trip start parameters and compared against 0, 1 and 2 in
     * determineCaptureState.
     */
    public final int mediaDataTransferLevel;
    /**
     * Gates the ADAS-versus-LOCEE comparison in determineCaptureState; when false, every pending
     * pair takes the default branch there.
     */
    public final boolean debugEnabled;
    /**
     * Slot for a speed sign seen by ADAS, passed as adasSign when the pair is resolved.
     */
    public SignState speedSignState;
    /**
     * LOCEE counterpart of speedSignState, always resolved together with it.
     */
    public SignState speedSignLoceeState;
    /**
     * Stop-sign slots, ADAS then LOCEE, paired the same way as the speed-sign slots but with an
     * 18000 ms stale window.
     */
    public SignState stopSignState;
    public SignState stopSignLoceeState;
    public final FileInfoDao fileDao;

    /**
     * Reads all configuration once, so later changes to the preference or to the trip parameters
     * do not reach an existing instance; each of the four slots starts as a new SignState.
     */
    public DelayedImageCaptureExecutor(Context appContext, TripDataRecorder components, CaptureCallback callback) {
        this.context = appContext;
        this.services = components;
        this.captureCallback = callback;
        this.uploadLogicEnabled = SharedPrefUtil.getBoolean(this.context, "upload_logic_enabled");
        this.mediaDataTransferLevel = components.tripStartParameters.getDebugMediaDataTransfer();
        this.debugEnabled = components.tripStartParameters.getAssetConfiguration().enableCrowdsourcedSpeedsigns;
        this.speedSignState = new SignState();
        this.speedSignLoceeState = new SignState();
        this.stopSignState = new SignState();
        this.stopSignLoceeState = new SignState();
        this.fileDao = AppDatabase.getFileDao(this.context);
    }

    // True when a pending sign in either state is older than windowMs.
    public final boolean hasRecentCapture(SignState state1, SignState state2, long windowMs) {
        // Slots whose isCaptured() is false are ignored, whatever their timestamp. Example: with
        // windowMs 11000, a pending slot stamped at 1000 and a clock at 12500 give 11500 > 11000,
        // so the result is true.
        if (state1.isCaptured() || state2.isCaptured()) {
            // This is the same elapsed clock that stamps slots in setCaptureInfo, so each
            // difference is the milliseconds since that detection.
            long def = DeviceUtil.getElapsedMillis();
            long timeDiff1 = def - state1.timestamp;
            long timeDiff2 = def - state2.timestamp;
            boolean isTimeExpired1 = state1.isCaptured() && timeDiff1 > windowMs;
            boolean isTimeExpired2 = state2.isCaptured() && timeDiff2 > windowMs;
            return isTimeExpired1 || isTimeExpired2;
        }
        return false;
    }

    /**
     * Forces the pending speed-sign pair to a final capture state and returns it. A true flag
     * raises an ADAS-only detection to a full image when violation media is enabled, and turns the
     * default case into CAPTURE_FULL_SUBJECT_TO_UPLOAD_LOGIC. Returns UNINITIALIZED when neither
     * slot is pending.
     */
    public String captureSpeedSignImage(boolean isUserStartedVideoDownload) {
        AppLogger.getLogger(this.context).log("DelayedImageCaptureExecutor", "captureImageForDetectedSpeedSign", "Terminal State for Speed Sign: " + " isViolation: " + isUserStartedVideoDownload, 2);
        return determineCaptureState(isUserStartedVideoDownload, this.speedSignState, this.speedSignLoceeState);
    }

    /**
     * Stale pairs are resolved first with the flag false. Resolving runs reset() on both slots of
     * that pair, so a new detection aimed at a stale slot can then be stored. If sign is still
     * pending after that, the new detection is dropped and only logged. bytes must not be null;
     * roi may be null. Only the four slot fields are ever resolved by this class.
     */
    public final synchronized void setCaptureInfo(SignState sign, String types, int signValue, String fileName, byte[] bytes, FrameInfo frameInfo, String location, int[] roi, boolean darkFrame, boolean isViolationMediaEnabled) {
        if (hasRecentCapture(this.speedSignState, this.speedSignLoceeState, 11000L)) {
            AppLogger.getLogger(this.context).log("DelayedImageCaptureExecutor", "validatePreviousSignState", "Older Speed Sign NOT Terminated: " + " lastSpeedSignTime: " + this.speedSignState.timestamp + " lastLOCEESpeedSignTime: " + this.speedSignLoceeState.timestamp + " lastSpeedSignState: " + this.speedSignState.state + " lastLOCEESpeedSignState: " + this.speedSignLoceeState.state, 2);
            captureSpeedSignImage(false);
        }

        if (hasRecentCapture(this.stopSignState, this.stopSignLoceeState, 18000L)) {
            AppLogger.getLogger(this.context).log("DelayedImageCaptureExecutor", "validatePreviousSignState", "Older STOP Sign NOT Terminated: " + " lastSTOPSignTime: " + this.stopSignState.timestamp + " lastLOCEESTOPSignTime: " + this.stopSignLoceeState.timestamp + " lastSTOPSignTime: " + this.stopSignState.state + " lastLOCEESTOPSignTime: " + this.stopSignLoceeState.state, 2);
            captureStopSignImage(false);
        }

        if (!sign.isCaptured()) {
            sign.fileName = fileName;
            // The image and roi are copied into new arrays, so the caller may reuse its buffers
            // after this returns.
            sign.imageData = new byte[bytes.length];
            System.arraycopy(bytes, 0, sign.imageData, 0, bytes.length);
            if (roi != null) {
                sign.roi = new int[roi.length];
                System.arraycopy(roi, 0, sign.roi, 0, roi.length);
            }

            // FrameInfo is filled through copyFrom into a new object rather than keeping the
            // caller's reference.
            sign.frameInfo = new FrameInfo();
            sign.frameInfo.copyFrom(frameInfo);
            sign.extraInscribe = location;
            sign.state = 0;
            sign.darkFrame = darkFrame;
            sign.isViolationMediaEnabled = isViolationMediaEnabled;
            // Marks the start of the stale window that hasRecentCapture checks on the next
            // detection.
            sign.timestamp = DeviceUtil.getElapsedMillis();
            sign.signValue = signValue;
        }

        AppLogger.getLogger(this.context).log("DelayedImageCaptureExecutor", "setCaptureInfo", "Sign Detected: " + " eventName: " + types + " lastSpeedSignState: " + this.speedSignState.state + " lastLOCEESpeedSignState: " + this.speedSignLoceeState.state + " lastSTOPSignState: " + this.stopSignState.state + " Capture state of Sign: " + sign.isCaptured() + " lastLOCEESTOPSignState: " + this.stopSignLoceeState.state, 2);
    }

    public String captureStopSignImage(boolean isUserStartedVideoDownload) {
        AppLogger.getLogger(this.context).log("DelayedImageCaptureExecutor", "captureImageForDetectedSTOPSign", "Terminal State for STOP Sign:  isViolation: " + isUserStartedVideoDownload, 2);
        return determineCaptureState(isUserStartedVideoDownload, this.stopSignState, this.stopSignLoceeState);
    }

    /**
     * Resolves one ADAS/LOCEE pair: it picks a capture state, captures the image from the ADAS
     * slot if that slot is pending (otherwise the LOCEE slot), tags the file records, then resets
     * both slots. It shares the instance lock with setCaptureInfo and is reentered from it through
     * the two capture methods.
     */
    public final synchronized String determineCaptureState(boolean isUserStartedVideoDownload, SignState adasSign, SignState loceeSign) {
        String finalCaptureState = "UNINITIALIZED";

        if (adasSign.isCaptured() || loceeSign.isCaptured()) {
            boolean wasSignDetectedByADAS = adasSign.isCaptured();
            boolean wasSignDetectedByLOCEE = loceeSign.isCaptured();
            // The image counts as dark only when no slot has image data with a non-dark frame.
            // Example: ADAS data present with darkFrame false makes it not dark, even if the LOCEE
            // frame is dark.
            boolean isDarkImage = !((loceeSign.imageData != null && !loceeSign.darkFrame) || (adasSign.imageData != null && !adasSign.darkFrame));
            int ADASSignValue = adasSign.signValue;
            int LOCEERuleValue = loceeSign.signValue;
            // Read from the ADAS slot only, even for a LOCEE-only detection.
            boolean isViolationMediaEnabled = adasSign.isViolationMediaEnabled;
            // 0 selects a full image, 1 the ADAS-only decision, and 2 the default path; without
            // debugEnabled it stays 2.
            int loceeImageCapture = 2;
            if (this.debugEnabled) {
                // The three flags are mutually exclusive. Equal values from both sources, or a
                // dark LOCEE-only image, raise none of them and keep 2.
                boolean flagLOCEEOnly = (!wasSignDetectedByADAS && wasSignDetectedByLOCEE && !isDarkImage);
                boolean flagADASAndLOCEEMismatch = (wasSignDetectedByADAS && wasSignDetectedByLOCEE && ADASSignValue != LOCEERuleValue);
                boolean flagADASOnly = (wasSignDetectedByADAS && !wasSignDetectedByLOCEE);
                if (flagLOCEEOnly || flagADASAndLOCEEMismatch) {
                    boolean debugMediaDataTransferLevel = (this.mediaDataTransferLevel == 0);
                    // Example: ADAS 50 and LOCEE 60 both pending is a mismatch, giving 0. A
                    // non-dark LOCEE-only detection also gives 0, unless the transfer level is 0,
                    // which keeps 2.
                    loceeImageCapture = flagADASAndLOCEEMismatch || (flagLOCEEOnly && !debugMediaDataTransferLevel) ? 0 : 2;
                } else if (flagADASOnly) {
                    loceeImageCapture = 1;
                }
            }

            if (loceeImageCapture == 0) {
                finalCaptureState = "FULL_IMAGE_CAPTURE";
            } else if (loceeImageCapture == 1) {
                // ADAS only: a full image when violation media is enabled and either the flag is
                // set or the transfer level is 2; otherwise the cropped region.
                finalCaptureState = isViolationMediaEnabled && (isUserStartedVideoDownload || this.mediaDataTransferLevel == 2) ? "FULL_IMAGE_CAPTURE" : "CROP_IMAGE_CAPTURE";
            } else {
                // Default path: no image unless violation media is enabled. Then the flag or level
                // 2 gives the full upload-logic state, level 1 the cropped one, and any other
                // level leaves NO_IMAGE_CAPTURE.
                finalCaptureState = "NO_IMAGE_CAPTURE";
                if (isViolationMediaEnabled) {
                    if (!isUserStartedVideoDownload) {
                        if (this.mediaDataTransferLevel == 2) {
                            finalCaptureState = "CAPTURE_FULL_SUBJECT_TO_UPLOAD_LOGIC";
                        } else if (this.mediaDataTransferLevel == 1) {
                            finalCaptureState = "CAPTURE_CROP_SUBJECT_TO_UPLOAD_LOGIC";
                        }
                    } else {
                        finalCaptureState = "CAPTURE_FULL_SUBJECT_TO_UPLOAD_LOGIC";
                    }
                }
            }

            AppLogger.getLogger(this.context).log("DelayedImageCaptureExecutor", "getFinalCaptureState", "Finding the Capture State:  finalCaptureState: " + finalCaptureState + " wasADASSignDetected: " + wasSignDetectedByADAS + " wasLOCEESignDetected: " + wasSignDetectedByLOCEE + " isDarkFrame: " + isDarkImage + " ADASSignValue: " + ADASSignValue + " LOCEESignValue: " + LOCEERuleValue + " isViolationMediaEnabled: " + isViolationMediaEnabled + " isViolation: " + isUserStartedVideoDownload + " debugMediaDataTransferLevel: " + DeviceUtil.speedUnit(this.mediaDataTransferLevel) + " loceeImageCapture: " + loceeImageCapture, 2);
            // The ADAS slot wins when both are pending, so its file name, frame, inscription and
            // roi are the ones used.
            SignState targetSign = adasSign.isCaptured() ? adasSign : loceeSign;
            String fileName = targetSign.fileName;
            byte[] imageData = targetSign.imageData;
            FrameInfo frameInfo = targetSign.frameInfo;
            String extraInscribe = targetSign.extraInscribe;
            int[] roi = targetSign.roi;
            ImageCapturer.CapturedImageDetails capturedImageDetails = null;
            File file;
            // No capture happens without a file name, image bytes and frame info, or when the
            // chosen state asks for no image.
            if (fileName != null && imageData != null && frameInfo != null && !finalCaptureState.equals("NO_IMAGE_CAPTURE") && !finalCaptureState.equals("UNINITIALIZED")) {
                // The roi is passed only for CROP_IMAGE_CAPTURE and
                // CAPTURE_CROP_SUBJECT_TO_UPLOAD_LOGIC; the two full states pass null.
                ImageCapturer.CaptureRequest mediaRequest = new ImageCapturer.CaptureRequest(this.services.tripStartParameters.getAdasParameters().getEventImageResolution(), this.services.tripStartParameters.getAdasParameters().getEventImageQuality(), "road", null, (!finalCaptureState.equals("FULL_IMAGE_CAPTURE") && !finalCaptureState.equals("CAPTURE_FULL_SUBJECT_TO_UPLOAD_LOGIC")) ? roi : null);
                ImageCapturer.InputData inputData = new ImageCapturer.InputData(imageData, frameInfo, null, null, extraInscribe, fileName);
                capturedImageDetails = this.services.tripImageCreator.getImageCapturer().captureImage(mediaRequest, inputData);
            }

            // Stays null when the capture was skipped or returned no details.
            file = capturedImageDetails != null ? capturedImageDetails.getFile() : null;
            if (file != null && !finalCaptureState.equals("NO_IMAGE_CAPTURE")) {
                boolean isCapturedImageOrCroppedImage = finalCaptureState.equals("FULL_IMAGE_CAPTURE") || finalCaptureState.equals("CROP_IMAGE_CAPTURE");
                // The direct capture states, or the upload-logic states with upload logic turned
                // off, have their file record flagged for upload before being tagged.
                if (((finalCaptureState.equals("CAPTURE_FULL_SUBJECT_TO_UPLOAD_LOGIC") || finalCaptureState.equals("CAPTURE_CROP_SUBJECT_TO_UPLOAD_LOGIC")) && !this.uploadLogicEnabled) || isCapturedImageOrCroppedImage) {
                    this.fileDao.setUpload(file.getName());
                }

                // The record is tagged with its capture state before setReady, so its metadata is
                // already written when it is marked ready.
                addCaptureState(this.fileDao.getFileInfo(file.getName()), finalCaptureState);
                this.fileDao.setReady(file.getAbsolutePath(), file.getName());
            }

            // Records for either slot's file that are not ready get NONE, so a detection that
            // produced no image is still tagged; ready records keep their tag.
            LMFileInfo adasFileInfo = this.fileDao.getFileInfo(adasSign.fileName);
            if (adasFileInfo != null && !adasFileInfo.ready) {
                addCaptureState(adasFileInfo, "NO_IMAGE_CAPTURE");
            }

            LMFileInfo loceeFileInfo = this.fileDao.getFileInfo(loceeSign.fileName);
            if (loceeFileInfo != null && !loceeFileInfo.ready) {
                addCaptureState(loceeFileInfo, "NO_IMAGE_CAPTURE");
            }

            // Both slots are cleared whatever the outcome, which frees the pair for the next
            // detection even when no image was captured.
            adasSign.reset();
            loceeSign.reset();
            String fileNameOfImage = file != null ? file.getName() : "";
            String fileAbsolutePathOfImage = file != null ? file.getAbsolutePath() : "";
            AppLogger.getLogger(this.context).log("DelayedImageCaptureExecutor", "captureImageForDetectedSign", "Terminal State for Sign:  finalCaptureState: " + finalCaptureState + " fileName: " + fileNameOfImage + " absolutePath: " + fileAbsolutePathOfImage, 2);
        } else {
            AppLogger.getLogger(this.context).log("DelayedImageCaptureExecutor", "captureImageForDetectedSign", "Called with no Signs in Pending state", 2);
        }

        // UNINITIALIZED only when neither slot was pending.
        return finalCaptureState;
    }

    /**
     * Writes imageCaptureState into the record's metadata JSON: both crop states map to CROP, both
     * full states to FULL, and anything else, such as NO_IMAGE_CAPTURE, to NONE. Null records are
     * ignored; metadata that fails to parse is logged and left unchanged.
     */
    public final void addCaptureState(LMFileInfo fileInfo, String finalCaptureState) {
        if (fileInfo != null) {
            try {
                JSONObject jsonObject = new JSONObject(fileInfo.metadata);
                if (!Objects.equals(finalCaptureState, "CROP_IMAGE_CAPTURE") && !Objects.equals(finalCaptureState, "CAPTURE_CROP_SUBJECT_TO_UPLOAD_LOGIC")) {
                    if (!Objects.equals(finalCaptureState, "FULL_IMAGE_CAPTURE") && !Objects.equals(finalCaptureState, "CAPTURE_FULL_SUBJECT_TO_UPLOAD_LOGIC")) {
                        jsonObject.put("imageCaptureState", "NONE");
                    } else {
                        jsonObject.put("imageCaptureState", "FULL");
                    }
                } else {
                    jsonObject.put("imageCaptureState", "CROP");
                }

                // The whole metadata string is rewritten by record id, keeping the other keys that
                // were parsed from it.
                this.fileDao.updateMetadata(fileInfo.id, jsonObject.toString());
            } catch (JSONException e) {
                AppLogger.getLogger(this.context).log("DelayedImageCaptureExecutor", null, "addCaptureStateInDB: Failed to add capture state for " + fileInfo.fileName + ":" + e.getMessage(), 0, null);
            }
        }
    }
}
