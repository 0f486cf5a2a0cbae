/*
 * Request and response types for refreshing camera configuration: the request names a fleet and an
 * asset, and the response reports whether the config changed plus an error code.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

/**
 * Gets camera configuration based on AssetID.
 */
class RefreshAssetConfig {

    public RefreshAssetConfig() {
    }

    public static class Response {
        public boolean isConfigUpdated;
        public int errorCode;

        @JsonCreator
        public Response() {
        }

        public Response(boolean isConfigUpdated, int errorCode) {
            this.isConfigUpdated = isConfigUpdated;
            this.errorCode = errorCode;
        }
    }

    public static class Request extends BaseRequest {
        public String fleetId;
        public String assetId;

        /**
         * Private, so Jackson can use the empty constructor but code outside this file must supply
         * both IDs.
         */
        @JsonCreator
        private Request() {
        }

        public Request(String fleetId, String assetId) {
            this.fleetId = fleetId;
            this.assetId = assetId;
        }
    }
}
