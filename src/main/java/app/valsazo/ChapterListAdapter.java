/*
 * Shows downloaded chapters in a RecyclerView, one row per chapter entity. Each row shows the
 * chapter index, the name, the size in megabytes and a teacher name read from JSON stored on the
 * chapter. The view holder looks up its four text views once, and binding reads them through
 * static accessors.
 */
package app.valsazo;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class ChapterListAdapter extends RecyclerView.Adapter<ChapterListAdapter.ChapterViewHolder> {

    public List<RkChapterEntity> chapters;

    public ChapterListAdapter(List<RkChapterEntity> chapters) {
        this.chapters = chapters;
    }

    @NonNull
    @Override
    public ChapterViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating with a null parent means the item layout's root layout_ attributes are not
        // resolved against the RecyclerView.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_rk_offline_download_chapter, null);
        return new ChapterViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ChapterViewHolder holder, int position) {
        RkChapterEntity entity = chapters.get(position);
        ChapterViewHolder.getIndexView(holder).setText(String.valueOf(entity.getChapterIndex()));
        ChapterViewHolder.getTitleView(holder).setText(entity.getChapterName());
        ChapterViewHolder.getSizeView(holder).setText(formatSize(entity) + "M");
        try {
            // The teacher field is parsed as a JSON object. If parsing fails or teacherName is
            // missing, the error is logged and the teacher view keeps its previous text.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(entity.getTeacher());
            ChapterViewHolder.getTeacherView(holder).setText(jsonObject.getString("teacherName"));
        } catch (JSONException e) {
            Log.e(RkConstants.TAG, Log.getStackTraceString(e));
        }
    }

    /**
     * Converts the total size in bytes to megabytes with one decimal place: 1,572,864 bytes gives
     * "1.5", shown as "1.5M", and zero gives "0.0".
     */
    private String formatSize(RkChapterEntity entity) {
        double size = entity.getTotalSize();
        DecimalFormat fnum = new DecimalFormat("#0.0");
        return fnum.format(size / 1024d / 1024d);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is drawn.
        return chapters == null ? 0 : chapters.size();
    }

    /**
     * Keeps the row's text views, looked up once at creation, so binding does not search the view
     * tree again.
     */
    static class ChapterViewHolder extends RecyclerView.ViewHolder {
        public TextView indexView;
        public TextView titleView;
        public TextView teacherView;
        public TextView sizeView;

        public ChapterViewHolder(View itemView) {
            super(itemView);
            indexView = itemView.findViewById(R.id.chapter_index);
            titleView = itemView.findViewById(R.id.chapter_title);
            teacherView = itemView.findViewById(R.id.teacher_name);
            sizeView = itemView.findViewById(R.id.size);
        }

        public static TextView getIndexView(ChapterViewHolder holder) {
            return holder.indexView;
        }

        public static TextView getTitleView(ChapterViewHolder holder) {
            return holder.titleView;
        }

        public static TextView getSizeView(ChapterViewHolder holder) {
            return holder.sizeView;
        }

        public static TextView getTeacherView(ChapterViewHolder holder) {
            return holder.teacherView;
        }
    }

}
