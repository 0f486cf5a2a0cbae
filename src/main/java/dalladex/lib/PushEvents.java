package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * Request and response bodies for pushing trips, events, attributes and route file info.
 */
class PushEvents {

    public static class Request extends BaseRequest {
        public TripAttribute[] attributes;

        public List<TripData> tripDataList;


        public List<RouteFileInfo> routeFileInfoList;

        public Event[] events;

        @JsonCreator
        private Request() {
            //For internal use
        }

        public Request(List<TripData> tripDataList, Event[] events, TripAttribute[] attributes, List<RouteFileInfo> routeFileInfoList) {
            this.tripDataList = tripDataList;
            this.events = events;
            this.attributes = attributes;
            this.routeFileInfoList = routeFileInfoList;
        }
    }

    public static class Response {
        public Response(boolean pushed) {
            this.pushed = pushed;
        }

        @JsonCreator
        private Response() {
            // For internal use
        }

        public boolean pushed;
    }

    public static class TripData {
        /**
         * Deserialising fails if "trip" is missing, because it is marked required.
         */
        @javax.validation.constraints.NotNull
        @JsonProperty(required = true)
        public Trip trip;
        public boolean shouldUpload;
        public boolean shouldDoContinuousUpdate;

        public TripData(Trip trip, boolean shouldUpload, boolean shouldDoContinuousUpdate) {
            this.trip = trip;
            this.shouldUpload = shouldUpload;
            this.shouldDoContinuousUpdate = shouldDoContinuousUpdate;
        }

        @JsonCreator
        public TripData() {}
    }
}
