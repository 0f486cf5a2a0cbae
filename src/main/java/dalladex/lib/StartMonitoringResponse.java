package dalladex.lib;

/**
 * What a camera answers to startMonitoring: the trip request's id and a code, 0 when the trip
 * started.
 */
public class StartMonitoringResponse {
	public String requestId;
	/**
	 * Any code other than 0 means the trip did not start.
	 */
	public int code;

	public StartMonitoringResponse(String requestId, int code) {
		this.requestId = requestId;
		this.code = code;
	}

	public String getRequestId() {
		return requestId;
	}

	public int getCode() {
		return code;
	}
}
