/*
 * Captures the ArrayList<String> type that GsonHolder registers an adapter under.
 */
package app.json.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ArrayListStringRegistryToken extends TypeToken<ArrayList<String>> {
}
