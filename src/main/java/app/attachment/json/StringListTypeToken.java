/*
 * Gson TypeToken subclass whose getType() yields the generic interface type List<String>.
 */
package app.attachment.json;

import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class StringListTypeToken extends TypeToken<List<String>> {
}
