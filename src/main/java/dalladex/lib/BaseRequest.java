/*
 * Base for request bodies; Jackson skips the header data when serializing them.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonIgnore;

public class BaseRequest {
  @JsonIgnore
  public HeaderData headerData;

}
