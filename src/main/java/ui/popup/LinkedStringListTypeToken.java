/*
 * Captures the generic type LinkedList<String> so that GsonHelper can register an adapter for it.
 */
package ui.popup;

import java.util.LinkedList;

public final class LinkedStringListTypeToken extends com.google.gson.reflect.TypeToken<LinkedList<String>> {
}
