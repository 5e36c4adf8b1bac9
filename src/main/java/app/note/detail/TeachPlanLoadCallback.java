/*
 * Handles the end of a teach-plan load for a NoteDetailFragment. When the host activity is not
 * finishing, it hides the preview and ends both refresh indicators, then stores the TeachPlanData
 * and loads the note detail on success, or shows the reload view and a toast on failure. The
 * pre-execute and progress callbacks do nothing.
 */
package app.note.detail;

import android.view.View;

import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.note.bean.TeachPlanData;
import com.fanzhou.to.TData;

public class TeachPlanLoadCallback implements TaskCallback {
    public final NoteDetailFragment owner;

    public TeachPlanLoadCallback(NoteDetailFragment noteDetailFragment) {
        owner = noteDetailFragment;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object obj) {
    }

    @Override
    public void onPostExecute(Object result) {
        // When the activity is finishing, the result is dropped and no view is touched.
        if (!ImageLoader.isFinishing(NoteDetailFragment.getHostActivity(owner))) {
            NoteDetailFragment.getPreviewView(owner).setVisibility(View.GONE);
            NoteDetailFragment.getTopicListView(owner).onRefreshComplete();
            owner.scrollView.finishRefresh();
            // A null result ends the indicators but shows neither the reload view nor a message.
            if (result == null) return;
            TData data = (TData)result;
            if (data.getResult() == 1) {
                NoteDetailFragment.setTeachPlanData(owner, (TeachPlanData) data.getData());
                NoteDetailFragment.loadNoteDetailOf(owner, false);
            } else {
                NoteDetailFragment.getReloadView(owner).setVisibility(View.VISIBLE);
                String msg = data.getErrorMsg();
                if (StringUtils3.isEmpty(msg)) msg = "教案加载失败了";
                ToastUtils2.showText(NoteDetailFragment.getHostActivity(owner), msg);
                // The reloading flag is cleared only when the fragment was opened from the note
                // list.
                if (NoteDetailFragment.isFromNoteList(owner)) NoteDetailFragment.setReloading(owner, false);
            }
        }
    }
}
