/*
 * Message pair for reading SIM details. Both messages carry a millisecond timestamp, and the
 * response adds a SIMDetails object.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;

class GetSIMDetails
{
	public GetSIMDetails(){}

	public static class Request extends BaseRequest
	{
		@JsonCreator
		private Request(){}

		/**
		 * Other code must use this constructor because the no-arg one is private.
		 */
		public Request(long currentTimeMillis)
		{
			this.currentTimeMillis = currentTimeMillis;
		}

		/**
		 * Primitive field: a JSON body without it leaves the value at 0 rather than null.
		 */
		public long currentTimeMillis;
	}

	public static class Response
	{
		@JsonCreator
		public Response(){}

		public Response(long currentTimeMillis, SIMDetails simDetails)
		{
			this.currentTimeMillis = currentTimeMillis;
			this.simDetails = simDetails;
		}

		public long currentTimeMillis;
		public SIMDetails simDetails;
	}
}
