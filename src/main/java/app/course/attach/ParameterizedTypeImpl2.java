/*
 * Describes a generic type such as TDataListOld<String> from a raw class and its type arguments,
 * in the form that Gson and other reflection readers expect.
 */
package app.course.attach;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 泛型类型的适配器
 */
public final class ParameterizedTypeImpl2 implements ParameterizedType {

    public final Type[] typeArguments;

    public final Class rawType;

    public ParameterizedTypeImpl2(Type[] typeArguments, Class rawType) {
        this.typeArguments = typeArguments;
        this.rawType = rawType;
    }

    /**
     * Returns the same array passed to the constructor.
     */
    @Override public Type[] getActualTypeArguments() {
        return typeArguments;
    }

    @Override public Type getRawType() {
        return rawType;
    }

    /**
     * A null owner marks the type as top-level rather than nested.
     */
    @Override public Type getOwnerType() {
        return null;
    }
}
