package app.attachment.json;

import app.common.json.adapter.BooleanAdapter;
import app.common.json.adapter.DoubleAdapter;
import app.common.json.adapter.FloatAdapter;
import app.common.json.adapter.IntegerAdapter;
import app.common.json.adapter.LinkedListAdapter;
import app.common.json.adapter.LongAdapter;
import app.common.json.adapter.StringAdapter;
import app.common.json.adapter.StringListAdapter;
import notify.data.SelPersonInfoDeserializer;
import app.main.mobile.group.DynamicRecommendAdapter;
import app.note.NoteDeserializer;
import app.note.NoteInfoDeserializer;

import b.o.a.j_2;
import b.o.a.k_2;

import com.elnoren.mobile.group.DynamicRecommend;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.study.contacts.SelPersonInfo;

import java.lang.reflect.Type;

/**
 * Holds one shared instance with lenient adapters for primitives, strings, string lists and
 * several model types.
 */
public class GsonHolder {
    public static j_2 gson;
    /**
     * Each adapter instance is shared between the primitive type and its boxed type, so both are
     * read and written the same way.
     */
    public static final IntegerAdapter integerAdapter = new IntegerAdapter();
    public static final LongAdapter longAdapter = new LongAdapter();
    public static final FloatAdapter floatAdapter = new FloatAdapter();
    public static final DoubleAdapter doubleAdapter = new DoubleAdapter();
    public static final BooleanAdapter booleanAdapter = new BooleanAdapter();
    public static final StringAdapter stringAdapter = new StringAdapter();
    public static final StringListAdapter stringListAdapter = new StringListAdapter();
    public static final LinkedListAdapter linkedListAdapter = new LinkedListAdapter();
    public static final DynamicRecommendAdapter dynamicRecommendAdapter = new DynamicRecommendAdapter();
    public static final SelPersonInfoDeserializer selPersonInfoAdapter = new SelPersonInfoDeserializer();
    public static final NoteDeserializer noteAdapter = new NoteDeserializer();
    public static final NoteInfoDeserializer noteInfoAdapter = new NoteInfoDeserializer();

    /**
     * Built lazily on first call; the check is not synchronized, so two threads calling first
     * could each build an instance, and the last one assigned is kept.
     */
    public static j_2 getGson() {
        if (gson == null) {
            // Registrations are by exact type, so List<String> and ArrayList<String> each need
            // their own entry even though they share one adapter.
            gson = new k_2()
                    .a((Type) int.class, (Object) integerAdapter)
                    .a((Type) Integer.class, (Object) integerAdapter)
                    .a((Type) long.class, (Object) longAdapter)
                    .a((Type) Long.class, (Object) longAdapter)
                    .a((Type) float.class, (Object) floatAdapter)
                    .a((Type) Float.class, (Object) floatAdapter)
                    .a((Type) double.class, (Object) doubleAdapter)
                    .a((Type) Double.class, (Object) doubleAdapter)
                    .a((Type) boolean.class, (Object) booleanAdapter)
                    .a((Type) Boolean.class, (Object) booleanAdapter)
                    .a((Type) String.class, (Object) stringAdapter)
                    .a(new StringListTypeToken().b(), stringListAdapter)
                    .a(new ArrayListStringTypeToken().b(), stringListAdapter)
                    .a(new LinkedListStringTypeToken().b(), linkedListAdapter)
                    .a((Type) DynamicRecommend.class, (Object) dynamicRecommendAdapter)
                    .a((Type) SelPersonInfo.class, (Object) selPersonInfoAdapter)
                    .a((Type) Note.class, (Object) noteAdapter)
                    .a((Type) NoteInfo.class, (Object) noteInfoAdapter)
                    .a();
        }
        return gson;
    }
}
