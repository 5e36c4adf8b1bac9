/*
 * Captures LinkedList<String>, the type GsonHolder registers the linked-list adapter under.
 */
package app.json.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

public final class LinkedListStringRegistryToken extends TypeToken<LinkedList<String>> {
}
