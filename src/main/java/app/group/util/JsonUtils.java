/*
 * Deserializes JSON text into a single object or into a typed List, using the shared Gson from
 * GsonHelper. When the instance is a Gson, the parse is routed through the instrumentation
 * wrapper. For lists, a hand-built ParameterizedType stands for List<cls>, because a Class object
 * alone cannot carry the element type that Gson needs to build each element.
 */
package app.group.util;

import ui.popup.GsonHelper;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONException;

@NBSInstrumented
public class JsonUtils {
    public static <T> T fromJson(String jsonStr, Class<T> cls) throws JSONException {
        Gson parser = GsonHelper.getGson();
        if (!(parser instanceof Gson)) {
            return parser.fromJson(jsonStr, cls);
        }
        return NBSGsonInstrumentation.fromJson(parser, jsonStr, cls);
    }

    public static <T> List<T> fromJsonList(String jsonStr, Class<T> cls) throws JSONException {
        Gson parser = GsonHelper.getGson();
        ParameterizedListType type = new ParameterizedListType(cls);
        if (!(parser instanceof Gson)) {
            return parser.fromJson(jsonStr, (Type) type);
        }
        return NBSGsonInstrumentation.fromJson(parser, jsonStr, (Type) type);
    }

    /**
     * Describes List<X> to Gson: the raw type is List, the single type argument is the element
     * class, and the owner type is null because List is a top-level type.
     */
    private static class ParameterizedListType<X> implements ParameterizedType {
        public Class<?> elementClass;

        public ParameterizedListType(Class<X> cls) {
            this.elementClass = cls;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }

        @Override
        public Type getRawType() {
            return List.class;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{this.elementClass};
        }
    }
}
