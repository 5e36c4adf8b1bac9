/*
 * Handles item clicks in the subscription header for one fragment. A bookshelf click opens at
 * once, while sub-data, cloud-sync and refresh clicks go through runWhenLoggedIn, each with an
 * operation bound back to this callback.
 */
package app.resource.folder;

import com.elnoren.mobile.resource.ui.HeaderSubscripItemView;
import com.elnoren.mobile.resource.ui.MyAndFriendsSubDataFragment;
import com.elnoren.study.account.AccountManager;

public class SubscriptCallback implements HeaderSubscripItemView.OnItemClickListener {
    /**
     * Public so that operations such as RefreshAction can reach the fragment through their owner.
     */
    public final MyAndFriendsSubDataFragment fragment;

    public SubscriptCallback(MyAndFriendsSubDataFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubDataClick() {
        AccountManager.getInstance().runWhenLoggedIn(
                fragment, new SubDataOperation3(this));
    }

    @Override
    public void onBookshelfClick() {
        MyAndFriendsSubDataFragment.callOpenBookshelf(fragment);
    }

    @Override
    public void onCloudSyncClick() {
        AccountManager.getInstance().runWhenLoggedIn(
                fragment,
                new RefreshAction(this)
        );
    }

    @Override
    public void onRefreshClick() {
        AccountManager.getInstance().runWhenLoggedIn(
                fragment, new FragmentRefreshOperation(this));
    }
}
