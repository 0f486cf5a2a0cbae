/*
 * Static helpers for an Android app: local log files, feedback zips, device and emulator checks,
 * window styling, connectivity and server reachability, version comparison and settings screens.
 * Most members read the process-wide VisionApp instance for a context, the current activity or the
 * app component. Log helpers share Constants.logPath: writers append to files there, readers
 * return their text, and prepareFeedbackFile dumps logcat there and zips that folder with the
 * database folder. isInternetReachable builds a Retrofit client per call whose interceptor passes
 * each request URL through rearrangePathSegments. awaitNetwork and cancelNetworkCallback share one
 * static callback field.
 */
package com.gallania.vision.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.gallania.vision.VisionApp;
import com.gallania.vision.models.Constants;
import com.gallania.vision.models.EnvironmentModel;
import com.gallania.vision.services.Definitions.Platform.SharedPreferencesService;
import com.gallania.vision.services.Definitions.Platform.TokenHolderService;
import com.gallania.vision.services.Definitions.Platform.VisionLog;
import com.gallania.vision.services.Definitions.Web.ApiCheckClient;
import com.gallania.vision.ui.activities.DashboardActivity;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;
import com.newrelic.agent.android.instrumentation.okhttp3.OkHttp3Instrumentation;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * The unchecked suppression covers the raw ArrayList and raw BasicCallback uses below.
 */
@SuppressWarnings("unchecked")
public class Utils {

    /**
     * Written by awaitNetwork and cleared by cancelNetworkCallback. Only the most recent
     * registration is held, so a second awaitNetwork call replaces the one cancelNetworkCallback
     * can reach.
     */
    private static ConnectivityManager.NetworkCallback networkCallback;

    /**
     * Upper-cases the first letter after the start or after any whitespace. Non-letters before it
     * are copied and leave the flag set, so "1abc def" becomes "1Abc Def". Null and empty input
     * are returned unchanged.
     */
    public static String capitalize(String capString) {
        if (TextUtils.isEmpty(capString))
            return capString;

        char[] arr = capString.toCharArray();
        boolean capitalizeNext = true;
        StringBuilder stringBuilder = new StringBuilder();

        for (char c : arr) {
            if (capitalizeNext && Character.isLetter(c)) {
                stringBuilder.append(Character.toUpperCase(c));
                capitalizeNext = false;
                // Skips the shared append below, which would otherwise add the letter a second
                // time.
                continue;
            } else if (Character.isWhitespace(c)) {
                capitalizeNext = true;
            }

            stringBuilder.append(c);
        }

        return stringBuilder.toString();
    }

    /**
     * mkdir makes sure the log folder exists before the check. The result is true only when the
     * file existed beforehand; the result of delete is not checked.
     */
    public static boolean deleteCrashLog() {
        new File(Constants.logPath).mkdir();
        File file = new File(Constants.logPath + "fatal.log");

        if (file.exists()) {
            file.delete();
            return true;
        }
        return false;
    }

    public static boolean saveCrashLog(String log) {
        return saveLogFile("fatal.log", log);
    }

    public static String readCrashLogFile(){
        return readLogFile("fatal.log");
    }

    /**
     * The file is looked up under Constants.logPath. The result is null when the file is missing
     * or an IOException occurs.
     */
    public static String readLogFile(String fileName){
        String crashLog = null;
        try {
            new File(Constants.logPath).mkdir();
            File file = new File(Constants.logPath + fileName);

            if (file.exists()) {
                // Size is in whole kilobytes by integer division, so anything up to 102399 bytes
                // counts as at most 99 KB and is still read.
                String fileSize = String.valueOf(file.length() / 1024);
                int fileSizeInt = Integer.parseInt(fileSize);

                // Files above 100 KB are not loaded; a short message with the size is returned in
                // place of their text.
                if (fileSizeInt > 100)
                    return "There is a large crash.log (" + fileSizeInt + "kb). Check the storage directly for more details";

                FileInputStream fis = new FileInputStream(file);
                InputStreamReader isr = new InputStreamReader(fis);
                BufferedReader bufferedReader = new BufferedReader(isr);
                StringBuilder sb = new StringBuilder();
                String line;
                while ((line = bufferedReader.readLine()) != null) {
                    // A separator follows every line, including the last, so the result always
                    // ends with one when the file is non-empty.
                    sb.append(line + System.getProperty("line.separator"));
                }

                fis.close();
                crashLog = sb.toString();
                bufferedReader.close();
            }
        } catch (IOException e) {
            getLogger().error(e, "Error reading log file" + fileName);
        }
        return crashLog;
    }

    /**
     * Opens the file in append mode, so each call adds one line after the existing content.
     * Returns true once the bytes are written and false on IOException, after logging it.
     */
    public static boolean saveLogFile(String fileName, String log){
        try {
            new File(Constants.logPath).mkdir();
            File file = new File(Constants.logPath + fileName);

            if (!file.exists())
                file.createNewFile();

            FileOutputStream fileOutputStream = new FileOutputStream(file, true);
            fileOutputStream.write((log + System.getProperty("line.separator")).getBytes());

            return true;
        } catch (IOException e) {
            getLogger().error(e, "Error saving log file" + fileName);
            return false;
        }
    }

    /**
     * Heuristic: true as soon as any Build field matches a known emulator pattern. Real devices
     * with a matching field are reported as emulators too.
     */
    public static boolean isEmulator() {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MODEL.startsWith("sdk_gphone_")
                || Build.BOARD.equals("QC_Reference_Phone")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HOST.startsWith("Build")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    /**
     * Scans from both ends toward the middle, so each step checks two characters. Any character
     * above the space code point counts as content. For "  a" (length 3, half 1) the first step
     * already sees 'a' at the right end and returns false. Null returns true.
     */
    public static boolean isNullOrWhitespace(String str) {

        if (str == null)
            return true;

        int length = str.length();
        if (length > 0) {
            int l = 0, r = length - 1;
            for (int half = length / 2; l <= half; l++, r--) {
                char c1 = str.charAt(l);
                char c2 = str.charAt(r);
                if (c1 > ' ' || c2 > ' ')
                    return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Looked up through the app component on each call, so the application must be initialised
     * before any helper logs.
     */
    private static VisionLog getLogger() {
        return VisionApp.getAppInstance().getAppComponent().getLogProvider().
                getLogFor(Utils.class);
    }

    /**
     * The format pads s to width n on the right with spaces, then every space is replaced,
     * including spaces already inside s. padRight("ab", 5, '0') gives "ab000". Strings longer than
     * n are not cut.
     */
    public static String padRight(String s, int n, char character) {
        return
                String.format("%-" + n + "s", s).replace(' ', character);
    }

    /**
     * Same as padRight but pads on the left. padLeft("a b", 5, '*') gives "**a*b", since the inner
     * space is replaced too.
     */
    public static String padLeft(String s, int n, char character) {
        return String.format("%" + n + "s", s).replace(' ', character);
    }

    public static void setWindowInOverscan(Activity activity, boolean enable) {
        // Enabled, the window lays out behind transparent status and navigation bars. The
        // light-bar flags keep the bar icons dark in both branches.
        if (enable) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            activity.getWindow().setNavigationBarColor(Color.TRANSPARENT);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_OVERSCAN);
            activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR);
            activity.getWindow().setNavigationBarColor(Color.WHITE);
            activity.getWindow().setStatusBarColor(Color.WHITE);
        }
    }

    /**
     * Looks only at the active network. Wi-Fi present on a non-active network does not count.
     */
    public static boolean hasWifiConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) VisionApp.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        if(cm == null || cm.getActiveNetwork() == null)
            return false;

        NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    public static boolean hasMobileConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) VisionApp.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        if(cm == null || cm.getActiveNetwork() == null)
            return false;

        NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());
        return networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * Only Wi-Fi and cellular transports count. Ethernet or VPN-only active networks give false.
     */
    public static boolean hasAnyConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) VisionApp.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);

        if(cm == null || cm.getActiveNetwork() == null)
            return false;

        NetworkCapabilities networkCapabilities = cm.getNetworkCapabilities(cm.getActiveNetwork());

        return (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR));
    }

    /**
     * Runs on a new background thread and calls back on that thread, not the main thread. The
     * callback is invoked exactly once per call.
     */
    public static void isURLReachable(String url, BasicCallback<Boolean> callback){
        new Thread(() -> {

            ConnectivityManager connectivityManager = (ConnectivityManager) VisionApp.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            // Without a connected active network, no request is made and the result is false.
            if(activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                boolean reachable = false;
                try {
                    HttpURLConnection con =
                            (HttpURLConnection) URLConnectionInstrumentation.openConnection(new URL(url).openConnection());
                    con.setConnectTimeout(3000); //set timeout to 3 seconds
                    con.connect();
                    // Only status 200 counts as reachable. Redirects or other 2xx codes give
                    // false.
                    reachable = con.getResponseCode() == HttpURLConnection.HTTP_OK;
                } catch (Exception ex) {
                    getLogger().error(ex, "Error in checking URL");
                } finally {
                    // The finally block reports the result even when opening or connecting throws;
                    // reachable is still false in that case.
                    callback.onResponse(reachable);
                }
            } else {
                callback.onResponse(false);
            }
        }).start();
    }

    /**
     * Writes each listed file into a new zip at zipFileName and returns it. Returns null on any
     * exception.
     */
    public static File zip(List<String> files, String zipFileName) {
        try {
            int BUFFER = 6 * 1024;
            BufferedInputStream origin = null;
            FileOutputStream dest = new FileOutputStream(zipFileName);
            ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(
                    dest));
            byte data[] = new byte[BUFFER];

            for(String filePath : files) {
                Log.v("Compress", "Adding: " + filePath);
                FileInputStream fi = new FileInputStream(filePath);
                origin = new BufferedInputStream(fi, BUFFER);

                // Entries are named by the text after the last slash, so folders are dropped. Two
                // paths with the same file name make a duplicate entry, which ZipOutputStream
                // rejects, and the whole call returns null.
                ZipEntry entry = new ZipEntry(filePath.substring(filePath.lastIndexOf("/") + 1));
                out.putNextEntry(entry);
                int count;

                while ((count = origin.read(data, 0, BUFFER)) != -1) {
                    out.write(data, 0, count);
                }
                origin.close();
            }

            out.close();
            return new File(zipFileName);
        } catch(Exception e) {
            return null;
        }
    }

    /**
     * Dumps logcat into the log folder, then gathers every file in it and in the database's parent
     * folder. It zips them into the app files folder under zipName.
     */
    public static File prepareFeedbackFile(String zipName) {
        List<String> filePaths = new ArrayList<>();
        File directory = new File(Constants.logPath);
        if (!directory.exists()) {
            getLogger().information("Path did not exist. Creating path to directory");
            directory.mkdirs();
        }
        // Runs before the listing so logcat.log, created there, is among the collected files.
        saveLogcat(directory.getAbsolutePath());
        for (File f : directory.listFiles()) {
            filePaths.add(f.toString());
        }

        // Add all files in the directory that holds the database
        for (File f : new File(Constants.dbPath).getParentFile().listFiles()) {
            filePaths.add(f.getAbsolutePath());
        }

        return zip(filePaths, String.format("%s/%s", VisionApp.getAppInstance().getFilesDir().getAbsolutePath(), zipName));
    }

    /**
     * Creates the target file first so it exists before logcat writes to it. "-d" dumps the
     * current buffer and exits; the path follows "-f" with no space. IOException is silently
     * ignored.
     */
    public static void saveLogcat(String logPath) {
        try {
            File logFile = new File(logPath + "/logcat.log");
            logFile.createNewFile();
            String cmd = "logcat -d -f" + logFile.getAbsolutePath();
            Runtime.getRuntime().exec(cmd);
        } catch (IOException e) { }
    }

    /**
     * getMyMemoryState fills the importance of this process only. Visible counts as foreground
     * too, so an app partly covered by another window is included.
     */
    public static boolean isAppInForeground() {
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(appProcessInfo);
        return (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                || appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE);
    }

    /**
     * Registers for the default network and reports true on the first onAvailable. It then
     * unregisters itself, so the callback fires at most once.
     */
    public static ConnectivityManager.NetworkCallback awaitNetwork(BasicCallback callback) {
        ConnectivityManager connectivityManager = (ConnectivityManager) VisionApp.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        connectivityManager.registerDefaultNetworkCallback(networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(@NonNull Network network) {
                callback.onResponse(true);
                // After this self-removal the static field still points at the callback, so a
                // later cancelNetworkCallback unregisters it again.
                connectivityManager.unregisterNetworkCallback(this);
            }
        });
        return networkCallback;
    }

    public static void cancelNetworkCallback() {
        ConnectivityManager connectivityManager = (ConnectivityManager) VisionApp.getAppInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (networkCallback != null) {
            // The try absorbs the error from unregistering a callback already removed by its own
            // onAvailable; the field is cleared either way.
            try {
                connectivityManager.unregisterNetworkCallback(networkCallback);
            } catch (Exception e) {
                getLogger().error(e, e.getMessage());
            }
            networkCallback = null;
        }
    }

    public static void hideKeyboard(Activity activity, View currentView, Integer flags) {
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // flags is unboxed here, so a null Integer throws.
        inputMethodManager.hideSoftInputFromWindow(currentView.getWindowToken(), flags);
    }

    /**
     * Compares dot-separated numeric segments from left to right and returns the difference of the
     * first unequal pair. The sign gives the order, but the size is not limited to one. "1.10"
     * against "1.9" returns 10 - 9 = 1.
     */
    public static int compareVersionName(String versionName1, String versionName2) {
        String[] versionName1Segments = versionName1 != null ? versionName1.split("\\.") : null;

        if (versionName1Segments == null)
            return -1; // If the first version name is null, then the second one is newer for sure.

        String[] versionName2Segments = versionName2 != null ? versionName2.split("\\.") : null;

        if (versionName2Segments == null)
            return 1; // If the second version name is null, then the first one is newer for sure.

        int maxArrayLength = Math.max(versionName1Segments.length, versionName2Segments.length);

        for(int i = 0; i < maxArrayLength; i++){
            try {
                // A segment that one version lacks counts as 0, so 2.0 equals 2.0.0.
                int currentVersion1 = i < versionName1Segments.length ? Integer.parseInt(versionName1Segments[i]) : 0;
                int currentVersion2 = i < versionName2Segments.length ? Integer.parseInt(versionName2Segments[i]) : 0;
                if(currentVersion1 != currentVersion2)
                    return currentVersion1 - currentVersion2;
            } catch (NumberFormatException e) {
                getLogger().error(e, "Error reading version names: "+ versionName1 + ", " + versionName2);
                // A non-numeric segment stops the scan. Segments that already matched leave the
                // result at 0, so "1.2a" and "1.3" count as equal.
                break;
            }
        }

        return 0; // Versions are equal.
    }

    /**
     * Opens the store app page for this package. When no app handles the market scheme, it opens
     * the web store page instead. NEW_TASK is needed because the start comes from the application
     * context, not an activity.
     */
    public static void upgrade(){
        String appPackageName = VisionApp.getAppInstance().getPackageName();

        try {
            VisionApp.getAppInstance().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        } catch (ActivityNotFoundException e) {
            VisionApp.getAppInstance().startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    /**
     * Performs a synchronous HTTP call, so it must not run on the main thread. True only when a
     * Wi-Fi or cellular network is active, the server answers with a success code, and the body
     * parses to true.
     */
    public static boolean isInternetReachable() {
        if (!hasAnyConnectivity()) {
            getLogger().information("Device has no Wifi or Mobile data");
            return false;
        }

        try {
            TokenHolderService tokenHolderService = VisionApp.getAppInstance().getAppComponent().getTokenHolderService();
            EnvironmentModel environmentModel = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService().getEnvironment();
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder();

            // The environment from shared preferences decides certificate handling and, in the
            // interceptor, the final URL.
            if (environmentModel.isIgnoreSsl())
                configureToIgnoreCertificate(okHttpClient);

            // Each request's scheme, host, port and path are rebuilt from the preferences
            // environment. The Retrofit base URL from the token holder only feeds the path the
            // interceptor starts from.
            okHttpClient.addInterceptor(chain -> {
                Request request = chain.request();

                HttpUrl.Builder requestUrlBuilder = rearrangePathSegments(environmentModel, request);

                Request.Builder builder = request.newBuilder()
                        .url(requestUrlBuilder.build());
                return chain.proceed(OkHttp3Instrumentation.build(builder));
            });

            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient.build())
                    .baseUrl(tokenHolderService.getEnvironment().getBaseUrl())
                    .build();

            ApiCheckClient apiCheckClient = retrofit.create(ApiCheckClient.class);

            Response<ResponseBody> response = apiCheckClient.isReachable().execute();
            // response.body().string() consumes the body, so it can be read only once here.
            if (response.isSuccessful() && isResponseSuccessful(response.body().string())) {
                return true;
            } else {
                return false;
            }
        } catch (UnknownHostException e) {
            getLogger().information("Server is unreachable");
            return false;
        } catch (Exception e) {
            getLogger().error(e, "Error in testing server");
            return false;
        }
    }

    /**
     * Moves a request URL onto the environment's scheme, host and port. Type 1 keeps the request
     * path as is. Other types put the base URL's path segments first, followed by the request's
     * remaining segments. The query string is kept in both cases.
     */
    public static HttpUrl.Builder rearrangePathSegments(EnvironmentModel environmentModel, Request request) {
        HttpUrl baseUrl = HttpUrl.get(environmentModel.getBaseUrl());
        HttpUrl.Builder requestUrlBuilder = request.url().newBuilder()
                .scheme(baseUrl.scheme())
                .host(baseUrl.host())
                .port(baseUrl.port())
                .query(request.url().query());

        if(environmentModel.getType() == 1) {
            return requestUrlBuilder; // urls of environment type 1 are returned as is
        }else{// we need to append pathSegments to the url after host and scheme are configured.
            // Empty segments, such as the one a trailing slash produces, are dropped from the base
            // path.
            List<String> stringList = baseUrl.pathSegments().stream().filter((obj) ->
                    !obj.trim().isEmpty()
            ).collect(Collectors.toList());

            ArrayList baseUrlPathSegments = new ArrayList(stringList);
            List<String> pathSegments = request.url().pathSegments();
            ArrayList requestUrlPathSegments = new ArrayList(pathSegments);
            // removeAll drops every request segment equal to any base segment, in any position.
            // With base /api/v2/ and request /api/check/v2, the request list [api, check, v2]
            // becomes [check].
            requestUrlPathSegments.removeAll(baseUrlPathSegments);
            // A fresh builder drops the request path so the combined list can be added from
            // scratch.
            requestUrlBuilder = new HttpUrl.Builder()
                    .host(baseUrl.host())
                    .scheme(baseUrl.scheme())
                    .port(baseUrl.port());
            // Continuing the example, the combined list is [api, v2, check], giving /api/v2/check
            // on the base host.
            List<String> combinedPaths = new ArrayList<>();
            combinedPaths.addAll(baseUrlPathSegments);
            combinedPaths.addAll(requestUrlPathSegments);

            //add known path segments
            for(int i = 0; i < combinedPaths.size(); i++) {
                String pathSegment = combinedPaths.get(i);
                // Skips empty segments left by a trailing slash in the request path.
                if (pathSegment.length() > 0)
                    requestUrlBuilder.addPathSegment(pathSegment);
            }
            requestUrlBuilder.query(request.url().query());
        }

        return requestUrlBuilder;
    }

    /**
     * The string is inserted into HTML unescaped, so any markup inside it is parsed as well.
     */
    public static Spanned makeStringBold(String string) {
        return android.text.Html.fromHtml("<b>" + string  + "</b>", Html.FROM_HTML_MODE_LEGACY);
    }

    public static String buildToolbarText(Instant startDate, Instant endDate) {
        // Either bound missing yields an empty string, not a partial range.
        if (startDate ==null || endDate ==null) {
            return "";
        }
        // Start shows month name and day; end adds the year, as in "start - end, year".
        return String.format("%s - %s",
                DateUtils.format(startDate, "MMMM dd"),
                DateUtils.format(endDate,"MMMM dd, yyyy"));
    }

    /**
     * Registering a null receiver returns the last sticky battery broadcast without keeping a
     * receiver. Only AC and USB count; wireless charging and the -1 default give false.
     */
    public static boolean isPowerConnected(){
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        Intent batteryStatus = VisionApp.getAppInstance().registerReceiver(null, ifilter);

        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
        boolean acCharge = status == BatteryManager.BATTERY_PLUGGED_AC;
        boolean usbCharge = status == BatteryManager.BATTERY_PLUGGED_USB;
        return acCharge || usbCharge;
    }

    /**
     * The secure watchdog setting is used when it exists. When it is absent, the check falls back
     * to whether network recommendations are on with a provider package set.
     */
    public static boolean checkNetworkAutoSwitchEnabled() {
        return isNetworkAutoSwitchAvailable() ? isNetworkAutoSwitchEnabled() : hasNetworkRatingProviderSet();
    }

    public static boolean isSamsungPhone() {
        String deviceManufacturer = Build.MANUFACTURER;
        if (deviceManufacturer!= null) {
            // Case-insensitive match on the manufacturer string.
            return deviceManufacturer.trim().toLowerCase().contains("samsung");
        }
        return false;
    }

    public static void openAdvanceWifiSettings() {
        Intent intent = new Intent("android.settings.WIFI_IP_SETTINGS");
        // Started from the current activity, so one must be in the foreground.
        VisionApp.getAppInstance().getCurrentActivity().startActivity(intent);
    }

    public static void openLocationServicesSettings() {
        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
        VisionApp.getAppInstance().getCurrentActivity().startActivity(intent);
    }

    /**
     * True only when both GPS and network providers are on. A provider that throws counts as off.
     */
    public static boolean isLocationServiceEnabled(){
        LocationManager lm = (LocationManager)VisionApp.getAppInstance().getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {
            getLogger().error("GPS provider NOT enabled");
        }

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {
            getLogger().error("Network provider NOT enabled");
        }

        if(gps_enabled && network_enabled){
            return true;
        }
        else {
            return false;
        }

    }

    /**
     * Returns the first visible fragment in the order the current activity's fragment manager
     * lists them, or null when none is visible.
     */
    public static Fragment getCurrentFragment(){
        List<Fragment> fragments = VisionApp.getAppInstance().getCurrentActivity().getSupportFragmentManager().getFragments();

        for (Fragment f : fragments) {
            if(f != null && f.isVisible()){
                return f;
            }
        }
        return null;
    }

    public static void startDashboardActivity(Activity activityToStartFrom) {
        getLogger().information("Starting dashboard activity");
        VisionApp reference = VisionApp.getAppInstance();
        Intent i = new Intent(reference.getApplicationContext(), DashboardActivity.class);
        // NEW_TASK is required because the launch comes from the application context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Both Link values are set before the dashboard starts, so they are in place when it reads
        // them.
        Link.setValue("LinkStartSyncKey", true);
        Link.setValue("LinkNetworkAutoSwitchCheckKey", true);
        reference.getApplicationContext().startActivity(i);
        // The calling activity is finished after launch, so it is not left beneath the dashboard.
        activityToStartFrom.finish();
    }

    /**
     * Suffix test on the lowercased URL, with no dot required. A query string after the extension
     * makes it false. A null url throws.
     */
    public static boolean isUrlPicture(String url)
    {
        url = url.toLowerCase();
        return url.endsWith("jpg") || url.endsWith("png") || url.endsWith("jpeg") || url.endsWith("webp");
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isNetworkAutoSwitchEnabled() {
        // -1 is the default when the setting is absent; only 1 counts as enabled.
        return Settings.Secure.getInt(VisionApp.getAppInstance().getContentResolver(),
                "wifi_watchdog_poor_network_test_enabled", -1) == 1;
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private static boolean isNetworkAutoSwitchAvailable() {
        // Any stored value, including 0, means the setting is available.
        return Settings.Secure.getInt(VisionApp.getAppInstance().getContentResolver(),
                "wifi_watchdog_poor_network_test_enabled", -1) != -1;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static boolean hasNetworkRatingProviderSet() {
        // Both conditions are required: recommendations switched on (1) and a provider package
        // present.
        int networkRecommendationsEnabled = Settings.Global.getInt(VisionApp.getAppInstance().getContentResolver(),
                "network_recommendations_enabled", -1);
        String networkRecommendationsPackage = Settings.Global.getString(VisionApp.getAppInstance().getContentResolver(),
                "network_recommendations_package");
        return networkRecommendationsEnabled == 1 && networkRecommendationsPackage != null;
    }

    /**
     * Installs a trust manager with empty checks and a hostname verifier into the given builder.
     * Returns the same builder. On any exception it logs a warning and leaves the builder without
     * the configured SSL settings.
     */
    private static OkHttpClient.Builder configureToIgnoreCertificate(OkHttpClient.Builder builder) {
        getLogger().warning("Adding interceptor to ignore SSL Certificate");
        try {
            // Trust manager that accepts any certificate
            TrustManager[] trustAllCerts = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                        }

                        @Override
                        public X509Certificate[] getAcceptedIssuers() {
                            return new X509Certificate[0];
                        }
                    }
            };

            // Install the all-trusting trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustAllCerts, new SecureRandom());
            // Create an ssl socket factory with our all-trusting manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            SharedPreferencesService sharedPreferencesService = VisionApp.getAppInstance().getAppComponent().getSharedPreferencesService();

            builder.sslSocketFactory(sslSocketFactory,(X509TrustManager)trustAllCerts[0]);
            builder.hostnameVerifier(new HostnameVerifier() {
                @Override
                public boolean verify(String hostname, SSLSession session) {
                    // The environment host is read at each verification, so a host change in
                    // preferences applies to later handshakes.
                    return hostname.equals(sharedPreferencesService.getEnvironment().getHost());
                }
            });
        }catch(Exception int_e) {
            getLogger().warning("Exception while configuring IgnoreSslCertificate");
        }

        return builder;
    }

    /**
     * Boolean.parseBoolean is true only for "true" in any letter case. Surrounding whitespace or a
     * trailing newline gives false.
     */
    private static boolean isResponseSuccessful(String responseString){
        return Boolean.parseBoolean(responseString);
    }

    /**
     * True only for environment type 0 in shared preferences.
     */
    public static boolean isFcHub() {
        return VisionApp.getAppInstance().getAppComponent().
                getSharedPreferencesService().
                getEnvironment().
                getType() == 0;
    }

    /**
     * Returns the first known environment whose host contains the given text. When none matches,
     * get() throws NoSuchElementException.
     */
    public static EnvironmentModel getEnvironmentByHost(String host) {
        return EnvironmentModel.getEnvironments()
                .stream().filter(environment -> environment.getHost().contains(host)).findFirst().get();
    }

    public static boolean isVideoUrl(String url){
        if(url == null)
            return true;

        // Substring test, so ".mp4" anywhere in the URL, including its query, counts.
        return url.toLowerCase().contains(".mp4");
    }

    /**
     * A new ObjectMapper is created on every call; serialization errors propagate to the caller.
     */
    public static String toJsonString(Object obj) throws Exception {
        ObjectMapper objectMapper = new ObjectMapper();
        return objectMapper.writeValueAsString(obj);
    }

    public static boolean isVisionBeta() {
        // Fixed at false; every caller takes the non-beta path.
        return false;
    }
}
