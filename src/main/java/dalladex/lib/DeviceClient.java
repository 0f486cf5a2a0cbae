package dalladex.lib;

import android.content.Context;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;
import org.xmlpull.v1.XmlSerializer;

/**
 * Talks to the DVR over its XML socket protocol.
 */
public class DeviceClient {
    /**
     * Used only by connect, which passes its application context to the network request calls and
     * to WakeLockManager.
     */
    public Context context = null;
    /**
     * Created lazily by connect and set back to null by disconnect; the high-level methods take
     * their streams from it right after a successful connect.
     */
    public Socket socket = null;
    /**
     * Built on the first connect attempt from the host and the port property, and cleared together
     * with socket in disconnect, so the next connect resolves the host it is given rather than
     * reusing an old one.
     */
    public SocketAddress socketAddress = null;
    /**
     * connect calls requestNetwork or stopNetworkRequest on this object before each attempt,
     * depending on which device type the host maps to.
     */
    public WifiNetworkFunctions settings = null;
    /**
     * Firmware version string
     */
    public String version = "0";
    /**
     * Firmware versions that {@link #version} is checked against.
     */
    public String[] supportedVersions = {"R17102002.369",
            "R17121801.504",
            "R17122601.528",
            "R18010401.550"};
    /**
     * Passed to WakeLockManager.acquireLocks after each failed connect attempt.
     */
    public ResponseCallback listener;

    /**
     * Only stores the three references; no socket is opened until connect runs.
     */
    public DeviceClient(Context context, WifiNetworkFunctions settings, ResponseCallback listener) {
        this.context = context;
        this.settings = settings;
        this.listener = listener;
    }

    /**
     * Waits for the next set of XML bytes to be available from the device.
     */
    public final boolean waitAvailable(InputStream inputStream) throws IOException, InterruptedException {
        // Polls available() at most three times with 50 ms sleeps, then checks once more, so the
        // wait lasts about 150 ms. For example, bytes that arrive 120 ms after the call are seen
        // by the final check at about 150 ms. It returns true when bytes are waiting and otherwise
        // throws an IOException with no message, which every caller here catches.
        int waitCount = 0;

        while (waitCount < 3) {
            if (inputStream.available() > 0)
                break;
            waitCount++;
            Thread.sleep(50);
        }

        // A positive available() only shows that some bytes are buffered, not that a whole message
        // has arrived; the parser that follows blocks on the socket for the rest.
        if (inputStream.available() > 0)
            return true;
        else
            throw new IOException();
    }

    /**
     * Pings the DVR
     */
    public final void sendPing(OutputStream socketOutputStream) {
        // Writes request id 1019 with body type 4. Any exception is printed and swallowed, so the
        // caller cannot tell whether the ping was written; sendAndReadResult learns the outcome
        // only from the reply.
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();
            XmlSerializer xmlSerializer = xmlPullParserFactory.newSerializer();

            // The PrintWriter is flushed but never closed, so the socket stream stays open for the
            // reply; closing it would close the socket's output stream and with it the socket.
            PrintWriter mSocketDataWriter = new PrintWriter(socketOutputStream);
            xmlSerializer.setOutput(mSocketDataWriter);
            // Declares utf-8 encoding and passes false for standalone; every request in this class
            // starts the same way.
            xmlSerializer.startDocument("utf-8", false);
            xmlSerializer.startTag(null, "message");

            xmlSerializer.startTag(null, "head");
            xmlSerializer.startTag(null, "version");
            xmlSerializer.text("1.1.1.1");
            xmlSerializer.endTag(null, "version");

            xmlSerializer.startTag(null, "id");
            xmlSerializer.text("1019");
            xmlSerializer.endTag(null, "id");

            xmlSerializer.endTag(null, "head");

            xmlSerializer.startTag(null, "body");

            xmlSerializer.startTag(null, "type");
            xmlSerializer.text(String.valueOf("4"));
            xmlSerializer.endTag(null, "type");
            xmlSerializer.endTag(null, "body");

            xmlSerializer.endTag(null, "message");
            xmlSerializer.endDocument();

            // Both flushes are needed: the serializer pushes its text into the PrintWriter, and
            // the PrintWriter buffers until its own flush sends the bytes to the socket.
            xmlSerializer.flush();
            mSocketDataWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the firmware string that sendAuthenticatedRequest compares, case-insensitively,
     * against the entries of supportedVersions.
     */
    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Turns recording on or off on the DVR
     */
    public int sendRecordControl(OutputStream mSocketDataOutputStream, boolean bOn) throws InterruptedException {
        // Writes request id 1001 for chn 1 with type 0, and action 1 to turn recording on or 0 to
        // turn it off. No reply is read here. It returns 0 once the message is flushed, or -1 if
        // building or writing it threw.
        int RetCode = 0;
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();

            XmlSerializer xmlSerializer = xmlPullParserFactory.newSerializer();

            PrintWriter mSocketDataWriter = new PrintWriter(mSocketDataOutputStream);
            xmlSerializer.setOutput(mSocketDataWriter);
            xmlSerializer.startDocument("utf-8", false);
            xmlSerializer.startTag(null, "message");

            xmlSerializer.startTag(null, "head");
            xmlSerializer.startTag(null, "version");
            xmlSerializer.text("1.1.1.1");
            xmlSerializer.endTag(null, "version");

            xmlSerializer.startTag(null, "id");
            xmlSerializer.text("1001");
            xmlSerializer.endTag(null, "id");

            xmlSerializer.endTag(null, "head");

            xmlSerializer.startTag(null, "body");
            xmlSerializer.startTag(null, "chn");
            xmlSerializer.text("1");
            xmlSerializer.endTag(null, "chn");
            xmlSerializer.startTag(null, "type");
            xmlSerializer.text("0"); //video type 0
            xmlSerializer.endTag(null, "type");
            xmlSerializer.startTag(null, "action");
            xmlSerializer.text(bOn ? "1" : "0");
            xmlSerializer.endTag(null, "action");

            xmlSerializer.endTag(null, "body");

            xmlSerializer.endTag(null, "message");

            xmlSerializer.endDocument();
            xmlSerializer.flush();

            mSocketDataWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
            // Only the serializer path sets -1; a write error hidden inside PrintWriter does not
            // throw, so it still returns 0.
            RetCode = -1;
        }

        return RetCode;
    }

    /**
     * Sends a request (id 1010) of the given type.
     */
    public final void sendModeCommand(OutputStream socketOutputStream, int mode) {
        // Writes request id 1010 with the caller's mode as the body type. queryOsdState sends mode
        // 1 here and parses the reply with readSettingsSet.
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();
            XmlSerializer xmlSerializer = xmlPullParserFactory.newSerializer();

            PrintWriter mSocketDataWriter = new PrintWriter(socketOutputStream);
            xmlSerializer.setOutput(mSocketDataWriter);
            xmlSerializer.startDocument("utf-8", false);
            xmlSerializer.startTag(null, "message");

            xmlSerializer.startTag(null, "head");
            xmlSerializer.startTag(null, "version");
            xmlSerializer.text("1.1.1.1");
            xmlSerializer.endTag(null, "version");

            xmlSerializer.startTag(null, "id");
            xmlSerializer.text("1010");
            xmlSerializer.endTag(null, "id");

            xmlSerializer.endTag(null, "head");

            xmlSerializer.startTag(null, "body");

            xmlSerializer.startTag(null, "type");
            xmlSerializer.text(String.valueOf(mode));
            xmlSerializer.endTag(null, "type");
            xmlSerializer.endTag(null, "body");

            xmlSerializer.endTag(null, "message");
            xmlSerializer.endDocument();

            xmlSerializer.flush();
            mSocketDataWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads a reply: with what == 2 returns the "result" value, with what == 1 the "hexdata" value, else -1.
     */
    public final int readResult(InputStream mSocketInputStream, int what) {
        // Walks every start tag until the end of the document. With what == 2 the last "result"
        // value wins; with what == 1 the last "hexdata" value, parsed as a decimal int, wins; any
        // other what leaves -1. For example, a reply holding result 0 and no hexdata returns 0 for
        // what 2 and -1 for what 1.
        int RetCode = -1;
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes getName return the local tag name, which is what the
            // equality checks compare against.
            xmlPullParserFactory.setNamespaceAware(true);

            XmlPullParser xmlDecoder = xmlPullParserFactory.newPullParser();

            // If nothing arrives within about 150 ms, this throws an IOException, which the catch
            // below turns into the default -1.
            waitAvailable(mSocketInputStream);
            xmlDecoder.setInput(mSocketInputStream, "utf-8");

            int eventType = xmlDecoder.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = xmlDecoder.getName();
                        // The id and datalen values are parsed and discarded, but a non-numeric
                        // value there still throws NumberFormatException. The generic catch then
                        // ends parsing and returns whatever RetCode already holds.
                        if (name.equals("id")) {
                            Integer.parseInt(xmlDecoder.nextText());
                        }
                        if (name.equals("result")) {
                            int ret = Integer.parseInt(xmlDecoder.nextText());
                            if (what == 2) {
                                RetCode = ret;
                            }
                        }
                        if (name.equals("datalen")) {
                            Integer.parseInt(xmlDecoder.nextText());
                        }
                        if (name.equals("hexdata")) {
                            // hexdata is read with parseInt, so only decimal digits succeed; any
                            // other text throws, and the method returns the value held before that
                            // tag.
                            int sign = Integer.parseInt(xmlDecoder.nextText());
                            if (what == 1) {
                                RetCode = sign;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = xmlDecoder.getName();
                        break;
                }
                eventType = xmlDecoder.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return RetCode;
    }

    /**
     * Parses the device status reply into setArray[0].
     */
    public final int readSettingsValues(InputStream socketInputStream, CameraInfoSet[] setArray) throws InterruptedException {
        // Fills setArray[0].statusInfo from record, diskstatus, diskspace, usespace and volate
        // tags found anywhere in the reply, whatever their parent. It returns 0 even when the wait
        // or the parse fails, so a failure shows only as fields left unchanged.
        // NumberFormatException and NullPointerException are not caught here and pass up to the
        // caller.
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);

            XmlPullParser xmlDecoder = xmlPullParserFactory.newPullParser();

            waitAvailable(socketInputStream);
            xmlDecoder.setInput(socketInputStream, "utf-8");
            int eventType = xmlDecoder.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        name = xmlDecoder.getName();
                        // Any nonzero value counts as true, so 0 means false and 1 or 2 both mean
                        // true.
                        if (name.equals("record"))
                            setArray[0].statusInfo.isRecod = (Integer.parseInt(xmlDecoder.nextText()) != 0);
                        if (name.equals("diskstatus"))
                            setArray[0].statusInfo.isDiskExit = (Integer.parseInt(xmlDecoder.nextText()) != 0);
                        if (name.equals("diskspace"))
                            setArray[0].statusInfo.diskSize = Integer.parseInt(xmlDecoder.nextText());
                        if (name.equals("usespace"))
                            setArray[0].statusInfo.diskUsed = Integer.parseInt(xmlDecoder.nextText());
                        if (name.equals("volate"))
                            setArray[0].statusInfo.battery = Integer.parseInt(xmlDecoder.nextText());
                        break;
                    case XmlPullParser.END_TAG:
                        name = xmlDecoder.getName();
                        break;
                }
                eventType = xmlDecoder.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The result does not depend on what was parsed; getSettings ignores it as well.
        return 0;
    }

    /**
     * Sends the login credentials (id 1014) to the device and reads the reply.
     */
    public int sendAuthenticatedRequest(final String boardAddr, final String user, final String password, final boolean encrypt,
                                        final boolean bReboot, int connectMode, InputStream mSocketInputStream, OutputStream mSocketDataOutputStream) throws InterruptedException, IOException {

        // Set to -1 when any hex field is too long to pad to its fixed width; that makes the
        // method return -4 before anything is sent.
        int version_error_check = 0;
        int RetCode = 0;

        // With connectMode 1 the method opens its own socket and replaces the caller's streams
        // with the socket's streams. A failed connect returns -3. Any other mode writes to and
        // reads from the streams the caller passed in.
        if (connectMode == 1) {
            RetCode = connect(boardAddr, 5);
            if (RetCode == 0) {
                mSocketInputStream = socket.getInputStream();
                mSocketDataOutputStream = socket.getOutputStream();
            } else {
                disconnect();
                return -3;
            }
        }

        // Each of these four values is rendered as exactly two hex digits: seed 0 gives "00", flag
        // 1 gives "01", id 0 gives "00", and type 120 gives "78".
        byte seed_hex = 0, flag_hex = 1, id_hex = 0, type_hex = 120;
        StringBuilder HexData = new StringBuilder();

        if (encrypt) {
            String usrstr = user.trim();
            String pawstr = password.trim();
            // The trimmed user name's bytes, in the platform default charset, become one unsigned
            // number printed in hex, then right-padded with zeros to 128 hex characters, which is
            // 64 bytes. For example, "ab" gives "6162" plus 124 zeros, and an empty name gives "0"
            // plus 127 zeros.
            String usrstrH = (new BigInteger(1, usrstr.getBytes())).toString(16); //hex
            int usrlen = (64 * 2) - usrstrH.length();
            // A name longer than 64 bytes produces more than 128 hex characters, makes usrlen
            // negative, and leads to return code -4.
            if (usrlen >= 0) {
                if (usrlen > 0)
                    usrstrH += String.format("%0" + usrlen + "x", 0);
                // The password is encoded and padded exactly like the user name, to 128 hex
                // characters, with the same -4 outcome when it exceeds 64 bytes.
                String pawstrH = (new BigInteger(1, pawstr.getBytes())).toString(16);
                int pawlen = (64 * 2) - pawstrH.length();
                if (pawlen >= 0) {
                    if (pawlen > 0)
                        pawstrH += String.format("%0" + pawlen + "x", 0);

                    // The short hex strings are left-padded, unlike the user and password fields,
                    // which are right-padded. For example, 0 becomes "00" and 1 becomes "01".
                    String SeedHex = Integer.toString(seed_hex, 16); //2bytes
                    int seedlen = 2 - SeedHex.length();
                    if (seedlen >= 0) {
                        if (seedlen > 0)
                            SeedHex = String.format("%0" + seedlen + "x", 0) + SeedHex;
                        String FlagHex = Integer.toString(flag_hex, 16); //2bytes
                        int flaglen = 2 - FlagHex.length();
                        if (flaglen >= 0) {
                            if (flaglen > 0)
                                FlagHex = String.format("%0" + flaglen + "x", 0) + FlagHex;

                            String IdHex = Integer.toString(id_hex, 16); //2bytes
                            int idlen = 2 - IdHex.length();
                            if (idlen >= 0) {
                                if (idlen > 0)
                                    IdHex = String.format("%0" + idlen + "x", 0) + IdHex;

                                String TypeHex = Integer.toString(type_hex, 16); //2bytes
                                int typelen = 2 - TypeHex.length();
                                if (typelen >= 0) {
                                    if (typelen > 0)
                                        TypeHex = String.format("%0" + typelen + "x", 0) + TypeHex;

                                    for (int i = 0; i < supportedVersions.length; i++) {
                                        String ver = supportedVersions[i].toLowerCase();
                                        String v = version.toLowerCase();
                                        if (v.contains(ver))
                                            break;
                                    }

                                    // The result is 2+2+2+2+128+128 = 264 hex characters, which
                                    // matches the datalen value of 264 written into the request
                                    // below.
                                    HexData.append(SeedHex).append(FlagHex).append(IdHex).append(TypeHex).append(usrstrH).append(pawstrH);
                                } else
                                    version_error_check = -1;
                            } else
                                version_error_check = -1;
                        } else
                            version_error_check = -1;
                    } else
                        version_error_check = -1;
                } else
                    version_error_check = -1;
            } else
                version_error_check = -1;

            // Any padding overflow ends here with -4. disconnect affects only the socket field, so
            // streams supplied by the caller stay open.
            if (version_error_check < 0) {
                RetCode = -4;
                disconnect();
                return RetCode;
            }
        }
        int resultTosend = 0;

        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();

            XmlSerializer xmlSerializer = xmlPullParserFactory.newSerializer();

            // Builds request id 1014, whose body carries datalen 264 and the hexdata string
            // assembled above.
            PrintWriter mSocketDataWriter = new PrintWriter(mSocketDataOutputStream);
            xmlSerializer.setOutput(mSocketDataWriter);
            xmlSerializer.startDocument("utf-8", false);
            xmlSerializer.startTag(null, "message");

            xmlSerializer.startTag(null, "head");
            xmlSerializer.startTag(null, "version");
            xmlSerializer.text("1.1.1.1");
            xmlSerializer.endTag(null, "version");

            xmlSerializer.startTag(null, "id");
            xmlSerializer.text("1014");
            xmlSerializer.endTag(null, "id");

            xmlSerializer.endTag(null, "head");

            xmlSerializer.startTag(null, "body");
            xmlSerializer.startTag(null, "datalen");
            xmlSerializer.text("264");
            xmlSerializer.endTag(null, "datalen");
            xmlSerializer.startTag(null, "hexdata");
            xmlSerializer.text(encrypt ? HexData.toString() : null);
            xmlSerializer.endTag(null, "hexdata");
            xmlSerializer.endTag(null, "body");
            xmlSerializer.endTag(null, "message");
            xmlSerializer.endDocument();

            xmlSerializer.flush();
            mSocketDataWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
            resultTosend = -1;
            RetCode = -1;
        }

        // A fixed one-second pause before reading the reply. It runs even when serialization
        // failed, and it gives the device time to answer, since waitAvailable itself waits only
        // about 150 ms.
        Thread.sleep(1000);
        // A failure while building or writing the request returns -4, not the -1 set in the catch.
        if (resultTosend < 0) {
            RetCode = -4;
            disconnect();
            return RetCode;
        }
        int readValue = -1;
        try {
            // readResult with what 1 returns the reply's hexdata as an int. A missing or negative
            // value, or no reply at all, yields -5 below.
            readValue = readResult(mSocketInputStream, 1);

        } catch (Exception e) {
            e.printStackTrace();
            readValue = -1;
            RetCode = -5;
        }

        if(readValue < 0)
        {
                    RetCode = -5;
                    disconnect();
                    return RetCode;
        }

        // On success the method returns RetCode, which is 0 from connect or from its initial
        // value. The hexdata value read above is only checked, never returned.
        disconnect();

        return RetCode;
    }

    /**
     * Writes request id 1016 with body type 21 and reads no reply. It returns 0 after flushing, or
     * -1 if the serializer threw.
     */
    public final int sendHandshake(OutputStream mSocketDataOutputStream) {
        int RetCode = 0;
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();

            XmlSerializer xmlSerializer = xmlPullParserFactory.newSerializer();

            PrintWriter mSocketDataWriter = new PrintWriter(mSocketDataOutputStream);
            xmlSerializer.setOutput(mSocketDataWriter);
            xmlSerializer.startDocument("utf-8", false);
            xmlSerializer.startTag(null, "message");

            xmlSerializer.startTag(null, "head");
            xmlSerializer.startTag(null, "version");
            xmlSerializer.text("1.1.1.1");
            xmlSerializer.endTag(null, "version");

            xmlSerializer.startTag(null, "id");
            xmlSerializer.text("1016");
            xmlSerializer.endTag(null, "id");
            xmlSerializer.endTag(null, "head");
            xmlSerializer.startTag(null, "body");

            xmlSerializer.startTag(null, "type");
            xmlSerializer.text(String.valueOf("21"));
            xmlSerializer.endTag(null, "type");

            xmlSerializer.endTag(null, "body");
            xmlSerializer.endTag(null, "message");
            xmlSerializer.endDocument();

            xmlSerializer.flush();
            mSocketDataWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
            RetCode = -1;
        }
        return RetCode;

    }

    /**
     * Reads the recording setting info.
     */
    public final int readRecordConfig(InputStream mSocketInputStream, int[] recordConf) {
        // recordConf needs at least nine slots. Indexes 0 to 8 receive isRec, FrameRate,
        // Resolution, Quality, Gop, Mirror, Bitrate, PicLevel and HaveAudio, the same tags
        // sendRecordConfig writes. It returns 0 only when a FrameRate tag is found inside
        // MainChn/chn0, and -1 otherwise.
        int RetCode = -1;
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);

            XmlPullParser xmlDecoder = xmlPullParserFactory.newPullParser();

            waitAvailable(mSocketInputStream);
            xmlDecoder.setInput(mSocketInputStream, "utf-8");

            int eventType = xmlDecoder.getEventType();
            String name = null;
            // Both markers move from -1 (not seen) to 1 (inside) to -2 (left) and never return to
            // 1, so only the first MainChn and its first chn0 are read. For example, MainChn then
            // chn0 then FrameRate 25 sets recordConf[1] to 25 and returns 0, while a later chn0
            // under another parent is ignored.
            int mation = -1;
            int chn0ation = -1;
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = xmlDecoder.getName();
                        if (name.equals("id")) {
                            Integer.parseInt(xmlDecoder.nextText());
                        }
                        if (name.equals("result")) {
                            Integer.parseInt(xmlDecoder.nextText());
                        }
                        // The field checks run before the MainChn and chn0 markers change, which
                        // does no harm because those markers are different tag names from the
                        // fields.
                        if (name.equals("isRec") && mation == 1 && chn0ation == 1) {
                            recordConf[0] = Integer.parseInt(xmlDecoder.nextText());
                        }
                        if (name.equals("FrameRate") && mation == 1 && chn0ation == 1) {
                            // RetCode becomes 0 before FrameRate is parsed, so a non-numeric
                            // FrameRate still ends with 0 once the generic catch stops the loop.
                            RetCode = 0;
                            recordConf[1] = Integer.parseInt(xmlDecoder.nextText());
                        }
                        if (name.equals("Resolution") && mation == 1 && chn0ation == 1) {
                            recordConf[2] = Integer.parseInt(xmlDecoder.nextText());
                        }
                        if (name.equals("Quality") && mation == 1 && chn0ation == 1) {
                            recordConf[3] = Integer.parseInt(xmlDecoder.nextText());
                        }
                        if (name.equals("Gop") && mation == 1 && chn0ation == 1) {
                            recordConf[4] = Integer.parseInt(xmlDecoder.nextText());
                        }
                        if (name.equals("Mirror") && mation == 1 && chn0ation == 1) {
                            recordConf[5] = Integer.parseInt(xmlDecoder.nextText());
                        }
                        if (name.equals("Bitrate") && mation == 1 && chn0ation == 1) {
                            recordConf[6] = Integer.parseInt(xmlDecoder.nextText());
                        }
                        if (name.equals("PicLevel") && mation == 1 && chn0ation == 1) {
                            recordConf[7] = Integer.parseInt(xmlDecoder.nextText());
                        }
                        if (name.equals("HaveAudio") && mation == 1 && chn0ation == 1) {
                            recordConf[8] = Integer.parseInt(xmlDecoder.nextText());
                        }
                        if ((name.equals("MainChn")) && (mation == -1))
                            mation = 1;
                        // chn0 switches on only while MainChn is open, so a chn0 under another
                        // parent never switches the markers on.
                        if ((name.equals("chn0")) && (chn0ation == -1) && (mation == 1))
                            chn0ation = 1;
                        break;
                    case XmlPullParser.END_TAG:
                        name = xmlDecoder.getName();
                        // Leaving MainChn or chn0 sets -2, so tags that follow outside them are no
                        // longer copied.
                        if ((name.equals("MainChn")) && (mation == 1))
                            mation = -2;
                        if ((name.equals("chn0")) && (chn0ation == 1))
                            chn0ation = -2;
                        break;
                }
                eventType = xmlDecoder.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();

        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return RetCode;
    }

    /**
     * Connects to the specified host, retrying up to reconnectCount more times.
     */
    public final int connect(String strIP, int reconnectCount) throws InterruptedException {
        // Disconnecting first gives every connect a fresh Socket and address. The host is
        // compared, ignoring case, with three fixed literal addresses that map to device types 1,
        // 3 and 2; any other host leaves the type at -1.
        disconnect();
        int m_DEVICE_TYPE = -1;
        if (strIP.equalsIgnoreCase("192.168.1.202"))
            m_DEVICE_TYPE = 1;
        else if (strIP.equalsIgnoreCase("192.168.43.202"))
            m_DEVICE_TYPE = 3;
        else if (strIP.equalsIgnoreCase("192.168.49.202"))
            m_DEVICE_TYPE = 2;
        int RetCode = -1;

        // Device type 1 asks settings.requestNetwork for network 2 with the application context;
        // every other type stops a pending request. The same choice is repeated after each failed
        // attempt.
        if (m_DEVICE_TYPE == 1)
            settings.requestNetwork(context.getApplicationContext(), 2);
        else
            settings.stopNetworkRequest(context.getApplicationContext());

        // The loop makes at most reconnectCount + 1 attempts. With 5 it tries up to six times,
        // each with a 1 s connect timeout followed by a 1 s sleep, so a total failure takes up to
        // about 12 s and returns -1.
        int attempts = 0;
        for (; ; ) {
            try {

                // socket is null after disconnect, so a new Socket is created here. The catch path
                // also disconnects and builds a new one, so no attempt reuses a socket whose
                // connect has failed.
                if (socket == null) {
                    socket = new Socket();
                }

                if (socketAddress == null)
                    socketAddress = new InetSocketAddress(strIP, Integer.getInteger("dalladex.ridecam.port", 5677));

                // This waits at most 1000 ms for the TCP connection before throwing.
                socket.connect(socketAddress, 1000);

                // A 100 ms pause after a successful connect. The break that follows skips the 1 s
                // sleep and acquireLocks, which run only after a failure.
                Thread.sleep(100);

                RetCode = 0;
                break;

            } catch (Exception e) {
                // Closing the failed socket and rebuilding it and the address readies the next
                // pass of the loop.
                disconnect();

                if (m_DEVICE_TYPE == 1)
                    settings.requestNetwork(context.getApplicationContext(), 2);
                else
                    settings.stopNetworkRequest(context.getApplicationContext());

                if (socket == null)
                    socket = new Socket();
                if (socketAddress == null)
                    socketAddress = new InetSocketAddress(strIP, Integer.getInteger("dalladex.ridecam.port", 5677));
            }

            Thread.sleep(1000);
            // Runs only after a failed attempt, with the device type (possibly -1) and the
            // listener.
            WakeLockManager.acquireLocks(context, m_DEVICE_TYPE, listener);

            if (++attempts > reconnectCount) {
                break;
            }
        }

        // The only values returned are 0 (connected) and -1 (all attempts failed).
        return RetCode;
    }

    /**
     * Does nothing when socket is null. Each step has its own try, so a failed flush or close does
     * not skip the later closes. The method acts only on the socket field, never on a Socket held
     * elsewhere.
     */
    public final void disconnect() {

        if (socket != null) {
            try {
                socket.getOutputStream().flush();
            } catch (Exception e) {
            }
            try {
                socket.getOutputStream().close();
            } catch (Exception e) {
            }
            try {
                socket.getInputStream().close();
            } catch (Exception e) {
            }
            try {
                socket.close();
            } catch (IOException | NullPointerException e) {
            }
            // Clearing both fields makes the next connect create a new Socket and resolve the
            // address again.
            socket = null;
            socketAddress = null;
        }

    }

    /**
     * Pings the device and returns the result code of its reply.
     */
    public int sendAndReadResult(final String boardAddr, int connectMode, InputStream mSocketInputStream, OutputStream mSocketDataOutputStream) throws InterruptedException, IOException {
        // Sends the id 1019 ping and returns the reply's result value, or -1 if it has none. A
        // failed connect throws IOException instead of returning. If the send or read throws, it
        // returns RetCode, which is 0. The finally block disconnects on every path.
        int RetCode = 0;

        if (connectMode == 1) {

            RetCode = connect(boardAddr, 5);
            // connect returns only 0 or -1, so anything other than -1 means the socket is
            // connected.
            if (RetCode != -1) {
                mSocketInputStream = socket.getInputStream();
                mSocketDataOutputStream = socket.getOutputStream();
            } else {
                disconnect();
                throw new IOException();
            }
        }

        try {

            sendPing(mSocketDataOutputStream); //ping

            // The 100 ms pause gives the reply time to start arriving before readResult polls for
            // it.
            Thread.sleep(100);

            return readResult(mSocketInputStream, 2);

        } catch (Exception e) {
            e.printStackTrace();
            return RetCode;
        } finally {
            disconnect();
        }
    }

    /**
     * Writes request id 1017 with type 21 and a RECORD/MainChn/chn0 tree, using the same tag names
     * readRecordConfig reads. isRec is fixed at 1, HaveAudio at 0, Bitrate at 4096 and PicLevel at
     * 1; only rate, resolution, quality, gop and mirror come from the arguments. It reads no reply
     * and returns 0, or -1 if serialization threw.
     */
    public final int sendRecordConfig(OutputStream mSocketDataOutputStream, int rate, int mViewYUVCol16, int qualityValue, int gop, int m_nMirror)//mViewYUVCol16 is the resolution
    {
        int RetCode = 0;
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();

            XmlSerializer xmlSerializer = xmlPullParserFactory.newSerializer();

            PrintWriter mSocketDataWriter = new PrintWriter(mSocketDataOutputStream);
            xmlSerializer.setOutput(mSocketDataWriter);
            xmlSerializer.startDocument("utf-8", false);
            xmlSerializer.startTag(null, "message");

            xmlSerializer.startTag(null, "head");
            xmlSerializer.startTag(null, "version");
            xmlSerializer.text("1.1.1.1");
            xmlSerializer.endTag(null, "version");

            xmlSerializer.startTag(null, "id");
            xmlSerializer.text("1017");
            xmlSerializer.endTag(null, "id");

            xmlSerializer.endTag(null, "head");

            xmlSerializer.startTag(null, "body");

            xmlSerializer.startTag(null, "type");
            xmlSerializer.text(String.valueOf("21"));
            xmlSerializer.endTag(null, "type");

            xmlSerializer.startTag(null, "xmllen");
            xmlSerializer.text(String.valueOf("0"));
            xmlSerializer.endTag(null, "xmllen");

            xmlSerializer.startTag(null, "xmlbody");
            xmlSerializer.startTag(null, "RECORD");
            xmlSerializer.startTag(null, "MainChn");
            xmlSerializer.startTag(null, "chn0");

            xmlSerializer.startTag(null, "isRec");
            xmlSerializer.text(String.valueOf("1"));
            xmlSerializer.endTag(null, "isRec");

            xmlSerializer.startTag(null, "FrameRate");
            xmlSerializer.text(Integer.toString(rate));
            xmlSerializer.endTag(null, "FrameRate");

            xmlSerializer.startTag(null, "Resolution");
            xmlSerializer.text(Integer.toString(mViewYUVCol16));
            xmlSerializer.endTag(null, "Resolution");

            xmlSerializer.startTag(null, "Quality");
            xmlSerializer.text(Integer.toString(qualityValue));
            xmlSerializer.endTag(null, "Quality");

            xmlSerializer.startTag(null, "HaveAudio");
            xmlSerializer.text("0");
            xmlSerializer.endTag(null, "HaveAudio");

            xmlSerializer.startTag(null, "Bitrate");
            xmlSerializer.text("4096");
            xmlSerializer.endTag(null, "Bitrate");

            xmlSerializer.startTag(null, "PicLevel");
            xmlSerializer.text(String.valueOf("1"));
            xmlSerializer.endTag(null, "PicLevel");

            xmlSerializer.startTag(null, "Gop");
            xmlSerializer.text(Integer.toString(gop));
            xmlSerializer.endTag(null, "Gop");

            xmlSerializer.startTag(null, "Mirror");
            xmlSerializer.text(Integer.toString(m_nMirror));
            xmlSerializer.endTag(null, "Mirror");

            xmlSerializer.endTag(null, "chn0");
            xmlSerializer.endTag(null, "MainChn");
            xmlSerializer.endTag(null, "RECORD");
            xmlSerializer.endTag(null, "xmlbody");
            xmlSerializer.endTag(null, "body");
            xmlSerializer.endTag(null, "message");
            xmlSerializer.endDocument();

            xmlSerializer.flush();
            mSocketDataWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
            RetCode = -1;
        }
        return RetCode;
    }

    /**
     * Queries DVR for device information.
     */
    public int queryDeviceInfo(final String boardAddr, String[] version, String[] macstr, int command, int connectMode, InputStream mSocketInputStream, OutputStream mSocketDataOutputStream) throws InterruptedException, IOException {
        // macstr[0] is reset to "0" first, so the caller sees "0" when the reply has no Mac tag.
        // version[0] changes only if a swversion tag arrives. The return value comes from
        // readDeviceInfo, or stays 0 if the send or read throws, because the catch does not
        // overwrite it.
        int RetCode = 0;
        macstr[0] = "0";
        if (connectMode == 1) {
            RetCode = connect(boardAddr, 5);
            if (RetCode != -1) {
                mSocketInputStream = socket.getInputStream();
                mSocketDataOutputStream = socket.getOutputStream();
            } else {
                disconnect();
                throw new IOException();
            }
        }
        try {

            // command is written as the body type of request id 1015.
            sendTypeCommand(mSocketDataOutputStream, command);

            Thread.sleep(100);

            // Returns 0 once a productinfo section or a swversion tag is parsed, and -1 otherwise.
            RetCode = readDeviceInfo(mSocketInputStream, version, macstr);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            disconnect();
        }
        return RetCode;
    }

    /**
     * The parameter named RetCode is the request type written into the body, not a return code.
     * Nothing is returned, and exceptions are only printed.
     */
    public final void sendTypeCommand(OutputStream mSocketDataOutputStream, int RetCode) {
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();

            XmlSerializer xmlSerializer = xmlPullParserFactory.newSerializer();

            PrintWriter mSocketDataWriter = new PrintWriter(mSocketDataOutputStream);
            xmlSerializer.setOutput(mSocketDataWriter);
            xmlSerializer.startDocument("utf-8", false);
            xmlSerializer.startTag(null, "message");

            xmlSerializer.startTag(null, "head");
            xmlSerializer.startTag(null, "version");
            xmlSerializer.text("1.1.1.1");
            xmlSerializer.endTag(null, "version");

            xmlSerializer.startTag(null, "id");
            xmlSerializer.text("1015");
            xmlSerializer.endTag(null, "id");
            xmlSerializer.endTag(null, "head");
            xmlSerializer.startTag(null, "body");

            xmlSerializer.startTag(null, "type");
            xmlSerializer.text(String.valueOf(RetCode));
            xmlSerializer.endTag(null, "type");

            xmlSerializer.endTag(null, "body");
            xmlSerializer.endTag(null, "message");
            xmlSerializer.endDocument();

            xmlSerializer.flush();
            mSocketDataWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Parses the response to the query for getting the device's firmware and mac id info.
     */
    public final int readDeviceInfo(InputStream mSocketInputStream, String[] version, String[] macstr) throws InterruptedException {

        // sign is 0 inside productinfo, 1 inside sysstatus, and -1 outside both. Only Mac and
        // swversion are kept; the other tags are read and dropped. A non-numeric value in a field
        // parsed with parseInt throws NumberFormatException, which is not caught here and passes
        // up to queryDeviceInfo.
        int RetCode = -1;
        int sign = -1;

        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);

            XmlPullParser xmlDecoder = xmlPullParserFactory.newPullParser();

            waitAvailable(mSocketInputStream);
            xmlDecoder.setInput(mSocketInputStream, "utf-8");
            int eventType = xmlDecoder.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String name = null;
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = xmlDecoder.getName();
                        // sign is set before the field checks, so the productinfo start tag itself
                        // reaches the branch below and sets RetCode to 0, even when no Mac tag
                        // follows.
                        if (name.equals("productinfo")) {
                            sign = 0;
                        } else if (name.equals("sysstatus")) {
                            sign = 1;
                        }
                        if (sign == 0) {
                            RetCode = 0;
                            if (name.equals("DevType")) {
                                Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("VChnCount")) {
                                Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("AChnCount")) {
                                Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("InCount")) {
                                Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("OutCount")) {
                                Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("SerialCount")) {
                                Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("DiskCount")) {
                                Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("DiskArr")) {
                                String diskArr = xmlDecoder.nextText();
                            }
                            if (name.equals("AuthRst")) {
                                String authRst = xmlDecoder.nextText();
                            }
                            if (name.equals("Mac")) {
                                // The MAC text is stored as sent, without validation or
                                // reformatting.
                                macstr[0] = xmlDecoder.nextText();
                                RetCode = 0;
                            }
                        } else if (sign == 1) {
                            if (name.equals("hwversion")) {
                                String hwversion = xmlDecoder.nextText();
                            }
                            if (name.equals("swversion")) {
                                // Only the software version is copied out; the hardware, MCU and
                                // device ids are read and dropped.
                                version[0] = xmlDecoder.nextText();
                                RetCode = 0;
                            }
                            if (name.equals("mcuversion")) {
                                String mcuversion = xmlDecoder.nextText();
                            }
                            if (name.equals("devid")) {
                                String devid = xmlDecoder.nextText();
                            }
                            if (name.equals("voltage")) {
                                Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("temperature")) {
                                Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("acc")) {
                                Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("lock")) {
                                Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("iostatus")) {
                                String iostatus = xmlDecoder.nextText();
                            }
                            if (name.equals("gsensor")) {
                                String gsensor = xmlDecoder.nextText();
                            }
                            if (name.equals("gps")) {
                                String gps = xmlDecoder.nextText();
                            }
                            if (name.equals("center1")) {
                                String center = xmlDecoder.nextText();
                            }
                            if (name.equals("center2")) {
                                String center = xmlDecoder.nextText();
                            }
                            if (name.equals("DiskArry")) {
                                String srtDiskArry = xmlDecoder.nextText();
                            }
                            if (name.equals("G4")) {
                                String G4 = xmlDecoder.nextText();
                            }
                            if (name.equals("WIFI")) {
                                String WIFI = xmlDecoder.nextText();
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        name = xmlDecoder.getName();
                        // Closing either section resets sign, so tags with the same names outside
                        // it are not read as section fields.
                        if (name.equals("productinfo")) {
                            sign = -1;
                        } else if (name.equals("sysstatus")) {
                            sign = -1;
                        }
                        break;
                }
                eventType = xmlDecoder.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return RetCode;
    }

    /**
     * Copies the sysinfo, imageset, gsensorset, diskset and keyset sections into the matching
     * parts of setArray[0]. The wifiset and formatop sections are recognized but their contents
     * are ignored. RetCode becomes 0 at the first end tag of any kind, so a reply that parses past
     * any end tag returns 0 even if no field matched. setArray[0] and its sub-objects must be
     * non-null.
     */
    public final int readSettingsSet(InputStream mSocketInputStream, CameraInfoSet[] setArray) throws InterruptedException {

        int RetCode = -1;
        int sign = -1;

        try {

            // This call throws NullPointerException at once when setArray is null, before the
            // socket is read.
            setArray.toString();

            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);

            XmlPullParser xmlDecoder = xmlPullParserFactory.newPullParser();

            waitAvailable(mSocketInputStream);
            xmlDecoder.setInput(mSocketInputStream, "utf-8");

            int eventType = xmlDecoder.getEventType();
            String name = null;
            while (eventType != XmlPullParser.END_DOCUMENT) {

                switch (eventType) {

                    case XmlPullParser.START_TAG:
                        name = xmlDecoder.getName();

                        // The most recent section start tag selects which field group is read.
                        // Tags outside any section leave sign at -1 and match nothing.
                        if (name.equals("sysinfo")) {
                            sign = 0;
                        } else if (name.equals("imageset")) {
                            sign = 1;
                        } else if (name.equals("gsensorset"))
                            sign = 2;
                        else if (name.equals("diskset"))
                            sign = 3;
                        else if (name.equals("wifiset"))
                            sign = 4;
                        else if (name.equals("formatop"))
                            sign = 5;
                        else if (name.equals("keyset"))
                            sign = 6;
                        if (sign == 0) {
                            if (name.equals("sn"))
                                setArray[0].deviceInfo.sn = xmlDecoder.nextText();
                            if (name.equals("devtype"))
                                setArray[0].deviceInfo.devType = xmlDecoder.nextText();
                            if (name.equals("hwversion"))
                                setArray[0].deviceInfo.hwVersion = xmlDecoder.nextText();
                            if (name.equals("swversion"))
                                setArray[0].deviceInfo.swVersion = xmlDecoder.nextText();
                            if (name.equals("releasedate"))
                                setArray[0].deviceInfo.releaseDate = xmlDecoder.nextText();
                        } else if (sign == 1) {
                            if (name.equals("mainres"))
                                setArray[0].deviceImageInfo.mainRes = Integer.parseInt(xmlDecoder.nextText());
                            if (name.equals("subres"))
                                setArray[0].deviceImageInfo.subRes = Integer.parseInt(xmlDecoder.nextText());
                            if (name.equals("quality"))
                                setArray[0].deviceImageInfo.quality = Integer.parseInt(xmlDecoder.nextText());
                            if (name.equals("enctype"))
                                setArray[0].deviceImageInfo.encType = Integer.parseInt(xmlDecoder.nextText());
                            // A nonzero timeosd means the time overlay is on; queryOsdState maps
                            // this to 1, and a zero value to 0.
                            if (name.equals("timeosd"))
                                setArray[0].deviceImageInfo.isTimeODSOpen = (Integer.parseInt(xmlDecoder.nextText()) != 0);
                            if (name.equals("userosd"))
                                setArray[0].deviceImageInfo.userOds = xmlDecoder.nextText();

                        } else if (sign == 2) {
                            if (name.equals("enable"))
                                setArray[0].gSensorInfo.enabled = (Integer.parseInt(xmlDecoder.nextText()) != 0);
                            if (name.equals("level"))
                                setArray[0].gSensorInfo.level = Integer.parseInt(xmlDecoder.nextText());
                        } else if (sign == 3) {
                            if (name.equals("overwrite"))
                                setArray[0].diskSetInfo.isOverWrite = (Integer.parseInt(xmlDecoder.nextText()) != 0);
                            if (name.equals("packtime"))
                                setArray[0].diskSetInfo.packageTime = Integer.parseInt(xmlDecoder.nextText());
                            if (name.equals("recordmode"))
                                setArray[0].diskSetInfo.recoderMode = Integer.parseInt(xmlDecoder.nextText());
                            if (name.equals("audioswitch"))
                                setArray[0].diskSetInfo.enableAudio = (Integer.parseInt(xmlDecoder.nextText()) != 0);
                        } else if (sign == 6) {
                            if (name.equals("mode")) {
                                setArray[0].blKeyInfo.keyAction = Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("recordtime")) {
                                setArray[0].blKeyInfo.videoLength = Integer.parseInt(xmlDecoder.nextText());
                            }
                            if (name.equals("photocount")) {
                                setArray[0].blKeyInfo.captionSize = Integer.parseInt(xmlDecoder.nextText());
                            }
                        }

                        break;
                    case XmlPullParser.END_TAG:
                        name = xmlDecoder.getName();
                        // Any end tag, even one outside a recognized section, marks the parse as
                        // successful.
                        RetCode = 0;
                        // Reset on section close, so names such as enable, level or mode elsewhere
                        // in the reply are not read into the wrong section.
                        if (name.equals("sysinfo") || name.equals("imageset") || name.equals("gsensorset")
                                || name.equals("diskset") || name.equals("wifiset") || name.equals("formatop")
                                || name.equals("keyset"))
                            sign = -1;
                        break;
                }

                eventType = xmlDecoder.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return RetCode;
    }

    /**
     * Queries the device status. Results are stored in setArray[0].
     */
    public int getSettings(final String boardAddr, CameraInfoSet[] setArray, int connectMode, InputStream mSocketInputStream, OutputStream mSocketDataOutputStream) throws InterruptedException, IOException {
        // Sends request id 1009 and parses the status reply into setArray[0].statusInfo. A failed
        // connect throws IOException. An exception during the exchange returns RetCode, which is 0
        // after a successful connect and -1 when the caller supplied the streams. Otherwise it
        // returns 0.
        int RetCode = -1;

        if (connectMode == 1) {
            RetCode = connect(boardAddr, 5);
            if (RetCode != -1) {
                mSocketInputStream = socket.getInputStream();
                mSocketDataOutputStream = socket.getOutputStream();
            } else {
                disconnect();
                throw new IOException();
            }
        }

        try {

            // Unlike the other exchanges there is no pause between send and read, so
            // waitAvailable's polling of about 150 ms is the only wait for the reply.
            sendStatusQuery(mSocketDataOutputStream);

            int settingsCount = setArray.length;

            readSettingsValues(mSocketInputStream, setArray);

        } catch (Exception e) {
            e.printStackTrace();
            return RetCode;
        } finally {
            disconnect();
        }

        return 0;
    }

    /**
     * Sends the status request (id 1009), which has an empty body.
     */
    public final void sendStatusQuery(OutputStream mSocketDataOutputStream) {
        // Writes request id 1009 with an empty body. readSettingsValues parses the reply.
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();

            XmlSerializer xmlSerializer = xmlPullParserFactory.newSerializer();

            PrintWriter mSocketDataWriter = new PrintWriter(mSocketDataOutputStream);
            xmlSerializer.setOutput(mSocketDataWriter);
            xmlSerializer.startDocument("utf-8", false);
            xmlSerializer.startTag(null, "message");

            xmlSerializer.startTag(null, "head");
            xmlSerializer.startTag(null, "version");
            xmlSerializer.text("1.1.1.1");
            xmlSerializer.endTag(null, "version");

            xmlSerializer.startTag(null, "id");
            xmlSerializer.text("1009");
            xmlSerializer.endTag(null, "id");
            xmlSerializer.endTag(null, "head");

            xmlSerializer.startTag(null, "body");
            xmlSerializer.endTag(null, "body");
            xmlSerializer.endTag(null, "message");
            xmlSerializer.endDocument();

            xmlSerializer.flush();
            mSocketDataWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the device time shifted by nTimeOffset minutes and returns the result code of the reply.
     */
    public int setDeviceTime(final String boardAddr, int connectMode, int nTimeOffset, InputStream mSocketInputStream, OutputStream mSocketDataOutputStream) throws InterruptedException, IOException {
        // Sends request id 1011 with type 3 and a timeset block, then returns the reply's result
        // value, or -1 if it has none. A failed connect throws IOException. An interrupted sleep
        // leaves RetCode at 0 (connectMode 1) or -1.
        int RetCode = -1;

        if (connectMode == 1) {
            RetCode = connect(boardAddr, 5);
            if (RetCode != -1) {
                mSocketInputStream = socket.getInputStream();
                mSocketDataOutputStream = socket.getOutputStream();
            } else {
                disconnect();
                throw new IOException();
            }
        }

        try {
            // nTimeOffset is in minutes, and the third argument becomes the body type.
            sendTimeSetting(nTimeOffset, mSocketDataOutputStream, 3);
            Thread.sleep(100);
            RetCode = readResult(mSocketInputStream, 2);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            disconnect();
        }
        return RetCode;
    }

    /**
     * The datetime value is whole seconds: (DeviceUtil.getElapsedMillis() + timeOffsetMS) / 1000.
     * With an offset of 90 minutes, timeOffsetMS is 5,400,000, so the value is 5,400 s ahead, and
     * the fractional second is dropped by integer division.
     */
    public final void writeTimeset(int timeOffsetMS, XmlSerializer xmlSerializer) {
        try {
            Calendar.getInstance().getTimeInMillis();
            xmlSerializer.startTag(null, "timeset");
            xmlSerializer.startTag(null, "datetime");

            // device time is in seconds
            long current = (DeviceUtil.getElapsedMillis() + timeOffsetMS) / 1000;
            String dt = String.valueOf(current);

            xmlSerializer.text(dt);
            xmlSerializer.endTag(null, "datetime");
            xmlSerializer.endTag(null, "timeset");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The parameter named RetCode is the body type, not a return code. Exceptions are printed and
     * nothing is returned.
     */
    public final void sendTimeSetting(int nTimeOffset, OutputStream mSocketDataOutputStream, int RetCode) {
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();

            XmlSerializer xmlSerializer = xmlPullParserFactory.newSerializer();

            PrintWriter mSocketDataWriter = new PrintWriter(mSocketDataOutputStream);
            xmlSerializer.setOutput(mSocketDataWriter);
            xmlSerializer.startDocument("utf-8", false);
            xmlSerializer.startTag(null, "message");

            xmlSerializer.startTag(null, "head");
            xmlSerializer.startTag(null, "version");
            xmlSerializer.text("1.1.1.1");
            xmlSerializer.endTag(null, "version");

            xmlSerializer.startTag(null, "id");
            xmlSerializer.text("1011");
            xmlSerializer.endTag(null, "id");
            xmlSerializer.endTag(null, "head");
            xmlSerializer.startTag(null, "body");

            xmlSerializer.startTag(null, "type");
            xmlSerializer.text(String.valueOf(RetCode));
            xmlSerializer.endTag(null, "type");

            SimpleDateFormat sdf = TimestampFormatter.isoFormatter;


            // Minutes become milliseconds in int arithmetic: 1000 * 60 * n. For example, -300
            // minutes becomes -18,000,000 ms. Offsets beyond about 35,791 minutes in either
            // direction overflow int.
            writeTimeset(1000 * 60 * nTimeOffset, xmlSerializer);

            xmlSerializer.endTag(null, "body");
            xmlSerializer.endTag(null, "message");
            xmlSerializer.endDocument();
            xmlSerializer.flush();
            mSocketDataWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes request id 1011 with the given type and an imageset block. mainres is empty text,
     * enctype is 0, and timeosd is the time argument. queryOsdState passes type 1 and the wanted
     * overlay mode.
     */
    public final void sendImageSet(OutputStream mSocketDataOutputStream, int RetCode, int time) {
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();

            XmlSerializer xmlSerializer = xmlPullParserFactory.newSerializer();

            PrintWriter mSocketDataWriter = new PrintWriter(mSocketDataOutputStream);
            xmlSerializer.setOutput(mSocketDataWriter);
            xmlSerializer.startDocument("utf-8", false);
            xmlSerializer.startTag(null, "message");

            xmlSerializer.startTag(null, "head");
            xmlSerializer.startTag(null, "version");
            xmlSerializer.text("1.1.1.1");
            xmlSerializer.endTag(null, "version");

            xmlSerializer.startTag(null, "id");
            xmlSerializer.text("1011");
            xmlSerializer.endTag(null, "id");
            xmlSerializer.endTag(null, "head");
            xmlSerializer.startTag(null, "body");

            xmlSerializer.startTag(null, "type");
            xmlSerializer.text(String.valueOf(RetCode));
            xmlSerializer.endTag(null, "type");

            xmlSerializer.startTag(null, "imageset");

            xmlSerializer.startTag(null, "mainres");
            xmlSerializer.text("");
            xmlSerializer.endTag(null, "mainres");

            xmlSerializer.startTag(null, "enctype");
            xmlSerializer.text("0");
            xmlSerializer.endTag(null, "enctype");

            xmlSerializer.startTag(null, "timeosd");
            xmlSerializer.text(Integer.toString(time));
            xmlSerializer.endTag(null, "timeosd");

            xmlSerializer.endTag(null, "imageset");

            xmlSerializer.endTag(null, "body");
            xmlSerializer.endTag(null, "message");

            xmlSerializer.endDocument();
            xmlSerializer.flush();
            mSocketDataWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the time OSD state and, if it differs from m_nOSDMode, sends m_nOSDMode to the device.
     */
    public int queryOsdState(final String boardAddr, int connectMode, InputStream mSocketInputStream, OutputStream mSocketDataOutputStream, int m_nOSDMode) throws InterruptedException, IOException {
        // First reads the current time-overlay state, in up to six passes. Then it writes
        // m_nOSDMode only if that state differs. With no write, it returns the last connect code
        // (0) or its initial 0; with a write, it returns the reply's result value, or -1 if it has
        // none.
        int RetCode = 0;

        int tCount = 0;
        int osdmod = -1;//-1: unknown; 1: on; 0: off

        while (osdmod == -1) {

            if (connectMode == 1) {
                // The connect code is kept in RetCode, so osdmod changes only when the reply is
                // parsed. If the parse fails, osdmod stays -1 and the loop tries again.
                RetCode = connect(boardAddr, 5);
                if (RetCode != -1) {
                    mSocketInputStream = socket.getInputStream();
                    mSocketDataOutputStream = socket.getOutputStream();
                } else {
                    disconnect();
                    throw new IOException();
                }
            }

            try {

                // Asks with mode 1 for the settings reply that carries the imageset section, which
                // readSettingsSet then parses.
                sendModeCommand(mSocketDataOutputStream, 1);

                // A fresh CameraInfoSet on each pass keeps a value from an earlier pass from being
                // reused.
                CameraInfoSet[] setArray = new CameraInfoSet[1];
                setArray[0] = new CameraInfoSet();
                // readSettingsSet returns 0 once any end tag is parsed, so osdmod follows
                // isTimeODSOpen as the parse left it.
                if (readSettingsSet(mSocketInputStream, setArray) == 0) {
                    osdmod = setArray[0].deviceImageInfo.isTimeODSOpen ? 1 : 0;
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                disconnect();
            }

            // After the sixth pass osdmod is forced to m_nOSDMode, which skips the write phase.
            // This also happens when the read on that sixth pass succeeded.
            if (++tCount > 5) {
                osdmod = m_nOSDMode;
                break;
            }
        }
        //i.e. if osdmod==m_nOSDMode, no need to change the OSD setting
        if (osdmod != m_nOSDMode) {
            if (connectMode == 1) {
                RetCode = connect(boardAddr, 5);
                if (RetCode != -1) {
                    mSocketInputStream = socket.getInputStream();
                    mSocketDataOutputStream = socket.getOutputStream();
                } else {
                    disconnect();
                    throw new IOException();
                }
            }

            try {
                // Type 1 with the wanted overlay value in timeosd, followed by a 100 ms pause
                // before the result is read.
                sendImageSet(mSocketDataOutputStream, 1, m_nOSDMode);
                Thread.sleep(100);

                RetCode = readResult(mSocketInputStream, 2);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                disconnect();
            }
        }
        return RetCode;
    }

    /**
     * Returns -1 without connecting when file is null or does not exist. Otherwise it opens a
     * separate local Socket, not the socket field, with a 1,000,000 ms (about 16.7 min) connect
     * timeout, and a failure there throws IOException. Request id 1013 carries the header, then
     * the raw bytes follow, and readFileResult's result value is returned.
     */
    public int uploadFile(File file, String boardAddr) throws IOException {
        int RetCode = -1;

        if (file != null && file.exists()) {
            Socket mSocket;
            mSocket = new Socket();
            SocketAddress socketAddress;
            socketAddress = new InetSocketAddress(boardAddr, Integer.getInteger("dalladex.ridecam.port", 5677));
            mSocket.connect(socketAddress, 1000000);
            InputStream mSocketInputStream;
            OutputStream mSocketDataOutputStream;
            mSocketInputStream = mSocket.getInputStream();
            mSocketDataOutputStream = mSocket.getOutputStream();
            try {
                // The header must go first, since it announces the name and byte count of the raw
                // data that follows on the same stream.
                sendFileHeader(mSocketDataOutputStream, file.length(), file.getName());
                RetCode = sendFileData(mSocketDataOutputStream, mSocketInputStream, file);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                disconnect();
            }
        }

        return RetCode;
    }

    /**
     * Writes the file name, filetype 0, filesize as a decimal byte count, and filecrc and
     * fileversion both fixed at 1. No reply is read here; the device answers after the data.
     */
    public final void sendFileHeader(OutputStream mSocketDataOutputStream, long size, String filename) {
        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();

            XmlSerializer xmlSerializer = xmlPullParserFactory.newSerializer();

            PrintWriter mSocketDataWriter = new PrintWriter(mSocketDataOutputStream);
            xmlSerializer.setOutput(mSocketDataWriter);
            xmlSerializer.startDocument("utf-8", false);
            xmlSerializer.startTag(null, "message");

            xmlSerializer.startTag(null, "head");
            xmlSerializer.startTag(null, "version");
            xmlSerializer.text("1.1.1.1");
            xmlSerializer.endTag(null, "version");

            xmlSerializer.startTag(null, "id");
            xmlSerializer.text("1013");
            xmlSerializer.endTag(null, "id");

            xmlSerializer.endTag(null, "head");

            xmlSerializer.startTag(null, "body");
            xmlSerializer.startTag(null, "filename");
            xmlSerializer.text(filename);
            xmlSerializer.endTag(null, "filename");

            xmlSerializer.startTag(null, "filetype");
            xmlSerializer.text("0");
            xmlSerializer.endTag(null, "filetype");

            xmlSerializer.startTag(null, "filesize");
            xmlSerializer.text(String.valueOf(size));
            xmlSerializer.endTag(null, "filesize");

            xmlSerializer.startTag(null, "filecrc");
            xmlSerializer.text("1");
            xmlSerializer.endTag(null, "filecrc");

            xmlSerializer.startTag(null, "fileversion");
            xmlSerializer.text("1");
            xmlSerializer.endTag(null, "fileversion");

            xmlSerializer.endTag(null, "body");
            xmlSerializer.endTag(null, "message");
            xmlSerializer.endDocument();

            xmlSerializer.flush();
            mSocketDataWriter.flush();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the file in chunks of up to 1024 bytes and flushes after each; a 2,500-byte file goes
     * out as 1024, 1024 and 452 bytes. The loop stops when read returns -1 at end of file. The
     * result is read in finally, so it is read even after a copy error, as long as out was
     * created.
     */
    public final int sendFileData(OutputStream mSocketDataOutputStream, InputStream mSocketInputStream, File f) {
        int RetCode = -1;
        DataOutputStream out = null;
        FileInputStream finput = null;

        try {

            finput = new FileInputStream(f);
            out = new DataOutputStream(mSocketDataOutputStream);
            byte[] buffer = new byte[1024];

            int len = 0;
            while ((len = finput.read(buffer, 0, buffer.length)) > 0) {
                out.write(buffer, 0, len);
                out.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (finput != null)
                    finput.close();
                // The result is read before out is closed, because closing the DataOutputStream
                // closes the socket's output stream and with it the socket.
                if (out != null)
                    RetCode = readFileResult(mSocketInputStream);
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return RetCode;
    }

    /**
     * Does not call waitAvailable, so setInput and next block until the device sends bytes. It
     * returns the first result value, or -1 if none arrives before the end of the document. A
     * non-numeric result throws NumberFormatException, which is not caught here.
     */
    public final int readFileResult(InputStream mSocketInputStream) throws InterruptedException {

        int RetCode = -1;

        try {
            XmlPullParserFactory xmlPullParserFactory;
            xmlPullParserFactory = XmlPullParserFactory.newInstance();
            xmlPullParserFactory.setNamespaceAware(true);

            XmlPullParser xmlDecoder = xmlPullParserFactory.newPullParser();

            xmlDecoder.setInput(mSocketInputStream, "utf-8");

            int eventType = xmlDecoder.getEventType();
            // Starting with an empty name lets the check after the switch run before any tag is
            // seen.
            String name = "";
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        name = xmlDecoder.getName();
                        if (name.equals("result")) {
                            RetCode = Integer.parseInt(xmlDecoder.nextText());
                        }
                        break;

                    case XmlPullParser.END_TAG:
                        name = xmlDecoder.getName();
                        break;
                }

                // After nextText the parser sits on the closing result tag and name is still
                // "result", so the loop ends right after the first result without reading the rest
                // of the reply.
                if (name.equals("result"))
                    break;

                eventType = xmlDecoder.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return RetCode;
    }
}
