package com.gallania.vision;

import android.content.Context;
import android.media.MediaCodecInfo;
import android.media.MediaCrypto;
import android.media.MediaFormat;
import android.view.Surface;

import com.gallania.vision.models.EnvironmentModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.ByteBuffer;
import java.nio.file.Paths;
import java.util.Arrays;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import stubs.cloud.CloudServer;
import stubs.dashcam.RideCamStandIn;
import stubs.dashcam.SmartCamStandIn;
import stubs.server.VisionServer;

/**
 * The host's part of a start against this machine: before VisionApp starts, the app's server stand-in
 * (stubs.server.VisionServer, HTTPS with a self-signed certificate, on 127.0.0.1) is started, and the
 * environment setting that the select-environment screen keeps in the preferences (host, port, ignore SSL,
 * test mode) points at it, as a user who had set it up before would have left it. Likewise the dashcam SDK's cloud
 * stand-in (stubs.cloud.CloudServer, stubs/cloud-data.json) is started, the SDK's endpoint preference points at it and
 * its time source (NTP, HTTP Date) at this machine. With test mode off, the RideCam and smart camera stand-ins
 * (stubs.dashcam; the smart camera over TLS) start too, and the settings that stand for their fixed addresses point at
 * them, and the phone lists its H.264 codecs and has an H.264 decoder for the RideCam's video and an encoder for the
 * event videos cut from its recording. The system property
 * "testMode" (true/false) sets the environment's test mode; "serverPort" fixes the stand-in's port (else a free one); "serverData" names its data file.
 */
public class LocalServerVisionApp extends VisionApp {
    public static VisionServer server;
    public static CloudServer cloud;
    public static RideCamStandIn rideCam;
    public static SmartCamStandIn smartCam;

    /** Points "serverData" at a copy of the default data file with one setting's text replaced (a test's own data). */
    public static void serverDataWith(String setting, String value) throws IOException {
        // The replacement is plain text, not JSON-aware: every occurrence of setting in the file
        // is replaced.
        String data = new String(Files.readAllBytes(Paths.get("stubs/server-data.json")), java.nio.charset.StandardCharsets.UTF_8)
                .replace(setting, value);
        java.nio.file.Path file = Files.createTempFile("server-data", ".json");
        Files.write(file, data.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        // Read only in onCreate, so call this before the application starts; the property stays
        // set for later tests in the same JVM.
        System.setProperty("serverData", file.toString());
    }

    @Override
    public void onCreate() {
        // Android's VM reports itself as Dalvik; Retrofit reads this to deliver callbacks on the main
        // thread, as the app expects (the JVM ignores -Djava.vm.name, so it is set here, before the app's
        // first Retrofit client is built).
        System.setProperty("java.vm.name", "Dalvik");
        // The Android Keystore that EncryptedSharedPreferences keeps its master key in (Robolectric has none).
        SoftwareAndroidKeyStore.install();
        try {
            cloud = new CloudServer(0, Paths.get("stubs/cloud-data.json")).start();
            server = new VisionServer(Integer.getInteger("serverPort", 0), Paths.get(System.getProperty("serverData", "stubs/server-data.json")), Files.createTempDirectory("vision-feedback"), true).start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // With test mode off the dashcam SDK runs: the RideCam (the settings that stand for its fixed address) is the
        // stand-in on this machine.
        if (!Boolean.getBoolean("testMode")) {
            try {
                rideCam = new RideCamStandIn(0).start();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
            // These properties must be set before super.onCreate below, where the app starts and
            // reads its settings.
            System.setProperty("dalladex.ridecam.host", "127.0.0.1");
            System.setProperty("dalladex.ridecam.port", String.valueOf(rideCam.getPort()));
            startSmartCam();
            System.setProperty("dalladex.ridecam.streamPort", String.valueOf(rideCam.getStreamPort()));
            listPhoneCodecs();
            // The phone's H.264 decoder, which reports its output's colour format (NV12) as a phone's does (Robolectric's
            // own reports none); the stand-in's frames carry no picture, so each decodes to a grey frame.
            ShadowMediaCodec.addDecoder("video/avc", new ShadowMediaCodec.CodecConfig(512, 1280 * 720 * 3 / 2,
                    new ShadowMediaCodec.CodecConfig.Codec() {
                        // Starts at 1280x720 and is replaced by the configured size in
                        // onConfigured.
                        int pixels = 1280 * 720;

                        @Override
                        public void process(ByteBuffer in, ByteBuffer out) {
                            // The whole input is consumed at once, whatever its content.
                            in.position(in.limit());
                            // An NV12 frame is the luma plane plus half as much interleaved
                            // chroma: 1280x720 gives 921,600 + 460,800 = 1,382,400 bytes.
                            byte[] frame = new byte[pixels * 3 / 2];
                            // 128 is mid luma with neutral chroma, which gives grey.
                            Arrays.fill(frame, (byte) 128);
                            out.put(frame);
                        }

                        @Override
                        public void onConfigured(MediaFormat format, Surface surface, MediaCrypto crypto, int flags) {
                            // From here on each output frame matches the configured size.
                            pixels = format.getInteger(MediaFormat.KEY_WIDTH) * format.getInteger(MediaFormat.KEY_HEIGHT);
                            // Set on the format passed to configure, so the app reads NV12 as the
                            // decoder's output format.
                            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar);
                        }
                    }));
            // The phone's H.264 encoder (the event video's cut): its parameter set first, then one NAL a frame, an IDR
            // each tenth frame; a frame's payload is its first luma byte.
            int[] encoded = {0};
            // Input room for one 1920x1080 NV12 frame (3,110,400 bytes); each output is 6 bytes,
            // well inside the 64.
            ShadowMediaCodec.addEncoder("video/avc", new ShadowMediaCodec.CodecConfig(1920 * 1080 * 3 / 2, 64, (in, out) -> {
                // Empty input buffers produce no output and do not advance the frame count.
                if (in.hasRemaining()) {
                    // The counter is an array so the lambda can change it; it is shared by every
                    // encoder created after this onCreate.
                    int n = encoded[0]++;
                    // This is an Annex B start code and an H.264 NAL header (0x67 parameter set,
                    // 0x65 IDR, 0x41 other slice): frame 0 gives the parameter set, frames 1, 11,
                    // 21 are IDR, and the rest are plain slices.
                    out.put(new byte[]{0, 0, 0, 1, (byte) (n == 0 ? 0x67 : n % 10 == 1 ? 0x65 : 0x41), in.get(0)});
                    in.position(in.limit());
                }
            }));
        }
        EnvironmentModel environment = new EnvironmentModel()
                .withRegion("NA")
                .withName("This machine")
                .withType(1)
                .withHost("127.0.0.1")
                .withPort(server.getPort())
                .withIsProduction(false)
                .withIsIgnoreSsl(true)
                .withIsTestMode(Boolean.getBoolean("testMode"));
        // commit() writes synchronously, so the environment is stored before the app reads it in
        // super.onCreate.
        getSharedPreferences("AuthenticationPref", Context.MODE_PRIVATE).edit()
                .putString("environment", new Gson().toJson(environment)).commit();
        getSharedPreferences("dalladex_preference", Context.MODE_PRIVATE).edit()
                .putInt("lm_web_api_endpoint", 0).putString("lm_web_api_url_qa", cloud.baseUrl()).commit();
        System.setProperty("dalladex.ntp.host", cloud.ntpAddress());
        System.setProperty("dalladex.time.url", cloud.baseUrl() + "time");
        // This runs last so the preferences and properties above are in place when the app starts.
        super.onCreate();
    }

    /** The phone's H.264 codecs, listed as a phone lists them (NV12 input) before anything asks. */
    public static void listPhoneCodecs() {
        // The encoder is listed first, then the decoder, both with the NV12 colour format only.
        for (boolean encoder : new boolean[]{true, false}) {
            MediaFormat format = new MediaFormat();
            format.setString(MediaFormat.KEY_MIME, "video/avc");
            ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder()
                    .setName(encoder ? "OMX.google.h264.encoder" : "OMX.google.h264.decoder").setIsEncoder(encoder)
                    .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format)
                            .setIsEncoder(encoder).setColorFormats(new int[]{
                                    MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar}).build())
                    .build());
        }
    }

    /** The smart camera (a device) over the SDK's TLS link; the setting that stands for its fixed address points at it. */
    private void startSmartCam() {
        try {
            smartCam = SmartCamStandIn.secure(this);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
