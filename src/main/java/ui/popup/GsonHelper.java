package ui.popup;

import java.lang.reflect.Type;

import app.common.popup.json.BooleanAdapter;
import app.common.popup.json.DoubleAdapter;
import app.common.popup.json.FloatAdapter;
import app.common.popup.json.IntAdapter;
import app.common.popup.json.LinkedListAdapter;
import app.common.popup.json.ListAdapter;
import app.common.popup.json.LongAdapter;
import app.common.popup.json.StringAdapter;

/**
 * Lazily builds one shared JSON converter with custom adapters for primitives, boxed types, String
 * and string lists.
 */
public class GsonHelper {

    public static com.google.gson.Gson gson;

    public static final IntAdapter intAdapter = new IntAdapter();
    public static final LongAdapter longAdapter = new LongAdapter();
    public static final FloatAdapter floatAdapter = new FloatAdapter();
    public static final DoubleAdapter doubleAdapter = new DoubleAdapter();
    public static final BooleanAdapter booleanAdapter = new BooleanAdapter();
    public static final StringAdapter stringAdapter = new StringAdapter();
    public static final ListAdapter listAdapter = new ListAdapter();
    public static final LinkedListAdapter linkedListAdapter = new LinkedListAdapter();

    public static com.google.gson.Gson getGson() {
        // Lazy init has no locking; two threads racing here may each build a converter, and the
        // last one stored wins.
        if (gson == null) {
            // Primitive and boxed forms share one adapter each, so int and Integer fields are read
            // the same way.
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
