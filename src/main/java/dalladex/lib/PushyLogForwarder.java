/*
 * Sends Pushy SDK debug and error log lines to the app logger, both at level 2 under the PushyUtil
 * tag.
 */
package dalladex.lib;

import android.content.Context;

import me.pushy.sdk.util.PushyLogger;

public class PushyLogForwarder implements PushyLogger.PushyLogListener {
  public final Context context;

  public PushyLogForwarder(Context context) {
    this.context = context;
  }

  @Override
  public void onDebugLog(String s) {
    AppLogger.getInstance(context).log("PushyUtil", "onDebugLog", "message=" + s, 2);
  }

  @Override
  public void onErrorLog(String s) {
    AppLogger.getInstance(context).log("PushyUtil", "onErrorLog", "message=" + s, 2, null);
  }
}
