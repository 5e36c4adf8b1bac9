/*
 * RecyclerView adapter for the answer options of one test question. setOptions replaces the
 * options and the question type, then rebuilds checkedMap, the per-position checked state that
 * each bind copies into the row's checkbox. The question type sets the row style and decides
 * whether a click toggles one option or keeps just one checked. TestOptionClickListener handles
 * the clicks.
 */
package app.course.player.listener;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elnoren.mobile.R;
import com.elnoren.mobile.player.course.model.TestOptionItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class VideoTestAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public List<TestOptionItem> options;
    /**
     * Compared with three fixed question-type strings during binding. Any other value, null
     * included, sets no text or button drawable and behaves as single-select.
     */
    public String questionType;
    /**
     * Maps each option index to its checked state. It is rebuilt as a new map with every entry
     * false whenever the options change or the answers are reset.
     */
    public HashMap<Integer, Boolean> checkedMap;
    public Context context;
    public OptionChangeListener listener;

    public VideoTestAdapter(Context context) {
        this.context = context;
        options = new ArrayList<>();
        initCheckedMap();
    }

    public static OptionChangeListener getListener(VideoTestAdapter adapter) {
        return adapter.listener;
    }

    /**
     * Clears every answer by building a fresh all-false map over the current options; the click
     * handler calls it before a single-select pick.
     */
    public static void resetAnswers(VideoTestAdapter adapter) {
        adapter.initCheckedMap();
    }

    @Override
    public int getItemCount() {
        return null == options ? 0 : options.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        OptionViewHolder viewHolder = (OptionViewHolder) holder;
        final TestOptionItem option = options.get(position);
        // Multi-select flag for this row. It is true only for the multiple-choice type, which
        // makes a click toggle the option instead of replacing the answer.
        final boolean checked;
        // Single-choice and true/false rows use button_answer, while multiple-choice rows use
        // checkbox_answer. All three show the option name, a separator and the description at
        // 15sp.
        if ("单选题".equals(questionType)) {
            //单选
            checked = false;
            viewHolder.checkBox.setButtonDrawable(R.drawable.button_answer);
            viewHolder.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            viewHolder.checkBox.setText(option.getName() + "、"+option.getDescription());
        } else if ("多选题".equals(questionType)) {
            //多选
            checked = true;
            viewHolder.checkBox.setButtonDrawable(R.drawable.checkbox_answer);
            viewHolder.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            viewHolder.checkBox.setText(option.getName() + "、"+option.getDescription());
        } else if ("判断题".equals(questionType)) {
            //判断
            checked = false;
            viewHolder.checkBox.setButtonDrawable(R.drawable.button_answer);
            viewHolder.checkBox.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            viewHolder.checkBox.setText(option.getName() + "、"+option.getDescription());
        } else {
            checked = false;
        }
        // The checkbox state always comes from checkedMap, not from the view, so recycled rows
        // show the right answer; the map needs an entry for this position.
        viewHolder.checkBox.setChecked(checkedMap.get(position));
        viewHolder.itemView.setOnClickListener(new TestOptionClickListener(this, checked, position, option));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_video_test, null);
        return new OptionViewHolder(itemView);
    }

    /**
     * 更新选项列表
     *
     * @param options 更新选项列表
     * @param type    题目类型
     */
    public void setOptions(List<TestOptionItem> options, String type) {
        // A null or empty argument leaves no options. The elements are copied into the existing
        // list rather than the list being replaced.
        this.options.clear();
        if (null != options && !options.isEmpty()) {
            this.options.addAll(options);
        }
        this.questionType = type;
        // Rebuilding after the new options are in sizes the map to them, so four options give keys
        // 0 to 3, all false, and earlier answers are dropped.
        initCheckedMap();
        this.notifyDataSetChanged();
    }

    private void initCheckedMap() {
        checkedMap = new HashMap<>();
        for (int i = 0; i < options.size(); i++) {
            checkedMap.put(i, false);
        }
    }

    public void setListener(OptionChangeListener listener) {
        this.listener = listener;
    }

    class OptionViewHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;

        public OptionViewHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_answer);
        }

    }

    public interface OptionChangeListener {

        /**
         * 选项被选中回调
         *
         * @param position 选项下标
         * @param checked  Type为多选题时返回true, 其他返回false
         * @param option   选项对象
         */
        void onOptionSelected(int position, boolean checked, TestOptionItem option);

        /**
         * 选项被反选回调(Type为多选题时才会有此回调)
         *
         * @param position 被反选的选项下标
         * @param checked  type为多选题时返回true, 其他返回false
         * @param option   选项对象
         */
        void onOptionDeselected(int position, boolean checked, TestOptionItem option);
    }
}
