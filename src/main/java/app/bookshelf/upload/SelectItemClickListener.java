/*
 * When an entry is picked from the popup list, shows its name on the panel label, closes the popup
 * and stores its id in the static CourseChapterFragment.currentClassId. It then refreshes the
 * activity with initLoad when courseChapterFragment equals 1 and with updateStatisticData
 * otherwise.
 */
package app.bookshelf.upload;

import android.view.View;
import android.widget.AdapterView;

import app.course.chapter.ClazzMenuAdapter;
import app.course.chapter.CourseChapterFragment;

import com.elnoren.misavio.aphone.ui.webapp.StatisticsWebAppActivity;

public class SelectItemClickListener implements AdapterView.OnItemClickListener {
    public final ClazzMenuAdapter adapter;
    public final StatisticsWebAppActivity activity;

    public SelectItemClickListener(StatisticsWebAppActivity activity, ClazzMenuAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, int position, long id) {
        String text = adapter.getItem(position).name;
        activity.pannel_text.setText(text);
        activity.popupWindow.dismiss();
        // Static, so the chosen id is shared process-wide; it is assigned before either refresh
        // call below runs.
        CourseChapterFragment.currentClassId = adapter.getItem(position).id;
        if (activity.courseChapterFragment == 1) {
            activity.initLoad();
        } else {
            activity.updateStatisticData();
        }
    }

}
