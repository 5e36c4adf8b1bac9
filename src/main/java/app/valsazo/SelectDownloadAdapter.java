/*
 * Lists a course's chapters for choosing which ones to download. Each row shows index, title and
 * teacher name, then one of four states from the chapter's download and unzip status: pending,
 * downloaded, downloading, or a checkbox. Checkbox changes go to a ChapterCheckedListener. Every
 * row also gets a DownloadedChapterTouchListener, which opens local replay for downloaded rows.
 * The selection callback is held here, and other classes read it through getCallback.
 */
package app.valsazo;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.liulishuo.okdownload.StatusUtil;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class SelectDownloadAdapter extends RecyclerView.Adapter<SelectDownloadAdapter.SelectViewHolder> {

    /**
     * Kept as given; a null list gives zero rows.
     */
    private List<RkChapterEntity> chapters;
    /**
     * Stays null until setCallback is called; the static getCallback returns it.
     */
    private SelectCallback callback;

    public SelectDownloadAdapter(List<RkChapterEntity> chapters) {
        this.chapters = chapters;
    }

    public static SelectCallback getCallback(SelectDownloadAdapter adapter) {
        return adapter.callback;
    }

    @Override
    @NonNull
    public SelectViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_rk_select_download, null);
        return new SelectViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectViewHolder holder, int position) {

        RkChapterEntity chapter = chapters.get(position);

        SelectViewHolder.getChapterIndexView(holder).setText(String.valueOf(chapter.getChapterIndex()));
        SelectViewHolder.getChapterTitleView(holder).setText(chapter.getChapterName());

        try {
            // teacher holds JSON whose teacherName is shown; a parse failure or missing key is
            // logged, and a reused row keeps its previous text.
            JSONObject teacherInfo = NBSJSONObjectInstrumentation.init(chapter.getTeacher());
            SelectViewHolder.getTeacherNameView(holder).setText(teacherInfo.getString("teacherName"));
        } catch (JSONException e) {
            Log.e("rk", Log.getStackTraceString(e));
        }

        // The old listener is removed before setChecked, so restoring the state of a reused row
        // does not fire the listener of the chapter that used the row before.
        SelectViewHolder.getSelectBox(holder).setOnCheckedChangeListener(null);
        SelectViewHolder.getSelectBox(holder).setChecked(chapter.isSelected());
        SelectViewHolder.getSelectBox(holder).setOnCheckedChangeListener(new ChapterCheckedListener(this, chapter));

        // Status values are compared with okdownload's StatusUtil.Status ordinals, so the stored
        // numbers follow that enum's order.
        if (chapter.getDownloadStatus() == StatusUtil.Status.PENDING.ordinal()) {
            SelectViewHolder.getSelectBox(holder).setVisibility(View.GONE);
            SelectViewHolder.getDownloadedView(holder).setVisibility(View.GONE);
            SelectViewHolder.getDownloadingView(holder).setVisibility(View.GONE);
            SelectViewHolder.getDownloadPendingView(holder).setVisibility(View.VISIBLE);
            SelectViewHolder.getChapterIndexView(holder).setBackgroundResource(R.drawable.bg_cc_chapter);
        } else if (chapter.getDownloadStatus() == StatusUtil.Status.COMPLETED.ordinal() && chapter.getUnzipStatus() == 1) {
            SelectViewHolder.getSelectBox(holder).setVisibility(View.GONE);
            SelectViewHolder.getDownloadedView(holder).setVisibility(View.VISIBLE);
            SelectViewHolder.getDownloadingView(holder).setVisibility(View.GONE);
            SelectViewHolder.getDownloadPendingView(holder).setVisibility(View.GONE);
            // bg_cc_chapter2 marks downloaded rows; the other three states use bg_cc_chapter.
            SelectViewHolder.getChapterIndexView(holder).setBackgroundResource(R.drawable.bg_cc_chapter2);
        } else if (chapter.getDownloadStatus() == StatusUtil.Status.RUNNING.ordinal()
                || chapter.getDownloadStatus() == StatusUtil.Status.IDLE.ordinal()
                || chapter.getDownloadStatus() == StatusUtil.Status.COMPLETED.ordinal()) {
            SelectViewHolder.getSelectBox(holder).setVisibility(View.GONE);
            SelectViewHolder.getDownloadedView(holder).setVisibility(View.GONE);
            SelectViewHolder.getDownloadingView(holder).setVisibility(View.VISIBLE);
            SelectViewHolder.getDownloadPendingView(holder).setVisibility(View.GONE);
            SelectViewHolder.getChapterIndexView(holder).setBackgroundResource(R.drawable.bg_cc_chapter);
        } else {
            // Any status not matched above leaves the checkbox as the only visible marker, so only
            // these rows can be checked.
            SelectViewHolder.getSelectBox(holder).setVisibility(View.VISIBLE);
            SelectViewHolder.getDownloadedView(holder).setVisibility(View.GONE);
            SelectViewHolder.getDownloadingView(holder).setVisibility(View.GONE);
            SelectViewHolder.getDownloadPendingView(holder).setVisibility(View.GONE);
            SelectViewHolder.getChapterIndexView(holder).setBackgroundResource(R.drawable.bg_cc_chapter);
        }

        // Set on every row; the listener checks whether the downloaded view is visible, so rows in
        // other states return false for every event.
        SelectViewHolder.getItemView(holder).setOnTouchListener(new DownloadedChapterTouchListener(this, holder, chapter));

    }

    @Override
    public int getItemCount() {
        return chapters == null ? 0 : chapters.size();
    }

    public void setCallback(SelectCallback callback) {
        this.callback = callback;
    }

    /**
     * Single-method hook, set through setCallback and returned by getCallback.
     */
    public interface SelectCallback {
        void onSelectionChanged();
    }

    /**
     * Caches each row's subviews and its root view when the row is created, and exposes them
     * through static getters.
     */
    static class SelectViewHolder extends RecyclerView.ViewHolder {

        private TextView chapterIndexView;
        private TextView chapterTitleView;
        private TextView teacherNameView;
        private CheckBox selectBox;
        private TextView downloadedView;
        private TextView downloadingView;
        private TextView downloadPendingView;
        private View itemView;

        public SelectViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            chapterIndexView = itemView.findViewById(R.id.chapter_index);
            chapterTitleView = itemView.findViewById(R.id.chapter_title);
            teacherNameView = itemView.findViewById(R.id.teacher_name);
            selectBox = itemView.findViewById(R.id.select);
            downloadedView = itemView.findViewById(R.id.has_downloaded);
            downloadingView = itemView.findViewById(R.id.is_downloading);
            downloadPendingView = itemView.findViewById(R.id.is_download_pending);
        }

        public static TextView getChapterIndexView(SelectViewHolder holder) {
            return holder.chapterIndexView;
        }

        public static TextView getChapterTitleView(SelectViewHolder holder) {
            return holder.chapterTitleView;
        }

        public static TextView getTeacherNameView(SelectViewHolder holder) {
            return holder.teacherNameView;
        }

        public static CheckBox getSelectBox(SelectViewHolder holder) {
            return holder.selectBox;
        }

        public static TextView getDownloadedView(SelectViewHolder holder) {
            return holder.downloadedView;
        }

        public static TextView getDownloadingView(SelectViewHolder holder) {
            return holder.downloadingView;
        }

        public static TextView getDownloadPendingView(SelectViewHolder holder) {
            return holder.downloadPendingView;
        }

        public static View getItemView(SelectViewHolder holder) {
            return holder.itemView;
        }
    }
}
