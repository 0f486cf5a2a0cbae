package dalladex.lib;

import java.io.IOException;

/**
 * JSON form of the tile points that TileStore keeps (encrypted) in its tile files.
 */
public class JsonCodec {

    public static String toJson(Object value) throws IOException {
        return TileCsvParser.mapper.writeValueAsString(value);
    }

    @SuppressWarnings("unchecked")
    public static <T> T[] fromJson(String json, T[] type) throws IOException {
        return TileCsvParser.mapper.readValue(json, (Class<T[]>) type.getClass());
    }
}
