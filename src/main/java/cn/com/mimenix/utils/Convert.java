/*
 * Parses JSON from a JsonReader into any given type through one shared Gson instance, which the
 * holder class creates lazily on first use.
 */
package cn.com.mimenix.utils;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Type;

public class Convert {
    private static Gson getGson() {
        return GsonHolder.gson;
    }

    public static <T> T fromJson(JsonReader jsonReader, Type type) {
        return getGson().fromJson(jsonReader, type);
    }

    private static class GsonHolder {
        private static Gson gson = new Gson();
    }
}
