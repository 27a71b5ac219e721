/*
 * Encodes a String-to-Boolean map as its keys joined by commas, then "</>", then its values joined
 * by commas, in sorted key order from a TreeMap; decode splits them back and pairs keys and values
 * by position.
 */
package devicemodel;

import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

/**
 * Class responsible for encoding Map<String,Boolean> to String.
 *
 */
public class BooleanMapCodec {
    public static String encode(Map<String, Boolean> map) {
        if (map == null || map.isEmpty()) {
            return "";
        }

        TreeMap<String, Boolean> tmap = new TreeMap<>(map); //to guarantee order

        String keysSerialized = String.join(",", tmap.keySet());
        String valuesSerialized = tmap.values().stream().map(String::valueOf).collect(Collectors.joining(","));

        String result = keysSerialized.concat("</>").concat(valuesSerialized);

        return result;
    }

    public static Map<String, Boolean> decode(String enteredString) {
        // Empty input decodes to null, the reverse of encode's empty output for a null or empty
        // map. Example: {b=false, a=true} encodes as "a,b</>true,false".
        if (enteredString.isEmpty()) {
            return null;
        }

        String[] encodedSplit = enteredString.split("</>");

        String[] keys = encodedSplit[0].split(",");
        String[] values = encodedSplit[1].split(",");

        Map<String, Boolean> result = new TreeMap<>();//for order

        for (int i = 0; i < keys.length; ++i) {
            result.put(keys[i], Boolean.valueOf(values[i]));
        }

        return result;
    }
}
