/*
 * Captures the generic type List<String> so that GsonHelper can register listAdapter for it.
 */
package ui.popup;

import java.util.List;

public final class StringListTypeToken extends com.google.gson.reflect.TypeToken<List<String>> {
}
