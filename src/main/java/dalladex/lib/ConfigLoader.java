package dalladex.lib;

import android.content.Context;

public class ConfigLoader {

  /**
   * Loads the LM config stored in shared preferences, or returns null if none is stored.
   */
  public static  LMConfig loadConfig(Context context, String tripId, String lmConfig) {
      String lmConfigJson = SharedPrefUtil.getStringOrDefault(context, SharedPrefUtil.buildLmConfigKey(tripId, lmConfig), "");
      if(DeviceUtil.isNullOrEmpty(lmConfigJson)) {
        return null;
      } else {
        return LMConfig.parse(lmConfigJson);
      }
  }
}
