/*
 * Picks a folder in the folder chooser. The first four rows map to the fixed inbox, sent, trash
 * and drafts folders, and later rows use the adapter's item at that position. After the choice,
 * the adapter is told which row to mark as selected.
 */
package app.email.listener;

import android.view.View;
import android.widget.AdapterView;

import app.email.core.cover.AppConstants;
import com.elnoren.email.activity.ChooseFolderActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 选择文件夹列表点击监听器
 */
@NBSInstrumented
public class FolderItemClickListener2 implements AdapterView.OnItemClickListener{

    public final ChooseFolderActivity activity;

    public FolderItemClickListener2(ChooseFolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        if (position == 0) {
            ChooseFolderActivity.selectFolder(activity, AppConstants.FOLDER_INBOX);
        } else if (1 == position) {
            ChooseFolderActivity.selectFolder(activity, AppConstants.FOLDER_SENT);
        } else if (2 == position) {
            ChooseFolderActivity.selectFolder(activity, AppConstants.FOLDER_TRASH);
        } else if (3 == position) {
            ChooseFolderActivity.selectFolder(activity, AppConstants.FOLDER_DRAFTS);
        } else {
            // For example, tapping row 5 selects whatever folder the adapter returns for position
            // 5, so the adapter's items must line up with the list positions for the right folder
            // to be picked.
            ChooseFolderActivity.selectFolder(activity, activity.folderAdapter.getItem(position));
        }
        activity.folderAdapter.setSelection(position);
        NBSActionInstrumentation.onItemClickExit();
    }
}
