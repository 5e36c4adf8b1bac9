/*
 * Builds an Attachment from JSON by reflection. The input may be a JSON object or a JSON string
 * holding object text; a string is parsed first. Each key is then written into the Attachment
 * field declared with the same name, with its value converted by the Gson context to that field's
 * type. Input that does not end up as a JSON object yields null instead of an Attachment.
 */
package app.attachment.json;

import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AttachmentDeserializer implements JsonDeserializer<Attachment> {
    @Override
    public Attachment deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        JsonElement jsonElement = json;
        // A primitive element holds the attachment as a JSON string, parse it first
        if (json.isJsonPrimitive()) {
            String strJson = json.getAsString();
            jsonElement = new JsonParser().parse(strJson);
        }
        if (jsonElement == null) {
            return null;
        }
        // A JsonNull, an array, or a string such as "5" that parses to a number all land here and
        // return null.
        if (!jsonElement.isJsonObject()) {
            return null;
        }
        Set<Map.Entry<String, JsonElement>> entries = jsonElement.getAsJsonObject().entrySet();
        Attachment attachment = new Attachment();
        Class<? extends Attachment> clazz = attachment.getClass();
        // getDeclaredFields covers only fields declared in Attachment itself, not inherited ones;
        // fields that no key matches keep the values the constructor gave them.
        Field[] fields = clazz.getDeclaredFields();
        List<Field> list = new ArrayList(Arrays.asList(fields));
        // Each JSON key is matched against a declared field of the same name
        for (Map.Entry entry : entries) {
            for (int i = 0; i < list.size(); i++) {
                Field field = list.get(i);
                if (TextUtils.equals((String) entry.getKey(), field.getName())) {
                    JsonElement value = (JsonElement) entry.getValue();
                    if (value == null) {
                        break;
                    }
                    Object object = context.deserialize(value, field.getType());
                    field.setAccessible(true);
                    try {
                        field.set(attachment, object);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // A matched field is dropped from the search list so later keys scan fewer
                    // fields; keys with no field of that name are skipped.
                    list.remove(i);
                    break;
                }
            }
        }

        return attachment;
    }
}
