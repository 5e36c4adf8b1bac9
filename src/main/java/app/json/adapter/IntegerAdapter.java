/*
 * Reads numbers or numeric strings as Integer through GsonUtils.readInt, dropping any fraction so
 * "3.9" gives 3. Null, blank or unparsable input gives null. Writes the Number unchanged.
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
public class IntegerAdapter extends TypeAdapter<Number> {

	@Override
    public Number read(JsonReader reader) throws IOException{
        try {
            return GsonUtils.readInt(reader);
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
