/*
 * Gson adapter that writes any string collection as a JSON array. It reads either an array or a
 * string holding one into a LinkedList through GsonUtils.readLinkedList.
 */
package app.json.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Collection;

public class LinkedListStringAdapter extends TypeAdapter<Collection<String>> {

	public Gson gson;

    @Override
    public void write(JsonWriter writer, Collection<String> value) throws IOException {
        GsonUtils.writeStringCollection(writer, value);
    }

    @Override
    public Collection<String> read(JsonReader reader) throws IOException {
        // Built on the first read and kept for the nested string parse. This instance is separate
        // from GsonHolder's shared one.
        if (gson == null) {
            gson = GsonHolder.buildGson();
        }
        try {
            return GsonUtils.readLinkedList(reader,gson );
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
    

}
