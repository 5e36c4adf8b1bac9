/*
 * Click handler for the study record list. It reads the StudyStatistics at the clicked position
 * from the activity's list and opens its URL together with its type. Null entries and entries with
 * a blank URL are ignored.
 */
package app.course.chapter;

import app.common.util.StringUtils3;

import com.elnoren.misavio.aphone.ui.course.StudentStudyRecordActivity;
import com.elnoren.misavio.common.model.StudyStatistics;

//统计
public class StudyRecordItemClickListener implements StudyRecordAdapter.ItemClickListener {

    private final StudentStudyRecordActivity activity;

    public StudyRecordItemClickListener(StudentStudyRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position) {
        // The position must be a valid index into the activity's list, or get throws.
        StudyStatistics item = StudentStudyRecordActivity.getStudyStatistics(activity).get(position);
        if (item == null || StringUtils3.isBlank(item.url)) return;
        StudentStudyRecordActivity.openStudyRecord(activity, item.url, item.type);
    }
}
