/*
 * Fetches the asset configuration once as JobScheduler work and stops itself when the fetch ends.
 * onCreate reads the fleet and asset ids from shared preferences and stops at once if either is
 * missing. Otherwise it starts an asynchronous fetch, and each of the three overridden callbacks
 * ends in stop().
 */
package dalladex.lib;

import android.content.Context;

public class ConfigFetchService extends BackgroundService {
        /**
         * Also serves as the JobScheduler job id, so it must not clash with other job ids in the
         * app.
         */
        private static final int ID = 4912923;

        /**
         * Passes no notification data, so the start always takes the job path under ID.
         */
        public static void start(Context context) {
                BackgroundService.startService(context, ConfigFetchService.class, null, ID);
        }

        public static void stop (Context context) {
                BackgroundService.stopService(context, ConfigFetchService.class, ID);
        }

        @Override
        public int getID() {
                return ID;
        }

        @Override
        public void onCreate() {
                super.onCreate();
                String fleetId = SharedPrefUtil.getStringOrDefault(getApplicationContext(), "fleet_id", "");
		String assetId = SharedPrefUtil.getStringOrDefault(getApplicationContext(), "asset_id", "");
                if (!DeviceUtil.isNullOrEmpty(fleetId) && !DeviceUtil.isNullOrEmpty(assetId)) {
			// handleStatusCode only stops and skips the superclass handling, unlike the other two
			// overrides, which call super first.
			CloudApi.fetchAssetConfigurationAsync(
					getApplicationContext(),
					fleetId,
					assetId,
					new AssetConfigCallback(getApplicationContext(), fleetId, assetId) {
							@Override
							public void handleConfigFetched(LMConfig config, String assetId) {
								super.handleConfigFetched(config, assetId);
								ConfigFetchService.this.stop();
							}
							
							@Override
							public void handleStatusCode(int statusCode) {
								ConfigFetchService.this.stop();
							}

							@Override
							public void handleInvalidAsset(int assetValidState) {
								super.handleInvalidAsset(assetValidState);
								ConfigFetchService.this.stop();
							}
					}, true);
                } else {
                        stop();
                }
        }

        @Override
        public void onDestroy() {
                super.onDestroy();
        }
}
