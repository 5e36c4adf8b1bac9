/*
 * Shows MicroCourse entries as MyClassListItem rows. In choice mode, each row's checkbox is
 * checked when the course URL matches a course in selectedCourses or in initialSelected. The owner
 * sets the mode and both lists, then refreshes the list; the adapter only reads them.
 */
package app.note.detail;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.common.util.StringUtils3;

import com.elnoren.mobile.note.bean.MicroCourse;
import com.elnoren.mobile.note.widget.MyClassListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程
 */
public class MicroCourseAdapter extends BaseAdapter {
    public Context context;
    public List<MicroCourse> courses;
    public boolean choiceMode;
    public ArrayList<MicroCourse> selectedCourses;
    /**
     * Starts as an empty list. setInitialSelected may replace it with null, which isCourseChecked
     * treats as having no matches.
     */
    public ArrayList<MicroCourse> initialSelected = new ArrayList<>();

    public MicroCourseAdapter(Context context, List<MicroCourse> courses) {
        this.context = context;
        this.courses = courses;
    }

    public void setChoiceMode(boolean choiceMode) {
        this.choiceMode = choiceMode;
    }

    public void setInitialSelected(ArrayList<MicroCourse> courses) {
        this.initialSelected = courses;
    }

    public int getCount() {
        // A null course list counts as zero rows.
        return courses == null ? 0 : courses.size();
    }

    public Object getItem(int position) {
        return courses == null ? null : courses.get(position);
    }

    public long getItemId(int position) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a recycled MyClassListItem is reused; any other view is replaced with a new item.
        if (convertView == null || !(convertView instanceof MyClassListItem)) {
            convertView = new MyClassListItem(context);
        }

        MicroCourse course = courses.get(position);
        MyClassListItem itemView = (MyClassListItem) convertView;
        itemView.setChoiceModel(choiceMode);
        itemView.setData(course);

        // The checkbox is first made visible for every row, then hidden in the else branch when
        // not in choice mode.
        itemView.checkBox.setVisibility(View.VISIBLE);
        if (choiceMode) {
            itemView.checkBox.setVisibility(View.VISIBLE);
            // A course is checked if it is in either list. A URL "a" found only in initialSelected
            // fails the type 0 test, passes type 1, and is checked.
            if (isCourseChecked(course.getUrl(), 0)) {
                itemView.checkBox.setChecked(true);
            } else if (isCourseChecked(course.getUrl(), 1)) {
                itemView.checkBox.setChecked(true);
            } else {
                itemView.checkBox.setChecked(false);
            }
        } else {
            itemView.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setSelectedCourses(ArrayList<MicroCourse> courses) {
        this.selectedCourses = courses;
    }

    /**
     * Type 0 scans selectedCourses and any other type scans initialSelected. A null or empty URL
     * never matches, and the lists are compared by URL with StringUtils3.isEqual.
     */
    public boolean isCourseChecked(String courseUrl, int type) {
        if (type == 0) {
            //历史选择过的
            if (selectedCourses != null && !TextUtils.isEmpty(courseUrl)) {
                for (MicroCourse temp : selectedCourses) {
                    if (StringUtils3.isEqual(temp.getUrl(), courseUrl)) {
                        return true;
                    }
                }
            }
        } else {
            //初始选择过的
            if (initialSelected != null && !TextUtils.isEmpty(courseUrl)) {
                for (MicroCourse temp : initialSelected) {
                    if (StringUtils3.isEqual(temp.getUrl(), courseUrl)) {
                        return true;
                    }
                }

            }
        }
        return false;
    }
}
