package dalladex.lib;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Carries the outcome of one media generation job (file, result code, cancel flag, message,
 * category) and can cross process boundaries as an Android Parcel. The Parcel constructor and
 * writeToParcel form one pair and must keep the same field order.
 */
class MediaGenerationStatus implements Parcelable {
    public String fileName;
    public int result;
    public boolean cancelled;
    public String message;
    public int mediaCategory;

    /**
     * Android uses this creator to rebuild instances from a Parcel and to allocate typed arrays of
     * them.
     */
    public static final Creator<MediaGenerationStatus> CREATOR = new Creator<MediaGenerationStatus>() {
        @Override
        public MediaGenerationStatus createFromParcel(Parcel in) {
            return new MediaGenerationStatus(in);
        }

        @Override
        public MediaGenerationStatus[] newArray(int size) {
            return new MediaGenerationStatus[size];
        }
    };

    public MediaGenerationStatus() {
    }

    public MediaGenerationStatus(String fileName, int result, boolean cancelled, String message, int mediaCategory) {
        this.fileName = fileName;
        this.result = result;
        this.cancelled = cancelled;
        this.message = message;
        this.mediaCategory = mediaCategory;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("MediaGenerationResult{");
        sb.append("fileName='").append(fileName).append('\'');
        sb.append(", result=").append(result);
        sb.append(", cancelled=").append(cancelled);
        sb.append(", message='").append(message).append('\'');
        sb.append(", mediaCategory=").append(mediaCategory);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: string, int, byte, string, int;
     * reordering either side shifts every later value.
     */
    public MediaGenerationStatus(Parcel in) {
        fileName = in.readString();
        result = in.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written for the flag.
        cancelled = in.readByte() != 0;
        message = in.readString();
        mediaCategory = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileName);
        dest.writeInt(result);
        // Parcel has no direct boolean call used here, so the flag is stored as one byte, 1 or 0.
        dest.writeByte((byte) (cancelled ? 1 : 0));
        dest.writeString(message);
        dest.writeInt(mediaCategory);
    }
}
