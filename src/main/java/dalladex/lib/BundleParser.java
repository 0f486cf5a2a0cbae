/*
 * Turns a JSON object string into an Android Bundle, with one entry per top-level key whose value
 * has a supported type. Malformed input makes the JSONObject constructor throw a JSONException,
 * which reaches the caller.
 */
package dalladex.lib;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class BundleParser {

    public static Bundle parseJsonToBundle(String input) throws JSONException {
        JSONObject json = new JSONObject(input);
        Iterator iter = json.keys();
        Bundle options = new Bundle();

        // Each key is handled on its own. For example, {"a":"x","b":true} becomes
        // putString("a","x") and putBoolean("b",true).
        while (iter.hasNext()) {
            String key = (String)iter.next();
            Object value = json.get(key);
            if (null == value)
                continue;

            // The checks compare the exact runtime class, so subclasses do not match. Values of
            // any class not listed here, such as a nested JSONObject or a JSONArray, are left out
            // of the Bundle without any error.
            if(value.getClass() == String.class) {
                options.putString(key, (String) value);
            }
            if(value.getClass() == Boolean.class) {
                options.putBoolean(key, (Boolean)value);
            }
            if(value.getClass() == Integer.class) {
                options.putInt(key, (Integer)value);
            }
            if(value.getClass() == Long.class) {
                options.putLong(key, (Long)value);
            }
            if(value.getClass() == Double.class || value.getClass() == Float.class) {
                options.putDouble(key, (Double)value);
            }
            if(value.getClass() == ArrayList.class) {
                options.putSerializable(key, ((ArrayList)value).toArray());
            }
        }

        return options;
    }
}
