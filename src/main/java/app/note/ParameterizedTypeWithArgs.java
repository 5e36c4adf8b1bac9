/*
 * Minimal ParameterizedType holding a raw class and its type arguments, which NoteInfoLoader.type
 * hands to Gson; the owner type is always null, and the arguments array is returned as stored.
 */
package app.note;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeWithArgs implements ParameterizedType {

    public final Class rawType;
    public final Type[] typeArguments;

    public ParameterizedTypeWithArgs(Type[] typeArguments, Class rawType) {
        this.typeArguments = typeArguments;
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
        return null;
    }
}
