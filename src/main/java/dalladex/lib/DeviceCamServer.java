package dalladex.lib;

import android.os.Build;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;

/**
 * The phone's server for a remote device camera client (port 4545, the camera API's port): every request
 * first goes to the controller (onNewRequestInc), which admits one client at a time and may answer early;
 * then the message is served (connectDeviceCam, checkAlive) or the live stream is handed out (GET /stream).
 */
public class DeviceCamServer extends LMNanoServer {

    /** Sees each request first; a non-null response is sent instead of serving the request. */
    public interface NewRequest {
        NanoHTTPD.Response onNewRequestInc(NanoHTTPD.IHTTPSession request) throws IOException, NanoHTTPD.ResponseException;
    }

    public final CameraClientController controller;

    public DeviceCamServer(CameraClientController controller) {
        super(4545, SmartCamServerAndClient.SMARTCAM_AND_SDK_API_VERSION, controller.getSession());
        this.controller = controller;
        try {
            // A start failure is logged, not thrown, so the server may exist without listening.
            start(SOCKET_READ_TIMEOUT, false);
        } catch (IOException e) {
            AppLogger.log("DeviceCamServer", "start", "unable to listen: " + e);
        }
    }

    @Override
    public Response serve(IHTTPSession session) {
        try {
            // The controller sees every request first; a non-null answer replaces serving it.
            Response early = controller.onNewRequestInc(session);
            if (early != null) {
                return early;
            }
        } catch (IOException | ResponseException e) {
            // A controller exception is answered with internalError instead of serving the
            // request.
            return internalError(e.getMessage());
        }
        return super.serve(session);
    }

    public ConnectDeviceCam.Response connectDeviceCam(ConnectDeviceCam.Request request) {
        WifiP2pGroupCreator group = controller.p2pManager;
        // Without a group (controller.p2pManager null) the device name sent is null.
        return new ConnectDeviceCam.Response(DeviceUtil.getDeviceId(context),
                SmartCamServerAndClient.SMARTCAM_AND_SDK_API_VERSION, group == null ? null : group.deviceName,
                System.currentTimeMillis(), DriverMonitor.currentSDKVersion(),
                Build.MANUFACTURER + "_" + Build.MODEL, Build.VERSION.RELEASE);
    }

    public CheckAlive.Response checkAlive(CheckAlive.Request request) {
        return new CheckAlive.Response(true);
    }

    /** The camera's live stream until the client closes the response. */
    public Response api_stream(IHTTPSession session) throws IOException {
        PipedOutputStream output = new PipedOutputStream();
        // A 1 MiB pipe: once full, writes to output block until the client reads.
        PipedInputStream input = new PipedInputStream(output, 1 << 20);
        // Kept on the controller so the stream's writer can be reached outside this call.
        controller.pipedOutput = output;
        Consumer<OutputStream> detach = controller.attachStream(output);
        // detach runs when the response closes, so the controller stops writing into the pipe.
        return new ClosingHttpResponse(controller, Response.Status.OK, "video/h264", input, -1, session.getUri(),
                os -> detach.accept((OutputStream) os));
    }

    public void close() {
        stop();
    }
}
