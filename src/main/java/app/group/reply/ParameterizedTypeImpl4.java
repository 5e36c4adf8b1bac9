/*
 * Fixed ParameterizedType built from a raw class and its type arguments, for code that needs a
 * generic type such as List<String> at runtime.
 */
package app.group.reply;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl4 implements ParameterizedType {
    public final Type[] typeArguments;
    public final Class<?> rawType;

    public ParameterizedTypeImpl4(Type[] typeArguments, Class<?> rawType) {
        this.typeArguments = typeArguments;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        // The stored array is returned as is, so callers share it.
        return typeArguments;
    }

    @Override
    public Type getRawType() {
        return rawType;
    }

    @Override
    public Type getOwnerType() {
        // A null owner marks the type as top-level rather than nested.
        return null;
    }
}
