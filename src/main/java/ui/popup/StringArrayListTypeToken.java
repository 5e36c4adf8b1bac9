package ui.popup;

import java.util.ArrayList;

/**
 * Type token capturing ArrayList<String>, mapped to the same list adapter as List<String>.
 */
public final class StringArrayListTypeToken extends b.o.a.c.a_2<ArrayList<String>> {
}
