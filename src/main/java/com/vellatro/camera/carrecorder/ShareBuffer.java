package com.vellatro.camera.carrecorder;

/**
 * Buffers RawPreview copies frames into from the camera's shared memory.
 */
public class ShareBuffer {

    /**
     * A frame header (ready flag, camera id) and two frame buffers that RawPreview fills in turn, index picking the
     * next one.
     */
    public static class ShareBufferBean {
        public byte[] header = new byte[4];
        public byte[] bufferA;
        public byte[] bufferB;
        public int index = 0;

        public void allocate(int size) {
            bufferA = new byte[size];
            bufferB = new byte[size];
        }
    }
}
