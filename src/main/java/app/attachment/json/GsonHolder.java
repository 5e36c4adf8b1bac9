/*
 * Holds one lazily built Gson configured with custom adapters for primitive and boxed numbers,
 * booleans, strings, string lists and several note, contact and group model types. The first
 * getGson call builds it and stores it in the static gson field, and later calls return that
 * stored instance. The adapters are static instances created once with the class, so one adapter
 * object serves every type it is registered for.
 */
package app.attachment.json;

import app.json.adapter.BooleanAdapter;
import app.json.adapter.DoubleAdapter;
import app.json.adapter.FloatAdapter;
import app.json.adapter.IntegerAdapter;
import app.json.adapter.LinkedListStringAdapter;
import app.json.adapter.LongAdapter;
import app.json.adapter.StringAdapter;
import app.json.adapter.ArrayListStringAdapter;
import notify.data.SelPersonInfoDeserializer;
import app.main.mobile.group.DynamicRecommendAdapter;
import app.note.NoteDeserializer;
import app.note.NoteInfoDeserializer;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import com.elnoren.mobile.group.DynamicRecommend;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.study.contacts.SelPersonInfo;

import java.lang.reflect.Type;

public class GsonHolder {
    /**
     * Null until the first getGson call; because it is public and not final, assigning it replaces
     * the instance getGson returns.
     */
    public static Gson gson;
    public static final IntegerAdapter integerAdapter = new IntegerAdapter();
    public static final LongAdapter longAdapter = new LongAdapter();
    public static final FloatAdapter floatAdapter = new FloatAdapter();
    public static final DoubleAdapter doubleAdapter = new DoubleAdapter();
    public static final BooleanAdapter booleanAdapter = new BooleanAdapter();
    public static final StringAdapter stringAdapter = new StringAdapter();
    public static final ArrayListStringAdapter stringListAdapter = new ArrayListStringAdapter();
    public static final LinkedListStringAdapter linkedListAdapter = new LinkedListStringAdapter();
    public static final DynamicRecommendAdapter dynamicRecommendAdapter = new DynamicRecommendAdapter();
    public static final SelPersonInfoDeserializer selPersonInfoAdapter = new SelPersonInfoDeserializer();
    public static final NoteDeserializer noteAdapter = new NoteDeserializer();
    public static final NoteInfoDeserializer noteInfoAdapter = new NoteInfoDeserializer();

    /**
     * registerTypeAdapter matches the exact Type, so each primitive and its boxed class need their
     * own line: an int field and an Integer field both reach integerAdapter only because both
     * registrations exist.
     */
    public static Gson getGson() {
        if (gson == null) {
            // Generic list types are expressed through the TypeToken subclasses; List<String> and
            // ArrayList<String> share stringListAdapter, while LinkedList<String> goes to
            // linkedListAdapter.
            gson = new GsonBuilder()
                    .registerTypeAdapter((Type) int.class, (Object) integerAdapter)
                    .registerTypeAdapter((Type) Integer.class, (Object) integerAdapter)
                    .registerTypeAdapter((Type) long.class, (Object) longAdapter)
                    .registerTypeAdapter((Type) Long.class, (Object) longAdapter)
                    .registerTypeAdapter((Type) float.class, (Object) floatAdapter)
                    .registerTypeAdapter((Type) Float.class, (Object) floatAdapter)
                    .registerTypeAdapter((Type) double.class, (Object) doubleAdapter)
                    .registerTypeAdapter((Type) Double.class, (Object) doubleAdapter)
                    .registerTypeAdapter((Type) boolean.class, (Object) booleanAdapter)
                    .registerTypeAdapter((Type) Boolean.class, (Object) booleanAdapter)
                    .registerTypeAdapter((Type) String.class, (Object) stringAdapter)
                    .registerTypeAdapter(new StringListTypeToken().getType(), stringListAdapter)
                    .registerTypeAdapter(new ArrayListStringTypeToken().getType(), stringListAdapter)
                    .registerTypeAdapter(new LinkedListStringTypeToken().getType(), linkedListAdapter)
                    .registerTypeAdapter((Type) DynamicRecommend.class, (Object) dynamicRecommendAdapter)
                    .registerTypeAdapter((Type) SelPersonInfo.class, (Object) selPersonInfoAdapter)
                    .registerTypeAdapter((Type) Note.class, (Object) noteAdapter)
                    .registerTypeAdapter((Type) NoteInfo.class, (Object) noteInfoAdapter)
                    .create();
        }
        // Callers share this one cached Gson rather than getting a fresh one per call.
        return gson;
    }
}
