/*
 * TypeToken subclass giving Gson the runtime type HashMap<String, String> for deserializing JSON
 * objects.
 */
package app.pay.fragment;

import java.util.HashMap;

import com.google.gson.reflect.TypeToken;

public class HashMapTypeToken extends TypeToken<HashMap<String, String>> {
    public final FetchPrizeTask owner;

    public HashMapTypeToken(FetchPrizeTask owner) {
        this.owner = owner;
    }
}
