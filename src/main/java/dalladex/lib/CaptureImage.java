/*
 * Request and response bodies for capturing an image: the request carries a required id and a
 * CaptureImageRequest validated in depth through @Valid, and the response carries an id.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

class CaptureImage {
	public static class Request extends BaseRequest {
		@JsonProperty (required = true)
		@NotNull
		public Long requestId;
		@JsonProperty (required = true)
		@Valid
		@NotNull
		public CaptureImageRequest captureImageRequest;
	}

	public static class Response {
		@JsonProperty
		@NotNull
		public Long requestId;
		private Response () {}
		public Response (long requestId) {
			this.requestId = requestId;
		}
	}
}
