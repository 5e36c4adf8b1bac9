package app.attachment.json;

import b.o.a.c.a_2;

import java.util.LinkedList;

/**
 * Subclassed so the generic LinkedList<String> type survives erasure and can be registered.
 */
public final class LinkedListStringTypeToken extends a_2<LinkedList<String>> {
}
