/*
 * Hand-built ParameterizedType: for example, raw type List with arguments {String.class} describes
 * List<String>. The owner type is always null, and the argument array is returned as given, not
 * copied.
 */
package app.note;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeImpl implements ParameterizedType {

    public final Type[] typeArguments;
    public final Class rawType;

    public ParameterizedTypeImpl(Type[] typeArguments, Class rawType) {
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
