/*
 * Gson type token for List<SubscribePublicCnt>; subclassing keeps the generic type, so getType
 * returns it for parsing. It also holds a fragment reference.
 */
package app.resource.folder;

import com.google.gson.reflect.TypeToken;

import com.elnoren.mobile.resource.SubscribePublicCnt;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import java.util.List;

public class SubscribeCallback extends TypeToken<List<SubscribePublicCnt>> {
    public final MyAndFriendsSubDataFragment fragment;

    public SubscribeCallback(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }
}
