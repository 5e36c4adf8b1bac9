/*
 * Callback for the note resource request. An empty successful reply shows a toast, and an error is
 * logged under the activity's tag. A non-empty reply, cancellation and completion take no action
 * here.
 */
package app.garvotor.listeners;

import android.util.Log;
import android.widget.Toast;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.NoteResourceActivity;

import app.common.util.CommonUtils2;

/**
 * @描述： 获取数据交互
 */
public class NoteResourceDataCallback implements Callback.CommonCallback<String> {
    public final NoteResourceActivity activity;

    public NoteResourceDataCallback(NoteResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String s) {
        // The cast to Object selects the object overload of isEmpty, and the reply is passed to it
        // without a null check here.
        if (CommonUtils2.isEmpty((Object) s)) {
            Toast.makeText(activity, "获取笔记资源数据为空！", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFinished() {

    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // ex.toString logs the exception class and its message.
        Log.e(NoteResourceActivity.getTag(activity), ex.toString());
    }
}
