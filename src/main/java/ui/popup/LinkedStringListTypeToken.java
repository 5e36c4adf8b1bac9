package ui.popup;

import java.util.LinkedList;

/**
 * Type token capturing LinkedList<String>, which gets its own adapter.
 */
public final class LinkedStringListTypeToken extends b.o.a.c.a_2<LinkedList<String>> {
}
