/*
 * Handles the result of the HTML editor's save task. It hides the loading dialog and reads the
 * JSON reply. When status is true, it shows a success toast, sets RESULT_OK and closes the editor;
 * otherwise it toasts msg or a fixed fallback. Every path past the finishing check ends by
 * re-enabling submit.
 */
package app.attachment.picker;

import android.app.Activity;
import app.common.task.TaskCallback;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SaveResultCallback implements TaskCallback {
    public final HtmlEditorFragment fragment;

    public SaveResultCallback(HtmlEditorFragment htmlEditorFragment) {
        this.fragment = htmlEditorFragment;
    }

    @Override
    public void onPostExecute(Object object) {
        // Returns before touching any UI when the fragment is finishing, so submit is not
        // re-enabled in that case.
        if (this.fragment.isFinishing()) {
            return;
        }
        HtmlEditorFragment.getLoadingDialog(this.fragment).hideLoading();
        if (object != null) {
            try {
                // The result's toString must be JSON. A parse failure only prints the trace, with
                // no toast, then falls through to re-enable submit.
                JSONObject result = NBSJSONObjectInstrumentation.init(object.toString());
                int cardId = result.optInt("cardid", 0);
                // A missing status counts as failure. For example, {"status":true} succeeds, while
                // {"msg":"x"} shows the toast "x".
                boolean success = result.optBoolean("status", false);
                String msg = result.optString("msg");
                if (StringUtils3.isEmpty(msg)) {
                    msg = "保存失败";
                }
                if (success) {
                    ToastUtils2.showToast(HtmlEditorFragment.getSaveContext(this.fragment), "保存成功");
                    // Activity.RESULT_OK tells the caller the save succeeded.
                    this.fragment.getActivity().setResult(Activity.RESULT_OK);
                    HtmlEditorFragment.closeEditor(this.fragment);
                } else {
                    ToastUtils2.showToast(HtmlEditorFragment.getSaveErrorContext(this.fragment), msg);
                }
            }
            catch (JSONException jSONException) {
                jSONException.printStackTrace();
            }
        } else {
            // A null result shows the fixed failure toast without any parsing.
            ToastUtils2.showToast(HtmlEditorFragment.getFailContext(this.fragment), "保存失败");
        }
        this.fragment.setSubmitEnabled(true);
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onUpdateProgress(Object object) {
    }
}
