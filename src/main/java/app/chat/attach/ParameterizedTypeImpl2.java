/*
 * Describes a generic type such as List<String> at runtime from a raw class and its type
 * arguments, so it can be passed to reflection-based code such as Gson's fromJson(String, Type).
 */
package app.chat.attach;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl2 implements ParameterizedType {

    public final Type[] typeArguments;
    public final Class rawType;

    public ParameterizedTypeImpl2(Type[] types, Class rawType) {
        this.typeArguments = types;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        // A null owner means the raw type is treated as top-level, not nested.
        return null;
    }

}
