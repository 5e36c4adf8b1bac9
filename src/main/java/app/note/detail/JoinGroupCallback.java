/*
 * Callback for joining a group from the list. On success it marks the group object as joined and
 * redraws the owning fragment's adapter; on failure it only shows a toast.
 */
package app.note.detail;

import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.group.listener2.GroupJoinHelper;

import com.elnoren.mobile.group.DynamicGroup;
import com.fanzhou.to.TData;

/**
 * Answer of joining a recommended group: the group shows as joined, a failure shows its reason.
 */
public class JoinGroupCallback implements GroupJoinHelper.JoinCallback {
    public final ShareGroupListFragment owner;
    public final DynamicGroup group;

    public JoinGroupCallback(ShareGroupListFragment owner, DynamicGroup group) {
        this.owner = owner;
        this.group = group;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResponse(TData<String> response) {
    }

    @Override
    public void onSuccess() {
        // Changes the group object itself and then tells the adapter to redraw.
        group.setJoin(true);
        ShareGroupListFragment.getAdapter(owner).notifyDataSetChanged();
    }

    @Override
    public void onFailure(String msg) {
        // No toast is shown for an empty message, or when the fragment is detached and getActivity
        // returns null.
        if (!StringUtils3.isEmpty(msg) && owner.getActivity() != null) {
            ToastUtils2.showShort(owner.getActivity(), msg);
        }
    }

    @Override
    public void onFinish() {
    }
}
