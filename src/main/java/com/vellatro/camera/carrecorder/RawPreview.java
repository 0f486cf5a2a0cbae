/*
 * Polls a camera frame buffer shared through CameraMemoryFile on its own handler thread and hands
 * each new frame to a CallBack. The constructor sizes the frame arrays from the scaled resolution
 * and sets up the native memory file. readShareBuffer starts the loop, and each MSG_READ_BUFFER
 * message reads a two-byte header, copies the frame if the header marks it ready for this camera,
 * and reschedules itself one frame interval later. Frames alternate between bufferA and bufferB.
 * closeShareBuffer stops the loop and drops the callback.
 */
package com.vellatro.camera.carrecorder;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

public class RawPreview {

    public static final boolean VERBOSE = false;
    private String TAG = "RawPreview";
    private static final int MSG_READ_BUFFER = 0;
    private static final int MSD_CLOSE_BUFFER = 1;
    private final int FRAME_HEADER = 4;
    private Context mContext;
    private int mCameraId;
    private int IMAGE_WIDTH;
    private int IMAGE_HEIGHT;
    private int BUFFER_SIZE;
    private ShareBufferHandler mShareBufferHandler;
    private ShareBuffer.ShareBufferBean mBufferBean;
    private CallBack mCallBack;
    private CameraMemoryFile mMemoryFile;
    /**
     * Written from the caller's thread and read on the handler thread; when false,
     * readShareBufferMsg stops rescheduling itself.
     */
    private volatile boolean isLooper = false;
    private boolean mIsPreview = true;

    private boolean isSetShareMemory = false;

    private int mSdkFramerate = 15;
    /**
     * Polling delay in ms; the int cast truncates, so 15 fps gives 1000/15 = 66.67, stored as 66.
     */
    private int frameIntervalInMillis = (int)((1f/15)*1000);

    private int mSdkBitrate = -1;

    public RawPreview(Context context, int cameraId, int imageWidth, int imageHeight, int step, boolean isPreview, int targetSdkFramerate) {
        this.TAG = "RawPreview" + cameraId;
        mContext = context;
        mCameraId = cameraId;
        mIsPreview = isPreview;
        mSdkFramerate = targetSdkFramerate;
        // No range check here, unlike setSdkFramerate; a rate of 0 gives an infinite quotient that
        // the int cast turns into Integer.MAX_VALUE.
        frameIntervalInMillis = (int)((1f/targetSdkFramerate)*1000);
        HandlerThread handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        mShareBufferHandler = new ShareBufferHandler(handlerThread.getLooper());
        // Any other step divides both sides with integer division, so 1280x720 at step 2 becomes
        // 640x360.
        if (step == 1){//full
            IMAGE_WIDTH = imageWidth;
            IMAGE_HEIGHT = imageHeight;
        } else {
            IMAGE_WIDTH = imageWidth / step;
            IMAGE_HEIGHT = imageHeight / step;
        }
        // 1.5 bytes per pixel: 640x360 gives 640*360*3/2 = 345600 bytes.
        BUFFER_SIZE = IMAGE_WIDTH * IMAGE_HEIGHT * 3 / 2;
        mBufferBean = new ShareBuffer.ShareBufferBean();
        mBufferBean.allocate(BUFFER_SIZE);
        try {
            mMemoryFile = new CameraMemoryFile(mCameraId, IMAGE_WIDTH, IMAGE_HEIGHT, step, mIsPreview);
            // Stays false if native init throws, and then readShareBuffer never schedules reads.
            isSetShareMemory = true;
        } catch (IOException e){
            e.printStackTrace();
        }
    }

    private void readShareBufferMsg(){
        try {
            if (mMemoryFile != null){
                mMemoryFile.native_read(mBufferBean.header, 0, 0, 2, mCameraId, mIsPreview);
                // A frame is taken only when the first header byte is nonzero and the second
                // equals this camera's id.
                if (mBufferBean.header[0] != 0 && mBufferBean.header[1] == mCameraId){
                    if (mBufferBean.index == 0){
                        mMemoryFile.native_read(mBufferBean.bufferA, FRAME_HEADER, 0, mBufferBean.bufferA.length, mCameraId, mIsPreview);
                    } else {
                        mMemoryFile.native_read(mBufferBean.bufferB, FRAME_HEADER, 0, mBufferBean.bufferB.length, mCameraId, mIsPreview);
                    }
                    mBufferBean.header[0] = 0;
                    // Copied to a local so a concurrent closeShareBuffer cannot null it between
                    // the check and the call.
                    CallBack callBack = mCallBack;
                    if (callBack != null){
                        if (mBufferBean.index == 0){
                            callBack.processData(mBufferBean.bufferA);
                        } else {
                            callBack.processData(mBufferBean.bufferB);
                        }
                        // Parses as (++index) % 2, so the index alternates 0, 1, 0. It advances
                        // only when a callback took the frame, so without a callback the same
                        // array is refilled.
                        mBufferBean.index = ++ mBufferBean.index%2;
                    }
                }
                // Reschedules whether or not a frame was ready, which makes this a fixed-rate
                // poll; removing first avoids stacking duplicate reads.
                if (isLooper){
                    mShareBufferHandler.removeMessages(MSG_READ_BUFFER);
                    if (mCameraId == 0){
                        mShareBufferHandler.sendEmptyMessageDelayed(MSG_READ_BUFFER, frameIntervalInMillis);
                    }else {
                        mShareBufferHandler.sendEmptyMessageDelayed(MSG_READ_BUFFER, frameIntervalInMillis);
                    }
                }
            }
        }catch (IOException e){
            e.printStackTrace();
            // A failed read still keeps the loop alive while isLooper is set; a null mMemoryFile,
            // by contrast, ends it.
            if (isLooper){
                mShareBufferHandler.removeMessages(MSG_READ_BUFFER);
                mShareBufferHandler.sendEmptyMessageDelayed(MSG_READ_BUFFER, frameIntervalInMillis);
            }
        }
    }

    public void closeShareBuffer(){
        isLooper = false;
        mShareBufferHandler.removeMessages(MSG_READ_BUFFER);
        mShareBufferHandler.removeCallbacksAndMessages(null);
        mCallBack = null;
    }

    public CallBack getCallBack() {
        return mCallBack;
    }

    public int getSdkBitrate() {
        return mSdkBitrate;
    }

    public int getSdkFramerate() {
        return mSdkFramerate;
    }

    public void readShareBuffer(){
        isLooper = true;
        if (mShareBufferHandler !=null && isSetShareMemory){
            mShareBufferHandler.removeMessages(MSG_READ_BUFFER);
            // The first read runs 100 ms later on the handler thread; isLooper is set even when no
            // read is scheduled.
            mShareBufferHandler.sendEmptyMessageDelayed(MSG_READ_BUFFER, 100);
        }
    }

    public void setCallBack(CallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setSdkBitrate(int sdkBitrate) {
        this.mSdkBitrate = sdkBitrate;
    }

    public void setSdkFramerate(int sdkFramerate) {
        // Values outside 1..30 are ignored; 30 gives an interval of 33 ms.
        if (sdkFramerate>0 && sdkFramerate<=30){
            this.mSdkFramerate = sdkFramerate;
            frameIntervalInMillis = (int)((1f/sdkFramerate)*1000);
        }
    }

    public void setShareBufferEnable(boolean enable, boolean scalerEnable){
        if (mMemoryFile != null){
            mMemoryFile.native_shareBufferEnable(mCameraId, enable, scalerEnable);
        }
    }

    public interface CallBack{
        void processData(byte[] bytes);
    }

    public class ShareBufferHandler extends Handler {

        public ShareBufferHandler(Looper loop){
            super(loop);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case MSG_READ_BUFFER:
                    readShareBufferMsg();
                    break;
                case MSD_CLOSE_BUFFER:
                    closeShareBuffer();
                    break;
                default:
                    break;
            }
        }
    }
}
