/*
 * Item click handler for the folder chooser: it looks up the tapped resource, rejects it with a
 * toast when the fragment reports it as held, and otherwise delivers it as the chosen folder and
 * closes the activity.
 */
package app.resource.ui;

import android.view.View;

import app.common.listener.ItemClickListener;
import app.common.util.ToastUtils2;
import com.android.common.utils.CommonUtils;
import com.elnoren.mobile.resource.Resource;

public class ResourceItemClickListener2 implements ItemClickListener {
    private final FolderChooserFragment owner;

    public ResourceItemClickListener2(FolderChooserFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(View view, int position) {
        if (CommonUtils.isFastClick()) {
            return;
        }
        Resource resource = FolderChooserFragment.getAdapter(owner).getItem(position);
        if (FolderChooserFragment.isResourceHeld(owner, resource)) {
            // Nothing is delivered and the chooser stays open, so another folder can be picked.
            ToastUtils2.showText(owner.getContext(), "不能移动到此目录");
        } else {
            // The result is delivered before finish, so it is in place by the time the chooser
            // closes.
            FolderChooser.deliverResult(resource);
            owner.getActivity().finish();
        }
    }
}
