package app.resource.folder;

import b.o.a.c.a_2;

import com.elnoren.mobile.resource.SubscribePublicCnt;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;

import java.util.List;

/**
 * Binds a subscription-count result to MyAndFriendsSubDataFragment.
 */
public class SubscribeCallback extends a_2<List<SubscribePublicCnt>> {
    public final MyAndFriendsSubDataFragment fragment;

    public SubscribeCallback(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }
}
