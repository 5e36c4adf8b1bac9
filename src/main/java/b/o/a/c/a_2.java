package b.o.a.c;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Captures a generic type: a subclass such as {@code new a_2<List<String>>() {}} gives the type
 * List&lt;String&gt; from b() (getType()), for reading JSON into it.
 */
public abstract class a_2<T> {

    public final Type type;

    public a_2() {
        Type superclass = getClass().getGenericSuperclass();
        while (!(superclass instanceof ParameterizedType) && superclass instanceof Class && superclass != Object.class) {
            superclass = ((Class<?>) superclass).getGenericSuperclass();
        }
        if (!(superclass instanceof ParameterizedType)) {
            throw new RuntimeException("Missing type parameter.");
        }
        this.type = ((ParameterizedType) superclass).getActualTypeArguments()[0];
    }

    public Type b() {
        return type;
    }

    public Type getType() {
        return type;
    }
}
