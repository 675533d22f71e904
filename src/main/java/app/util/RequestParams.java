package app.util;

import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Collects the pairs of one API call; build() gives them as the JSON text sent in "send_data" and
 * starts the next call empty.
 */
public class RequestParams {

    public static final Map<String, String> params = new LinkedHashMap<>();

    public static synchronized void put(String key, String value) {
        params.put(key, value);
    }

    public static synchronized String build() {
        String data = new JSONObject(params).toString();
        params.clear();
        return data;
    }
}
