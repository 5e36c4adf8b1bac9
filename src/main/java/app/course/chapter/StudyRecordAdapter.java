/*
 * RecyclerView adapter that shows one row per StudyStatistics. Each row has left and right texts,
 * a type label and an icon loaded with ImageLoader, plus connector lines above and below. Each
 * blank field clears its view so a recycled row does not keep old content. Each bind stores the
 * row's position as a tag on the record layout and attaches one shared TagClickListener2, built
 * with this adapter. The listener set through setItemClickListener can be read back with the
 * static getItemClickListener.
 */
package app.course.chapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.common.util.StringUtils3;

import app.image.ImageLoader;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.StudyStatistics;
import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class StudyRecordAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int FIRST_POSITION = 0;
    public static final int NO_POSITION = -1;
    /**
     * The empty default is replaced by the list given to the constructor, so the adapter reads the
     * caller's list directly, and later changes to it appear after a notify.
     */
    private List<StudyStatistics> studies = new ArrayList<>();

    private Context context;
    private Clazz clazz;
    /**
     * One listener instance is shared by all rows. Each row is told apart by the tag set in
     * onBindViewHolder.
     */
    private View.OnClickListener clickListener = new TagClickListener2(this);

    public StudyRecordAdapter(Context context, List<StudyStatistics> studies, Clazz clazz) {
        this.context = context;
        this.studies = studies;
        this.clazz = clazz;
    }

    @Override
    public int getItemCount() {
        return studies.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof StudyRecordViewHolder) {
            final StudyRecordViewHolder viewHolder = (StudyRecordViewHolder) holder;
            // Adapter positions index the list directly, and there are no header or footer rows.
            StudyStatistics item = studies.get(position);
            // A blank field clears the previous text on a recycled view.
            if (!StringUtils3.isBlank(item.getLeft())) {
                viewHolder.ratioView.setText(item.getLeft());
            } else {
                viewHolder.ratioView.setText(null);
            }
            if (!StringUtils3.isBlank(item.getRight())) {
                viewHolder.percentView.setText(item.getRight());
            } else {
                viewHolder.percentView.setText(null);
            }
            if (!StringUtils3.isBlank(item.getType())) {
                viewHolder.categoryView.setText(item.type);
            } else {
                viewHolder.categoryView.setText(null);
            }
            if (!StringUtils3.isBlank(item.getImage())) {
                ImageLoader.with(context)
                        .load(item.getImage())
                        .into(viewHolder.categoryIcon);
            } else {
                viewHolder.categoryIcon.setImageDrawable(null);
            }

            //首个隐藏顶部线
            if (position == FIRST_POSITION) {
                viewHolder.upLine.setVisibility(View.GONE);
            } else if (position > 0) {
                viewHolder.upLine.setVisibility(View.VISIBLE);
                viewHolder.upDivider.setVisibility(View.VISIBLE);
            }

            //最后一个隐藏线
            if (position == studies.size() - 1) {
                viewHolder.bottomLine.setVisibility(View.GONE);
                viewHolder.bottomDivider.setVisibility(View.GONE);
            }

            // The position is boxed into the tag at bind time, so the click listener gets the
            // index the row had when it was last bound.
            viewHolder.recordLayout.setTag(Integer.valueOf(position));
            viewHolder.recordLayout.setOnClickListener(clickListener);

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_student_course_study_record, parent, false);
        return new StudyRecordViewHolder(view);
    }


    /**
     * Caches the row's subviews once per inflated view, so binding does not repeat findViewById.
     */
    private class StudyRecordViewHolder extends RecyclerView.ViewHolder {

        TextView categoryView;
        TextView ratioView;
        TextView percentView;
        ImageView bottomLine;
        ImageView upLine;
        ImageView categoryIcon;
        View bottomDivider;
        View upDivider;
        RelativeLayout recordLayout;

        StudyRecordViewHolder(View itemView) {
            super(itemView);
            categoryView = (TextView) itemView.findViewById(R.id.categoryTv);
            ratioView = (TextView) itemView.findViewById(R.id.ratioTv);
            percentView = (TextView) itemView.findViewById(R.id.percentTv);
            bottomLine = (ImageView) itemView.findViewById(R.id.iv_bottomLine);
            upLine = (ImageView) itemView.findViewById(R.id.iv_upLine);
            categoryIcon = (ImageView) itemView.findViewById(R.id.categoryIcon);
            bottomDivider = itemView.findViewById(R.id.divider_bottom);
            upDivider = itemView.findViewById(R.id.divider_up);
            recordLayout = (RelativeLayout)itemView.findViewById(R.id.recordLayout);
        }
    }

    /**
     * Stays null until setItemClickListener is called.
     */
    private ItemClickListener itemClickListener;

    public static ItemClickListener getItemClickListener(StudyRecordAdapter adapter) {
        return adapter.itemClickListener;
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Receives the adapter position of the clicked row.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }


}
