/*
 * Callback for a request that saves one quick phrase. On success it parses the response and checks
 * its "statu" flag. A false flag shows a toast saying the phrase with this content failed to save.
 * A true flag puts the phrase bean at the head of the activity's phrase list and tells the adapter
 * about the new row.
 */
package app.garvotor.listeners;

import android.util.Log;
import android.widget.Toast;

import com.selnevio.core.xutils.common.Callback;
import com.selnevio.garvotor.activity.CommentActivity;
import com.selnevio.garvotor.entity.PhraseBean;

import app.common.json.JsonUtils;

public class PhraseSaveCallback implements Callback.CommonCallback<String> {

    public final CommentActivity commentActivity;
    public final PhraseBean bean;

    public PhraseSaveCallback(CommentActivity commentActivity, PhraseBean bean) {
        this.commentActivity = commentActivity;
        this.bean = bean;
    }

    @Override
    public void onSuccess(String s) {
        // The raw response string is logged before it is parsed.
        Log.i("CommentActivity", "Add phrases by userid:" + s);

        if (!JsonUtils.parseObject(s).getBoolean("statu")) {
            Toast.makeText(
                commentActivity,
                "快捷短语：[" + this.bean.getContent() + "] 保存失败！",
                Toast.LENGTH_SHORT).show();
        } else {
            // The bean is inserted into the backing list before notifyItemInserted(0). Index 0
            // keeps the newest saved phrase at the top.
            CommentActivity.getPhraseList(commentActivity).add(0, this.bean);

            CommentActivity.getPhraseTagAdapter(commentActivity).notifyItemInserted(0);
        }
    }

    @Override
    public void onError(Throwable throwable, boolean b) {
        // Transport errors only log; no toast is shown, unlike a false "statu".
        Log.e("CommentActivity", throwable.toString());
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {

    }

    @Override
    public void onFinished() {
        Log.i("CommentActivity", "Add one phrases request end.");
    }
}
