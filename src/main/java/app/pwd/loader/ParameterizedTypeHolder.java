/*
 * Minimal ParameterizedType built from a raw class and its type arguments, with no owner type. For
 * example, List.class with String.class describes List<String> for reflection-based decoders such
 * as Gson.
 */
package app.pwd.loader;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class ParameterizedTypeHolder implements ParameterizedType {

    @SuppressWarnings("rawtypes")
    public final Class rawType;

    public final Type[] typeArguments;

    /**
     * Takes the type arguments first and the raw class second.
     */
    public ParameterizedTypeHolder(Type[] types, @SuppressWarnings("rawtypes") Class cls) {
        this.typeArguments = types;
        this.rawType = cls;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type[] getActualTypeArguments() {
        // Returns the stored array itself, so changes made by a caller show up here.
        return this.typeArguments;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getOwnerType() {
        return null;
    }

    @Override // java.lang.reflect.ParameterizedType
    public Type getRawType() {
        return this.rawType;
    }
}
