/*
 * ListView adapter that shows lessons by name, with optional delete and edit controls. Rows are
 * recycled through a holder stored in the view tag. Each bind attaches new click listeners that
 * capture that row's lesson and look up the LessonActionListener only when clicked, so the
 * listener can be set or replaced after rows are shown.
 */
package app.misavio.listener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Lesson;
import com.elnoren.mobile.R;

import java.util.List;

public class LessonAdapter extends BaseAdapter {
    public Context context;
    public List<Lesson> lessons;
    public LessonActionListener listener;

    public LessonAdapter(Context context,List<Lesson> lessons) {
        this.context = context;
        this.lessons = lessons;
    }

    @Override
    public int getCount() {
        // A null list counts as empty. getItem and getView index the list directly, so they are
        // reached only when the count is positive.
        return lessons == null ?0:lessons.size();
    }

    @Override
    public Object getItem(int i) {
        return lessons.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids do not stay with a lesson when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LessonViewHolder holder;
        if (convertView == null){
            // Inflated with no parent, so the layout params on the row's XML root are not applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.lesson_item,null);
            holder = new LessonViewHolder();
            holder.title = convertView.findViewById(com.baidu.ocr.ui.R.id.title);
            holder.deleteView = convertView.findViewById(R.id.tvDelete);
            holder.editView = convertView.findViewById(R.id.tvEditName);
            convertView.setTag(holder);
        }else{
            holder = (LessonViewHolder)convertView.getTag();
        }
        final Lesson lesson = lessons.get(i);
        holder.title.setText(lesson.name);
        // The delete and edit views may be missing from the layout, so each is wired only when
        // findViewById found it.
        if (holder.deleteView != null) {
            holder.deleteView.setOnClickListener(new LessonClickListener(this,lesson));
        }
        if (holder.editView != null){
            holder.editView.setOnClickListener(new LessonClickListener2(this,lesson));
        }
        return convertView;
    }

    /**
     * Static accessor the click listeners use, so they read whichever listener is current at click
     * time.
     */
    public static LessonActionListener getListener(LessonAdapter adapter) {
        return adapter.listener;
    }

    public void setListener(LessonActionListener listener) {
        this.listener = listener;
    }

    public class LessonViewHolder{
        public TextView title;
        public TextView deleteView;
        public TextView editView;
    }

    public interface LessonActionListener {
        void onEdit(Lesson lesson);
        void onDelete(Lesson lesson);
    }
}
