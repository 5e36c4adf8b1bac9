package b.o.a;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * The JSON converter of this package (Gson's reading and writing).
 */
public class Gson extends j_2 {

    public Gson() {
        super();
    }

    public Gson(com.google.gson.Gson gson) {
        super(gson);
    }

    public com.google.gson.JsonElement toJsonTree(Object src) {
        return gson.toJsonTree(src);
    }
}
