package com.vellatro.camera.carrecorder;

/**
 * Frame buffers for reading the camera's shared memory (RawPreview): a small header read first
 * (ready flag, camera id) and two frame buffers used in turn, so one can be handed on while the
 * next frame is read.
 */
public class ShareBuffer {

    public static class ShareBufferBean {
        /**
         * Bytes of the header read before each frame.
         */
        public static final int HEADER_SIZE = 4;

        public byte[] header = new byte[HEADER_SIZE];
        public byte[] bufferA;
        public byte[] bufferB;
        /** Which buffer receives the next frame: 0 = bufferA, 1 = bufferB. */
        public int index;

        /**
         * Both buffers get the same size. Calling this again drops the old buffers and starts over
         * at bufferA.
         */
        public void allocate(int frameSize) {
            bufferA = new byte[frameSize];
            bufferB = new byte[frameSize];
            index = 0;
        }
    }
}
