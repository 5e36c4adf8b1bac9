/*
 * Gson TypeToken subclass whose getType() yields the generic type ArrayList<String>.
 */
package app.attachment.json;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class ArrayListStringTypeToken extends TypeToken<ArrayList<String>> {
}
