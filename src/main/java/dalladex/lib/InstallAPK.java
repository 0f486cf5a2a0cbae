/*
 * Message pair for installing an APK by file name. The request requires a non-null, non-blank
 * name, and the response returns a single boolean.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

class InstallAPK
{
    public InstallAPK(){}

    public static class Request extends BaseRequest
    {
        @JsonCreator
        public Request() {}

        public Request(String fileName)
        {
            this.fileName = fileName;
        }

        @NotNull
        @JsonProperty(required = true)
        @NotBlank
        public String fileName;
    }

    public static class Response
    {
        @JsonCreator
        public Response() {}

        public Response(boolean value)
        {
            this.value = value;
        }

        public boolean value;
    }
}
