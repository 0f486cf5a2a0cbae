package com.gallania.vision.dashboard;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import dalladex.lib.KeystoreConfig;
import dalladex.lib.LocalSslConfig;
import fi.iki.elonen.NanoHTTPD;
import stubs.dashcam.SmartCamStandIn;

/** The smart camera (a device) on 127.0.0.1 with the SDK's TLS link, and the setting that points the SDK at it. */
final class SmartCamStandInTls {
    private SmartCamStandInTls() {
    }

    static SmartCamStandIn start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        SmartCamStandIn camera = new SmartCamStandIn(0);
        camera.deviceId = "12345678901234";
        KeystoreConfig tls = new LocalSslConfig();
        KeyStore keyStore = KeyStore.getInstance(tls.getKeystoreType());
        try (InputStream in = app.getAssets().open(tls.getKeystoreFileName())) {
            keyStore.load(in, tls.getKeystorePassword().toCharArray());
        }
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(keyStore, tls.getKeystorePassword().toCharArray());
        camera.makeSecure(NanoHTTPD.makeSSLSocketFactory(keyStore, keys), null);
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(keyStore);
        SSLContext phoneTls = SSLContext.getInstance("TLS");
        phoneTls.init(null, trust.getTrustManagers(), null);
        camera.phoneTls = phoneTls.getSocketFactory();
        camera.begin();
        System.setProperty("dalladex.smartcam.host", "127.0.0.1:" + camera.getListeningPort());
        return camera;
    }

    static void stop(SmartCamStandIn camera) {
        System.clearProperty("dalladex.smartcam.host");
        camera.stop();
    }
}
