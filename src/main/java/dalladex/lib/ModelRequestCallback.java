/*
 * Handles the response to an upload request stored under the key "independent_event_request_id".
 * On success or a 404 it deletes the stored entry by that key and inserts the held events through
 * the service's DAO. Other failures increase the service's fail count and record the failed
 * request. The same delete and insert happen only if the stored failed request is then marked to
 * be dropped.
 */
package dalladex.lib;

public class ModelRequestCallback extends BaseResponseHandler {
    public final DataUploadService eventRequestHolder;
    public final Event[] events;

    public ModelRequestCallback(DataUploadService eventRequestHolder, Event[] events) {
        this.eventRequestHolder = eventRequestHolder;
        this.events = events;
    }

    @Override
    public void onFailure(int responseCode, String responseMessage) {
        if (responseCode == 404) {
            this.eventRequestHolder.eventDao.deleteByKey("independent_event_request_id");
            this.eventRequestHolder.eventDao.insertEvents(this.events);
            return;
        }

        DataUploadService.incrementFailCount(this.eventRequestHolder);
        recordFailedRequest("independent_event_request_id", responseCode, eventRequestHolder.context);
        FailedHTTPRequest failedRequest = this.eventRequestHolder.eventDao.getFailedHttpRequest("independent_event_request_id");
        if (failedRequest != null && failedRequest.dropRequest) {
            this.eventRequestHolder.eventDao.deleteByKey("independent_event_request_id");
            this.eventRequestHolder.eventDao.insertEvents(this.events);
        }
    }

    @Override
    public void onHttpSuccess(int responseCode, String errorMessage) {
        eventRequestHolder.eventDao.deleteByKey("independent_event_request_id");
        eventRequestHolder.eventDao.insertEvents(this.events);
    }
}
