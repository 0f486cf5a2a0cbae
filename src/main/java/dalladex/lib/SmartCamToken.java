/*
 * Holds a signed smartcam token and its creation and expiry times as strings, which Jackson fills
 * from the JSON fields named in the constructor. The timestamp getters parse those strings through
 * TimestampFormatter.parseIsoTime on each call, so a malformed date raises ParseException there,
 * not at construction.
 */
package dalladex.lib;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.text.ParseException;

public class SmartCamToken {
    public final String signedToken;
    public final String tokenCreationDate;
    public final String expiry;

    @JsonCreator
    public SmartCamToken(@JsonProperty("signedToken") String signedToken,
                         @JsonProperty("tokenCreationDate") String tokenCreationDate,
                         @JsonProperty("expiry") String expiry) {
        this.signedToken = signedToken;
        this.tokenCreationDate = tokenCreationDate;
        this.expiry = expiry;
    }

    public long getExpiryTimestamp() throws ParseException {
        return TimestampFormatter.parseIsoTime(expiry);
    }

    public long getTokenCreationTimestamp() throws ParseException {
        return TimestampFormatter.parseIsoTime(tokenCreationDate);
    }

    @Override
    public String toString() {
        // Only the first five characters of the token are printed. A null token, or one of five
        // characters or fewer, prints as null.
        return "SmartCamToken{" +
                "signedToken='" + (signedToken != null && signedToken.length() > 5 ? signedToken.substring(0, 5) : null) + "...'" +
                ", tokenCreationDate='" + tokenCreationDate + '\'' +
                ", expiry='" + expiry + '\'' +
                '}';
    }
}
