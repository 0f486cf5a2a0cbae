/*
 * Builds one video from two recorded streams by pairing each frame of the main decoder with a
 * secondary-stream frame whose timestamp lies within a tolerance of it, then composing both
 * through a FrameComposer. processNextFrame decodes a main frame, takes its timestamp as the
 * target and calls alignSecondaryFrame. alignSecondaryFrame keeps the chosen secondary frame in
 * primaryOutput, repeating it, replacing it, or substituting a blank frame after the secondary
 * stream ends. Encoding starts only once both decoders have reported a format, and setupFromEvent
 * must run first to create primaryOutput and the tolerance.
 */
package dalladex.lib;

import android.content.Context;
import android.media.MediaCodec;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.concurrent.TimeoutException;

public class DualStreamProcessor extends VideoProcessor {

    public VideoDecoder secondaryDecoder;
    public RecordedFileInfo[] secondaryFiles;

    /**
     * Half the frame interval, set in setupFromEvent; secondary frames within this distance of
     * targetPtsUs count as matching.
     */
    public long syncToleranceUs2 = 0;

    public boolean outputFormatChanged = false;
    public boolean secondaryFormatReady = false;
    public boolean secondaryStreamEnded;

    /**
     * Presentation time of the current main frame, the timestamp secondary frames are aligned
     * against.
     */
    public long targetPtsUs = 0;
    public long lastPrimaryPtsUs;
    public int uniquePrimaryFrames = 0;
    public int uniqueSecondaryFrames = 0;
    public int duplicatedSecondaryFrames = 0;
    public int emptySecondaryFrames = 0;
    public int primaryFramesDisplayed = 0;
    public int secondaryFramesDisplayed = 0;
    public VideoDecoder.DecodedFrame primaryFrame;
    /**
     * The most recently decoded secondary frame, kept across calls when it lies too far ahead to
     * use yet.
     */
    public VideoDecoder.DecodedFrame secondaryFrame;
    /**
     * Holds the secondary frame currently paired with main frames, or a blank one; released and
     * consumed track whether its decoder buffer is still owed back.
     */
    public EncodedFrame primaryOutput;
    /**
     * Stays true when alignment fails, so the next call retries the same main frame instead of
     * decoding a new one.
     */
    public boolean primaryFrameLoaded = false;
    /**
     * Number of recursive alignSecondaryFrame attempts for the current main frame; reset after
     * each composed frame.
     */
    public int retryCount = 0;



    public DualStreamProcessor(Context context) {
        super(context);
        this.logTag = "DualStreamVidProcessor";
    }

    @Override
    public boolean processNextFrame() throws InterruptedException, TimeoutException, IOException {

        //Load primary frame
        if(!primaryFrameLoaded) {
            primaryFrame = decoder.decodeNextFrame();
            if(primaryFrame == null)
                return false;

            bufferInfo = primaryFrame.getBufferInfo();
            targetPtsUs = bufferInfo.presentationTimeUs;
            primaryFrameLoaded = true;
        }


        // A false result returns without releasing the main frame's buffer; primaryFrameLoaded is
        // still true, so the next call pairs that same frame again.
        boolean frameAligned = alignSecondaryFrame();
        if(!frameAligned)
            return false;


        // Both format callbacks must have fired, since the FrameComposer is configured with one
        // format from each decoder.
        if(!outputStarted && outputFormatChanged && secondaryFormatReady)
            startEncoding();

        // Position and limit are reset to each buffer's offset and size so the composer reads
        // exactly one frame; a blank secondary buffer is left positioned at its end by put, and
        // this moves it back to 0.
        primaryFrame.getByteBuffer().position(bufferInfo.offset);
        primaryFrame.getByteBuffer().limit(bufferInfo.offset + bufferInfo.size);
        primaryOutput.buffer.position(primaryOutput.bufferInfo.offset);
        primaryOutput.buffer.limit(primaryOutput.bufferInfo.offset + primaryOutput.bufferInfo.size);

        // Counts a main frame only when its timestamp differs from the last one, so a repeated
        // timestamp is not counted twice.
        if(lastPresentationTimeUs != bufferInfo.presentationTimeUs) {
            uniquePrimaryFrames++;
            lastPresentationTimeUs = bufferInfo.presentationTimeUs;
        }

        // Same test for the held secondary frame: it is counted once even when repeated over
        // several main frames.
        if(lastPrimaryPtsUs != primaryOutput.bufferInfo.presentationTimeUs) {
            uniqueSecondaryFrames++;
            lastPrimaryPtsUs = primaryOutput.bufferInfo.presentationTimeUs;
        }

        // With loadRecordedFiles swapping the streams, stream 0 is always the first composeFrame
        // argument and stream 1 the second, whichever decoder reads each.
        if(secondaryFasterFrameRate) {
            this.frameBytes = ((FrameComposer) encoder).composeFrame(primaryOutput.buffer, primaryFrame.getByteBuffer());
        } else {
            this.frameBytes = ((FrameComposer) encoder).composeFrame(primaryFrame.getByteBuffer(), primaryOutput.buffer);

        }

        // Resets the retry budget and clears the loaded flag so the next call decodes a new main
        // frame.
        retryCount = 0;
        primaryFrameLoaded = false;
        primaryFramesDisplayed++;
        secondaryFramesDisplayed++;

        // With inscribeTtc set, the last value is the held secondary frame's zoom when
        // secondaryFasterFrameRate is set, otherwise the main frame's speed, with -1 when either
        // is missing; without inscribeTtc, null is passed.
        if(inscribeEnabled && primaryFrame.getFrameInfo() != null && frameBytes != null) {
            //noinspection ConstantConditions
            inscriber.overlayInscription(frameBytes,
                    primaryFrame.getFrameInfo().ptsMillis,
                    primaryFrame.getFrameInfo().location,
                    inscribeTtc ? (secondaryFasterFrameRate ? (primaryOutput != null ? primaryOutput.zoom : -1.0f) : (primaryFrame != null && primaryFrame.getFrameInfo() != null ? primaryFrame.getFrameInfo().speed : -1.0f)) : null);
        }

        // Returned to the decoder only after composing and inscribing have used its buffer.
        decoder.releaseOutputBuffer(primaryFrame.getBufferIndex());
        return true;
    }

    @Override
    public boolean loadRecordedFiles() {
        // Swaps stream ids so the main decoder reads stream 1 and the secondary reads stream 0
        // when secondaryFasterFrameRate is set, the reverse otherwise.
        if(secondaryFasterFrameRate) {
            this.files = AppDatabase.getRecordedFileAccessObj(context).getFilesByTripAndStream(event.tripId, 1);
            this.secondaryFiles = AppDatabase.getRecordedFileAccessObj(context).getFilesByTripAndStream(event.tripId, 0);
        } else {
            this.files = AppDatabase.getRecordedFileAccessObj(context).getFilesByTripAndStream(event.tripId, 0);
            this.secondaryFiles = AppDatabase.getRecordedFileAccessObj(context).getFilesByTripAndStream(event.tripId, 1);
        }

        // Both lists must be non-null and non-empty; one empty stream fails the whole load.
        return files != null && files.length != 0 && secondaryFiles != null && secondaryFiles.length != 0;
    }


    /**
     * Leaves in primaryOutput the secondary frame to pair with targetPtsUs, returning false when
     * none is ready. Example with tolerance 16666 and target 100000: a held frame at 90000 is
     * reused. A fetched frame at 120000 waits in secondaryFrame while the held one repeats. A
     * frame at 50000 is queued and decoding is retried.
     */
    public final boolean alignSecondaryFrame() throws InterruptedException, TimeoutException, IOException {

        //If secondary is long finished, fill with empty frames
        if(secondaryStreamEnded) {
            // When primaryOutput is marked released it becomes a zero-filled frame sized width ×
            // height × 1.5, e.g. 1280 × 720 gives 1382400 bytes, stamped with the target time;
            // otherwise the last frame is repeated.
            if(primaryOutput.released) {
                int dummyFrameSize = (int) Math.ceil(((secondaryDecoder.getWidth() * secondaryDecoder.getHeight()) * 1.5f));
                ByteBuffer dummyBuffer = ByteBuffer.allocate(dummyFrameSize);
                byte[] dummyFrame = new byte[dummyFrameSize];
                dummyBuffer.put(dummyFrame);

                MediaCodec.BufferInfo dummyBufferInfo = new MediaCodec.BufferInfo();
                dummyBufferInfo.offset = 0;
                dummyBufferInfo.size = dummyFrameSize;
                dummyBufferInfo.presentationTimeUs = targetPtsUs;

                primaryOutput.set(dummyBuffer, dummyBufferInfo, -1, -1);
                // Marked consumed so queueDecodedFrame never hands its -1 buffer index back to the
                // decoder.
                primaryOutput.consumed = true;
                primaryOutput.released = false;
                emptySecondaryFrames++;
            }
            else
                duplicatedSecondaryFrames++;

            return true;
        }


        //If primary output hasn't been consumed yet but within tolerance time, skip secondary
        if(!primaryOutput.released && primaryOutput.bufferInfo.presentationTimeUs >= (targetPtsUs - syncToleranceUs2)) {
            duplicatedSecondaryFrames++;
            return true;
        }

        //If a secondary frame was already fetched with a pts not in the past, don't fetch more frames
        if(secondaryFrame != null) {
            // The pending frame is used once it is inside the window or primaryOutput is marked
            // released; a frame still too far ahead stays pending and the held frame repeats.
            if(secondaryFrame.getBufferInfo().presentationTimeUs >= (targetPtsUs - syncToleranceUs2)) {
                //If secondary frame now falls within tolerance..
                if (secondaryFrame.getBufferInfo().presentationTimeUs < (targetPtsUs + syncToleranceUs2) || primaryOutput.released)
                    queueDecodedFrame(secondaryFrame);
                else
                    duplicatedSecondaryFrames++;
                return true;
            }
            else if (primaryOutput.released || primaryOutput.bufferInfo.presentationTimeUs < secondaryFrame.getBufferInfo().presentationTimeUs) {
                //If the secondary frame is newer than the buffered one, push it to frame buffer
                queueDecodedFrame(secondaryFrame);
            }
        }

        //Primary frame has not been consumed yet and secondary frame falls in the past. Decode more frames until either
        //Deadline is reached or a frame falling within tolerance time is found or we are out of candidate frames.


        secondaryFrame = secondaryDecoder.decodeNextFrame();
        // No decodable secondary frame: the main frame stays loaded and processNextFrame returns
        // false.
        if (secondaryFrame == null) {
            return false;
        }


        //Secondary found with future pts. If primary still waiting
        if(secondaryFrame.getBufferInfo().presentationTimeUs > (targetPtsUs + syncToleranceUs2)) {
            //Primary is still waiting
            if (primaryOutput.released) {
                // A future frame replaces the held one only when primaryOutput is marked released;
                // otherwise it waits in secondaryFrame for a later target.
                queueDecodedFrame(secondaryFrame);
            }
        } else if(secondaryFrame.getBufferInfo().presentationTimeUs < (targetPtsUs - syncToleranceUs2)) {
            //If secondary PTS falls in the past, repeat the loop
            queueDecodedFrame(secondaryFrame);

            // Retries while fewer than inFlightLimit - 1 retries have run and the secondary
            // decoder still has frames queued but not decoded; e.g. a limit of 10 allows 9 retries
            // per main frame.
            if(retryCount < (secondaryDecoder.getInFlightLimit() - 1) && (secondaryDecoder.getQueuedFrames() - secondaryDecoder.getDecodedFrames() > 0)) {
                retryCount++;
                return alignSecondaryFrame();
            }

            // retryCount is not reset on this path, so later calls for the same main frame share
            // the retries that remain.
            return false;

        } else {
            //If secondary PTS falls side by side, then push both frames
            queueDecodedFrame(secondaryFrame);
        }
        return true;

    }

    @Override
    public void computeBitrate() {
        // Side-by-side output holds both frames next to each other
        if (event.type.equals("sideBySide")) {
            // Doubles the width field for side-by-side output, e.g. 1280 becomes 2560; event.type
            // must be non-null for the equals call.
            width *= 2;
        }
        bitrate = DeviceUtil.adjustBitrate(bitrate, sourceCount, event.type, codecType, isTimelapse);
    }

    @Override
    public void startDecoder() throws IOException {
        decoder.initPlayback();
        secondaryDecoder.initPlayback();

        // Both decoders must be initialised before their base times are read; the earlier of the
        // two is given to both, e.g. 5000000 and 5040000 both become 5000000.
        long baseTimeUs = Math.min(decoder.getBaseTimeUs(), secondaryDecoder.getBaseTimeUs());
        decoder.setBaseTimeUs(baseTimeUs);
        secondaryDecoder.setBaseTimeUs(baseTimeUs);

    }

    @Override
    public void onOutputFormatChanged() {
        // Configures the composer once from the main decoder's format; stream 1 always fills the
        // composer's primary format and stream 0 its secondary, whichever decoder reads it.
        if (!outputFormatChanged) {
            this.outputFormatChanged = true;
            if(secondaryFasterFrameRate)
                ((FrameComposer) encoder).configurePrimaryFormat(decoder.getOutputFormat(), decoder.getWidth(), decoder.getHeight());
            else
                ((FrameComposer) encoder).configureSecondaryFormat(decoder.getOutputFormat(), decoder.getWidth(), decoder.getHeight());
        }
    }

    @Override
    public void setupFromEvent(EventVideo event, OutputPaths outputPaths, String outputFilePrefix) {
        super.setupFromEvent(event, outputPaths, outputFilePrefix);
        primaryOutput = new EncodedFrame();
        // Tolerance is half the time between frames: at 30 fps about 1000000 / 60 = 16666, and a
        // timelapse interval of 2 gives 1000000.
        if (this.isTimelapse)
            syncToleranceUs2 = super.timelapseCaptureInterval * 1000 * 1000L / 2L;
        else syncToleranceUs2 = 1 * 1000 * 1000 / (this.frameRate * 2);
    }

    @Override
    public int getMaxInFlightFrames() {
        // Returns 10 for every asset config, the AESCCameraConfig branch included.
        int maxInFlightFrames = 10;
        if(DeviceUtil.getAssetConfig() instanceof AESCCameraConfig) {
            maxInFlightFrames = 10;
        }
        return maxInFlightFrames;
    }

    @Override
    public void createDecoder() {
        super.createDecoder();

        // These callbacks set the flags the alignment reads. The first format change configures
        // the composer once. Stream end switches alignment to repeated or blank frames.
        VideoDecoder.DecoderCallback secondaryDecoderCallback = new VideoDecoder.DecoderCallback() {
            @Override
            public void onOutputFormatChanged() {
                if(!secondaryFormatReady) {
                    secondaryFormatReady = true;
                    if(secondaryFasterFrameRate)
                        ((FrameComposer) encoder).configureSecondaryFormat(secondaryDecoder.getOutputFormat(), secondaryDecoder.getWidth(), secondaryDecoder.getHeight());
                    else
                        ((FrameComposer) encoder).configurePrimaryFormat(secondaryDecoder.getOutputFormat(), secondaryDecoder.getWidth(), secondaryDecoder.getHeight());
                }
            }

            @Override
            public void onStreamEnd() {
                secondaryStreamEnded = true;
            }

            @Override
            public void onTimeOut() throws TimeoutException {
                // Surfaces as a TimeoutException from the call that triggers it, with
                // maxInFlightFrames in the message.
                throw new TimeoutException("secondary decoder stuck at : " + maxInFlightFrames);
            }
        };

        // Built from secondaryFiles, so loadRecordedFiles must have filled them first; a
        // non-timelapse run passes 0 as the interval.
        this.secondaryDecoder = new VideoDecoder(context, this.secondaryFiles, this.codecType, collageMode,
                event.startTime, event.endTime, event.streamFileIdSecondary, maxInFlightFrames,  isTimelapse ? this.timelapseCaptureInterval : 0, secondaryDecoderCallback, useSoftwareDecoder);

    }

    @Override
    public void createEncoder() {
        // The casts to FrameComposer elsewhere in this class depend on this encoder type.
        encoder = new FrameComposer(context);
    }

    @Override
    public Result generateVideo(EventVideo event, OutputPaths outputPaths, String outputFilePrefix) {
        return super.generateVideo(event, outputPaths, outputFilePrefix);

    }

    @Override
    public boolean waitForBuffer(int waitMs) throws InterruptedException {
        boolean outputAvailable = super.waitForBuffer(waitMs);
        if(!outputAvailable) {
            // Compares secondary pending frames against maxInFlightFrames as a count, then sleeps
            // once before reporting available.
            outputAvailable = (this.secondaryDecoder.getQueuedFrames() - this.secondaryDecoder.getDecodedFrames()) >= this.maxInFlightFrames;
            // For example, with maxInFlightFrames 10, 25 queued and 15 decoded leaves 10 pending,
            // so it sleeps waitMs and returns true.
            if(outputAvailable)
                Thread.sleep(waitMs);
        }
        return outputAvailable;
    }


    public final void queueDecodedFrame(VideoDecoder.DecodedFrame frame) {

        // A held frame that still owns a decoder buffer is returned to the secondary decoder
        // before being overwritten, so each real buffer is released once; blank frames are marked
        // consumed and skip this.
        if(!primaryOutput.released && !primaryOutput.consumed) {
            secondaryDecoder.releaseOutputBuffer(primaryOutput.frameNum);
            primaryOutput.consumed = true;
            primaryOutput.released = true;
        }

        this.primaryOutput.set(frame.getByteBuffer(), frame.getBufferInfo(), frame.getBufferIndex(), frame.getFrameInfo() == null ? -1 : frame.getFrameInfo().speed);
        // The new frame owns its decoder buffer until it is replaced here.
        primaryOutput.released = false;

    }

    @Override
    public boolean hasMoreFrames() throws IOException {
        // Short-circuits: the secondary start point is not searched when the main decoder finds
        // none.
        return decoder.findStartPoint() && secondaryDecoder.findStartPoint();
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // secondaryDecoder is built only in createDecoder, so it is null for runs that stopped
        // earlier.
        if (secondaryDecoder != null)
            secondaryDecoder.release();

    }

    @Override
    public boolean getFrameRateMismatch() {
        // Always false here, whatever the two streams' rates.
        return false;
    }

    @Override
    public void updateDecoderStats() {

        int primaryDecoderFramesQueued = decoder.getFrameIndex();
        int primaryDecoderFramesDecoded = decoder.getDecodedFrames();

        int secondaryDecoderFramesQueued = secondaryDecoder.getFrameIndex();
        int secondaryDecoderFramesDecoded = secondaryDecoder.getDecodedFrames();

        StringBuilder decoderStats = new StringBuilder();
        decoderStats.append(" :" + "framesQueueToPrimaryDecoder:- " + decoder.getQueuedFrames()
                + " ,framesDecodedPrimary:- " + decoder.getDecodedFrames()
                + " ,framesQueueToSecondaryDecoder:- " + secondaryDecoder.getQueuedFrames()
                + " ,framesDecodedSecondary:- " + secondaryDecoder.getDecodedFrames()
                + " ,totalPrimaryFramesDisplayed:- " + primaryFramesDisplayed
                + " ,totalSecondaryFramesDisplayed:- " + secondaryFramesDisplayed
                + " ,uniquePrimaryFramesDisplayed:- " + uniquePrimaryFrames
                + " ,uniqueSecondaryFramesDisplayed:- " + uniqueSecondaryFrames
                + " ,secondaryFramesDuplicated:- " + duplicatedSecondaryFrames
                + " ,emptySecondaryFramesDisplayed:- " + emptySecondaryFrames);
        AppLogger.getInstance(context).log(logTag, "onEndVideoProcessing", decoderStats.toString(), 2);
        // Converted frames sum decodes from both decoders, so two streams of 100 frames each
        // report 200.
        result.framesConverted = (decoder.getDecodedFrames() + secondaryDecoder.getDecodedFrames());
    }
}
