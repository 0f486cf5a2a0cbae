package dalladex.lib;

import java.io.IOException;

/**
 * JSON form of the tile points that TileStore keeps (encrypted) in its tile files.
 */
public class JsonCodec {

    /**
     * Uses TileCsvParser's shared mapper, so both codecs write with the same mapper settings.
     */
    public static String toJson(Object value) throws IOException {
        return TileCsvParser.mapper.writeValueAsString(value);
    }

    /** One object (a smart camera token, say) from its JSON text; null for no text or text that does not parse. */
    public static <T> T fromJson(String json, Class<T> type) {
        try {
            return json == null ? null : TileCsvParser.mapper.readValue(json, type);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The element type comes only from the passed array's class, so an empty array such as new
     * Trip[0] is enough.
     */
    @SuppressWarnings("unchecked")
    public static <T> T[] fromJson(String json, T[] type) throws IOException {
        return TileCsvParser.mapper.readValue(json, (Class<T[]>) type.getClass());
    }
}
