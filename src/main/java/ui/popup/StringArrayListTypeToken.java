/*
 * Captures the generic type ArrayList<String> so that GsonHelper can register listAdapter for it.
 */
package ui.popup;

import java.util.ArrayList;

public final class StringArrayListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<String>> {
}
