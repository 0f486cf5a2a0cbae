/*
 * Message pair for generating an event video. The request wraps a CaptureEventVideoRequest with a
 * required id, and the response echoes an id back.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

class GenerateVideo
{
	public GenerateVideo(){}

	public static class Request extends BaseRequest
	{
		@JsonProperty(required = true)
		@NotNull
		public Long requestId;

		@Valid
		@NotNull
		public CaptureEventVideoRequest captureEventVideoRequest;
	}

	public static class Response
	{
		/**
		 * The no-arg constructor is private, so other code builds a response through the long
		 * constructor, which boxes the id.
		 */
		private Response(){}

		public Response(long id)
		{
			this.requestId = id;
		}

		@JsonProperty(required = true)
		@NotNull
		public Long requestId;
	}
}
