/*
 * Minimal ParameterizedType that hands Gson a raw class and its type arguments as one generic
 * type, such as TDynamicRecommendData<T> in DynamicRecommendLoader.
 */
package app.note;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

@SuppressWarnings({ "rawtypes", "unchecked" })
public final class ParameterizedTypeImpl2 implements ParameterizedType {
    public final Type[] actualTypeArguments;
    public final Class rawType;

    @SuppressWarnings("rawtypes")
	public ParameterizedTypeImpl2(Type[] actualTypeArguments, Class rawType) {
        this.actualTypeArguments = actualTypeArguments;
        this.rawType = rawType;
    }

    @Override
	public Type[] getActualTypeArguments() {
        return this.actualTypeArguments;
    }

    @Override
	public Type getOwnerType() {
        // No owner type is reported, so the type is read as top-level.
        return null;
    }

    @Override
	public Type getRawType() {
        // Returns the raw class and the argument array exactly as the constructor received them.
        return this.rawType;
    }
}
