/*
 * Captures the generic type ArrayList<AtToInfo> for Gson, which erasure would otherwise lose at
 * runtime.
 */
package chat.text;

import com.elnoren.mobile.group.AtToInfo;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class AtToInfoListToken extends TypeToken<ArrayList<AtToInfo>> {
}
