/*
 * Read access to a location record's six double fields, integer connection status and long
 * timestamp, shared by the message and its builder.
 */
package dalladex.lib;

import com.google.protobuf.MessageLiteOrBuilder;

public interface LocationOuterClass$LocationOrBuilder extends MessageLiteOrBuilder {
    double getAccuracy();

    double getAltitude();

    double getBearing();

    int getConnectionStatus();

    double getLatitude();

    double getLongitude();

    double getSpeed();

    long getTimestamp();
}
