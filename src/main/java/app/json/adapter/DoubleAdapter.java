/*
 * Reads numbers or numeric strings as Double through GsonUtils.readDouble, so both 2 and " 2.5 "
 * parse. Null, blank or unparsable input gives null. Writes the Number unchanged.
 */
package app.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * 
 * Type 处理
 *
 */
public class DoubleAdapter extends TypeAdapter<Number> {

    @Override
    public Number read(JsonReader reader) {
        try {
            return GsonUtils.readDouble(reader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void write(JsonWriter writer, Number value) throws IOException {
        writer.value(value);
    }
}
