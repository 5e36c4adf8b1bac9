/*
 * Turns a JSON element into a DynamicRecommend by passing it on to GsonHelper's shared Gson
 * instead of the calling context.
 */
package app.main.mobile.group;

import com.elnoren.mobile.group.DynamicRecommend;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import ui.popup.GsonHelper;

/**
 * Reads a recommendation with the lenient adapters of GsonHelper (numbers and strings as the server sends them);
 * GsonHolder registers it for DynamicRecommend.
 */
public class DynamicRecommendAdapter implements JsonDeserializer<DynamicRecommend> {

    @Override
    public DynamicRecommend deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A JSON null, array or primitive gives null instead of throwing, so one malformed entry
        // does not stop the read.
        if (json == null || !json.isJsonObject()) {
            return null;
        }
        return GsonHelper.getGson().fromJson(json, DynamicRecommend.class);
    }
}
