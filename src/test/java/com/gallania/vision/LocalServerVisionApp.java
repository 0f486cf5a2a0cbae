package com.gallania.vision;

import android.content.Context;

import com.gallania.vision.models.EnvironmentModel;
import com.google.gson.Gson;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.server.VisionServer;

/**
 * The host's part of a start against this machine: before VisionApp starts, the app's server stand-in
 * (stubs.server.VisionServer, HTTPS with a self-signed certificate, on 127.0.0.1) is started, and the
 * environment setting that the select-environment screen keeps in the preferences (host, port, ignore SSL,
 * test mode) points at it, as a user who had set it up before would have left it. The system property
 * "testMode" (true/false) sets the environment's test mode; "serverPort" fixes the stand-in's port (else a free one); "serverData" names its data file.
 */
public class LocalServerVisionApp extends VisionApp {
    public static VisionServer server;

    @Override
    public void onCreate() {
        // Android's VM reports itself as Dalvik; Retrofit reads this to deliver callbacks on the main
        // thread, as the app expects (the JVM ignores -Djava.vm.name, so it is set here, before the app's
        // first Retrofit client is built).
        System.setProperty("java.vm.name", "Dalvik");
        // The Android Keystore that EncryptedSharedPreferences keeps its master key in (Robolectric has none).
        SoftwareAndroidKeyStore.install();
        try {
            server = new VisionServer(Integer.getInteger("serverPort", 0), Paths.get(System.getProperty("serverData", "stubs/server-data.json")), Files.createTempDirectory("vision-feedback"), true).start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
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
        super.onCreate();
    }
}
