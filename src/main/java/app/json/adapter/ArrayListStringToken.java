/*
 * Captures ArrayList<String> for the nested string parse in GsonUtils.readArrayList.
 */
package app.json.adapter;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ArrayListStringToken extends TypeToken<ArrayList<String>> {
}
