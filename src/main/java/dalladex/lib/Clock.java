/*
 * Gathers static helpers shared across the app: a clock anchored at class load that advances on
 * monotonic time, a device id taken from the IMEI, ANDROID_ID or a persisted random id and cached
 * after SHA-1 hashing, storage folders created on first use, video bitrate and region-of-interest
 * math, little-endian byte packing, compression, and one shared Jackson mapper. State lives in
 * static fields: the clock anchors, cached ids and folder paths, and the current DeviceProfile.
 * Cached ids, paths and the profile are filled or swapped under the Clock.class monitor, except
 * the device id, which uses deviceIdLock. Folder getters build either on getAppDir, which may sit
 * on external storage, or on getFilesBaseDir, which is always internal. tryDebounce can re-anchor
 * the clock only within 50 ms of class load, so it has an effect only when called early.
 */
package dalladex.lib;

import android.content.Context;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.List;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;

import org.json.JSONArray;

/**
 * Every member is static, so the class works as a namespace and its mutable fields are
 * process-wide state seen by every caller.
 */
public class Clock {
    /**
     * Set once tryDebounce re-anchors the clock, after which tryDebounce always returns false.
     */
    public static boolean debounced;
    /**
     * Wall-clock time captured at class load; with startElapsedRealtime it forms the anchor that
     * getElapsedMillis advances from, so changes to the system clock after load do not move the
     * result.
     */
    public static long startTimeMillis = System.currentTimeMillis();
    public static long startElapsedRealtime = SystemClock.elapsedRealtime();
    /**
     * Handler bound to the main looper; MAIN_HANDLER and getMainHandler hand out this same
     * instance.
     */
    public static Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Current device profile, replaced through setAssetConfig and read under the Clock.class
     * monitor by getAssetConfig, getDeviceProfile and isRecordingEnabled; it holds the default
     * profile until one is set.
     */
    public static DeviceProfile assetConfig = new DefaultDeviceProfile();
    public static Random random = new Random();
    /**
     * Separate generator used only by generateRandomId, so its sequence is independent of the one
     * nextUniqueNanos draws from.
     */
    public static Random idRandom = new Random();
    /**
     * Cached by getImei; it stays null while reading fails, so later calls try again.
     */
    public static String imei;
    /**
     * Cached result of getDeviceId, filled once under deviceIdLock.
     */
    public static String deviceId;
    public static final Object deviceIdLock = new Object();
    /**
     * Cached by getFilesBaseDir; getLogsDir reaches it through that method.
     */
    public static String baseDir;

    /**
     * Re-anchors the clock to a caller-supplied time, but only on the first call made within 50 ms
     * of class load. For example, a call 20 ms after load sets startTimeMillis to timeMillis and
     * returns true, while a call at 60 ms, or any second call, changes nothing and returns false.
     */
    public static boolean tryDebounce(long timeMillis) {
        boolean needsDebounce = !debounced && (SystemClock.elapsedRealtime() - startElapsedRealtime) < 50;
        if (needsDebounce) {
            debounced = true;
            startTimeMillis = timeMillis;
            startElapsedRealtime = SystemClock.elapsedRealtime();
        }
        return needsDebounce;
    }

    /**
     * Anchor time plus monotonic time since the anchor: an anchor of 1000 with 250 ms elapsed
     * gives 1250. elapsedRealtime keeps counting through deep sleep and ignores wall-clock
     * changes, so the result moves forward steadily even if the user resets the system clock.
     */
    public static long getElapsedMillis() {
        return startTimeMillis + (SystemClock.elapsedRealtime() - startElapsedRealtime);
    }

    /**
     * Equirectangular approximation: the longitude difference is shrunk by the cosine of the mean
     * latitude and combined with the latitude difference by Pythagoras, in degrees, then converted
     * to an arc on a 6371 km sphere. For example, two points one degree of latitude apart on the
     * same meridian give 1 × π/180 × 6371 ≈ 111.2 km.
     */
    public static double distanceKm(LMLocation loc1, LMLocation loc2) {
        double x = (loc1.longitude - loc2.longitude) * Math.cos(Math.toRadians((loc1.latitude + loc2.latitude) / 2.0));
        double y = loc1.latitude - loc2.latitude;
        double distance = Math.sqrt(x * x + y * y);
        double degreesToRadians = Math.PI / 180;
        double earthRadius = 6371; // KM
        return distance * degreesToRadians * earthRadius;
    }

    /**
     * Returns the SHA-1 of the UTF-8 bytes as 40 upper-case hex characters. If the digest or the
     * encoding is unavailable, it returns the input unchanged. A null input throws
     * NullPointerException at getBytes.
     */
    public static String sha1Hex(String input) {
        MessageDigest mDigest = null;
        try {
            mDigest = MessageDigest.getInstance("SHA-1");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        byte[] result = null;
        try {
            if (mDigest != null) {
                result = mDigest.digest(input.getBytes("UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        if (result != null) {
            StringBuilder sb = new StringBuilder();
            for (byte b : result) {
                // For a Byte argument, %02X prints the unsigned value, so (byte) 0xAB becomes "AB"
                // and not a negative number.
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        }
        return input;
    }

    /**
     * Sums pending work in the local database, counted against the anchored clock. The event count
     * is collapsed to 0 or 1, so many pending events add just one, while trips, push notifications
     * and records each add their full count.
     */
    public static int countPendingUploads(Context context) {
        int numEventBytes = AppDatabase.getDao(context).countEventsSince(Clock.getElapsedMillis()) != 0 ? 1 : 0;
        int numUploadPbBytes = AppDatabase.getInstance(context).dataUploadServiceDao().countTripsToUpload(Clock.getElapsedMillis());
        int pushNotifications = AppDatabase.getDao(context).getNoOfPushNotificationsToSend(Clock.getElapsedMillis());
        int numEntityFiles = AppDatabase.getDao(context).countRecordsSince(Clock.getElapsedMillis());
        return numUploadPbBytes + numEventBytes + pushNotifications + numEntityFiles;
    }

    /**
     * Concatenates the current elapsed nanoseconds, the device id and size characters picked from
     * the bits of one random int. The size argument sets only the length of that random tail, so
     * the whole id is longer than size.
     */
    public static String generateRandomId(int size, Context context) {
        StringBuilder result = new StringBuilder();
        result.append(elapsedRealtimeNanos());
        result.append(Clock.getDeviceId(context));

        int intVal = Clock.idRandom.nextInt();

        StringBuilder rand = new StringBuilder();
        final String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        for (int count = size; count != 0; --count) {
            // Masking with 0x3d keeps the index within 0..61, inside the 62-character alphabet.
            // Each character shifts the same int right by one bit, and after 32 shifts the
            // arithmetic shift leaves 0 or -1, which give index 0 or 61.
            int index = (intVal & 0x3d);
            intVal >>= 1;
            rand.append(chars.charAt(index));
        }
        result.append(rand.toString());

        return result.toString();
    }

    public static long elapsedRealtimeNanos() {
        return SystemClock.elapsedRealtimeNanos();
    }

    /**
     * Adds a random int, which may be negative, to System.nanoTime; calls are serialized on the
     * Clock.class monitor.
     */
    public static synchronized long nextUniqueNanos() {
        return System.nanoTime() + Clock.random.nextInt();
    }

    /**
     * Reads the IMEI once and caches it, appending a Luhn check digit when the platform returns 14
     * digits. A SecurityException from a missing permission is printed and leaves the cache null,
     * so a later call tries again.
     */
    public static String getImei(Context context) {
        // Double-checked: the unlocked test skips locking once the value is cached, and the locked
        // test stops two threads from both reading the IMEI.
        if (imei == null) {
            synchronized (Clock.class) {
                if (imei == null) {
                    TelephonyManager tm =
                            (TelephonyManager) context.getApplicationContext()
                                    .getSystemService(Context.TELEPHONY_SERVICE);
                    if (null != tm) {
                        try {
                            imei = tm.getImei();
                            // tm.getImei may return null, and appendImeiCheckDigit passes a null
                            // through unchanged.
                            imei = appendImeiCheckDigit(context, imei);
                        } catch (SecurityException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return imei;
    }

    /**
     * SHA-1 of ANDROID_ID, or null when the setting is absent.
     */
    public static String getAndroidIdHash(Context context) {
        String androidId =
                Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return null != androidId ? Clock.sha1Hex(androidId) : androidId;
    }

    /**
     * SHA-1 of the SIM serial, or null when there is no TelephonyManager, the serial is null, or
     * the permission is missing, since the SecurityException is swallowed.
     */
    public static String getSimSerialHash(Context context) {
        String simOperatorId = null;
        TelephonyManager tm =
                (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (null != tm) {
            try {
                simOperatorId = tm.getSimSerialNumber();
            } catch (SecurityException e) {
                /* Ignore */
            }
        }
        return simOperatorId != null ? Clock.sha1Hex(simOperatorId) : simOperatorId;
    }

    /**
     * errorLogs folder under getAppDir, created when missing; synchronized on Clock.class like the
     * other folder getters.
     */
    public static synchronized String getErrorLogDir(Context context) {
        String logsPath = getAppDir(context) + File.separator + "errorLogs";
        File logsDir = new File(logsPath);
        if (!logsDir.exists()) logsDir.mkdirs();
        return logsPath;
    }

    /**
     * Returns a persisted random id: the 32 upper-case hex digits of a UUID with its dashes
     * removed, plus the suffix RAND. It is generated only while the preference is empty and saved
     * there, so it survives restarts.
     */
    public static String getRandomDeviceId(Context context) {
        final String LM_RAND_DEVICE_ID_PREF = "random_device_id";
        String deviceId = AppPreferences.getString(context, LM_RAND_DEVICE_ID_PREF, "");
        if (isNullOrEmpty(deviceId)) {
            deviceId = UUID.randomUUID().toString();
            deviceId = deviceId.replace("-", "")
                    .toUpperCase();
            deviceId = deviceId + "RAND";
            AppPreferences.putString(context, LM_RAND_DEVICE_ID_PREF, deviceId);
        }
        return deviceId;
    }

    /**
     * Resolves the device id once per process, in this order: the hashed value in preferences; the
     * IMEI, unless the app both runs on and targets Android 10 or later; ANDROID_ID; and finally
     * getRandomDeviceId. An IMEI or ANDROID_ID is SHA-1 hashed and saved as deviceIdHashed, so
     * later runs take the first branch.
     */
    public static String getDeviceId(Context context) {
        if (null == Clock.deviceId) {
            synchronized (deviceIdLock) {
                if (null == Clock.deviceId) {
                    // Values in this preference are already hashed, so they are used as they are
                    // and not hashed again.
                    String deviceId = AppPreferences.getString(context, "deviceIdHashed", "");
                    if (isNullOrEmpty(deviceId)) {
                        if (!isTargetSdk29Plus(context)) {
                            deviceId = getImei(context);
                        }
                        if (isNullOrEmpty(deviceId)) {
                            try {
                                deviceId = Settings.Secure.getString(context.getContentResolver(),
                                        Settings.Secure.ANDROID_ID);
                            } catch (Exception e) {
                                deviceId = null;
                            }
                        }
                        if (!isNullOrEmpty(deviceId)) {
                            deviceId = Clock.sha1Hex(deviceId);
                            AppPreferences.putString(context, "deviceIdHashed", deviceId);
                        }
                        // Reached only when both hardware ids are empty. The random id is not
                        // saved as deviceIdHashed, so each new process tries the IMEI and
                        // ANDROID_ID first again.
                        if (isNullOrEmpty(deviceId)) deviceId = getRandomDeviceId(context);
                    }

                    // Cached even when it came from the random fallback, so this process does not
                    // resolve it again.
                    Clock.deviceId = deviceId;
                }
            }
        }

        return Clock.deviceId;
    }

    /**
     * Removes the 4-byte zero separators from the data while keeping every other byte.
     */
    public static byte[] compactZeroBytes(byte[] input) {
        // Arrays of four bytes or fewer come back as the same array, not a copy.
        if (input.length <= 4) return input;
        byte[] output = new byte[input.length];
        int outIndex = 0;

        // Each byte before the last four is dropped when it starts a window of four zero bytes,
        // and kept otherwise. For example, {1,0,0,0,0,2,3,4,5} loses only the zero at index 1,
        // because the window starting at index 2 already holds the 2; the result is
        // {1,0,0,0,2,3,4,5}.
        for (int i = 0; i < input.length - 4; i++) {
            if (input[i] == 0 && ((input[i] | input[i + 1] | input[i + 2] | input[i + 3]) == 0))
                continue;
            else output[outIndex++] = input[i];
        }

        // the last 4 bytes are separate
        if ((input[input.length - 4]
                | input[input.length - 3]
                | input[input.length - 2]
                | input[input.length - 1])
                != 0) {
            // Reached when at least one of the final four bytes is non-zero; all four are then
            // copied, zeros included, while an all-zero tail is dropped entirely.
            output[outIndex++] = input[input.length - 4];
            output[outIndex++] = input[input.length - 3];
            output[outIndex++] = input[input.length - 2];
            output[outIndex++] = input[input.length - 1];
        }

        // The working buffer was sized as if nothing were dropped, so only the filled prefix is
        // copied out.
        byte[] trimmedOutput = new byte[outIndex];
        System.arraycopy(output, 0, trimmedOutput, 0, outIndex);
        return trimmedOutput;
    }

    /**
     * Each character is drawn uniformly from the 62-character alphabet using Math.random; a count
     * of 0 gives the empty string.
     */
    public static String randomAlphanumeric(int count) {
        String alphaNums = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

        StringBuilder sb = new StringBuilder();
        while (count-- != 0) {
            int character = (int) (Math.random() * alphaNums.length());
            sb.append(alphaNums.charAt(character));
        }
        return sb.toString();
    }

    /**
     * True only when the AVC decoder and then the AVC encoder each report at least four supported
     * instances and the device has at least four processors. Any failure to create or query a
     * codec counts as unsupported. Each probe codec is released in finally so it does not hold a
     * hardware slot, and the result is logged.
     */
    public static boolean canRunMultipleCodecs(Context context) {
        boolean canRunMultipleCodecs = false;
        // Check for 4 codecs.
        MediaCodec codec1 = null;
        try {
            // A real codec instance is created just to read its capabilities;
            // getMaxSupportedInstances needs API level 23.
            codec1 = MediaCodec.createDecoderByType("video/avc");
            MediaCodecInfo codecInfo = codec1.getCodecInfo();
            MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType("video/avc");

            if (capabilities.getMaxSupportedInstances() >= 4)
                canRunMultipleCodecs = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (codec1 != null) {
                codec1.release();
            }
        }

        // If we don't support that many decoders, no point in checking for encoders.
        if (canRunMultipleCodecs) {
            // Reset so that the encoder probe alone decides from here on; a failed encoder probe
            // leaves it false.
            canRunMultipleCodecs = false; // Now give it another run.
            // Check for 4 codecs.
            MediaCodec codec = null;
            try {
                codec = MediaCodec.createEncoderByType("video/avc");
                MediaCodecInfo codecInfo = codec.getCodecInfo();
                MediaCodecInfo.CodecCapabilities capabilities = codecInfo.getCapabilitiesForType("video/avc");

                if (capabilities.getMaxSupportedInstances() >= 4)
                    canRunMultipleCodecs = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (codec != null) {
                    codec.release();
                    codec = null;
                }
            }
        }

        // Even when both codec checks pass, fewer than four cores still gives false.
        canRunMultipleCodecs = canRunMultipleCodecs && Runtime.getRuntime().availableProcessors() >= 4;

        Boolean finalCanRunMultipleCodecs = canRunMultipleCodecs;
        AppLogger.forContext(context).log("Util", "canHaveMultipleMediaCodecInstance", "value:" + finalCanRunMultipleCodecs, 2);

        return canRunMultipleCodecs;
    }

    /**
     * Big-endian read of up to four bytes: {0x01, 0x02} at offset 0 with length 2 gives 0x0102 =
     * 258. A length above four returns -1 without reading anything, and a length of zero returns
     * 0.
     */
    public static int bytesToInt(byte[] bytes, int offset, int length) {
        int value = 0;
        if (length > 4) return -1;
        for (int i = offset; i < offset + length; ++i) {
            value <<= 8;
            // Each byte is masked to 0..255 before the OR, so only its own 8 bits are set.
            // The index wraps around with modulo instead of going past the end of the array.
            value |= bytes[i % bytes.length] & 0xff;
        }
        return value;
    }

    /**
     * Prefixes the manufacturer unless the model already starts with it, case-sensitively. Model
     * "Maker X1" from manufacturer "Maker" stays as it is, while model "X1" becomes "Maker X1".
     */
    public static String getDeviceModel() {
        String model = android.os.Build.MODEL;
        String manufacturer = android.os.Build.MANUFACTURER;
        return model.startsWith(manufacturer) ? model : manufacturer + " " + model;
    }

    /**
     * Reads under the Clock.class monitor, pairing with setAssetConfig so that readers see a newly
     * set profile.
     */
    public static synchronized DeviceProfile getAssetConfig() {
        return assetConfig;
    }

    /**
     * Replaces the profile shared by every caller and logs its toString.
     */
    public static synchronized void setAssetConfig(DeviceProfile deviceProfile, Context context) {
        Clock.assetConfig = deviceProfile;
        AppLogger.forContext(context).log("Util", "setDefaultAssetConfig", "DeviceConfigs: " + Clock.assetConfig.toString(), 2);
    }

    /**
     * Determines the device configurations based on current platform model and manufacturer.
     */
    public static DeviceProfile createAssetConfig(Context context, boolean isDeviceConfigFileEmpty) {
        // The model substrings are tested in order and the first match wins; every test except the
        // last is case-sensitive. Only when none matches does the flag decide: true gives
        // DriverCameraConfig, false the default profile.
        if (getDeviceModel().contains("alps")) {
            return new AlpsDeviceProfile();
        } else if (getDeviceModel().contains("CDR")) {
            return new MitacCameraConfig(context);
        } else if (getDeviceModel().contains("MSCAM")) {
            return new SmartCamConfig(context);
        } else if (getDeviceModel().contains("sprd")) {
            return new Jc400CameraConfig(context);
        } else if (getDeviceModel().toLowerCase().contains("raven")) {
            return new RavenDeviceProfile();
        } else {
            if (isDeviceConfigFileEmpty) {
                return new DriverCameraConfig();
            } else return new DefaultDeviceProfile();
        }
    }

    /**
     * Each target-fps branch (30, 15, anything else) evaluates two cubics in qualityId and rounds
     * each by adding 0.5 and truncating. It multiplies the first by deviceFps, adds the second and
     * scales by 1000. For targetFps 30, qualityId 1 and deviceFps 30: 50.5 gives 50 and 700.5
     * gives 700, so 50 × 30 + 700 = 2200, returned as 2,200,000.
     */
    public static int computeBitrate(int qualityId, int deviceFps, int targetFps) {
        int value = 0;
        if (targetFps == 30) {
            value =
                    (int)
                            ((-14.17f * qualityId * qualityId * qualityId)
                                    + (70.0f * qualityId * qualityId)
                                    - (20.83f * qualityId)
                                    + 15.0f
                                    + 0.5f);
            value = value * deviceFps
                    + ((int)
                            ((-8.33f * qualityId * qualityId * qualityId)
                                    + (350.0f * qualityId * qualityId)
                                    + (108.33f * qualityId)
                                    + 250.0f
                                    + 0.5f));
        } else if (targetFps == 15) {
            value =
                    (int)
                            ((-6.83f * qualityId * qualityId * qualityId)
                                    + (36.0f * qualityId * qualityId)
                                    + (9.83f * qualityId)
                                    + 11.0f
                                    + 0.5f);
            value = value * deviceFps
                    + ((int)
                            ((-3.33f * qualityId * qualityId * qualityId)
                                    + (320.0f * qualityId * qualityId)
                                    + (63.33f * qualityId)
                                    + 220.0f
                                    + 0.5f));
        } else {
            // Used for every target rate other than 30 and 15; computeScaledValue inverts exactly
            // this branch.
            value =
                    (int)
                            ((-1.67f * qualityId * qualityId * qualityId)
                                    + (10.0f * qualityId * qualityId)
                                    + (31.67f * qualityId)
                                    + 10.0f
                                    + 0.5f);
            value = value * deviceFps
                    + ((int)
                            ((-33.33f * qualityId * qualityId * qualityId)
                                    + (450.0f * qualityId * qualityId)
                                    - (116.67f * qualityId)
                                    + 200f
                                    + 0.5f));
        }

        return value * 1000;
    }

    /**
     * Inverts the last branch of computeBitrate to recover the device fps: y and x are the same
     * two cubics, so the result is (val/1000 − y)/x. With min 0, y = 200 and x = 10;
     * computeBitrate(0, 30, 60) = 500,000, and (500 − 200)/10 = 30. Integer division truncates any
     * remainder.
     */
    @Deprecated
    public static int computeScaledValue(int min, int val) {
        float qualityLevel = (float) min;

        int y =
                (int)
                        (((-33.33f * qualityLevel * qualityLevel * qualityLevel)
                                + (450.0f * qualityLevel * qualityLevel)
                                - (116.67f * qualityLevel)
                                + 200f
                                + 0.5f));
        int x =
                (int)
                        ((-1.67f * qualityLevel * qualityLevel * qualityLevel)
                                + (10.0f * qualityLevel * qualityLevel)
                                + (31.67f * qualityLevel)
                                + 10.0f
                                + 0.5f);
        return (val / 1000 - y) / x;
    }

    /**
     * Returns the storage id kept as a marker file in the given folder, creating the file when missing.
     * The id is the part of the marker file name before the first underscore,
     * eg: for the file 12345_storage_id the storage id is 12345.
     *
     * @param storagePath folder holding the marker file
     * @return the storage id, or null if it could not be determined
     */
    public static synchronized String getStorageId(String storagePath) {
        String storageId = null;
        // A null path returns null without touching the file system.
        if (storagePath == null) return storageId;
        String[] storageIds;

        File storageIdFolder = new File(storagePath);
        FilenameFilter filenameFilter = (file, s) -> s.contains("storage_id");
        // File.list gives no order guarantee, so with several marker files whichever is listed
        // first is used. A missing folder also yields null here; createNewFile then fails and the
        // method returns null.
        storageIds = storageIdFolder.list(filenameFilter);
        if (storageIds == null || storageIds.length == 0) {
            // The new marker takes the current elapsed-realtime nanoseconds as its id.
            File storageIdFile = new File(storageIdFolder + File.separator + elapsedRealtimeNanos() + "_storage_id");
            try {
                storageIdFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
            storageIds = new String[1];
            storageIds[0] = storageIdFile.getName();
        }
        storageId = storageIds[0].split("_")[0];
        return storageId;
    }

    /**
     * True only when the device runs Android 10 (Q) or later and the app also targets Q or later;
     * either condition alone gives false.
     */
    public static boolean isTargetSdk29Plus(@NonNull Context context) {
        boolean isVersionSdkPlus = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

        return isVersionSdkPlus && context.getApplicationContext().getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.Q;
    }

    /**
     * Null becomes the empty string, and strings of 100 characters or fewer are returned whole.
     */
    public static String truncateTo100(String input) {
        if (input != null) return input.substring(0, Math.min(input.length(), 100));
        else return "";
    }

    public static boolean isNullOrEmpty(String input) {
        return input == null || input.length() == 0;
    }

    /**
     * matches() requires the whole string to be one or more characters from the class (letters,
     * digits and the listed punctuation), so null and empty both give false. The pattern is
     * compiled on every call.
     */
    public static boolean isValidIdentifier(String input) {
        if (input == null)
            return false;
        Pattern p = Pattern.compile("^[a-zA-Z0-9-_.@]+");
        return p.matcher(input).matches();
    }

    /**
     * Case-insensitive substring checks on both the manufacturer and the model.
     */
    public static boolean isCalampMdt() {
        return Build.MANUFACTURER.toLowerCase().contains("calamp") && Build.MODEL.toLowerCase().contains("mdt");
    }

    /**
     * Generate check digit as per Luhn algorithm
     */
    public static String appendImeiCheckDigit(Context mContext, String imei) {
        try {
            // Null and 15-digit values come back unchanged; 14 digits get the digit appended; any
            // other length is only logged.
            if (imei != null && imei.length() != 15) {
                if (imei.length() == 14) {
                    int checkDigit = 0, d, temp;
                    long num = Long.parseLong(imei);

                    // Walks the digits right to left, where i is the digit's 1-based position from
                    // the left. Digits at even positions are doubled and the digits of each
                    // product are summed, so a doubled 7 gives 14 and adds 1 + 4.
                    for (int i = 14; i >= 1; i--, num /= 10) {
                        d = (int) (num % 10);
                        if ((i & 1) == 0) {
                            d *= 2;
                        }
                        while (d > 0) {
                            temp = d % 10;
                            checkDigit += temp;
                            d /= 10;
                        }
                    }

                    // (sum × 9) mod 10 yields the Luhn digit. For example, "00000000000001" has
                    // its 1 at position 14, doubled to 2, so the sum is 2, 18 mod 10 gives 8, and
                    // the result is "000000000000018".
                    checkDigit = (checkDigit * 9) % 10;

                    // check digit of the imei
                    imei = imei + checkDigit;
                    AppLogger.forContext(mContext).log("Util", "checkAndModifyIMEIIfLength14", "IMEI is 14digits !!!! adding the check-digit: " + imei, 2, null);
                } else {
                    AppLogger.forContext(mContext).log("Util", "checkAndModifyIMEIIfLength14", "IMEI is incorrect !!!! " + imei, 2, null);
                }
            }
        } catch (Exception e) {
            // Non-digit input makes parseLong throw NumberFormatException, which is logged here;
            // the input is then returned unchanged.
            AppLogger.forContext(mContext).log("Util", "checkAndModifyIMEIIfLength14", "Exception in getting the check-digit " + imei + ", " + e.getMessage(), 2, null);
            e.printStackTrace();
        }

        return imei;
    }

    /** Determines the resolutionId for DVR recording based on collageMode,sourceId and stitchingId values*/
    public static int getDvrResolutionId(Trip trip, String sourceId, String stitchingId) {

        // Outside separate-collage mode, the primary id is always used.
        if (trip.collageMode == Trip.TRIP_COLLAGE_MODE_SEPARATE) {
            // Side-by-side frames carry both sources, so the lower of the two ids is taken.
            if (sourceId.equals("sideBySide")) {
                    return Math.min(trip.dvrResolutionIdPrimary, trip.dvrResolutionIdSecondary);
            }
            // Driver only, or picture-in-picture stitched with the driver, uses the secondary id;
            // every other source falls through to the primary. A null sourceId throws.
            if (sourceId.equals("driver") || ((stitchingId != null) && (sourceId.equals("pictureInPicture")) && (stitchingId.equals("driver")))) {
                    return trip.dvrResolutionIdSecondary;
            }
        }
        return trip.dvrResolutionIdPrimary;
    }

    /** Builds root/folder/current GMT date/fileName. */
    public static String buildDatedPath(String fileName, String root, String folder) {
        StringBuilder builder = new StringBuilder().append(root).append("/").append(folder).append("/");
        String date;
        // The shared formatter is used only while holding the DateFormats.class monitor, so
        // concurrent callers don't interleave its use. The date is taken in GMT, so near midnight
        // it can differ from the local date.
        synchronized (DateFormats.class) {
            Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT"));
            date = DateFormats.pathDateFormat.format(calendar.getTime());
        }
        return builder.append(date).append("/").append(fileName).toString();
    }

    public static int booleanToInt(boolean val) {
        return val ? 1 : 0;
    }

    /**
     * Copies the shared profile under the Clock.class monitor, then requires both recording
     * support and operation mode 3 from preferences.
     */
    public static boolean isRecordingEnabled(Context context) {
        DeviceProfile config;
        synchronized (Clock.class) {
            config = assetConfig;
        }
        return config.isRecordingSupported() && AppPreferences.getOperationMode(context) == 3;
    }

    /**
     * Calls the hidden android.os.SystemProperties.get(String) through reflection. Any failure
     * other than IllegalArgumentException, such as a missing class or method or denied access, is
     * swallowed and gives null.
     */
    public static String getSystemProperty(Context context, String key) throws IllegalArgumentException {
        String value = null;

        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> systemProperties = cl.loadClass("android.os.SystemProperties");
            Class[] paramTypes = new Class[]{String.class};
            Method get = systemProperties.getMethod("get", paramTypes);

            Object[] params = new Object[]{new String(key)};
            // get is static, so Method.invoke ignores the receiver argument.
            value = (String) get.invoke(systemProperties, params);
        } catch (IllegalArgumentException iae) {
            throw iae;
        } catch (Exception e) {
        }

        return value;
    }

    /**
     * Two-argument variant that passes the default to the platform. When reflection fails the
     * result is null, not defaultValue; a null defaultValue makes new String throw
     * NullPointerException, which is caught and also gives null.
     */
    public static String getSystemPropertyOrDefault(Context context, String key, String defaultValue) throws IllegalArgumentException {
        String value = null;

        try {
            ClassLoader cl = context.getClassLoader();
            Class<?> systemProperties = cl.loadClass("android.os.SystemProperties");
            Class[] paramTypes = new Class[]{String.class, String.class};
            Method get = systemProperties.getMethod("get", paramTypes);

            Object[] params = new Object[]{new String(key), new String(defaultValue)};
            value = (String) get.invoke(systemProperties, params);
        } catch (IllegalArgumentException iae) {
            throw iae;
        } catch (Exception e) {
        }

        return value;
    }

    @Nullable
    public static String prefixWithTemp(@Nullable String input, String prefix) {
        // Null or empty input returns null. Every occurrence of prefix is replaced, so "a/b/b.mp4"
        // with prefix "b" becomes "a/temp_b/temp_b.mp4".
        if (input == null || input.isEmpty()) return null;
        return input.replace(prefix, "temp_" + prefix);
    }


    /**
     * Resolved once and cached: the first external files dir when present, else internal files,
     * each with the same fixed subfolder. Creates the folder and a .nomedia marker; failures are
     * only printed and the path is still returned.
     */
    public static synchronized String getAppDir(Context context) {
        if (appDir == null) {
            // Always prefer to use external storage to cache files
            // If not available, use internal ROM

            File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null);
            // getExternalFilesDirs can hold null entries for storage that is unavailable, hence
            // the element check.
            if (externalFilesDirs.length > 0 && externalFilesDirs[0] != null) {
                appDir = externalFilesDirs[0].getAbsolutePath() + File.separator + "acmecam";
            } else {
                appDir = context.getFilesDir().getAbsolutePath() + File.separator + "acmecam";
            }
            // Create directory if it doesnt exist
            File appDirFile = new File(appDir);
            appDirFile.mkdirs();

            File noMediaFile = new File(appDir + File.separator + ".nomedia");

            // A .nomedia file keeps the media scanner from indexing the folder.
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }
        return appDir;
    }

    /**
     * Cache for getAppDir, written under the Clock.class monitor. Because it is public, assigning
     * it elsewhere changes every folder derived from it.
     */
    public static String appDir;

    /**
     * Not cached: each call re-reads the storage list, so it returns null while no second volume
     * is present and the path once one is mounted.
     */
    public static synchronized String getExternalRawRecordingDir(Context context) {
        // Uses the second external storage, if there is one
        File[] externalFilesDirs = ContextCompat.getExternalFilesDirs(context.getApplicationContext(), null);
        if (externalFilesDirs.length >= 2 && externalFilesDirs[1] != null) {
            String externalAppDir = externalFilesDirs[1].getAbsolutePath() + File.separator + "acmecam";

            String rawRecordingDir = externalAppDir + File.separator + "raw_recording";
            File rawRecordingDirFile = new File(rawRecordingDir);

            if (!rawRecordingDirFile.isDirectory()) rawRecordingDirFile.mkdirs();

            // Create a no-media file here so that media players do not pick up the recordings
            File noMediaFile = new File(rawRecordingDir + File.separator + ".nomedia");
            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return rawRecordingDir;
        }

        return null;
    }

    /**
     * Cache for getRawRecordingDir.
     */
    public static String rawRecordingDir;

    /**
     * Always under getAppDir, unlike getExternalRawRecordingDir, which needs a second volume;
     * cached after the first call.
     */
    public static synchronized String getRawRecordingDir(Context context) {
        if (rawRecordingDir == null) {
            String rawRecordingPath = getAppDir(context) + File.separator + "raw_recording";

            File rawRecordingDirFile = new File(rawRecordingPath);
            if (!rawRecordingDirFile.exists()) {
                rawRecordingDirFile.mkdirs();
            }
            rawRecordingDir = rawRecordingDirFile.getAbsolutePath();
        }

        return rawRecordingDir;
    }

    public static String logsDir;

    /**
     * Lives under getFilesBaseDir, which is internal storage, rather than getAppDir, so logs stay
     * internal even when the app folder is external. Double-checked on Clock.class;
     * getFilesBaseDir takes the same monitor again, which Java allows because the monitor is
     * reentrant.
     */
    public static String getLogsDir(Context context) {
        if (null == logsDir) {
            synchronized (Clock.class) {
                if (null == logsDir) {
                    logsDir = getFilesBaseDir(context) + "/logs";
                    new File(logsDir).mkdirs();
                }
            }
        }

        return logsDir;
    }

    /**
     * Return the base folder in the internal files directory where we store
     * recorded files, logs etc.
     *
     * @param context
     * @return path of the base folder
     */
    public static synchronized String getFilesBaseDir(Context context) {
        // Always internal storage. It shares the subfolder name with getAppDir, so when external
        // storage is absent both resolve to the same folder.
        if (null == baseDir) {
            baseDir = context.getFilesDir().getAbsolutePath() + File.separator + "acmecam";
            new File(baseDir).mkdirs();
            File noMediaFile = new File(baseDir + File.separator + ".nomedia");

            if (!noMediaFile.exists()) {
                try {
                    noMediaFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return baseDir;
    }

    /**
     * Case-insensitive: "low" gives 0, "medium" gives 1, and anything else, unknown text included,
     * gives 2. Null throws.
     */
    public static int qualityToInt(String quality) {
        return quality.equalsIgnoreCase("low") ? 0 : (quality.equalsIgnoreCase("medium") ? 1 : 2);
    }

    public static String audioAlertsDir;

    /**
     * Under getAppDir, with the same double-checked pattern as getLogsDir.
     */
    public static String getAudioAlertsDir(Context context) {
        if (null == audioAlertsDir) {
            synchronized (Clock.class) {
                if (null == audioAlertsDir) {
                    audioAlertsDir = getAppDir(context) + "/audio_alerts";
                    new File(audioAlertsDir).mkdirs();
                }
            }
        }

        return audioAlertsDir;
    }

    /**
     * mkdir creates only the last level and relies on getAppDir having created the parent.
     */
    public static synchronized File getFirmwareDir(Context context) {
        String firmwareStoragePath = getAppDir(context) + File.separator + "rc_firmware";
        File directory = new File(firmwareStoragePath);
        if (!directory.exists()) {
            directory.mkdir();
        }
        return directory;
    }

    /**
     * Creates a directory, not a file, named temp_ plus videoPath under the audio-alerts folder; a
     * videoPath containing separators creates nested folders.
     */
    public static synchronized String getTempPath(Context context, String videoPath) {
        String tempVideoPath = getAudioAlertsDir(context) + File.separator + "temp_" + videoPath;
        File audioAlertTempPathFile = new File(tempVideoPath);
        if (!audioAlertTempPathFile.exists()) audioAlertTempPathFile.mkdirs();
        return audioAlertTempPathFile.getAbsolutePath();
    }

    /**
     * Only builds the path; nothing is created.
     */
    public static synchronized String getAudioAlertPath(Context context, String videoPath) {
        String finalVideoPath = getAudioAlertsDir(context) + File.separator + videoPath;
        return new File(finalVideoPath).getAbsolutePath();
    }

    /** True when the language pack's folder of audio alerts exists (holds files from an earlier download). */
    public static boolean checkLanguagePackExists(Context context, String languageCode) {
        return new File(getAudioAlertPath(context, languageCode)).isDirectory();
    }

    /**
     * 0 gives kmph, and any other value gives mph.
     */
    public static String speedUnit(int unitId) {
        return (unitId == 0) ? "kmph" : "mph";
    }

    /**
     * Unlisted ids, including 1 and negative values, map to US.
     */
    public static String countryName(int countryId) {
        switch (countryId) {
            case 2:
                return "Canada";
            case 3:
                return "Australia";
            case 4:
                return "Israel";
            case 5:
                return "SouthAfrica";
            case 6:
                return "Singapore";
            case 7:
                return "Mexico";
            case 0:
                return "Vienna";
            default:
                return "US";
        }
    }

    /**
     * Ids outside 0..2 give UNKNOWN.
     */
    public static String transferLevelName(int levelId) {
        switch (levelId) {
            case 0:
                return "TRANSFER_LEVEL_LOW";
            case 1:
                return "TRANSFER_LEVEL_MEDIUM";
            case 2:
                return "TRANSFER_LEVEL_HIGH";
        }
        return "UNKNOWN";
    }

    /**
     * Passes 0, 2, 3, 6 and 7 through, swaps 4 and 5, and maps every other value, 1 included, to
     * 1.
     */
    public static int mapCodecType(int profConst) {
        switch (profConst) {
            case 0:
                return 0;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 5;
            case 5:
                return 4;
            case 6:
                return 6;
            case 7:
                return 7;
            default:
                return 1;
        }
    }

    /**
     * 1 gives h265; every other value gives h264.
     */
    public static String codecName(int remoteCamCodec) {
        switch (remoteCamCodec) {
            case 1:
                return "h265";
            default:
                return "h264";

        }
    }

    public static boolean isFeatureEnabled() {
        return false;
    }

    /**
     * Keeps the low 28 bits of the millisecond clock, so the result always lies in 0..268,435,455,
     * is never negative, and wraps about every 3.1 days.
     */
    public static int currentTimeSeed() {
        long millis = System.currentTimeMillis();
        return (int) (millis & 0xfffffff);
    }

    public static boolean isEmptyList(@Nullable List list) {
        return list == null || list.isEmpty();
    }

    /**
     * Checks an handles for not being null and throws a runtime exception
     * otherwise.
     */
    public static void checkNotNull(Object ptr, String errMessage) {
        if (null == ptr) throw new RuntimeException(errMessage);
    }

    /**
     * Null and empty strings both throw.
     */
    public static void checkNotEmpty(String str, String errMessage) {
        if (isNullOrEmpty(str)) throw new RuntimeException(errMessage);
    }

    /**
     * Returns the single shared mapper configured in the static block below; objectMapper and
     * getObjectMapper hand out the same instance.
     */
    public static ObjectMapper getJsonMapper() {
        return jsonMapper;
    }

    public static ObjectMapper jsonMapper = new ObjectMapper();

    static {
        // The following lines of code is to allow parsing of objects that do not have getters/setters.
        jsonMapper.setVisibility(PropertyAccessor.FIELD, JsonAutoDetect.Visibility.ANY);
        // Auto-detection of creators, setters and getters is turned off, so the JSON form follows
        // the fields alone, at any visibility.
        jsonMapper.setVisibility(PropertyAccessor.CREATOR, JsonAutoDetect.Visibility.NONE);
        jsonMapper.setVisibility(PropertyAccessor.SETTER, JsonAutoDetect.Visibility.NONE);
        jsonMapper.setVisibility(PropertyAccessor.GETTER, JsonAutoDetect.Visibility.NONE);
        // Missing creator properties and unknown JSON properties are tolerated instead of failing,
        // and objects with no properties serialize as {} instead of throwing.
        jsonMapper.configure(DeserializationFeature.FAIL_ON_MISSING_CREATOR_PROPERTIES, false);
        jsonMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        jsonMapper.configure(SerializationFeature.FAIL_ON_EMPTY_BEANS, false);
    }

    @Nullable
    public static ObjectNode buildRoiNode(String sourceId, String stitchingId, int width, int height) {
        ObjectNode node = jsonMapper.createObjectNode();
        int[] roi = new int[4];
        switch (sourceId) {
            case "driver":
                roi[0] = 0;
                roi[1] = 0;
                roi[2] = width;
                roi[3] = height;
                break;
            case "road":
                roi = null;
                break;
            case "sideBySide":
                // Right half of the frame: for width 1280 the box starts at x 640 and is 640 wide.
                roi[0] = (width / 2);
                roi[1] = 0;
                roi[2] = width / 2;
                roi[3] = height;
                break;
            case "pictureInPicture":
                // A null stitchingId throws here.
                if (stitchingId.equals("driver")) {
                    roi[0] = 0;
                    roi[1] = 0;
                    roi[2] = width;
                    roi[3] = height;
                } else {
                    // An inset box in the top-right corner, a quarter of each dimension, set in
                    // from the right and top edges by width/16. For 1280 × 720 the inset is 80 and
                    // the box 320 × 180, so topLeftX = 1280 − 400 = 880 and topLeftY = 80.
                    int pipLeftOffset = width / 16;
                    int pipTopMargin = pipLeftOffset;
                    int pipWidth = width / 4;
                    int pipHeight = height / 4;
                    roi[2] = pipWidth;
                    roi[3] = pipHeight;
                    roi[0] = width - (pipLeftOffset + pipWidth);
                    roi[1] = pipTopMargin;
                }
                break;
            default:
                break;
        }

        return roi != null ? node.put("topLeftX", roi[0])
                .put("topLeftY", roi[1])
                .put("width", roi[2])
                .put("height", roi[3]) : null;
    }

    /**
     * Example: 1,000,000 with two sources, pictureInPicture, codecType 1 and timelapse becomes
     * 1,200,000, then 600,000 after halving, then 720,000. Side-by-side doubles instead, and a
     * single source skips the first step.
     */
    public static int adjustBitrate(int bitrate, int sourceCount, String videoType, int codecType, boolean isTimelapse) {
        // Scale bitrate based on grid size and stitching technique
        if (sourceCount == 2) {
            if (videoType.equals("sideBySide")) {
                bitrate *= 2;
            } else if (videoType.equals("pictureInPicture")) {
                // The compound assignment casts the double product back to int, truncating.
                bitrate *= 1.2;
            }
        }

        if (codecType == 1) {
            // codecType 1 halves the bitrate, rounding up.
            bitrate = (int) Math.ceil(bitrate * 0.5f);
        }

        // The timelapse boost comes after the codec halving and is truncated to int.
        bitrate = isTimelapse ? (int) (bitrate * 1.2f) : bitrate;
        return bitrate;
    }

    /**
     * Little-endian, least significant byte first: 0x01020304 becomes {0x04, 0x03, 0x02, 0x01},
     * and readLittleEndianInt reverses it.
     */
    public static byte[] intToBytes(int data) throws IOException {
        int bytesInInt = 4;
        byte[] buffer = new byte[bytesInInt];
        for (int i = 0; i < bytesInInt; i++) {
            buffer[i] = (byte) (data >> (i * 8));
        }
        return buffer;
    }

    /**
     * Same byte order over eight bytes.
     */
    public static byte[] longToBytes(long data) throws IOException {
        int bytesInInt = 8;
        byte[] buffer = new byte[bytesInInt];
        for (int i = 0; i < bytesInInt; i++) {
            buffer[i] = (byte) (data >> (i * 8));
        }
        return buffer;
    }

    /**
     * Masking after each shift cancels the sign extension of Java's signed bytes, so {0x04, 0x03,
     * 0x02, 0x01} gives 0x01020304, and a top byte of 0xFF gives a negative int.
     */
    public static int readLittleEndianInt(byte[] buffer, int offset) {
        int value =
                (buffer[offset + 3] << 24) & 0xff000000
                        | (buffer[offset + 2] << 16) & 0x00ff0000
                        | (buffer[offset + 1] << 8) & 0x0000ff00
                        | buffer[offset] & 0x000000ff;
        return value;
    }

    /**
     * Compresses all of input in zlib format, at best compression with the filtered strategy, then
     * writes the result to outputStream in one call without flushing or closing it. inputLen only
     * sets the staging buffer's starting capacity.
     */
    public static void deflateTo(byte[] input, int inputLen, BufferedOutputStream outputStream) throws IOException {
        Deflater deflater = new Deflater();
        deflater.setLevel(Deflater.BEST_COMPRESSION);
        deflater.setStrategy(Deflater.FILTERED);
        deflater.setInput(input);
        ByteArrayOutputStream outputStream1 = new ByteArrayOutputStream(inputLen);

        // finish() must precede the loop: without it, finished() never becomes true once the input
        // is consumed, and the loop would not end.
        deflater.finish();
        byte[] buffer = new byte[1024];
        while (!deflater.finished()) {
            int count = deflater.deflate(buffer);
            outputStream1.write(buffer, 0, count);
        }
        byte[] deflated = outputStream1.toByteArray();
        outputStream.write(deflated, 0, deflated.length);
        // end() frees the native zlib memory the Deflater holds.
        deflater.end();
        outputStream1.close();
    }

    @Deprecated
    public static void deleteRecursively(File file) {
        File[] contents = file.listFiles();
        if (contents != null) {
            for (File f : contents) {
                deleteRecursively(f);
            }
        }

        if (file.exists()) {
            file.delete();
        }
    }


    /**
     * A missing file is not an error; a failed delete is ignored, and exceptions only print a
     * stack trace.
     */
    public static void deleteFileQuietly(String path) {
        try {
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns a new File for the cached app path on each call.
     */
    public static synchronized File getAppDirFile(Context context) {
        return new File(getAppDir(context));
    }

    @NonNull
    public static String stackTraceToString(Throwable e) {
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();
    }

    /**
     * Splits on commas without trimming or quote handling. String.split drops trailing empty
     * strings, so "a,b," gives ["a","b"], while "" gives [""].
     */
    public static String csvToJsonArray(String csvString) {
        String[] lvalStringArray = csvString.split(",");
        JSONArray lvalArray = new JSONArray();
        for (String item : lvalStringArray) {
            lvalArray.put(item);
        }
        return lvalArray.toString();
    }

    /**
     * Line terminators are removed and lines are joined with nothing between them. The platform
     * default charset is used, and closing the reader also closes the stream.
     */
    public static String readStreamToString(InputStream is) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is));
        StringBuilder out = new StringBuilder();
        String line;

        while ((line = reader.readLine()) != null) {
            out.append(line);
        }

        String response = out.toString();
        reader.close();
        return response;
    }

    /**
     * Sets the Wi-Fi sleep policy to never in Settings.System, which needs the WRITE_SETTINGS
     * grant that prepareDevice sends the user to give.
     */
    public static void keepWifiAwake(Context context) {
        // keep wifi on during sleep
        Settings.System.putInt(context.getContentResolver(),
                Settings.System.WIFI_SLEEP_POLICY,
                Settings.System.WIFI_SLEEP_POLICY_NEVER);

        Settings.System.putInt(context.getContentResolver(),
                Settings.System.WIFI_SLEEP_POLICY,
                Settings.System.WIFI_SLEEP_POLICY_NEVER);
    }

    /**
     * Null or unheld locks are skipped, since releasing a lock that is not held throws.
     */
    public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        try {
            if (null != wakeLock && wakeLock.isHeld())
                wakeLock.release();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Acquires a partial wake lock with no timeout, so the CPU stays on until the returned lock is
     * passed to releaseWakeLock. Returns null when no PowerManager is available.
     */
    public static PowerManager.WakeLock acquireWakeLock(Context context, String tag) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock wakeLock = null;

        if (null != powerManager) {
            wakeLock =
                    powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, tag);
            wakeLock.acquire();
        }

        return wakeLock;
    }

    /**
     * When min > max, the result is min.
     */
    public static float clampFloat(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static int clampInt(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * Empty input throws. Input whose first two bytes are not the gzip magic, checked low byte
     * first, returns the literal "no response" instead of throwing. Decompressed text is decoded
     * as UTF-8 with its line breaks removed.
     */
    public static String gunzipToString(byte[] data) throws IllegalArgumentException, IOException {
        if (data.length == 0) {
            throw new IllegalArgumentException("Cannot unzip null or empty bytes");
        }

        boolean isCompressed = (data[0] == (byte) (GZIPInputStream.GZIP_MAGIC)) && (data[1] == (byte) (GZIPInputStream.GZIP_MAGIC >> 8));
        if (!isCompressed) return "no response";

        StringBuilder contentBuilder = new StringBuilder();

        GZIPInputStream gzipInputStream = new GZIPInputStream(new ByteArrayInputStream(data));
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(gzipInputStream, StandardCharsets.UTF_8));

        String line;
        while ((line = bufferedReader.readLine()) != null) {
            contentBuilder.append(line);
        }

        gzipInputStream.close();
        bufferedReader.close();

        return contentBuilder.toString();
    }

    /**
     * Returns the first file in the firmware folder whose name contains identifier, or null. With
     * several matches, the one returned depends on the listing order. The firmware folder is
     * created as a side effect.
     */
    public static File findFileContaining(Context context, String identifier) {
        File firmwareDir = getFirmwareDir(context);
        FilenameFilter filenameFilter = (dir, name) -> name.contains(identifier);
        File[] firmwarceCopies = firmwareDir.listFiles(filenameFilter);
        if (firmwarceCopies != null && firmwarceCopies.length > 0) {
            File firmwareCopy = firmwarceCopies[0];
            if (firmwareCopy != null) return firmwareCopy;
        }
        return null;
    }

    /** The SDK's folder (getAppDir). */
    public static String getDalladexDir(Context context) {
        return getAppDir(context);
    }

    public static File getDalladexDirFile(Context context) {
        return getAppDirFile(context);
    }

    /** Crash reports go to the error-log folder. */
    public static String getCrashDir(Context context) {
        return getErrorLogDir(context);
    }

    /**
     * Same path as getCrashDir and getErrorLogDir.
     */
    public static String getCrashDirectoryPath(Context context) {
        return getErrorLogDir(context);
    }

    public static long elapsedMillis() {
        return getElapsedMillis();
    }

    /**
     * Refers to the same mapper instance and is assigned after the static block, so it sees the
     * configured mapper; reassigning either field later does not update the other.
     */
    public static ObjectMapper objectMapper = jsonMapper;

    public static ObjectMapper getObjectMapper() {
        return jsonMapper;
    }

    /**
     * Final copy of mainHandler, taken at class initialization.
     */
    public static final Handler MAIN_HANDLER = mainHandler;

    public static Handler getMainHandler() {
        return mainHandler;
    }

    public static String getStackTraceString(Throwable e) {
        return stackTraceToString(e);
    }

    public static String getLmConfig(Context context) {
        return SharedPrefUtil.getLmConfig(context);
    }

    public static boolean isMdtDevice() {
        return isCalampMdt();
    }

    /** The CalAmp MDT tablets decode the camera's live preview at its lower bitrate. */
    public static boolean isLowBitrateDevice() {
        return isMdtDevice();
    }

    /**
     * The hidden hotspot calls of WifiManager need the WRITE_SETTINGS grant from Android 6 on;
     * without it the user is sent to the system screen that gives it.
     */
    public static void prepareDevice(Context context) {
        // Opens the system screen for this package. FLAG_ACTIVITY_NEW_TASK allows starting it from
        // a non-Activity context. The call returns at once, and any grant arrives later.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.System.canWrite(context)) {
            android.content.Intent intent = new android.content.Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                    android.net.Uri.parse("package:" + context.getPackageName()));
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Also throws on empty strings, not only null ones.
     */
    public static void checkStringNotNull(String str, String errMessage) {
        checkNotEmpty(str, errMessage);
    }

    /** Cloud object key of a trip's file: fleetId/driverId/fileName. */
    public static String buildS3FileName(String fileName, String fleetId, String driverId) {
        return fleetId + "/" + driverId + "/" + fileName;
    }

    /**
     * The same synchronized read as getAssetConfig.
     */
    public static synchronized DeviceProfile getDeviceProfile() {
        return assetConfig;
    }
}
