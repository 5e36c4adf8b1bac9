/*
 * Handles taps in the batch-edit list: a folder row goes to the fragment's toggle helper, while a
 * notice row flips its membership in the fragment's selected-notices collection. Only after a
 * notice toggle does it refresh the action buttons, update the select-all state from the selection
 * count, write a preference flag and redraw the list.
 */
package app.notice.ui;

import android.view.View;
import android.widget.AdapterView;

import app.attachment.media.PreferenceUtils;
import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderOrNoticeItemClickListener implements AdapterView.OnItemClickListener {
    public final BatchEditFolderFragment fragment;

    public FolderOrNoticeItemClickListener(BatchEditFolderFragment batchEditFolderFragment) {
        this.fragment = batchEditFolderFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object obj = parent.getItemAtPosition(position);
        // Rows that are null or neither a Folders nor a NoticeInfo are ignored.
        if (obj != null) {
            if (obj instanceof Folders) {
                Folders folder = (Folders) obj;
                BatchEditFolderFragment.toggleFolderFromOuter(this.fragment, folder);
            } else if (obj instanceof NoticeInfo) {
                // Membership is decided by contains, so selecting and unselecting rely on how
                // NoticeInfo compares for equality.
                if (BatchEditFolderFragment.getSelectedNotices(this.fragment).contains((NoticeInfo) obj)) {
                    BatchEditFolderFragment.getSelectedNotices(this.fragment).remove((NoticeInfo) obj);
                } else {
                    BatchEditFolderFragment.getSelectedNotices(this.fragment).add((NoticeInfo) obj);
                }
                BatchEditFolderFragment.refreshActionButtons(this.fragment);
                // Selected notices plus selected folders are compared with the whole list size;
                // e.g. 3 notices and 2 folders in a 5-row list pass false, while any other total
                // passes true.
                if (BatchEditFolderFragment.getSelectedNotices(this.fragment).size() + BatchEditFolderFragment.getSelectedFolders(this.fragment).size() == this.fragment.listData.size()) {
                    BatchEditFolderFragment.setSelectAllStateFromOuter(this.fragment, false);
                } else {
                    BatchEditFolderFragment.setSelectAllStateFromOuter(this.fragment, true);
                }
                PreferenceUtils.saveInt(this.fragment.getContext(), "isRefreshed", 2);
                this.fragment.adapter.notifyDataSetChanged();
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
