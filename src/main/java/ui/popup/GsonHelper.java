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

    public static b.o.a.j_2 gson;

    public static final IntAdapter intAdapter = new IntAdapter();
    public static final LongAdapter longAdapter = new LongAdapter();
    public static final FloatAdapter floatAdapter = new FloatAdapter();
    public static final DoubleAdapter doubleAdapter = new DoubleAdapter();
    public static final BooleanAdapter booleanAdapter = new BooleanAdapter();
    public static final StringAdapter stringAdapter = new StringAdapter();
    public static final ListAdapter listAdapter = new ListAdapter();
    public static final LinkedListAdapter linkedListAdapter = new LinkedListAdapter();

    public static b.o.a.j_2 getGson() {
        // Lazy init has no locking; two threads racing here may each build a converter, and the
        // last one stored wins.
        if (gson == null) {
            // Primitive and boxed forms share one adapter each, so int and Integer fields are read
            // the same way.
            gson = new b.o.a.k_2()
                    .a((Type) int.class, (Object) intAdapter).a((Type) Integer.class, (Object) intAdapter)
                    .a((Type) long.class, (Object) longAdapter).a((Type) Long.class, (Object) longAdapter)
                    .a((Type) float.class, (Object) floatAdapter).a((Type) Float.class, (Object) floatAdapter)
                    .a((Type) double.class, (Object) doubleAdapter).a((Type) Double.class, (Object) doubleAdapter)
                    .a((Type) boolean.class, (Object) booleanAdapter).a((Type) Boolean.class, (Object) booleanAdapter)
                    .a((Type) String.class, (Object) stringAdapter)
                    .a(new StringListTypeToken().b(), listAdapter)
                    .a(new StringArrayListTypeToken().b(), listAdapter)
                    .a(new LinkedStringListTypeToken().b(), linkedListAdapter)
                    .a();
        }
        return gson;
    }

}
