/*
 * Opens the tapped row of the notice list: a notice goes through NoticeOpener, while a folder
 * opens NoticeEmitListActivity for that folder. The instrumentation enter and exit calls bracket
 * the whole handling.
 */
package app.notice.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.notify.NoticeInfo;
import com.elnoren.mobile.notify.bean.Folders;
import com.elnoren.mobile.notify.ui.NoticeEmitListActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import notice.manager.NoticeOpener;

@NBSInstrumented
public class NoticeListItemClickListener implements AdapterView.OnItemClickListener {
    public final NoticeListFragment2 owner;

    public NoticeListItemClickListener(NoticeListFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // Rows are told apart by type; anything that is neither NoticeInfo nor Folders is ignored.
        Object item = parent.getItemAtPosition(position);
        if (item instanceof NoticeInfo) {
            NoticeInfo notice = (NoticeInfo) item;
            // Notices with source type 3 are not opened; the exit call is made before the early
            // return so the instrumentation pair stays balanced.
            if (notice.getSourceType() == 3) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            // Opened with the fragment's activity and request code 65299.
            NoticeOpener.open(notice, owner.getActivity(), 65299);
        } else if (item instanceof Folders) {
            Folders folder = (Folders) item;
            Intent intent = new Intent(NoticeListFragment2.getHostActivity(owner), NoticeEmitListActivity.class);
            Bundle bundle = new Bundle();
            // Uses the folderName and folderId keys, the same ones NoticeListFragment2.onAttach
            // reads for folder mode.
            bundle.putString("folderName", folder.getFolderName());
            bundle.putInt("folderId", folder.getId());
            intent.putExtras(bundle);
            NoticeListFragment2.getHostActivity(owner).startActivity(intent);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
