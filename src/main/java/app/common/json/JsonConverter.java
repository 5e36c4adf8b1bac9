/*
 * Converts between JSON text and objects, fetching the shared Gson from GsonHelper on each call.
 */
package app.common.json;

import java.lang.reflect.Type;

import ui.popup.GsonHelper;

/**
 * Reads JSON into beans and writes beans as JSON (with the app's shared converter).
 */
public class JsonConverter {

    public <T> T fromJson(String json, Class<T> type) {
        return GsonHelper.getGson().fromJson(json, type);
    }

    /**
     * Takes a Type so that generic targets such as List<Foo> can be read.
     */
    public <T> T fromJson(String json, Type type) {
        return GsonHelper.getGson().fromJson(json, type);
    }

    public String toJson(Object src) {
        return GsonHelper.getGson().toJson(src);
    }
}
