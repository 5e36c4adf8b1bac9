/*
 * Click handler for the notice list fragment: a NoticeInfo row opens through NoticeOpener with
 * request code 65299, and a Folders row starts NoticeEmitListActivity for that folder, while any
 * other item does nothing. Each path, including the early return, calls the instrumentation exit
 * once after the enter call.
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
public class NoticeItemClickListener3 implements AdapterView.OnItemClickListener {
    public final NoticeListFragment fragment;

    public NoticeItemClickListener3(NoticeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object item = parent.getItemAtPosition(position);
        if (item instanceof NoticeInfo) {
            NoticeInfo noticeInfo = (NoticeInfo) item;
            // Notices of source type 3 are not opened; the exit call here is needed because the
            // return skips the final one.
            if (noticeInfo.getSourceType() == 3) {
                NBSActionInstrumentation.onItemClickExit();
                return;
            }
            NoticeOpener.open(noticeInfo, fragment.getActivity(), 65299);
        } else if (item instanceof Folders) {
            Folders folder = (Folders) item;//查看单个文件夹的广播
            Intent intent = new Intent(fragment.activity, NoticeEmitListActivity.class);
            Bundle bd = new Bundle();
            // The folder is passed by name and id under the keys folderName and folderId.
            bd.putString("folderName", folder.getFolderName());
            bd.putInt("folderId", folder.getId());
            intent.putExtras(bd);
            fragment.activity.startActivity(intent);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
