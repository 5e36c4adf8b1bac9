/*
 * Reads numbers or numeric strings as Float through GsonUtils.readFloat. Null, blank or unparsable
 * input gives null, and any exception is printed. Writes the Number unchanged.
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
public class FloatAdapter extends TypeAdapter<Number> {

    @Override
    public void write(JsonWriter writer, Number value) throws IOException {
        writer.value(value);
    }

    @Override
    public Number read(JsonReader reader) throws IOException {
        try {
            return GsonUtils.readFloat(reader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
