/*
 * Confirms topic deletion for the search result fragment. Only onDelete acts; the move, rename and
 * top callbacks are empty. onDelete builds a dialog whose cancel handler receives the dialog and
 * whose OK handler receives the resource to delete.
 */
package app.resource.ui;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.ResSubjectAdapter;
import com.elnoren.mobile.resource.Resource;

public class DeleteConfirmListener3 implements ResSubjectAdapter.ActionListener {
    public final SearchResultFragment fragment;

    public DeleteConfirmListener3(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMove(Resource resource) {

    }

    @Override
    public void onDelete(Resource resource) {
        CustomDialog dialog = new CustomDialog(fragment.getActivity());
        // The message asks the user to confirm deleting the topic.
        dialog.setMessageText("真的要删除专题吗(>﹏<)");
        dialog.setCancelButton(fragment.getString(R.string.comment_cancle),
                new DialogConfirmListener2(this, dialog));
        // The OK label comes from a different resource package than the cancel label.
        dialog.setOkButton(fragment.getString(com.fanzhou.R.string.comment_ok),
                new DialogDeleteListener(this, resource));
        dialog.show();
    }

    @Override
    public void onRename(Resource resource) {

    }

    @Override
    public void onTop(Resource resource) {

    }
}
