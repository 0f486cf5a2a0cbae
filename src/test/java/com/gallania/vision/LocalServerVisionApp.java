package com.gallania.vision;

import android.content.Context;

import com.gallania.vision.models.EnvironmentModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.cloud.CloudServer;
import stubs.dashcam.RideCamStandIn;
import stubs.server.VisionServer;

/**
 * The host's part of a start against this machine: before VisionApp starts, the app's server stand-in
 * (stubs.server.VisionServer, HTTPS with a self-signed certificate, on 127.0.0.1) is started, and the
 * environment setting that the select-environment screen keeps in the preferences (host, port, ignore SSL,
 * test mode) points at it, as a user who had set it up before would have left it. Likewise the dashcam SDK's cloud
 * stand-in (stubs.cloud.CloudServer, stubs/cloud-data.json) is started, the SDK's endpoint preference points at it and
 * its time source (NTP, HTTP Date) at this machine. With test mode off, the RideCam stand-in starts too, and the
 * settings that stand for its fixed address point at it. The system property
 * "testMode" (true/false) sets the environment's test mode; "serverPort" fixes the stand-in's port (else a free one); "serverData" names its data file.
 */
public class LocalServerVisionApp extends VisionApp {
    public static VisionServer server;
    public static CloudServer cloud;
    public static RideCamStandIn rideCam;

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
            System.setProperty("dalladex.ridecam.host", "127.0.0.1");
            System.setProperty("dalladex.ridecam.port", String.valueOf(rideCam.getPort()));
            System.setProperty("dalladex.ridecam.streamPort", String.valueOf(rideCam.getStreamPort()));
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
        getSharedPreferences("AuthenticationPref", Context.MODE_PRIVATE).edit()
                .putString("environment", new Gson().toJson(environment)).commit();
        getSharedPreferences("dalladex_preference", Context.MODE_PRIVATE).edit()
                .putInt("lm_web_api_endpoint", 0).putString("lm_web_api_url_qa", cloud.baseUrl()).commit();
        System.setProperty("dalladex.ntp.host", cloud.ntpAddress());
        System.setProperty("dalladex.time.url", cloud.baseUrl() + "time");
        super.onCreate();
    }
}
