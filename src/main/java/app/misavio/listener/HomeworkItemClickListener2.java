/*
 * Handles item clicks on the homework list of a HomeworkListFragment. It builds web viewer
 * settings from the tapped HomeworkInfo and starts the viewer for a result, using the request code
 * that HomeworkListFragment holds, so the answer comes back to that fragment.
 */
package app.misavio.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elnoren.mobile.misavio.HomeworkInfo;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Opens a tapped homework's task page; its id is kept as the pending one, whose status is fetched
 * again when the page answers RESULT_OK. Rows without a task URL do nothing.
 */
@NBSInstrumented
public class HomeworkItemClickListener2 implements AdapterView.OnItemClickListener {
    public final HomeworkListFragment fragment;

    public HomeworkItemClickListener2(HomeworkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        Object item = adapterView.getItemAtPosition(position);
        // The instanceof check also turns away null and any item that is not homework, such as a
        // header row.
        if (item instanceof HomeworkInfo && !TextUtils.isEmpty(((HomeworkInfo) item).getDotaskurl())) {
            HomeworkInfo homeworkInfo = (HomeworkInfo) item;
            Intent intent = new Intent(fragment.getActivity(), WebAppViewerActivity.class);
            WebViewerParams params = new WebViewerParams();
            params.setTitle(homeworkInfo.getTitle());
            params.setUseClientTool(2);
            params.setUrl(homeworkInfo.getDotaskurl());
            intent.putExtra("webViewerParams", params);
            // The id is stored as a string through the static setter before the viewer starts, so
            // it is already in place when the result arrives.
            HomeworkListFragment.setPendingUrl("" + homeworkInfo.getId());
            // Started from the fragment rather than its activity, so the result is delivered to
            // the fragment's onActivityResult.
            fragment.startActivityForResult(intent, HomeworkListFragment.requestCode);
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
