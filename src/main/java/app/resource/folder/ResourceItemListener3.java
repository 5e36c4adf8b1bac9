/*
 * Handles row actions for SubscriptSearchFragment's resource list: subscribe, delete, move, edit,
 * closing the swipe menu and opening shared data. Delete chooses between a direct record removal,
 * a fragment-level confirmation, and a confirmation dialog built here. Move only records the
 * selected resource and opens the move dialog; MoveResultCallback finishes it. Item click,
 * load-more and refresh do nothing.
 */
package app.resource.folder;

import android.content.Intent;

import app.account.verify.UserNameGuard;
import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.mobile.resource.ui.CreateFolderActivity;
import com.elnoren.study.account.AccountManager;
import com.umeng.analytics.MobclickAgent;

public class ResourceItemListener3 implements MyAndFriendsAdapter.FolderActionListener {

    // <editor-fold desc="Members">
    public final SubscriptSearchFragment fragment;
    // </editor-fold>

    // <editor-fold desc="Life Cycle">

    public ResourceItemListener3(SubscriptSearchFragment fragment) {
        this.fragment = fragment;
    }
    // </editor-fold>

    // <editor-fold desc="Implements MyAndFriendsAdapter.FolderActionListener">

    @Override
    public void onItemClick(int position, Resource resource) {

    }

    @Override
    public void onSubscribe(Resource resource) {
        // The folder chooser only opens when the user-name check passes. The false argument is
        // passed through to that check as given.
        if (UserNameGuard.checkUserNameComplete(fragment.getContext(), false))
            ResourceCache.getInstance().showFolderChooser(fragment.getActivity(), resource, new SubscriptionCallback(this));
    }

    @Override
    public void onDelete(int index, Resource resource) {
        // Resources with this exact cfid are removed as a single record and the swipe menu is
        // closed, with no confirmation.
        if (resource.getCfid() == -65281L) {
            SubscriptSearchFragment.removeRecords(fragment, "single", resource.getKey(), resource.getCataid());
            SubscriptSearchFragment.getListView(fragment).closeMenu();
            return;
        }
        // cataid 100000017 items are confirmed through the fragment's own askDelete instead of the
        // dialog below.
        if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            SubscriptSearchFragment.askDelete(fragment, index, resource);
            return;
        }
        CustomDialog cd = new CustomDialog(SubscriptSearchFragment.getHostActivity(fragment));
        String sure = fragment.getString(R.string.something_xuexitong_isremoveclloction, "(>﹏<)");
        // The delete wording is used only when cataid is 100000001 and the content's owner puid
        // equals the current account's puid. Otherwise the remove wording set above stays.
        if (StringUtils3.isEqual(resource.getCataid(), "100000001")
                && ResourceUtils2.getOwnerPuid(resource.getContent()) != null
                && ResourceUtils2.getOwnerPuid(resource.getContent()).equals(
                AccountManager.getInstance().getCurrentAccount()
                        .getPuid())) {
            sure = fragment.getString(R.string.something_xuexitong_isdeleteclloction, "(>﹏<)");
        }
        cd.setMessageText(sure);
        String cl = fragment.getString(R.string.something_xuexitong_cancle);
        String ok = fragment.getString(R.string.something_xuexitong_ok);
        // Cancel goes to DialogClickListener. OK goes to ResourceActionListener2 with the same
        // index and resource.
        cd.setCancelButton(cl, new DialogClickListener(this));
        cd.setOkButton(ok, new ResourceActionListener2(this, index, resource));
        cd.show();
    }

    @Override
    public void onMove(int index, Resource resource) {
        SubscriptSearchFragment.getListView(fragment).closeMenu();
        // The selected resource must be set before openMoveDialog, because the move callback reads
        // it back from the fragment.
        SubscriptSearchFragment.setSelectedResource(fragment, resource);
        SubscriptSearchFragment.openMoveDialog(fragment, index);
    }

    @Override
    public void onEdit(int index, Resource resource) {
        SubscriptSearchFragment.getListView(fragment).closeMenu();
        // Editing only applies to cataid 100000017. For other resources only the menu closes.
        if (StringUtils3.isEqual(resource.getCataid(), "100000017")) {
            Intent intent = new Intent(SubscriptSearchFragment.getHostActivity(fragment), CreateFolderActivity.class);
            intent.putExtra("resFolder", resource);
            fragment.startActivity(intent);
        }
    }

    @Override
    public void onCloseMenu(Resource resource) {
        SubscriptSearchFragment.getListView(fragment).closeMenu();
    }

    @Override
    public void onOpenSharedData() {
        // A placeholder Resource with only the cataid SHAREDDATA_TAG is opened, and an analytics
        // event is logged.
        Resource res = new Resource();
        res.setCataid("SHAREDDATA_TAG");
        SubscriptSearchFragment.getResourceHelper(fragment).openResource(fragment.getContext(), fragment, res);
        MobclickAgent.onEvent(SubscriptSearchFragment.getHostActivity(fragment), "getIntoSharedResource");
    }

    /**
     * Load-more and refresh requests are ignored.
     */
    @Override
    public void onLoadMore() {
    }

    @Override
    public void onRefresh() {

    }
    // </editor-fold>
}
