/*
 * Handles a tap on one chapter row of a chapter download list, using the adapter, chapter bean and
 * row view holder captured when the listener is made. Depending on the adapter's edit mode and the
 * chapter's download URL, it either reports the tap or toggles the row's checkbox and reports
 * selection or deselection to the adapter's listener. Instrumentation enter and exit calls bracket
 * the whole handler.
 */
package app.download.ui;

import android.text.TextUtils;
import android.view.View;

import com.elnoren.mobile.downloadspecial.ChapterDownloadAdapter;
import com.elnoren.mobile.downloadspecial.bean.ChildrenBean;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChapterItemClickListener implements View.OnClickListener {
    public final ChapterDownloadAdapter       adapter;
    public final ChildrenBean                 bean;
    public final ChapterDownloadAdapter.ChapterViewHolder holder;

    public ChapterItemClickListener(final ChapterDownloadAdapter adapter,
                                    final ChildrenBean bean,
                                    final ChapterDownloadAdapter.ChapterViewHolder holder) {
        this.adapter = adapter;
        this.bean = bean;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Outside edit mode, a chapter with no download URL is only reported as tapped and its
        // checkbox is not toggled. Otherwise the checkbox flips and the listener hears the new
        // state.
        if (!ChapterDownloadAdapter.isEditMode(adapter) && TextUtils.isEmpty(bean.getDownUrl())) {
            ChapterDownloadAdapter.getListener(adapter).onChapterToggled(bean);
        } else {
            // The state is read before the flip, so an unchecked box becomes checked and reports
            // onChapterSelected, while a checked one reports onChapterDeselected.
            final boolean isChecked = holder.checkBox.isChecked();
            holder.checkBox.setChecked(!isChecked);
            if (!isChecked) {
                ChapterDownloadAdapter.getListener(adapter).onChapterSelected(bean);
            } else {
                ChapterDownloadAdapter.getListener(adapter).onChapterDeselected(bean);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
