/*
 * Make it as an anonymous subclass so gson's TypeToken can read T from the generic superclass
 * despite erasure.
 */
package app.json.reflect;

import com.google.gson.reflect.TypeToken;

/**
 * Holds the full generic type T for gson: a subclass (TypeHolder&lt;List&lt;Item&gt;&gt;) gives
 * that type back from getType().
 */
public class TypeHolder<T> extends TypeToken<T> {

    protected TypeHolder() {
        super();
    }
}
