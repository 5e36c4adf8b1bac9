package app.note.detail;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.common.task.TaskCallback;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

import com.fanzhou.to.TData;

public class NoteSubmitCallback implements TaskCallback {
    public final NoteFetchTask task;

    public NoteSubmitCallback(NoteFetchTask task) {
        this.task = task;
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onPostExecute(Object o) {
        // Once the activity is destroyed, nothing runs, not even the button and loading-view
        // restore.
        if (ImageLoader.isActivityDestroyed(task.fragment.getActivity())) {
            return;
        }
        NoteEditorFragment.getTitleBar(task.fragment).rightButton.setClickable(true);
        NoteEditorFragment.getLoadingView(task.fragment).setVisibility(View.GONE);
        // A null response only restores the controls, with no message and no save.
        if (o == null) {
            return;
        }
        TData result = (TData) o;
        if (result.getResult() == 1) {
            NoteEditorFragment.getNoteDao(task.fragment).saveNote(NoteEditorFragment.getNote(task.fragment));
            Intent intent = new Intent();
            intent.putExtra("data", (String) result.getData());
            task.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            task.fragment.getActivity().finish();
        } else {
            ToastUtils2.showToast(task.fragment.getActivity(), result.getErrorMsg());
        }
    }

    @Override
    public void onUpdateProgress(Object o) {
    }
}
