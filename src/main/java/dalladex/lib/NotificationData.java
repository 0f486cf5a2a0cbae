package dalladex.lib;

import android.app.Notification;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable pair of a notification and its id.
 */
class NotificationData implements Parcelable {

    public final int id;
    public final Notification notification;

    public NotificationData(Notification notification, int notificationID) {
        this.notification = notification;
        this.id = notificationID;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Read order in the Parcel constructor must match this write order: notification first,
        // then id.
        dest.writeParcelable(notification, flags);
        dest.writeInt(id);
    }

    public NotificationData(Parcel in) {
        // Uses the platform class loader, which is what unparcelling a framework Notification
        // needs.
        notification = in.readParcelable(Notification.class.getClassLoader());
        id = in.readInt();
    }

    public static final Creator<NotificationData> CREATOR = new Creator<NotificationData>() {
        @Override
        public NotificationData createFromParcel(Parcel source) {
            return new NotificationData(source);
        }

        @Override
        public NotificationData[] newArray(int size) {
            return new NotificationData[size];
        }
    };
}
