/*
 * Describes one server environment a user can pick at login, with its host, port, region and
 * flags, and supplies a lazily built static list of the built-in choices. It is observable for
 * data binding, and all its getters are bindable. Among the setters, only setHost and setLoopBack
 * raise a change notification, through notifyChange, which refreshes every bound property at once.
 * getBaseUrl turns the host and port into an https address.
 */
package com.gallania.vision.models;

import android.content.Context;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.gallania.vision.R;
import com.gallania.vision.VisionApp;

import java.util.ArrayList;
import java.util.List;

public class EnvironmentModel extends BaseObservable {
    /**
     * Shared cache, filled on the first getEnvironments call; the same mutable list is returned on
     * each call after that.
     */
    private static List<EnvironmentModel> environments;
    /**
     * The Android emulator's alias for the host machine. The loop-back feature writes it into host
     * and tests host against it with endsWith.
     */
    private static String loopBackIp = "10.0.2.2";
    private String region;
    private String name;
    private String host;
    private int port;
    private boolean isProduction;
    private boolean isIgnoreSsl;
    private boolean isTestMode;
    private int type;

    public static List<EnvironmentModel> getEnvironments() {
        if (environments == null)
        {
            // Needs the VisionApp instance to exist already, since display names come from its
            // string resources. Names are resolved once, in the locale active at the first call,
            // and are not refreshed later.
            Context context = VisionApp.getAppInstance().getApplicationContext();
            environments = new ArrayList<>();

            EnvironmentModel enterpriseEnv = new EnvironmentModel()
                    .withRegion("NA")
                    .withName(context.getString(R.string.login_region_fchub_north_america))
                    .withHost("app.telematics-portal.example/p1/vision")
                    .withPort(443)
                    .withIsProduction(true)
                    .withType(0);
            EnvironmentModel naEnv = new EnvironmentModel()
                    .withRegion("NA")
                    .withName(context.getString(R.string.login_region_north_america))
                    .withHost("api-na.telematics-service.example")
                    .withPort(443)
                    .withIsProduction(true)
                    .withType(1);
            EnvironmentModel auEnv = new EnvironmentModel()
                    .withRegion("AU")
                    .withName(context.getString(R.string.login_region_australia))
                    .withHost("api-au.telematics-service.example")
                    .withPort(443)
                    .withIsProduction(true)
                    .withType(1);
            EnvironmentModel qaEnv = new EnvironmentModel()
                    .withRegion("SG")
                    .withName(context.getString(R.string.login_region_staging))
                    .withHost("api.staging.telematics-service.example")
                    .withPort(443)
                    .withIsProduction(true)
                    .withType(1);
            // The only built-in entry with a non-default port and with ignore-SSL set, so
            // getBaseUrl adds its port to the address.
            EnvironmentModel devEnv = new EnvironmentModel()
                    .withRegion("DEV")
                    .withName(context.getString(R.string.login_region_dev_qa))
                    .withHost("192.168.86.114")
                    .withPort(60443)
                    .withIsProduction(false)
                    .withIsIgnoreSsl(true)
                    .withType(0);
            EnvironmentModel p1QaEnv = new EnvironmentModel()
                    .withRegion("SG")
                    .withName(context.getString(R.string.login_region_p1_qa))
                    .withHost("shell.qa.telematics-portal.example/p1/vision")
                    .withPort(443)
                    .withIsProduction(true)
                    .withType(0);
            EnvironmentModel p1UatEnv = new EnvironmentModel()
                    .withRegion("SG")
                    .withName(context.getString(R.string.login_region_p1_uat))
                    .withHost("shell.uat.telematics-portal.example/p1/vision")
                    .withPort(443)
                    .withIsProduction(true)
                    .withType(0);

            // Insertion order sets list order, which differs from declaration order. The list runs
            // naEnv, auEnv, qaEnv, devEnv, enterpriseEnv, p1QaEnv, p1UatEnv, so index 0 is naEnv
            // and enterpriseEnv sits at index 4.
            environments.add(naEnv);
            environments.add(auEnv);
            environments.add(qaEnv);
            environments.add(devEnv);
            environments.add(enterpriseEnv);
            environments.add(p1QaEnv);
            environments.add(p1UatEnv);
        }

        return environments;
    }

    @Bindable
    public String getRegion() {
        return region;
    }
    /**
     * Like the other plain setters, and unlike setHost and setLoopBack, this raises no
     * notification. Bound views pick up the change only when some later notification fires.
     */
    public void setRegion(String region) {
        this.region = region;
    }

    @Bindable
    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    @Bindable
    public String getHost() {
        return host;
    }
    public void setHost(String host) {
        this.host = host;
        // notifyChange marks every property as changed, so views bound to getBaseUrl and
        // isLoopBack refresh along with the host.
        notifyChange();
    }

    @Bindable
    public int getPort() {
        return port;
    }
    public void setPort(int port) {
        this.port = port;
    }

    @Bindable
    public boolean isProduction() {
        return isProduction;
    }
    public void setProduction(boolean production) {
        isProduction = production;
    }

    @Bindable
    public boolean isIgnoreSsl() {
        return isIgnoreSsl;
    }
    public void setIgnoreSsl(boolean ignoreSsl) {
        isIgnoreSsl = ignoreSsl;
    }

    @Bindable
    public boolean isTestMode() {
        return isTestMode;
    }
    public void setTestMode(boolean testMode) {
        isTestMode = testMode;
    }

    @Bindable
    public int getType() {
        return type;
    }
    public void setType(int type) {
        this.type = type;
    }

    @Bindable
    public boolean isLoopBack() {
        // True when host ends with the loop-back address. A null host makes endsWith throw
        // NullPointerException.
        return (host.endsWith(loopBackIp));
    }
    public void setLoopBack(boolean loopBack) {
        // Turning loop-back on replaces host with the bare address and drops any earlier host and
        // path. Turning it off leaves host as it is, so isLoopBack stays true until setHost sets
        // another value. A notification fires in both cases.
        if (loopBack) {
            host = loopBackIp;
        }
        notifyChange();
    }

    @Bindable
    public String getBaseUrl()
    {
        if (port == 0 || port == 80 || port == 443)
            return String.format("https://%s/", host);

        // The port goes after the whole host string, so for a host that holds a path it lands
        // after the path.
        return String.format("https://%s:%s/", host, port);
    }

    /**
     * Each with-method delegates to its setter, so withHost also calls notifyChange while a model
     * is being built.
     */
    public EnvironmentModel withRegion(String region) {
        setRegion(region);
        return this;
    }

    public EnvironmentModel withName(String name) {
        setName(name);
        return this;
    }

    public EnvironmentModel withHost(String host) {
        setHost(host);
        return this;
    }

    public EnvironmentModel withPort(int port) {
        setPort(port);
        return this;
    }

    public EnvironmentModel withIsProduction(boolean isProduction) {
        setProduction(isProduction);
        return this;
    }

    public EnvironmentModel withIsIgnoreSsl(boolean isIgnoreSsl) {
        setIgnoreSsl(isIgnoreSsl);
        return this;
    }

    public EnvironmentModel withIsTestMode(boolean isTestMode) {
        setTestMode(isTestMode);
        return this;
    }

    public EnvironmentModel withType(int type) {
        setType(type);
        return this;
    }
}
