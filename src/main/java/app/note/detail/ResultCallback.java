/*
 * Collect callback built by ResourceClickListener3 for NoteDetailFragment. onStart disables the
 * right button. onResult, if the fragment is not finishing, shows the result message and refreshes
 * the favorite state through callUpdateFavorite.
 */
package app.note.detail;

import com.fanzhou.loader.Result;

import app.common.util.ToastUtils2;
import app.resource.ui.ResourceCollectHelper;

public class ResultCallback implements ResourceCollectHelper.CollectCallback {
    public final ResourceClickListener3 listener;

    public ResultCallback(ResourceClickListener3 resourceClickListener3) {
        this.listener = resourceClickListener3;
    }

    @Override
    public void onStart() {
        NoteDetailFragment.getRightButton(this.listener.fragment).setEnabled(false);
    }

    @Override
    public void onResult(Result result) {
        if (!this.listener.fragment.isFinishing()) {
            ToastUtils2.showNotice(this.listener.fragment.getActivity(), result.getMessage());
            NoteDetailFragment.callUpdateFavorite(this.listener.fragment);
        }
    }
}
