/*
 * Being a LinkedHashMap keeps keys in insertion order. of() starts a map with one pair, and
 * further put calls add more.
 */
package util;

import java.util.LinkedHashMap;

/**
 * Parameters of an analytics event.
 */
public class EventParams extends LinkedHashMap<String, String> {

    public static EventParams of(String key, String value) {
        EventParams params = new EventParams();
        params.put(key, value);
        return params;
    }
}
