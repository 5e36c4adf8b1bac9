/*
 * Lazily builds one shared Gson on the first getGson call, with the project's custom adapters
 * registered. Both primitive and boxed int, long, float, double and boolean are covered, as are
 * String, List<String>, ArrayList<String> and LinkedList<String>. Later calls return the same
 * instance while the field stays non-null. The adapter instances are static finals created once
 * with the class.
 */
package ui.popup;

import java.lang.reflect.Type;

import app.json.adapter.ArrayListStringAdapter;
import app.json.adapter.BooleanAdapter;
import app.json.adapter.DoubleAdapter;
import app.json.adapter.FloatAdapter;
import app.json.adapter.IntegerAdapter;
import app.json.adapter.LinkedListStringAdapter;
import app.json.adapter.LongAdapter;
import app.json.adapter.StringAdapter;

public class GsonHelper {

    /**
     * Null until getGson first runs. Assigning it directly changes what later getGson calls
     * return.
     */
    public static com.google.gson.Gson gson;

    public static final IntegerAdapter intAdapter = new IntegerAdapter();
    public static final LongAdapter longAdapter = new LongAdapter();
    public static final FloatAdapter floatAdapter = new FloatAdapter();
    public static final DoubleAdapter doubleAdapter = new DoubleAdapter();
    public static final BooleanAdapter booleanAdapter = new BooleanAdapter();
    public static final StringAdapter stringAdapter = new StringAdapter();
    public static final ArrayListStringAdapter listAdapter = new ArrayListStringAdapter();
    public static final LinkedListStringAdapter linkedListAdapter = new LinkedListStringAdapter();

    public static com.google.gson.Gson getGson() {
        if (gson == null) {
            // Gson looks adapters up by exact Type, so each primitive and its boxed class are
            // registered separately. The List and ArrayList tokens share listAdapter, one
            // registration per declared type.
            gson = new com.google.gson.GsonBuilder()
                    .registerTypeAdapter((Type) int.class, (Object) intAdapter).registerTypeAdapter((Type) Integer.class, (Object) intAdapter)
                    .registerTypeAdapter((Type) long.class, (Object) longAdapter).registerTypeAdapter((Type) Long.class, (Object) longAdapter)
                    .registerTypeAdapter((Type) float.class, (Object) floatAdapter).registerTypeAdapter((Type) Float.class, (Object) floatAdapter)
                    .registerTypeAdapter((Type) double.class, (Object) doubleAdapter).registerTypeAdapter((Type) Double.class, (Object) doubleAdapter)
                    .registerTypeAdapter((Type) boolean.class, (Object) booleanAdapter).registerTypeAdapter((Type) Boolean.class, (Object) booleanAdapter)
                    .registerTypeAdapter((Type) String.class, (Object) stringAdapter)
                    .registerTypeAdapter(new StringListTypeToken().getType(), listAdapter)
                    .registerTypeAdapter(new StringArrayListTypeToken().getType(), listAdapter)
                    .registerTypeAdapter(new LinkedStringListTypeToken().getType(), linkedListAdapter)
                    .create();
        }
        return gson;
    }

}
