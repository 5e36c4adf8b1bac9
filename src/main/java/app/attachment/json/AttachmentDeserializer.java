package app.attachment.json;

import android.text.TextUtils;

import b.o.a.n_2;
import b.o.a.o_2;
import b.o.a.p;
import b.o.a.s;

import com.elnoren.mobile.attachment.Attachment;
import com.google.gson.JsonParseException;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds an Attachment by copying each JSON member into the declared field with the same name, so
 * JSON keys must match Java field names exactly.
 */
public class AttachmentDeserializer implements o_2<Attachment> {
    @Override
    public Attachment a(p json, Type typeOfT, n_2 context) throws JsonParseException {
        p jsonElement = json;
        // A primitive element holds the attachment as a JSON string, parse it first
        if (json.v()) {
            String strJson = json.r();
            jsonElement = new s().a(strJson);
        }
        // Returns null for a non-object element, so callers get null rather than an exception for
        // arrays, numbers or JSON null.
        if (jsonElement == null) {
            return null;
        }
        if (!jsonElement.u()) {
            return null;
        }
        Set<Map.Entry<String, p>> entries = jsonElement.m().w();
        Attachment attachment = new Attachment();
        Class<? extends Attachment> clazz = attachment.getClass();
        Field[] fields = clazz.getDeclaredFields();
        // Copied into a mutable list so a field can be removed once filled; the list from
        // Arrays.asList alone does not support remove.
        List<Field> list = new ArrayList(Arrays.asList(fields));
        // Each JSON key is matched against a declared field of the same name
        for (Map.Entry entry : entries) {
            for (int i = 0; i < list.size(); i++) {
                Field field = list.get(i);
                if (TextUtils.equals((String) entry.getKey(), field.getName())) {
                    p value = (p) entry.getValue();
                    // A key with no value leaves the field at its default from the Attachment
                    // constructor.
                    if (value == null) {
                        break;
                    }
                    // The value is converted through the context, so adapters registered for the
                    // field's type also apply here.
                    Object object = context.a(value, field.getType());
                    field.setAccessible(true);
                    try {
                        field.set(attachment, object);
                    } catch (IllegalAccessException e) {
                        e.printStackTrace();
                    }
                    // Removing the matched field means a duplicate key later in the JSON finds no
                    // field left and is ignored, so the first occurrence wins.
                    list.remove(i);
                    break;
                }
            }
        }

        return attachment;
    }
}
