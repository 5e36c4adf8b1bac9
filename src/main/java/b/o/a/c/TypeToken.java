package b.o.a.c;

/**
 * Captures a generic type for reading JSON (same as a_2): {@code new TypeToken<List<X>>() {}.getType()}.
 */
public abstract class TypeToken<T> extends a_2<T> {
}
