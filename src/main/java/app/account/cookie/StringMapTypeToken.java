package app.account.cookie;

import java.util.LinkedHashMap;

/**
 * Captures the generic type LinkedHashMap<String, String> so it survives erasure.
 */
public final class StringMapTypeToken extends b.o.a.c.a_2<LinkedHashMap<String, String>> {}
