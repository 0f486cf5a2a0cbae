package dalladex.lib;

import android.content.Context;
import android.util.Log;

import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.net.ntp.NTPUDPClient;
import org.apache.commons.net.ntp.TimeInfo;

/**
 * Estimates the clock offset in milliseconds, using NTP first and an HTTP Date header as the
 * fallback.
 */
public class TimeSkewCalculator {
    public final AppLogger logger;
    /** Set once a skew has been measured; timeSkew then holds it (server time minus local time). */
    public volatile boolean calculated = false;
    public volatile long timeSkew = 0;

    public TimeSkewCalculator(Context context) {
        this.logger = AppLogger.forContext(context);
    }

    /**
     * The measured skew, or null when it could not be measured (logged).
     */
    public final Long fetchTimeSkew() {
        try {
            return fetchServerTimeOffset();
        } catch (IOException e) {
            logger.log("TimeSkewCalculator", "fetchTimeSkew", "failed: " + e.getMessage(), Log.VERBOSE);
            return null;
        }
    }

    /**
     * Returns null only when the fallback server sends no Date header; throws IOException when the
     * fallback takes longer than the timeout.
     */
    public final Long fetchServerTimeOffset() throws IOException {
        long timeoutDur = 60000;

        NTPUDPClient timeClient = null;
        InetAddress inetAddress;
        TimeInfo timeInfo;
        try {
            timeClient = new NTPUDPClient();
            // The same 60000 ms bound also limits how long the HTTP fallback may take.
            timeClient.setDefaultTimeout((int)timeoutDur);
            timeClient.open();

            // dalladex.ntp.host ("host:port") points the time source at another machine (the cloud stand-in)
            String[] ntpHost = System.getProperty("dalladex.ntp.host", "ntp.timesource.example:123").split(":");
            inetAddress = InetAddress.getByName(ntpHost[0]);
            timeInfo = timeClient.getTime(inetAddress, Integer.parseInt(ntpHost[1]));
            timeInfo.computeDetails();

            /**
             *  offset :  Offset estimates the clock offset of the peer relative to the local system clock.
             *  When the value is positive, the peer clock is ahead of the client clock.
             *  When the value is negative, the peer clock is behind of the client clock.
             */
            // Unboxed here, so a missing offset also falls back to the HTTP date
            long offset = timeInfo.getOffset();
            return offset;
        } catch (Exception ntpEx) {

            long curTime = DeviceUtil.getElapsedMillis();

            URLConnection connection = URLConnectionInstrumentation.openConnection(new URL(System.getProperty("dalladex.time.url", "https://api.timesource.example/blank")).openConnection());
            connection.setConnectTimeout((int)timeoutDur);
            connection.setReadTimeout((int)timeoutDur);
            long serverDateMillis = connection.getDate();

            // Only the time spent opening the connection and reading the date is measured;
            // anything over 60000 ms is rejected rather than trusted.
            long diff = DeviceUtil.getElapsedMillis() - curTime;
            if (diff > timeoutDur) {
                throw new IOException("Took too long to generate server timestamp");
            }

            // URLConnection.getDate returns 0 when the Date header is missing.
            if (serverDateMillis == 0) {
                logger.log("TimeSkewCalculator", "getServerDateFromNTP",
                        "Date returned is zero", Log.VERBOSE);
                return null;
            }
            // The SDK's wall time (Clock.getElapsedMillis), which request signing adds the skew to.
            long localTime = DeviceUtil.getElapsedMillis();
            long offset = serverDateMillis - localTime;
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection)connection).disconnect();
            }
            logger.log("TimeSkewCalculator", "getServerDateFromNTP",
                    "fetch time = " + diff, Log.VERBOSE);
            return offset;
        } finally {
            if (timeClient != null) {
                timeClient.close();
            }
        }
    }
}
