/*
 * Gives Gson the runtime generic type ArrayList of AtMeGroup, which loadGroups needs to parse the
 * stored list.
 */
package app.chat.group;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class AtMeGroupTypeToken extends TypeToken<ArrayList<AtMeGroupManager.AtMeGroup>> {
    public final AtMeGroupManager groupManager;

    public AtMeGroupTypeToken(AtMeGroupManager atMeGroupManager) {
        this.groupManager = atMeGroupManager;
    }
}
