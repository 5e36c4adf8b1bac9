/*
 * List adapter for a course's chapter tree. Each Knowledge is drawn in one recycled layout, either
 * as a part header (layer 1) or as a section row (any other layer), by switching between two node
 * groups. Fields the host sets before refreshing drive its behaviour: mode picks which layer is
 * selectable and sortable, editable and optionType decide which swipe options appear, and
 * labelMode decides whether labels show. Option buttons and icons get small click listener objects
 * that carry this adapter and the item. selectById keeps selectedPosition pointing at a section
 * row.
 */
package app.course.chapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.util.StringUtil;
import app.widget.list.SelectableAdapter;

import com.elnoren.misavio.common.model.Course;
import com.elnoren.misavio.common.model.Knowledge;
import com.elnoren.misavio.common.model.KnowledgeShowStatus;
import com.elnoren.mobile.R;
import com.fanzhou.widget.ViewSwipeListItem;

import java.text.NumberFormat;
import java.util.ArrayList;

public class KnowledgeListAdapter extends SelectableAdapter {
    public Context context;
    /**
     * In mode 0, section rows (layer 2) are selectable and show their sort icon; in mode 1, part
     * headers (layer 1) get both instead.
     */
    public int mode;
    public boolean editable;// 是否显示编辑功能
    /**
     * Null, empty or "Number" shows each item's label in the index view, and "Dot" blanks it. Any
     * other value leaves the index text untouched, so a recycled row keeps the label it showed
     * before.
     */
    public String labelMode;
    public ArrayList<Knowledge> knowledges;
    public Course course;
    /**
     * Index into knowledges of the selected section row, or -1 when there is none; selectById sets
     * it.
     */
    public int selectedPosition = -1;
    public boolean sortEnabled;// 是否显示排序功能
    /**
     * Read only when the adapter is not editable: 1 hides the first swipe option, and any other
     * value shows it.
     */
    public int optionType;
    public KnowledgeStatusListener statusListener;
    /**
     * When this is null, bindOptions attaches no listeners to the swipe options or the progress
     * layout.
     */
    public KnowledgeActionListener actionListener;

    public interface KnowledgeStatusListener {
        void onStatusChanged(Knowledge knowledge);

        void onSorted(Knowledge knowledge);
    }

    public interface KnowledgeActionListener {
        boolean canDrag(Knowledge knowledge);

        void onAdd(Knowledge knowledge);

        void onEdit(Knowledge knowledge);

        void onDelete(Knowledge knowledge);

        void onSetting(Knowledge knowledge);

        void onRename(Knowledge knowledge);

        void onStatistic(Knowledge knowledge);
    }

    public KnowledgeListAdapter(Context context, ArrayList<Knowledge> knowledges, Course course) {
        this.context = context;
        this.knowledges = knowledges;
        this.course = course;
    }

    public static KnowledgeActionListener getActionListener(KnowledgeListAdapter adapter) {
        return adapter.actionListener;
    }

    public static KnowledgeStatusListener getStatusListener(KnowledgeListAdapter adapter) {
        return adapter.statusListener;
    }

    public void setActionListener(KnowledgeActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public int getMode() {
        return mode;
    }

    @Override
    public int getCount() {
        return knowledges != null ? knowledges.size() : 0;
    }

    @Override
    public Knowledge getItem(int position) {
        return knowledges != null ? knowledges.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so item ids cannot tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        final ViewHolder holder;
        // A new row is inflated only when there is no view to reuse. The holder stored in the
        // view's tag caches every child lookup, so recycled rows skip findViewById.
        if (view == null) {
            // Inflating with a null parent means layout params from the XML root are not applied
            // at inflate time.
            view = LayoutInflater.from(context).inflate(R.layout.item_detail_chapter, null);
            holder = new ViewHolder();
            holder.container = view.findViewById(com.fanzhou.R.id.itemContainer);
            holder.subNode = (ViewGroup) view.findViewById(R.id.sub_node);
            holder.indexView = (TextView) view.findViewById(R.id.tv_index);
            holder.titleView = (TextView) view.findViewById(com.fanzhou.R.id.tv_title);
            holder.partNode = (ViewGroup) view.findViewById(R.id.part_node);
            holder.partIndexView = (TextView) view.findViewById(R.id.tv_part_index);
            holder.partTitleView = (TextView) view.findViewById(R.id.tv_part_title);
            holder.jobProgressLayout = (RelativeLayout) view.findViewById(R.id.job_progress);
            holder.jobProgressText = (TextView) view.findViewById(R.id.tv_job_progress);
            holder.statusIcon = (ImageView) view.findViewById(R.id.iv_status);
            holder.publishButton = (Button) view.findViewById(R.id.btn_course_publish);
            holder.optionsView = view.findViewById(R.id.options);
            holder.option1View = (TextView) view.findViewById(com.fanzhou.R.id.tv_option);
            holder.option2View = (TextView) view.findViewById(com.fanzhou.R.id.tv_option2);
            holder.option3View = (TextView) view.findViewById(R.id.tv_option3);
            holder.option4View = (TextView) view.findViewById(R.id.tv_option4);
            holder.sortIcon = (ImageView) view.findViewById(R.id.iv_sort);
            holder.sortPartIcon = (ImageView) view.findViewById(R.id.iv_sort_part);
            holder.addIcon = (ImageView) view.findViewById(R.id.iv_add);
            holder.chapterAddIcon = (ImageView) view.findViewById(R.id.iv_chapter_add);
            holder.iconText = (TextView) view.findViewById(R.id.tv_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        Knowledge knowledge = getItem(position);
        // Layer 1 renders as a part header and every other layer as a section row. Each branch
        // hides the other node group, because a recycled view may have shown either one.
        if (knowledge.layer == 1) {// 级别
            holder.subNode.setVisibility(View.GONE);
            holder.partNode.setVisibility(View.VISIBLE);
            holder.partTitleView.setText(knowledge.name);
            if (TextUtils.isEmpty(labelMode) || TextUtils.equals("Number", labelMode)) {
                holder.partIndexView.setText(knowledge.label);
            } else if (TextUtils.equals("Dot", labelMode)) {
                holder.partIndexView.setText("");
            }
            holder.publishButton.setVisibility(View.GONE);
            holder.chapterAddIcon.setVisibility(View.GONE);
            // The add icon's listener is rebound on every call so it targets the item now shown in
            // this recycled row.
            if (editable) {
                holder.addIcon.setOnClickListener(new KnowledgeFirstActionClickListener(this, knowledge));
                holder.addIcon.setVisibility(View.VISIBLE);
            } else {
                holder.addIcon.setVisibility(View.GONE);
            }
            // Part sort handles appear only in mode 1, the mode in which canSelect allows part
            // headers.
            if (sortEnabled && mode == 1) {
                holder.sortPartIcon.setVisibility(View.VISIBLE);
            } else {
                holder.sortPartIcon.setVisibility(View.GONE);
            }
        } else {// 节
            holder.iconText.setVisibility(View.VISIBLE);
            // Sections with jobs show their job count on a yellow node; sections with none show a
            // white node with no text.
            if (knowledge.jobcount > 0) {
                holder.iconText.setText(knowledge.jobcount + "");
                holder.iconText.setBackgroundResource(R.drawable.yellownode);
            } else {
                holder.iconText.setBackgroundResource(R.drawable.whitenode);
                holder.iconText.setText("");
            }
            holder.partNode.setVisibility(View.GONE);
            holder.subNode.setVisibility(View.VISIBLE);
            holder.titleView.setText(knowledge.name);
            int jobFinishedCount = knowledge.jobfinishcount;
            // The denominator is the course-wide job count, not this section's own jobcount, and
            // it stays 0 when there is no course.
            int jobCount = 0;
            if (course != null) {
                jobCount = course.jobcount;
            }
            // The percent format multiplies by 100 and, with its default fraction digits, shows
            // whole percents.
            NumberFormat percentFormat = NumberFormat.getPercentInstance();
            percentFormat.setMinimumFractionDigits(0); // 最少保留几位数

            // Zero finished or zero total shows 0%, which also keeps the division from running
            // with a zero divisor.
            if (jobFinishedCount != 0 && jobCount != 0) {
                // Rounds up to a whole percent before formatting: 1 of 3 jobs gives ceil(33.33) =
                // 34, then 0.34, shown as 34%.
                double ceilValue = Math.ceil(100d * jobFinishedCount / jobCount) / 100;
                holder.jobProgressText.setText(percentFormat.format(ceilValue));
            } else {
                holder.jobProgressText.setText(percentFormat.format(0));
            }

            holder.jobProgressLayout.setVisibility(View.GONE);
            if (TextUtils.isEmpty(labelMode) || TextUtils.equals("Number", labelMode)) {
                holder.indexView.setText(knowledge.label);
            } else if (TextUtils.equals("Dot", labelMode)) {
                holder.indexView.setText("");
            }
            // The status strings open, task and time each pick their own icon; anything else,
            // including null, gets the closed icon.
            if ("open".equals(knowledge.status)) {
                holder.statusIcon.setImageResource(R.drawable.knowledge_open);
            } else if ("task".equals(knowledge.status)) {
                holder.statusIcon.setImageResource(R.drawable.knowledge_task);
            } else if ("time".equals(knowledge.status)) {
                holder.statusIcon.setImageResource(R.drawable.knowledge_time);
            } else {
                holder.statusIcon.setImageResource(R.drawable.knowledge_close);
            }
            holder.statusIcon.setOnClickListener(new KnowledgeSecondActionClickListener(this, knowledge));
            holder.statusIcon.setVisibility(View.GONE);
            holder.publishButton.setOnClickListener(new KnowledgeThirdActionClickListener(this, knowledge));
            holder.publishButton.setVisibility(View.GONE);
            // Section sort handles appear only in mode 0, matching canSelect, which then allows
            // only section rows.
            if (sortEnabled && mode == 0) {
                holder.chapterAddIcon.setVisibility(View.GONE);
                holder.sortIcon.setVisibility(View.VISIBLE);
            } else {
                holder.chapterAddIcon.setVisibility(View.GONE);
                holder.sortIcon.setVisibility(View.GONE);
            }
        }
        // The add-chapter listener is bound only on the list's final item, only when that item is
        // a section and editing is on.
        if (isLastChapterItem(knowledge) && editable) {
            holder.chapterAddIcon.setOnClickListener(new KnowledgeDiscussClickListener(this, knowledge));
            holder.chapterAddIcon.setVisibility(View.GONE);
        } else {
            holder.chapterAddIcon.setVisibility(View.GONE);
        }
        // Swipe options are bound only when the inflated root is a ViewSwipeListItem, and such a
        // row is always made slidable.
        if (view instanceof ViewSwipeListItem) {
            boolean slidable = true;
            ((ViewSwipeListItem) view).setSlideable(slidable);
            bindOptions(holder, knowledge);
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Caches the child views of one row: the section node's views, the part node's views, the four
     * swipe options with their parent strip, and the sort and add icons.
     */
    static class ViewHolder {
        public View container;
        public ViewGroup subNode;
        public TextView indexView;
        public TextView titleView;
        public ViewGroup partNode;
        public TextView partIndexView;
        public TextView partTitleView;
        public RelativeLayout jobProgressLayout;
        public TextView jobProgressText;
        public ImageView statusIcon;
        public Button publishButton;
        public View optionsView;
        public TextView option1View;
        public TextView option2View;
        public TextView option3View;
        public TextView option4View;
        // 排序节点
        public ImageView sortIcon;
        // 排序部分
        public ImageView sortPartIcon;
        // 新增
        public ImageView addIcon;
        public ImageView chapterAddIcon;
        public TextView iconText;
    }

    /**
     * Mode 0 allows selecting only section rows (layer 2), and any other mode allows only part
     * headers (layer 1). Items of deeper layers are therefore not selectable in either mode.
     */
    @Override
    public boolean canSelect(int position) {
        Knowledge knowledge = getItem(position);
        if (mode == 0) {
            return knowledge.layer == 2;
        } else {
            return knowledge.layer == 1;
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setOptionType(int optionType) {
        this.optionType = optionType;
    }

    public void setSortEnabled(boolean sortEnabled) {
        this.sortEnabled = sortEnabled;
    }

    public void setLabelMode(String labelMode) {
        this.labelMode = labelMode;
    }

    /**
     * Called only from getView, where the list holds at least the row being drawn, so the last
     * index is valid. Returns true when the last item is a section whose id matches this item's
     * under StringUtil.isEqual.
     */
    private boolean isLastChapterItem(Knowledge knowledge) {
        Knowledge lastKnowledge = knowledges.get(knowledges.size() - 1);
        return lastKnowledge.layer == 2 && StringUtil.isEqual(lastKnowledge.id, knowledge.id);
    }

    /**
     * Sets the text and colour of all four options on every bind, then decides their visibility.
     * Option 2 is labelled insert; option 3 is labelled rename for parts and edit for sections.
     */
    private void bindOptions(ViewHolder holder, Knowledge knowledge) {
        // 删除
        holder.option4View.setText(context.getString(R.string.course_teacher_student_delete));
        holder.option4View.setBackgroundResource(com.fanzhou.R.color.common_delete);
        if (knowledge.layer == 1) {// 级别
            holder.option2View.setText(context.getString(R.string.comment_insert));
        } else {// 节
            holder.option2View.setText(context.getString(R.string.comment_insert));
        }
        holder.option2View.setBackgroundResource(R.color.common_stick);
        holder.option1View.setText(context.getString(R.string.course_teacher_student_setting));
        holder.option1View.setBackgroundResource(R.color.common_move);
        // 编辑
        if (knowledge.layer == 1) {// 级别
            holder.option3View.setText(context.getString(R.string.course_teacher_student_rename));
        } else {
            holder.option3View.setText(context.getString(R.string.common_edit));
        }
        holder.option3View.setBackgroundResource(com.fanzhou.R.color.common_edit);

        // New listeners capture this adapter and the current item, so the options act on the item
        // this recycled row now shows.
        if (actionListener != null) {
            holder.option4View.setOnClickListener(new KnowledgeDeleteClickListener(this, knowledge));
            holder.option2View.setOnClickListener(new ChapterClickListener(this, knowledge));
            holder.option1View.setOnClickListener(new KnowledgePresenterClickListener(this, knowledge));
            holder.option3View.setOnClickListener(new KnowledgeViewClickListener(this, knowledge));
            holder.jobProgressLayout.setOnClickListener(new KnowledgeStatisticClickListener(this, knowledge));
        }

        // While editing, delete, insert and setting show, and the third option shows only for part
        // headers. Otherwise at most the setting option shows, and optionType 1 hides that too.
        if (editable) {
            holder.option4View.setVisibility(View.VISIBLE);
            if (knowledge.layer == 1) {// 级别
                holder.option2View.setVisibility(View.VISIBLE);
            } else {// 节
                holder.option2View.setVisibility(View.VISIBLE);
            }
            holder.option1View.setVisibility(View.VISIBLE);
            if (knowledge.layer == 1) {// 级别
                holder.option3View.setVisibility(View.VISIBLE);
            } else {// 节
                holder.option3View.setVisibility(View.GONE);
            }
        } else {
            holder.option4View.setVisibility(View.GONE);
            holder.option2View.setVisibility(View.GONE);
            if (optionType == 1) {
                holder.option1View.setVisibility(View.GONE);
            } else {
                holder.option1View.setVisibility(View.VISIBLE);
            }
            holder.option3View.setVisibility(View.GONE);
        }
        // This must run after the visibility changes so the measured width reflects only the
        // options now showing.
        adjustSwipeMargin(holder);
    }

    /**
     * Measures the options strip with no size limit and sets the container's right margin to minus
     * that width. For example, options measuring 300px give rightMargin -300, which widens the
     * container by the menu width past the row's right edge.
     */
    private void adjustSwipeMargin(ViewHolder holder) {
        // 调整子view位置
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        holder.optionsView.measure(widthSpec, heightSpec);
        int menuWidth = holder.optionsView.getMeasuredWidth();
        // The container's parent must use margin-aware layout params, or this cast fails.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.container.getLayoutParams();
        marginLayoutParams.rightMargin = -menuWidth;
        holder.container.setLayoutParams(marginLayoutParams);
    }

    /**
     * Picks the row to highlight. A section row whose id equals knowledgeId wins; otherwise the
     * first section (layer above 1) that is not LOCK is chosen. If nothing qualifies,
     * selectedPosition stays -1.
     */
    public void selectById(String knowledgeId) {
        selectedPosition = -1;
        // A null or empty id skips the lookup and goes straight to the fallback scan.
        if (!TextUtils.isEmpty(knowledgeId)) {
            for (int i = 0; i < knowledges.size(); i++) {
                Knowledge knowledge = knowledges.get(i);
                if (knowledgeId.equals(knowledge.id)) {
                    // A matching part header is not selectable here, so the search stops and drops
                    // to the fallback. For example, an id naming the part at index 0, with an
                    // unlocked section at index 1, selects 1.
                    if (knowledge.layer > 1) {
                        selectedPosition = i;
                        return;
                    }
                    break;
                }
            }
        }
        // The fallback scan skips locked sections: with a locked section at 1 and an unlocked one
        // at 2, the result is 2.
        for (int i = 0; i < knowledges.size(); i++) {
            Knowledge knowledge = knowledges.get(i);
            if (knowledge.layer > 1) {
                if (knowledge.getShowStatus() != KnowledgeShowStatus.LOCK) {
                    selectedPosition = i;
                    break;
                }
            }
        }
    }

    public void setStatusListener(KnowledgeStatusListener statusListener) {
        this.statusListener = statusListener;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getLabelMode() {
        return labelMode;
    }
}
