/*
 * Reads any JSON value as text through GsonUtils.readString, so numbers, booleans, objects and
 * arrays all become strings. JSON null gives null. Writes the string unchanged.
 */
package app.json.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public class StringAdapter extends TypeAdapter<String> {

	@Override
    public String read(JsonReader reader) throws IOException{
        try {
            return GsonUtils.readString(reader);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void write(JsonWriter writer, String value) throws IOException {
        writer.value(value);
    }

}
