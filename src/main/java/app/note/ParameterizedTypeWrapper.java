/*
 * ParameterizedType built from a raw class and its type arguments, such as Map with {String.class,
 * Integer.class} for Map<String, Integer>. It has no owner type, and it hands out its own argument
 * array without copying.
 */
package app.note;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeWrapper implements ParameterizedType {

    public final Type[] typeArguments;
    public final Class rawType;

    public ParameterizedTypeWrapper(Type[] typeArguments, Class rawType) {
        this.typeArguments = typeArguments;
        this.rawType = rawType;
    }

    @Override
    public Type[] getActualTypeArguments() {
        return this.typeArguments;
    }

    @Override
    public Type getRawType() {
        return this.rawType;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

}
