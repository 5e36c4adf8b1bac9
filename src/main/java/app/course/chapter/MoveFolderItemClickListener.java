/*
 * Item-click handler for the move-course-data folder list. When the screen's from value is 8744,
 * the tapped resource is handed back as the result and the activity closes; otherwise the tapped
 * folder is opened unless the checks below block it, in which case the same-folder handler runs
 * and a short toast says it is already the current directory.
 */
package app.course.chapter;

import android.view.View;
import android.widget.AdapterView;

import com.elnoren.misavio.aphone.ui.course.MoveCourseDataActivity;
import com.elnoren.mobile.resource.FolderInfo;
import com.elnoren.mobile.resource.Resource;
import app.common.util.ToastUtils2;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.resource.ui.ResourceUtils2;

@NBSInstrumented
public class MoveFolderItemClickListener implements AdapterView.OnItemClickListener {
    public final MoveCourseDataActivity activity;

    public MoveFolderItemClickListener(MoveCourseDataActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        // The adapter item is cast to Resource and converted to FolderInfo so its cfid can be
        // compared.
        Resource resource = (Resource) MoveCourseDataActivity.getAdapter(activity).getItem(position);
        FolderInfo folder = ResourceUtils2.toFolderInfo(resource);
        if (MoveCourseDataActivity.getFrom(activity) != 8744) {
            // When folders themselves are being moved, a folder that is one of the selected ones,
            // or the current one, cannot be opened.
            if (MoveCourseDataActivity.isMovingFolder(activity)) {
                if (!MoveCourseDataActivity.isSelectedFolder(activity, folder.getCfid()) && MoveCourseDataActivity.getCurrentFolderId(activity) != folder.getCfid()) {
                    MoveCourseDataActivity.openFolder(activity, folder.getCfid());
                } else {
                    MoveCourseDataActivity.onSameFolder(activity);
                    ToastUtils2.showShortToast(activity, "已经在当前目录");
                    // Exit is called before each early return so every enter call has a matching
                    // exit.
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
            } else {
                // When other data is moved, neither the source folder nor the current folder can
                // be opened.
                if (MoveCourseDataActivity.getSourceFolderId(activity) != folder.getCfid() && MoveCourseDataActivity.getCurrentFolderId(activity) != folder.getCfid()) {
                    MoveCourseDataActivity.openFolder(activity, folder.getCfid());
                } else {
                    MoveCourseDataActivity.onSameFolder(activity);
                    ToastUtils2.showShortToast(activity, "已经在当前目录");
                    NBSActionInstrumentation.onItemClickExit();
                    return;
                }
            }
        } else {
            // return the chosen item and close
            MoveCourseHelper.deliverResult(resource);
            activity.finish();
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
