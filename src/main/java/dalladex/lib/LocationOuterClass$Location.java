package dalladex.lib;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class LocationOuterClass$Location extends GeneratedMessageLite<LocationOuterClass$Location, LocationOuterClass$Location.Builder> implements LocationOuterClass$LocationOrBuilder {
    public static final int ACCURACY_FIELD_NUMBER = 6;
    public static final int ALTITUDE_FIELD_NUMBER = 5;
    public static final int BEARING_FIELD_NUMBER = 4;
    public static final int CONNECTIONSTATUS_FIELD_NUMBER = 8;
    private static final LocationOuterClass$Location DEFAULT_INSTANCE;
    public static final int LATITUDE_FIELD_NUMBER = 1;
    public static final int LONGITUDE_FIELD_NUMBER = 2;
    private static volatile Parser<LocationOuterClass$Location> PARSER = null;
    public static final int SPEED_FIELD_NUMBER = 3;
    public static final int TIMESTAMP_FIELD_NUMBER = 7;
    private double accuracy_;
    private double altitude_;
    private double bearing_;
    private int connectionStatus_;
    private double latitude_;
    private double longitude_;
    private double speed_;
    private long timestamp_;

    public static final class Builder extends GeneratedMessageLite.Builder<LocationOuterClass$Location, Builder> implements LocationOuterClass$LocationOrBuilder {
        public Builder() {
            super(LocationOuterClass$Location.DEFAULT_INSTANCE);
        }

        public Builder setLatitude2(double value) {
            copyOnWrite();
            ((LocationOuterClass$Location) this.instance).setLatitude(value);
            return this;
        }

        public Builder setLongitude2(double value) {
            copyOnWrite();
            ((LocationOuterClass$Location) this.instance).setLongitude(value);
            return this;
        }

        public Builder setSpeed2(double value) {
            copyOnWrite();
            ((LocationOuterClass$Location) this.instance).setSpeed(value);
            return this;
        }

        public Builder setBearing2(double value) {
            copyOnWrite();
            ((LocationOuterClass$Location) this.instance).setBearing(value);
            return this;
        }

        public Builder setAltitude2(double value) {
            copyOnWrite();
            ((LocationOuterClass$Location) this.instance).setAltitude(value);
            return this;
        }

        public Builder setAccuracy2(double value) {
            copyOnWrite();
            ((LocationOuterClass$Location) this.instance).setAccuracy(value);
            return this;
        }

        @Override
        public double getLatitude() {
            return ((LocationOuterClass$Location) this.instance).getLatitude();
        }

        @Override
        public double getLongitude() {
            return ((LocationOuterClass$Location) this.instance).getLongitude();
        }

        @Override
        public double getSpeed() {
            return ((LocationOuterClass$Location) this.instance).getSpeed();
        }

        @Override
        public double getBearing() {
            return ((LocationOuterClass$Location) this.instance).getBearing();
        }

        @Override
        public double getAltitude() {
            return ((LocationOuterClass$Location) this.instance).getAltitude();
        }

        @Override
        public double getAccuracy() {
            return ((LocationOuterClass$Location) this.instance).getAccuracy();
        }

        @Override
        public long getTimestamp() {
            return ((LocationOuterClass$Location) this.instance).getTimestamp();
        }

        public Builder setTimestamp2(long value) {
            copyOnWrite();
            ((LocationOuterClass$Location) this.instance).setTimestamp(value);
            return this;
        }

        @Override
        public int getConnectionStatus() {
            return ((LocationOuterClass$Location) this.instance).getConnectionStatus();
        }

        public Builder setConnectionStatus2(int value) {
            copyOnWrite();
            ((LocationOuterClass$Location) this.instance).setConnectionStatus(value);
            return this;
        }
    }

    private LocationOuterClass$Location() {
    }

    @Override
    public double getLatitude() {
        return this.latitude_;
    }

    private void setLatitude(double value) {
        this.latitude_ = value;
    }

    private void clearLatitude() {
        this.latitude_ = 0.0d;
    }

    @Override
    public double getLongitude() {
        return this.longitude_;
    }

    private void setLongitude(double value) {
        this.longitude_ = value;
    }

    private void clearLongitude() {
        this.longitude_ = 0.0d;
    }

    @Override
    public double getSpeed() {
        return this.speed_;
    }

    private void setSpeed(double value) {
        this.speed_ = value;
    }

    private void clearSpeed() {
        this.speed_ = 0.0d;
    }

    @Override
    public double getBearing() {
        return this.bearing_;
    }

    private void setBearing(double value) {
        this.bearing_ = value;
    }

    private void clearBearing() {
        this.bearing_ = 0.0d;
    }

    @Override
    public double getAltitude() {
        return this.altitude_;
    }

    private void setAltitude(double value) {
        this.altitude_ = value;
    }

    private void clearAltitude() {
        this.altitude_ = 0.0d;
    }

    @Override
    public double getAccuracy() {
        return this.accuracy_;
    }

    private void setAccuracy(double value) {
        this.accuracy_ = value;
    }

    private void clearAccuracy() {
        this.accuracy_ = 0.0d;
    }

    @Override
    public long getTimestamp() {
        return this.timestamp_;
    }

    private void setTimestamp(long value) {
        this.timestamp_ = value;
    }

    private void clearTimestamp() {
        this.timestamp_ = 0;
    }

    @Override
    public int getConnectionStatus() {
        return this.connectionStatus_;
    }

    private void setConnectionStatus(int value) {
        this.connectionStatus_ = value;
    }

    private void clearConnectionStatus() {
        this.connectionStatus_ = 0;
    }

    public static LocationOuterClass$Location parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
        return (LocationOuterClass$Location) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LocationOuterClass$Location parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LocationOuterClass$Location) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LocationOuterClass$Location parseFrom(ByteString data) throws InvalidProtocolBufferException {
        return (LocationOuterClass$Location) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LocationOuterClass$Location parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LocationOuterClass$Location) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LocationOuterClass$Location parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return (LocationOuterClass$Location) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static LocationOuterClass$Location parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (LocationOuterClass$Location) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static LocationOuterClass$Location parseFrom(InputStream input) throws IOException {
        return (LocationOuterClass$Location) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LocationOuterClass$Location parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LocationOuterClass$Location) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LocationOuterClass$Location parseDelimitedFrom(InputStream input) throws IOException {
        return (LocationOuterClass$Location) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static LocationOuterClass$Location parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LocationOuterClass$Location) GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static LocationOuterClass$Location parseFrom(CodedInputStream input) throws IOException {
        return (LocationOuterClass$Location) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static LocationOuterClass$Location parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return (LocationOuterClass$Location) GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(LocationOuterClass$Location prototype) {
        return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    @Override
    public final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new LocationOuterClass$Location();
            case NEW_BUILDER:
                return new Builder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\b\u0000\u0000\u0001\b\b\u0000\u0000\u0000\u0001\u0000\u0002\u0000\u0003\u0000\u0004\u0000\u0005\u0000\u0006\u0000\u0007\u0002\b\u0004", new Object[]{"latitude_", "longitude_", "speed_", "bearing_", "altitude_", "accuracy_", "timestamp_", "connectionStatus_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<LocationOuterClass$Location> parser = PARSER;
                if (parser == null) {
                    synchronized (LocationOuterClass$Location.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return Byte.valueOf((byte) 1);
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    static {
        LocationOuterClass$Location defaultInstance = new LocationOuterClass$Location();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(LocationOuterClass$Location.class, defaultInstance);
    }

    public static LocationOuterClass$Location getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static Parser<LocationOuterClass$Location> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
