/*
 * Request and response bodies for an event video capture: the request carries a required id and a
 * CaptureEventVideoRequest validated in depth, and the response carries an id.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

class CaptureVideo2 {
	public static class Request extends BaseRequest {
		@JsonProperty (required = true)
		@NotNull
		public Long requestId;
		@Valid
		@NotNull
		public CaptureEventVideoRequest captureEventVideoRequest;
	}

	public static class Response {
		@JsonProperty (required = true)
		@NotNull
		public Long requestId;
		private Response() {}
		public Response (long requestId) {
			this.requestId = requestId;
		}
	}
}
