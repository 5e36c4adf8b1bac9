/*
 * Opens a tapped homework or exam entry after checking conditions in a fixed order. Items without
 * a task URL are ignored. A desktop-only paper, a paper whose open time is still ahead, or a paper
 * with no finish standard each produce a message. A finish standard of "0" opens the task URL in
 * WebAppViewerActivity; any other value goes to HomeworkFragment.openHomework.
 */
package app.misavio.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.android.common.utils.DateUtils;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.ToastUtils2;

@NBSInstrumented
public class HomeworkItemClickListener implements AdapterView.OnItemClickListener {
    public final HomeworkFragment fragment;

    public HomeworkItemClickListener(HomeworkFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long j2) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        HomeworkInfo homeworkInfo = (HomeworkInfo) adapterView.getItemAtPosition(position);
        if (!TextUtils.isEmpty(homeworkInfo.getDotaskurl())) {
            // This is checked before the open time, so a desktop-only paper shows the desktop
            // message even if it has not opened yet.
            if (homeworkInfo.getClientExam() == 1) {
                ToastUtils2.showMessage(this.fragment.getActivity(), "该试卷只允许在电脑客户端考试");
            } else if (System.currentTimeMillis() < homeworkInfo.getTaskopentime()) {
                ToastUtils2.showMessage(this.fragment.getActivity(), "该考试未开始，\n将于" + DateUtils.getDateTimeStr(homeworkInfo.getTaskopentime()) + "开放");
            } else if (homeworkInfo.getFinishstandard() == null) {
                ToastUtils2.showMessage(this.fragment.getActivity(), "试卷找不到啦， \n休息一下再来吧");
            } else if ("0".equals(homeworkInfo.getFinishstandard())) {
                Intent intent = new Intent(this.fragment.getActivity(), WebAppViewerActivity.class);
                WebViewerParams params = new WebViewerParams();
                params.setTitle(homeworkInfo.getTitle());
                params.setUseClientTool(2);
                params.setUrl(homeworkInfo.getDotaskurl());
                intent.putExtra("webViewerParams", params);
                // The item id is stored as a string through setSearchKeyword before the viewer
                // starts.
                HomeworkFragment.setSearchKeyword("" + homeworkInfo.getId());
                // Started from the fragment's activity, so the result goes to that activity's
                // onActivityResult with HomeworkFragment.requestCode.
                this.fragment.getActivity().startActivityForResult(intent, HomeworkFragment.requestCode);
            } else {
                HomeworkFragment.openHomework(this.fragment, homeworkInfo);
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
