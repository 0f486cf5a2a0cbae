package dalladex.lib;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Wraps an IBinder so it can travel inside a Parcel or a Bundle.
 */
class ParcelableBinder implements Parcelable {

    public IBinder binder;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null binder is written as null and read back as null.
        dest.writeStrongBinder(binder);
    }

    public ParcelableBinder(Parcel in) {
        binder = in.readStrongBinder();
    }

    public static final Creator<ParcelableBinder> CREATOR = new Creator<ParcelableBinder>() {
        @Override
        public ParcelableBinder createFromParcel(Parcel source) {
            return new ParcelableBinder(source);
        }

        @Override
        public ParcelableBinder[] newArray(int size) {
            return new ParcelableBinder[size];
        }
    };
}
