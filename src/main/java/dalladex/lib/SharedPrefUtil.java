/*
 * Creating the shared instance runs migratePreferences, which upgrades old keys by a stored
 * version number and moves renamed or split entries into their current keys. After that, every
 * static getter and setter reaches the store through getInstance. All writes share one Editor;
 * most commit synchronously and a few use apply. Credentials are encrypted by native code and
 * stored as Base64, and the Hawk getters move any plaintext copy into encrypted form the first
 * time they read it.
 */
package dalladex.lib;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Process-wide wrapper over the "dalladex_preference" file; static helpers all go through the
 * single instance.
 */
public class SharedPrefUtil {
    /**
     * Created once by getInstance; registerListener reads it directly, so getInstance must have
     * run first.
     */
    public static SharedPrefUtil instance;
    public SharedPreferences prefs;
    public Context context;
    /**
     * One Editor reused for every write; each put is followed at once by commit or apply, so no
     * change stays staged between calls.
     */
    public SharedPreferences.Editor editor;
    /**
     * Guards the move of plaintext Hawk credentials to their encrypted keys, so two threads do not
     * both migrate the same value.
     */
    public static final Object LOCK = new Object();

    public SharedPrefUtil(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("dalladex_preference", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
        // Migration runs in the constructor, so it happens once per process, when getInstance
        // first builds the singleton.
        migratePreferences(context);
    }

    public final void migratePreferences(Context context) {
        // A store with no version reads as 0, so a fresh or oldest store passes through this step
        // and then the next one in the same call, ending at version 2.
        if(prefs.getInt("shared_pref_version", 0) == 0) {
            editor.remove("imei").commit();
            editor.putInt("shared_pref_version",1).commit();
        }

        // Re-read after the previous commit, which is why stores at version 0 and at version 1
        // both reach this step.
        if(prefs.getInt("shared_pref_version", 0) == 1){
            editor.remove("pending_trips_for_trip_stats").commit();
            editor.putInt("shared_pref_version",2).commit();
        }
        // Moves the pose stored under the misspelled "diver_calibrated_pose" key to "driver_calibrated_pose"
        String driverPoseSettings = prefs.getString("diver_calibrated_pose", null);
        if(driverPoseSettings != null) {
            // The old key is removed only after its value has been copied to the new key.
            editor.putString("driver_calibrated_pose", driverPoseSettings).apply();
            editor.remove("diver_calibrated_pose").apply();
        }

        // Runs on every construction; removing a key that is absent has no effect.
        editor.remove("face_calib_box").apply();

        // Moves the lane calibration values from the separate pref_fixed_lanVal keys
        // into a single JSON array entry
        if (prefs.contains("pref_fixed_lanVal0")) {
            // Later keys that are missing default to 0; for example lanVal0 to lanVal4 holding 10,
            // 20, 30, 40 and 50 become the string [10,20,30,40,50].
            ArrayList<Integer> laneInfoList = new ArrayList<>(5);
            laneInfoList.add(0, prefs.getInt("pref_fixed_lanVal0", 0));
            laneInfoList.add(1, prefs.getInt("pref_fixed_lanVal1", 0));
            laneInfoList.add(2, prefs.getInt("pref_fixed_lanVal2", 0));
            laneInfoList.add(3, prefs.getInt("pref_fixed_lanVal3", 0));
            laneInfoList.add(4, prefs.getInt("pref_fixed_lanVal4", 0));
            // The flag and the array are written before the five old keys are removed, so if the
            // process stops midway the old keys are still there and get migrated again on the next
            // start.
            editor.putBoolean("lane_calibration_from_backend", true).commit();
            putIntegerList("lane_calibration_info_array_from_backend", laneInfoList);
            AppLogger.getInstance(context).log("SharedPrefUtil", "setBackendLaneInfoAsArrayList", "Migrating the lane info to array list: laneInfoList: " + laneInfoList, 2);
            editor.remove("pref_fixed_lanVal0").commit();
            editor.remove("pref_fixed_lanVal1").commit();
            editor.remove("pref_fixed_lanVal2").commit();
            editor.remove("pref_fixed_lanVal3").commit();
            editor.remove("pref_fixed_lanVal4").commit();
        }
    }

    public static void putObject(final Context context, String key, Object obj) {
        // Serializes with DeviceUtil.jsonMapper to a JSON string; a null object stores null, and
        // getObject reads the value back with the same mapper.
        String value = obj != null ? DeviceUtil.jsonMapper.valueToTree(obj).toString() : null;
        getInstance(context).editor.putString(key, value).commit();
    }

    /**
     * For example, fleet F1 and asset A9 give lmConfig_F1_A9.
     */
    public static String buildLmConfigKey(final String fleetId, final String assetId) {
        return "lmConfig_" + fleetId + "_" + assetId;
    }

    public static String getLmConfig(final Context context) {
        // Missing ids fall back to empty strings, so with neither set the key looked up is
        // lmConfig__.
        String fleetId = getStringOrDefault(context, "fleet_id", "");
        String assetId = getStringOrDefault(context, "asset_id", "");

        String lmConfig = getStringOrDefault(context,buildLmConfigKey(fleetId,assetId),"");
        // An empty stored string is reported as null, the same as a missing one.
        if (DeviceUtil.isNullOrEmpty(lmConfig)){
            lmConfig = null;
        }
        return lmConfig;
    }

    public static boolean isLowTransferSpeedEnabled(final Context context) {
        // True if either flag is set; a missing flag counts as false.
        return getBoolean(context,"low_transfer_speeds") || getBoolean(context,"enable_low_transfer_speed_through_push");
    }

    public static String getAssetId(final Context context) {
        return getStringOrDefault(context, "asset_id", null);
    }

    public static int getRegionId(final Context context) {
        return getIntOrDefault(context, "region_id", 1);
    }

    public static int getMetrics(final Context context) {
        return getIntOrDefault(context, "metrics", 1);
    }

    public static String getMetricsString(final Context context) {
        return DeviceUtil.speedUnit(getIntOrDefault(context,"metrics", 1));
    }

    public static synchronized String getMediaInscriptionDateFormat(final Context context) {
        return getStringOrDefault(context, "media_inscription_date_format", "yyyy-MM-dd");
    }

    public static String getHawkUsername(final Context context) {
        // Fast path without the lock when the encrypted copy already decrypts to something
        // non-empty.
        String hawkUsername = getDecryptedString(context,"hawk_username_encrypted");
        if(!DeviceUtil.isNullOrEmpty(hawkUsername)){
            return hawkUsername;
        }
        synchronized (LOCK) {
            // Checked again under LOCK because another thread may have finished the migration in
            // the meantime.
            hawkUsername = getDecryptedString(context, "hawk_username_encrypted");
            if (DeviceUtil.isNullOrEmpty(hawkUsername)) {
                // Falls back to the plaintext key; the method returns an empty string when neither
                // key holds a value.
                hawkUsername = getStringOrDefault(context, "hawk_username", "");
                if (!DeviceUtil.isNullOrEmpty(hawkUsername)) {
                    // The plaintext copy is cleared before the encrypted one is written; passing
                    // null to putString removes the key.
                    putString(context, "hawk_username", null);
                    // LOCK is already held at this point, and Java monitors are reentrant, so this
                    // nested block does not wait.
                    synchronized (LOCK) {
                        putEncryptedString(context, "hawk_username_encrypted", hawkUsername);
                    }
                }
            }
            return hawkUsername;
        }
    }

    /**
     * Same lookup and one-time plaintext-to-encrypted migration as getHawkUsername, applied to the
     * password keys.
     */
    public static String getHawkPassword(final Context context) {
        String hawkPassword = getDecryptedString(context,"hawk_password_encrypted");
        if(!DeviceUtil.isNullOrEmpty(hawkPassword)) {
            return hawkPassword;
        }
        synchronized (LOCK) {
            hawkPassword = getDecryptedString(context, "hawk_password_encrypted");
            if (DeviceUtil.isNullOrEmpty(hawkPassword)) {
                hawkPassword = getStringOrDefault(context, "hawk_password", "");
                if (!DeviceUtil.isNullOrEmpty(hawkPassword)) {
                    putString(context, "hawk_password", null);
                    synchronized (LOCK) {
                        putEncryptedString(context, "hawk_password_encrypted", hawkPassword);
                    }
                }
            }
            return hawkPassword;
        }
    }

    public static void putEncryptedString(final Context context, final String key, final String value){
        // Null or empty values remove the key instead of being encrypted, and getDecryptedString
        // then returns an empty string.
        if(value==null || value.length() == 0) {
            putString(context, key, (String)null);
            return;
        }
        // Key id 1 must match the one getDecryptedString passes to performDecrypt.
        final int keyId = 1;
        byte[] stringAsBytes = value.getBytes(Charset.defaultCharset());
        // The native code reports the encrypted size for the given plaintext length, and the
        // output buffer is sized to that.
        byte[] encBuffer = new byte[NativeLMLibFunc.getEncryptFileSize(stringAsBytes.length)];
        NativeLMLibFunc.performEncrypt(stringAsBytes, stringAsBytes.length,
                encBuffer, encBuffer.length, (char)keyId);
        // Base64 DEFAULT inserts line breaks; getDecryptedString decodes with the same flag.
        String strBase64 = android.util.Base64.encodeToString(encBuffer, Base64.DEFAULT);
        putString(context, key, strBase64);
        // Only the key name is logged, not the value.
        String logMsg = "key:" + key;
        AppLogger.getInstance(context).log("SharedPrefUtil", "setEncrypted", logMsg, 3);
    }

    public static void putString(final Context context, final String key, final String val) {
        // commit blocks until the write is stored, unlike the apply calls used elsewhere in this
        // class.
        getInstance(context).editor.putString(key,val).commit();
    }

    public static String getDriverName(final Context context) {
        return getStringOrDefault(context, "driver_name", null);
    }

    public static String getDriverId(final Context context) {
        return getStringOrDefault(context, "driver_id", null);
    }

    public static int getPrimaryDvrFrameRateId(final Context context) {
        return getInstance(context).prefs.getInt("primary_dvr_frame_rate_id",0);
    }

    public static int getSecondaryDvrFrameRateId(final Context context) {
        return getInstance(context).prefs.getInt("secondary_dvr_frame_rate_id",0);
    }

    public static int getPrimaryDvrResolutionId(final Context context) {
        return getInstance(context).prefs.getInt("primary_dvr_resolution_id",2);
    }

    public static String getFleetId(final Context context) {
        return getStringOrDefault(context,"fleet_id",null);
    }

    public static boolean getBoolean(final Context context, String key) {
        return getInstance(context).prefs.getBoolean(key,false);
    }

    /**
     * Tells an absent key apart from a stored false; default_ is returned only when the key is
     * absent.
     */
    public static boolean isRightHandDrive(Context context, boolean default_) {
        if (SharedPrefUtil.hasKey(context,"right_hand_drive")) {
            return SharedPrefUtil.getBoolean(context, "right_hand_drive");
        } else {
            return default_;
        }
    }

    public static boolean useGrayscaleDriverCamera(final Context context){
        return getInstance(context).prefs.getBoolean("useGrayscaleDriverCamera", false);
    }

    public static boolean hasKey(final Context context, final String key) {
        return getInstance(context).prefs.contains(key);
    }

    /**
     * A missing key, or stored text that fails to parse as the requested type, gives null.
     */
    public static <T> T getObject(final Context context, String key,Class<T> type) {
        String node = getInstance(context).prefs.getString(key,null);
        try {
            return node != null ? DeviceUtil.jsonMapper.readValue(node,type): null;
        } catch (IOException e) {

        }
        return null;
    }

    public static Boolean getOptionalBoolean(final Context context, String key) {
        // Null when the key is absent, otherwise the stored boolean.
        return !hasKey(context,key) ? null : getInstance(context).prefs.getBoolean(key,false);
    }

    /**
     * Reverses putEncryptedString: it Base64-decodes the stored text, sizes the output with
     * getDecryptFileSize and decrypts with key id 1.
     */
    public static String getDecryptedString(final Context context, final String key){
        String decryptedStr = getStringOrDefault(context, key, "");
        // A missing or empty stored value gives an empty string rather than null.
        if(DeviceUtil.isNullOrEmpty(decryptedStr)) {
            return "";
        }
        byte[] encBuffer = android.util.Base64.decode(decryptedStr,android.util.Base64.DEFAULT);
        int decryptSize = NativeLMLibFunc.getDecryptFileSize(encBuffer);
        byte[] decryptBuffer = new byte[decryptSize];
        // Decoded data shorter than 20 bytes is treated as holding no value and also yields an
        // empty string.
        if (encBuffer.length < 20){
             return "";
        }
        NativeLMLibFunc.performDecrypt(encBuffer, encBuffer.length, decryptBuffer, decryptSize, (char) 1);
        // Decodes with the platform default charset, the same one putEncryptedString used to
        // encode.
        decryptedStr = new String(decryptBuffer, Charset.defaultCharset());
        return decryptedStr;
    }

    public static float getFloat(final Context context, final String key) {
        return getInstance(context).prefs.getFloat(key,0);
    }

    public static int getSignModule(final Context context) {
        return getIntOrDefault(context, "sign_module", 1);
    }

    public static long getLong(final Context context, final String key) {
        return getLongOrDefault(context,key,0);
    }

    public static long getLongOrDefault(final Context context,final String key,long defaultVal){
        return getInstance(context).prefs.getLong(key,defaultVal);
    }

    public static void putLong(final Context context, String key, long val) {
        getInstance(context).editor.putLong(key,val).commit();
    }

    public static void putBoolean(final Context context, String key, boolean val) {
        getInstance(context).editor.putBoolean(key,val).commit();
    }

    public static String getStringOrEmpty(final Context context,final String key) {
        return getStringOrDefault(context,key,"");
    }

    public static String getStringOrDefault(final Context context,final String key,final String defaultVal){
        return getInstance(context).prefs.getString(key,defaultVal);
    }

    public static int getIntOrDefault(final Context context,final String key,int defaultVal) {
        return getInstance(context).prefs.getInt(key,defaultVal);
    }

    public static int getIntOrZero(final Context context,final String key) {
        return getInstance(context).prefs.getInt(key,0);
    }

    public static void putInt(final Context context, String key, int val) {
        getInstance(context).editor.putInt(key,val).commit();
    }

    /**
     * Uses this instance's editor because migratePreferences calls it from the constructor, before
     * getInstance has stored the singleton.
     */
    public final void putIntegerList(final String key, ArrayList<Integer> list) {
        JSONArray jsonArray = new JSONArray();
        for (Integer item : list) {
            jsonArray.put(item);
        }
        editor.putString(key, jsonArray.toString()).commit();
    }

    /**
     * Returns an empty list, never null, when the value is missing, empty or not a JSON array.
     */
    public static ArrayList<Integer> getIntegerList(final Context context, final String key) {
        ArrayList<Integer> list = new ArrayList<>();
        String jsonArrayString = SharedPrefUtil.getStringOrDefault(context, key, null);
        if (jsonArrayString != null && !jsonArrayString.isEmpty()) {
            try {
                JSONArray jsonArray = new JSONArray(jsonArrayString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getString turns each stored number into its text, which Integer.valueOf then
                    // parses back.
                    list.add(Integer.valueOf(jsonArray.getString(i)));
                }
            } catch (JSONException e) {
                // ignore parsing exceptions
            }
        }
        return list;
    }

    public static void putCameraValidity(Context context, String cameraType, String serialKey, boolean validity) {
        // Both writes use apply and are stored asynchronously; the date key is the validity key
        // plus _date, for example cameraValidityroad_123_date for type road and serial 123.
        getInstance(context).editor.putBoolean(cameraValidityKey(cameraType, serialKey), validity).apply();
        getInstance(context).editor.putLong(cameraValidityKey(cameraType, serialKey) + "_date", DeviceUtil.elapsedMillis()).apply();
    }

    public static void putCameraValidityValue(Context context, String cameraType, String serialKey, String modelValue) {
        // These keys come from buildLmConfigKey with the camera type and serial in place of the
        // fleet and asset ids, for example lmConfig_road_123, and getCameraValidityDate reads the
        // matching _date key.
        getInstance(context).editor.putString(buildLmConfigKey(cameraType, serialKey), modelValue).commit();
        getInstance(context).editor.putLong(buildLmConfigKey(cameraType, serialKey) + "_date", DeviceUtil.elapsedMillis()).commit();
    }

    public static long getCameraValidityDate(Context context, String cameraType, String serialKey) {
        return getInstance(context).prefs.getLong(buildLmConfigKey(cameraType, serialKey) + "_date",0);
    }

    public static String cameraValidityKey(String cameraType, String serialKey) {
        return "cameraValidity" + cameraType + "_" + serialKey;
    }

    public static void remove(Context context, String key) {
        getInstance(context).editor.remove(key).commit();
    }

    /**
     * Synchronized on the class so that concurrent first callers create only one instance; the
     * instance keeps the application context, not the context the caller passed.
     */
    public static synchronized SharedPrefUtil getInstance(Context context) {
        if(instance == null) {
            instance = new SharedPrefUtil(context.getApplicationContext());
        }
        return instance;
    }

    public static void registerListener(SharedPreferences.OnSharedPreferenceChangeListener listener){
        // Uses the static instance directly, so getInstance must have created it before this runs.
        instance.prefs.registerOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Plain alias of getStringOrDefault; the aliases below likewise forward to the matching helper
     * unchanged.
     */
    public static String getString(final Context context, final String key, final String defaultVal) {
        return getStringOrDefault(context, key, defaultVal);
    }

    public static int getInt(final Context context, final String key, int defaultVal) {
        return getIntOrDefault(context, key, defaultVal);
    }

    public static boolean getBooleanSetting(final Context context, final String key) {
        return getBoolean(context, key);
    }

    public static boolean contains(final Context context, final String key) {
        return hasKey(context, key);
    }

    public static String getCameraValidityKey(String cameraType, String serialKey) {
        return cameraValidityKey(cameraType, serialKey);
    }

    public static int getSign(final Context context) {
        return getSignModule(context);
    }

    /** The connection mode the SDK operates in (LMConstants.ConnectionMode, default 2). */
    public static int getOperationMode(final Context context) {
        return getIntOrDefault(context, "connection_mode", 2);
    }
}
