/*
 * Resource callback for the group resource screen. Delete and edit are always refused, and the
 * more action does nothing. A removal request shows a confirm dialog whose message and delete flag
 * depend on the resource's category and owner. Opening a resource shows a folder chooser with a
 * collect-result listener.
 */
package app.group.listener2;

import app.common.dialog.CustomDialog;
import app.common.util.StringUtils3;
import app.resource.ui.ResourceCache;
import app.resource.ui.ResourceUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.ui.GroupResourceActivity;
import com.elnoren.mobile.group.ui.GroupResourceAdapter;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

public class ResourceActionListener implements GroupResourceAdapter.ResourceCallback {
    public final GroupResourceActivity activity;

    public ResourceActionListener(GroupResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean canDelete(Resource resource) {
        return false;
    }

    @Override
    public boolean canEdit(Resource resource) {
        return false;
    }

    @Override
    public void onCollectionRemoveRequest(Resource resource) {
        CustomDialog dialog = new CustomDialog(this.activity);
        // canDelete starts true and is cleared on every path except the own-collection case; it is
        // then passed to the confirm listener.
        boolean canDelete = true;
        String message;
        // Only resources in category 100000001 are checked for ownership; any other category goes
        // straight to the remove message.
        if (StringUtils3.isEqual(resource.getCataid(), "100000001")) {
            // the current user's own collection can be deleted, others can only be removed
            if (ResourceUtils2.extractPuid(resource.getContent()) != null && ResourceUtils2.extractPuid(resource.getContent()).equals(AccountManager.getInstance().getCurrentAccount().getPuid())) {
                message = this.activity.getString(R.string.something_xuexitong_isdeleteclloction, new Object[]{"(>﹏<)"});
            } else {
                message = this.activity.getString(R.string.something_xuexitong_isremoveclloction, new Object[]{"(>﹏<)"});
                canDelete = false;
            }
        } else {
            message = this.activity.getString(R.string.something_xuexitong_isremoveclloction, new Object[]{"(>﹏<)"});
            canDelete = false;
        }

        dialog.setMessageText(message);

        // The cancel listener gets the dialog so it can close it, while OK passes the resource and
        // the delete flag on.
        dialog.setCancelButton(this.activity.getString(R.string.something_xuexitong_cancle), new DialogDismissListener6(this, dialog));
        dialog.setOkButton(this.activity.getString(R.string.something_xuexitong_ok), new ResourceConfirmListener(this, resource, canDelete));
        dialog.show();
    }

    @Override
    public void onResourceMore(Resource resource) {
    }

    @Override
    public void onResourceOpen(Resource resource) {
        ResourceCache.getInstance().showFolderChooser(this.activity, resource, new CollectResultListener(this));
    }
}
