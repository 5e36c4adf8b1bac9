package app.attachment.json;

import b.o.a.c.a_2;

import java.util.ArrayList;

/**
 * Subclassed so the generic ArrayList<String> type survives erasure and can be registered.
 */
public final class ArrayListStringTypeToken extends a_2<ArrayList<String>> {
}
