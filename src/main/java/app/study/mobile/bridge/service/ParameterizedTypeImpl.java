/*
 * A hand-made ParameterizedType that reflection-based JSON parsing can take in place of a declared
 * generic type; it never has an owner type.
 */
package app.study.mobile.bridge.service;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

/**
 * Service of the app: builds generic types such as List&lt;T&gt; for JSON parsing of lists. The
 * registered instance stands for List&lt;Object&gt;.
 */
public class ParameterizedTypeImpl implements ParameterizedType {
    public final Class<?> raw;
    public final Type[] args;

    /**
     * The no-argument form gives List<Object>.
     */
    public ParameterizedTypeImpl() {
        this(List.class, Object.class);
    }

    public ParameterizedTypeImpl(Class<?> raw, Type... args) {
        this.raw = raw;
        this.args = args;
    }

    /**
     * The type List&lt;element&gt;.
     */
    public ParameterizedTypeImpl listOf(Type element) {
        // Ignores this instance's own raw type and arguments: listOf(String.class) always gives
        // List<String>.
        return new ParameterizedTypeImpl(List.class, element);
    }

    @Override
    public Type[] getActualTypeArguments() {
        // Returns a copy, so changing the returned array leaves this type as it was.
        return args.clone();
    }

    @Override
    public Type getRawType() {
        return raw;
    }

    @Override
    public Type getOwnerType() {
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ParameterizedType)) {
            return false;
        }
        ParameterizedType other = (ParameterizedType) o;
        // Equal to any ParameterizedType with the same raw class and arguments whose owner is also
        // null; for a top-level type such as List<String> reflection reports no owner either.
        return raw.equals(other.getRawType()) && other.getOwnerType() == null
                && Arrays.equals(args, other.getActualTypeArguments());
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(args) ^ raw.hashCode();
    }
}
