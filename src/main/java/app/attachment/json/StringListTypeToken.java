package app.attachment.json;

import b.o.a.c.a_2;

import java.util.List;

/**
 * Subclassed so the generic List<String> type survives erasure and can be registered.
 */
public final class StringListTypeToken extends a_2<List<String>> {
}
