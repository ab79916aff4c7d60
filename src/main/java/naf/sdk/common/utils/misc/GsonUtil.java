/*
 * Serializes any object to JSON text, building a new Gson on each call.
 */
package naf.sdk.common.utils.misc;

import com.google.gson.Gson;

/**
 * JSON through Gson.
 */
public class GsonUtil {

    public static String GsonToString(Object object) {
        return new Gson().toJson(object);
    }
}
