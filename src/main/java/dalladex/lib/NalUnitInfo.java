package dalladex.lib;

/**
 * Per-NAL-unit metadata; naluType selects AVC or HEVC header parsing and reads this object's
 * nalHeader.
 */
public class NalUnitInfo {
    public int nalLength;
    public byte nalHeader;
    public NalUnit naluType;
    public long ptsMillis;
    public long timestampMicros;
    /** Elapsed-clock time at which a ring stored the unit. */
    public long storedAtMillis;

    public LMLocation location = new LMLocation();
    public int width;
    public int height;
    public int frameRate;
    public int nalOffset;
    /** Offset of the unit's bytes in the ring that stores it; width then holds its byte count. */
    public int layer;
    public float speed = -1.0F;

    /**
     * Divides microseconds by 1000, which yields milliseconds, not seconds.
     */
    public long getTimestampSeconds() {
        return timestampMicros / 1000;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    /**
     * Fills every slot with a fresh instance so callers can reuse elements without null checks.
     */
    public static NalUnitInfo[] createArray(int size, int videoCodec) {
        NalUnitInfo[] result = new NalUnitInfo[size];
        while (size > 0) {
            size--;
            result[size] = new NalUnitInfo(videoCodec);
        }
        return result;
    }

    /**
     * getPictureKind returns 2 for parameter or SEI units, 1 for random-access pictures, and 0
     * otherwise.
     */
    public abstract class NalUnit {
        public abstract int getPictureKind();
        public abstract boolean isParamSet();
        public abstract boolean isVcl();
        public abstract boolean isIdr();
        public abstract boolean isPps();
        public abstract boolean isSps();
        public abstract boolean isVps();

        /**
         * A random-access picture (IDR, or an HEVC IRAP picture), or the parameter set that opens a key-frame packet
         * (as the encoders mark key frames: H264NalEncoder/H265Encoder.isKeyFrame, and as the DVR's ins files list them).
         */
        public boolean isKeyFrame() {
            return getPictureKind() == 1 || isParamSet();
        }

        /** A coded picture (VCL unit), as opposed to parameter sets and SEI. */
        public boolean isVideoFrame() {
            return isVcl();
        }

        public boolean isFrame() {
            return isVcl();
        }

        /** MediaCodec input flags for this unit: config for parameter sets, key frame for IDR. */
        public int getCodecFlags() {
            if (isSps() || isPps() || isVps()) {
                return android.media.MediaCodec.BUFFER_FLAG_CODEC_CONFIG;
            }
            return isIdr() ? android.media.MediaCodec.BUFFER_FLAG_KEY_FRAME : 0;
        }
    }

    // AVC specific
    public class AvcNalu extends NalUnit {
        public byte getNalType() {
            // The AVC type is the low five bits of the header byte, e.g. 0x65 gives 5 (IDR).
            return (byte)(nalHeader & 0x1f);
        }

        public boolean isVcl() {
            byte nt = getNalType();
            return nt == 0x5 || nt == 0x01;
        }

        public boolean isIdr() {
            return getNalType() == 0x05;
        }

        public boolean isPps() {
            return getNalType() == 8;
        }

        public boolean isSps() {
            return getNalType() == 7;
        }

        @Override
        public boolean isVps() {
            return false;
        }

        @Override
        public boolean isParamSet() {
            // Only SPS counts as a parameter set here; PPS does not.
            return getNalType() == 7;
        }

        @Override
        public int getPictureKind() {
            byte nt = getNalType();
            if (nt == 6 || nt == 7 || nt == 8) return 2;
            if (isIdr()) return 1;
            return 0;
        }
    }

    // HEVC specific
    public class HevcNalu extends NalUnit {
        public byte getNalType() {
            // The HEVC type sits in bits 1 to 6 of the first header byte, e.g. 0x40 gives 32
            // (VPS).
            return (byte) ((nalHeader >> 1) & 0x3f);
        }

        public boolean isVcl() {
            return getNalType() < 32;
        }

        public boolean isIdr() {
            byte nt = getNalType();
            // Types 16 to 21 are the IRAP range, which includes BLA and CRA as well as IDR.
            if (nt == 20 || nt == 19) return true;
            if (getNalType() == 16 || getNalType() == 17
                    || getNalType() == 18) return true;
            if (getNalType() == 21) return true;
            return false;
        }

        public boolean isPps() {
            return getNalType() == 34;
        }

        public boolean isSps() {
            return getNalType() == 33;
        }

        @Override
        public boolean isVps() {
            return getNalType() == 32;
        }

        @Override
        public boolean isParamSet() {
            // Only VPS counts as a parameter set here, mirroring the SPS-only rule for AVC.
            return getNalType() == 32; // VPS set
        }

        @Override
        public int getPictureKind() {
            byte nt = getNalType();
            if (nt == 32 || nt == 33 || nt == 34) return 2;
            if (isIdr()) return 1;
            return 0;
        }
    }

    /**
     * Codec id 1 selects HEVC; any other value falls back to AVC.
     */
    public NalUnitInfo(int videoCodecID) {
        if (videoCodecID == 1) {
            naluType = new HevcNalu();
        } else {
            naluType = new AvcNalu();
        }
    }

    /**
     * Leaves naluType null, so callers must not query NAL type on instances built this way.
     */
    public NalUnitInfo() {}
}
