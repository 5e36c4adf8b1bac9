/*
 * Reads booleans leniently through GsonUtils.readBoolean, so "true", "0" and 1 are accepted and
 * unmapped values give null. Any exception is printed and null is returned. Writes the Boolean as
 * is.
 */
package app.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class BooleanAdapter extends TypeAdapter<Boolean> {

    @Override
    public Boolean read(JsonReader reader) {
         try {
            return GsonUtils.readBoolean(reader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void write(JsonWriter writer, Boolean value) throws IOException {
        writer.value(value);
    }
}
