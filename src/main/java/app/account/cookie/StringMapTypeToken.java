/*
 * Gson TypeToken subclass that keeps LinkedHashMap<String, String> as a runtime type for parsing.
 */
package app.account.cookie;

import java.util.LinkedHashMap;

public final class StringMapTypeToken extends com.google.gson.reflect.TypeToken<LinkedHashMap<String, String>> {}
