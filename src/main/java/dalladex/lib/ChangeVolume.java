/*
 * Request and response bodies for setting a volume. The request's volume is required in JSON and
 * must lie from 0 to 15 inclusive under bean validation; the response carries a plain int volume.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotNull;

class ChangeVolume {

	public static class Request extends BaseRequest {
		@Max (value = 15, message = "volume cannot be greater than {max}")
		@Min (value = 0, message = "volume cannot be greater than {min}")
		@NotNull
		@JsonProperty (required = true)
		public Integer volume;

		@JsonCreator
		public Request () {
		}
		public Request (int volume) {
			this.volume = volume;
		}
	}

	public static class Response {
		public int volume;
		@JsonCreator
		public Response() {
		}
		public Response (int volume) {
			this.volume = volume;
		}
	}
}
