/*
 * Captures LinkedList<String> for the nested string parse in GsonUtils.readLinkedList.
 */
package app.json.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;

public final class LinkedListStringToken extends TypeToken<LinkedList<String>> {
}
