/*
 * Java binding to a native camera memory-file library, loaded once when the class initializes. All
 * three methods are static native entry points, so the constructor only forwards its arguments to
 * native_init.
 */
package com.vellatro.camera.carrecorder;

import java.io.IOException;

public class CameraMemoryFile {

    static {
        System.loadLibrary("jni_jimi_camera_memoryfile");
    }

    public CameraMemoryFile(int cameraId, int imageWidth, int imageHeight, int step, boolean isPreview) throws IOException{
        native_init(cameraId, imageWidth, imageHeight, step, isPreview);
    }

    public static native void native_init(int cameraId, int width, int height, int step, boolean isPreview) throws IOException;

    public static native int native_read(byte[] dataBuffers, int offset, int timeOffs, int len, int cameraId, boolean isPreview) throws IOException;

    public static native void native_shareBufferEnable(int cameraId, boolean enable, boolean scalerEnable);
}
