/*
 * Stand-in for the RideCam dashcam (a Wi-Fi DVR; the device is not rebuilt here). It answers the SDK's XML
 * messages (DeviceClient) on 127.0.0.1: one request document per connection, one reply document, then the
 * connection is closed, as DeviceClient connects, sends, reads and disconnects for every exchange.
 * Message ids: 1019 ping, 1014 login, 1009 status, 1010 settings (type 1), 1015 device info, 1016 record
 * configuration, 1017 set record configuration, 1001 record on/off, 1011 time / image settings.
 * Point the SDK at it with the system properties dalladex.ridecam.host=127.0.0.1 and
 * dalladex.ridecam.port=getPort().
 * Its video goes out on a second port (dalladex.ridecam.streamPort=getStreamPort()), to one viewer at a time: a
 * "########" record (time in microseconds of the camera's clock, type 0 = video, size) of an H.264 NAL unit every
 * 50 ms until the viewer hangs up.
 */
package stubs.dashcam;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RideCamStandIn implements Runnable {
    private static final Pattern ID = Pattern.compile("<id>(\\d+)</id>");
    private static final Pattern ACTION = Pattern.compile("<action>(\\d)</action>");
    private static final Pattern TIMEOSD = Pattern.compile("<timeosd>(\\d)</timeosd>");

    public String serialNumber = "RC0001";
    public String swVersion = "R18010401.550";
    public String mac = "02:00:00:00:52:43";
    public int diskSizeMb = 30000;
    public int diskUsedMb = 1200;
    public int voltage = 12;
    public int frameRate = 25;
    public int resolution = 3;
    public volatile boolean recording = true;
    public volatile boolean timeOsd = true;
    /** Message ids in the order they arrived. */
    public final List<Integer> received = new CopyOnWriteArrayList<>();

    /** Video records streamed so far. */
    public volatile int streamRecords;

    private final ServerSocket server;
    private final ServerSocket streamServer;
    private final Thread thread;

    public RideCamStandIn(int port) throws IOException {
        server = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        thread = new Thread(this, "RideCamStandIn");
        thread.setDaemon(true);
        streamServer = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
    }

    public RideCamStandIn start() {
        thread.start();
        Thread streamer = new Thread(this::stream, "RideCamStandIn-stream");
        streamer.setDaemon(true);
        streamer.start();
        return this;
    }

    public int getStreamPort() {
        return streamServer.getLocalPort();
    }

    private void stream() {
        while (!streamServer.isClosed()) {
            try (Socket socket = streamServer.accept()) {
                OutputStream out = socket.getOutputStream();
                for (int i = 0; ; i++) {
                    byte[] nal = new byte[400]; // fits the host codec's input buffers (Robolectric: 512 bytes)
                    nal[3] = 1;
                    nal[4] = (byte) (i % 30 == 0 ? 0x65 : 0x41); // IDR slice, then P slices
                    ByteBuffer record = ByteBuffer.allocate(32 + nal.length).order(ByteOrder.LITTLE_ENDIAN);
                    record.put("########".getBytes(StandardCharsets.US_ASCII)).putLong(System.currentTimeMillis() * 1000).putInt(0).putInt(0)
                            .putInt(nal.length).putInt(0).put(nal);
                    out.write(record.array());
                    out.flush();
                    streamRecords++;
                    Thread.sleep(50);
                }
            } catch (IOException | InterruptedException e) {
                if (streamServer.isClosed()) return;
            }
        }
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
        streamServer.close();
    }

    @Override
    public void run() {
        while (!server.isClosed()) {
            try (Socket socket = server.accept()) {
                String request = readDocument(socket.getInputStream());
                if (request == null) continue;
                OutputStream out = socket.getOutputStream();
                out.write(reply(request).getBytes(StandardCharsets.UTF_8));
                out.flush();
                socket.shutdownOutput();
            } catch (IOException e) {
                if (server.isClosed()) return;
            }
        }
    }

    /** Reads up to the end of one request document; null if the peer closed before sending one. */
    private static String readDocument(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) >= 0) {
            buf.write(b);
            if (b == '>' && buf.toString(StandardCharsets.UTF_8).endsWith("</message>")) {
                return buf.toString(StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static int find(Pattern p, String s, int otherwise) {
        Matcher m = p.matcher(s);
        return m.find() ? Integer.parseInt(m.group(1)) : otherwise;
    }

    String reply(String request) {
        int id = find(ID, request, -1);
        received.add(id);
        String body;
        switch (id) {
            case 1014: // login: hexdata 0 is accepted
                body = "<hexdata>0</hexdata>";
                break;
            case 1009:
                body = "<record>" + (recording ? 1 : 0) + "</record><diskstatus>1</diskstatus><diskspace>" + diskSizeMb
                        + "</diskspace><usespace>" + diskUsedMb + "</usespace><volate>" + voltage + "</volate>";
                break;
            case 1010:
                body = "<sysinfo><sn>" + serialNumber + "</sn><devtype>1</devtype><hwversion>H1</hwversion><swversion>"
                        + swVersion + "</swversion><releasedate>2018-01-04</releasedate></sysinfo>"
                        + "<imageset><mainres>" + resolution + "</mainres><subres>1</subres><quality>2</quality>"
                        + "<enctype>0</enctype><timeosd>" + (timeOsd ? 1 : 0) + "</timeosd><userosd></userosd></imageset>"
                        + "<gsensorset><enable>1</enable><level>2</level></gsensorset>"
                        + "<diskset><overwrite>1</overwrite><packtime>60</packtime><recordmode>0</recordmode>"
                        + "<audioswitch>0</audioswitch></diskset>"
                        + "<keyset><mode>0</mode><recordtime>10</recordtime><photocount>1</photocount></keyset>";
                break;
            case 1015:
                body = "<productinfo><DevType>1</DevType><Mac>" + mac + "</Mac></productinfo>"
                        + "<sysstatus><hwversion>H1</hwversion><swversion>" + swVersion + "</swversion></sysstatus>";
                break;
            case 1016:
                body = "<MainChn><chn0><isRec>" + (recording ? 1 : 0) + "</isRec><FrameRate>" + frameRate
                        + "</FrameRate><Resolution>" + resolution + "</Resolution><Quality>2</Quality><Gop>25</Gop>"
                        + "<Mirror>0</Mirror><Bitrate>4096</Bitrate><PicLevel>1</PicLevel><HaveAudio>0</HaveAudio>"
                        + "</chn0></MainChn>";
                break;
            case 1001:
                recording = find(ACTION, request, recording ? 1 : 0) == 1;
                body = "<result>0</result>";
                break;
            case 1011:
                timeOsd = find(TIMEOSD, request, timeOsd ? 1 : 0) == 1;
                body = "<result>0</result>";
                break;
            case 1019:
            case 1017:
                body = "<result>0</result>";
                break;
            default:
                body = "<result>-1</result>";
        }
        return "<?xml version='1.0' encoding='utf-8' standalone='no' ?><message><head><version>1.1.1.1</version><id>"
                + id + "</id></head><body>" + body + "</body></message>";
    }
}
