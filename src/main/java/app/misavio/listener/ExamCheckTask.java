/*
 * Checks in the background whether the user may open an exam, then acts on the answer on the UI
 * thread. doInBackground builds the pass-standard URL from three string arguments, fetches the
 * JSON, and lets the shared callback host inspect it. It then maps status, pass and msg into a
 * ToggleItem. onPostExecute hides the loading container, then opens the exam in a web viewer,
 * shows a full-screen tip with the required completion percentage, toasts the server message, or
 * toasts a generic failure.
 */
package app.misavio.listener;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.config.ToggleItem;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.cover.dialog.DialogManager;

@NBSInstrumented
public class ExamCheckTask extends AsyncTask<String, Void, ToggleItem> {
    /**
     * Supplies the activity, root view, loading container and topic listener that both phases use.
     */
    public final HomeworkFragment fragment;
    /**
     * The exam being opened. Its title, task URL, id and finish standard feed the intent and the
     * tip text.
     */
    public final HomeworkInfo homework;

    public ExamCheckTask(HomeworkFragment fragment, HomeworkInfo homework) {
        this.fragment = fragment;
        this.homework = homework;
    }

    @Override
    public ToggleItem doInBackground(String... strings) {
        // Callers must pass at least three strings, in the order the URL format expects. With
        // fewer, indexing throws before the try block is reached.
        String url = String.format(ApiUrls.examPassStandardUrl(), strings[0], strings[1], strings[2]);
        JSONObject jsonObject;
        try {
            jsonObject = NBSJSONObjectInstrumentation.init(NetworkUtils2.get(url));
            ApiCallbackHost.handleResponse(jsonObject, fragment.getActivity(),HomeworkFragment.getTopicListener(fragment));
            ToggleItem item = new ToggleItem();
            // optBoolean gives false for a missing key, so a reply without status counts as not
            // allowed and its msg is toasted.
            item.enabled = jsonObject.optBoolean("status");
            item.checked = jsonObject.optBoolean("pass");
            item.label =  jsonObject.optString("msg");
            return item;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onPostExecute(ToggleItem toggleItem) {
        super.onPostExecute(toggleItem);
        // The loading container is hidden before branching, so it goes away in every outcome.
        HomeworkFragment.getLoadingContainer(fragment).setVisibility(View.GONE);
        if (toggleItem != null) {
            if (toggleItem.enabled) {
                if (toggleItem.checked) {
                    Intent intent = new Intent(fragment.getActivity(), WebAppViewerActivity.class);
                    intent.putExtra("title", homework.getTitle());
                    intent.putExtra("url", homework.getDotaskurl());
                    intent.putExtra("workId", homework.getId() + "");
                    // Started from the activity, so the result returns to the activity under
                    // HomeworkFragment.requestCode.
                    fragment.getActivity().startActivityForResult(intent, HomeworkFragment.requestCode);
                } else {
                    // The percent sign is appended to the argument, not to the format string, so
                    // it is not treated as a format specifier. For example, a standard of 80 is
                    // shown as 80%.
                    String msg = String.format("须完成任务点%s方可参加该考试，请继续学习完成规定任务点再来吧！", homework.getFinishstandard() + "%");
                    View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.pw_exam_tip,null);
                    // The popup is full-screen and focusable, so touches go to the tip until it is
                    // closed.
                    final PopupWindow pw = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
                    pw.setAnimationStyle(R.style.popup_window);
                    pw.showAtLocation(fragment.getView(),Gravity.CENTER,0,0);
                    DialogManager.getInstance().add(pw);
                    TextView tvTip = (TextView) view.findViewById(R.id.exam_tip);
                    tvTip.setText(msg);
                    Button button = (Button) view.findViewById(R.id.exam_know);
                    // The confirm button's handler receives this task and the popup instance.
                    button.setOnClickListener(new PopupDismissListener2(this,pw));
                }
            } else {
                ToastUtils2.show(fragment.getActivity(),toggleItem.label);
            }
        } else {
            ToastUtils2.show(fragment.getActivity(),"获取信息失败...");
        }
    }
}
