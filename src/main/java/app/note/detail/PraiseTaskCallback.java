/*
 * Task callback for a NoteEditorFragment submission. onPreExecute shows the loading view.
 * onPostExecute hides it and makes the title bar's right button clickable again. Then, on a TData
 * result of 1, it sets RESULT_OK and finishes the activity; otherwise it toasts the error message.
 */
package app.note.detail;

import android.app.Activity;
import android.view.View;
import app.common.task.TaskCallback;

import com.fanzhou.to.TData;

import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

public class PraiseTaskCallback implements TaskCallback {
    public final NoteEditorFragment fragment;

    public PraiseTaskCallback(NoteEditorFragment noteEditorFragment) {
        this.fragment = noteEditorFragment;
    }

    @Override
    public void onUpdateProgress(Object obj) {
    }

    @Override
    public void onPostExecute(Object obj) {
        // The UI is touched only while the activity is still alive, because the task can complete
        // after the activity has been destroyed.
        if (!ImageLoader.isActivityDestroyed(this.fragment.getActivity())) {
            NoteEditorFragment.getLoadingView(this.fragment).setVisibility(View.GONE);
            NoteEditorFragment.getTitleBar(this.fragment).rightButton.setClickable(true);
            // A null result hides the loader and restores the button but shows no message.
            if (obj != null) {
                TData tData = (TData) obj;
                if (tData.getResult() == 1) {
                    this.fragment.getActivity().setResult(Activity.RESULT_OK);
                    this.fragment.getActivity().finish();
                    return;
                }
                ToastUtils2.showToast(this.fragment.getActivity(), tData.getErrorMsg());
            }
        }
    }

    @Override
    public void onPreExecute() {
        NoteEditorFragment.getLoadingView(this.fragment).setVisibility(View.VISIBLE);
    }
}
