/*
 * Captures List<String> so that GsonHolder can map that type to the ArrayList adapter.
 */
package app.json.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ListStringToken extends TypeToken<List<String>> {
}
