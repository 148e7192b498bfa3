package net.dradevo.android.pme.data.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

/**
 * JSON for the server's answers and the cached models. Only fields marked @Expose are read and
 * written, so fields that only the screens use stay out.
 */
public class DataHelper {

    private static final Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

    public static String serialize(Object value, Type type) {
        return gson.toJson(value, type);
    }

    /**
     * @return null for an empty string.
     */
    public static <T> T deserialize(String json, Type type) {
        return gson.fromJson(json, type);
    }
}
