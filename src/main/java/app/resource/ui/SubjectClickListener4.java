/*
 * A single click handler for SubjectActivity that dispatches by view. Back, menu, cover, reload
 * and the chapter view each call the matching SubjectActivity method, and other views do nothing.
 */
package app.resource.ui;

import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.resource.Chapter;
import com.elnoren.mobile.resource.SubjectActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class SubjectClickListener4 implements View.OnClickListener {
    public final SubjectActivity activity;

    public SubjectClickListener4(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.btnLeft) {
            activity.onBackPressed();
        } else if (id == R.id.btnRight) {
            SubjectActivity.showMenu(activity);
        } else if (id == R.id.iv_cover) {
            SubjectActivity.showCover(activity);
        } else if (id == com.fanzhou.R.id.reload) {
            SubjectActivity.reloadData(activity, true, 0L);
        } else if (v.equals(SubjectActivity.getChapterView(activity))) {
            SubjectActivity.selectChapter(activity, (Chapter) null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
