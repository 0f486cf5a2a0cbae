package dalladex.lib;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The phone's server that the smart camera calls (SmartCamServerAndClient.ClientInterface, through
 * LMNanoServerBase's sendMessage route): its status goes to the status host, the trips and events it pushes
 * are stored, and its access point and SD card results are posted as callbacks. Below API 2029 it listens
 * on port 9823 over HTTP; from 2029 (CLIENT_HTTPS_DYNAMIC_PORT_START_VERSION) on a port the system picks,
 * over TLS (LocalSslConfig's keystore), and the camera is told the port (HttpLink's server-port header).
 */
public class SmartCamClient_Server extends LMNanoServer implements SmartCamServerAndClient.ClientInterface {

    /** Takes the camera's status; the reply goes back to the camera. */
    public interface StatusHost {
        CurrentStatus.Response onCurrentStatus(CurrentStatus.Request request);
    }

    /** The camera whose data (trips, events, files) this server receives. */
    public interface DataHost {
    }

    public final StatusHost statusHost;
    public final DataHost dataHost;
    public final int deviceId;
    public final DallaDexCallbackAdapter handler;

    public SmartCamClient_Server(DallaDex lm, boolean secure, StatusHost statusHost, int deviceId,
                                 DallaDexCallbackAdapter handler, DataHost dataHost) {
        // Port 0 lets the system pick a free port for TLS, which the camera must then be told;
        // plain HTTP always uses 9823.
        super(secure ? 0 : 9823, SmartCamServerAndClient.SMARTCAM_AND_SDK_API_VERSION, lm);
        this.statusHost = statusHost;
        this.dataHost = dataHost;
        this.deviceId = deviceId;
        this.handler = handler;
        // Made secure before start, so the socket speaks TLS from the first connection.
        if (secure) {
            KeystoreConfig tls = new LocalSslConfig();
            makeSecure(tls.getKeystoreFileName(), tls.getKeystorePassword());
        }
        try {
            // NanoHTTPD's standard read timeout; false keeps the listener thread non-daemon.
            start(SOCKET_READ_TIMEOUT, false);
        } catch (IOException e) {
            // A failed start is only logged: the object exists but does not listen.
            AppLogger.log("SmartCamClient_Server", "start", "unable to listen: " + e);
        }
    }

    @Override
    public CheckAlive.Response checkAlive(CheckAlive.Request request) {
        // Always true: answering at all proves the phone's server is up.
        return new CheckAlive.Response(true);
    }

    @Override
    public DataTransfer.Response dataTransfer(DataTransfer.Request request) {
        // Returns the phone's current time with success, whatever the request holds.
        return new DataTransfer.Response(System.currentTimeMillis(), true);
    }

    @Override
    public SDCardFormatCallbackEvent.Response SDCardFormatCallbackEvent(SDCardFormatCallbackEvent.Request request) {
        // Posted to the event bus; the camera gets its reply without waiting for subscribers.
        EventBus.post(new Callback.SDCardFormatEventCallback(request.requestID, request.isSuccess, request.message));
        return new SDCardFormatCallbackEvent.Response();
    }

    @Override
    public ConnectedAccessPoint.Response connectedAccessPoint(ConnectedAccessPoint.Request request) {
        EventBus.post(new Callback.SmartCamNetworkInfoEvent(request.isConnected, request.SSID));
        return new ConnectedAccessPoint.Response(true);
    }

    @Override
    public CurrentStatus.Response currentStatus(CurrentStatus.Request request) {
        // The status host's reply goes back to the camera unchanged.
        return statusHost.onCurrentStatus(request);
    }

    @Override
    public PushEvents.Response pushEvents(PushEvents.Request request) {
        List<Trip> trips = new ArrayList<>();
        List<TripMetadata> metadata = new ArrayList<>();
        // Trips and metadata are added together, so the two lists stay index-aligned.
        if (request.tripDataList != null) {
            for (PushEvents.TripData tripData : request.tripDataList) {
                trips.add(tripData.trip);
                metadata.add(new TripMetadata(tripData.trip.tripId, tripData.shouldUpload, tripData.shouldDoContinuousUpdate));
            }
        }
        // Null lists arrive as empty ones; tripDao must be a TripDaoImpl or the cast throws
        // ClassCastException.
        TripDaoImpl.insertAll((TripDaoImpl) tripDao, trips, metadata,
                request.events == null ? new Event[0] : request.events,
                request.attributes == null ? new TripAttribute[0] : request.attributes,
                request.routeFileInfoList == null ? new ArrayList<>() : request.routeFileInfoList);
        return new PushEvents.Response(true);
    }
}
