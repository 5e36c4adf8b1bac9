/*
 * Gson TypeToken subclass whose getType() yields the generic type LinkedList<String>.
 */
package app.attachment.json;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

public final class LinkedListStringTypeToken extends TypeToken<LinkedList<String>> {
}
