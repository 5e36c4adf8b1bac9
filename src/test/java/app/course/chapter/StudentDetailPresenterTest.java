/*
 * Builds a StudentDetailPresenter over a plain activity, a StudentMoreHeader and an empty list. It
 * checks that the header's record action starts the study record screen, then feeds a detail
 * answer straight to StudentDetailParser's background callback. The parsed rows are expected in
 * order: a label row for each detail, followed by its subtitle items.
 */
package app.course.chapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.elnoren.misavio.aphone.ui.course.StudentMoreHeader;
import com.elnoren.misavio.aphone.ui.course.StudentStudyRecordActivity;
import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Content;
import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A student's page: the header's record action opens the study record, and the detail answer
 * becomes a label row for each detail followed by its items.
 */
@RunWith(RobolectricTestRunner.class)
public class StudentDetailPresenterTest {

    @Test
    public void recordOpensTheStudyRecordAndDetailsListLabelsThenItems() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        StudentMoreHeader header = new StudentMoreHeader(activity);
        Clazz clazz = new Clazz();
        clazz.id = "7";
        // Class id 7 and the string "42" are passed as they are; the checks below depend on
        // neither.
        StudentDetailPresenter presenter = new StudentDetailPresenter(activity, clazz, "42", header, new ListView(activity));

        // The header's record action is wired when the presenter is built.
        header.findViewById(R.id.tv_student_record).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StudentStudyRecordActivity.class.getName(), next.getComponent().getClassName());

        Result result = new Result();
        // Two details: Tasks with one subtitle item, and Videos with none.
        result.setRawData("{\"status\":true,\"data\":[{\"title\":\"Tasks\",\"right\":\"3/5\","
                + "\"subtitle\":[{\"left\":\"Quiz 1\",\"right\":\"done\"}]},{\"title\":\"Videos\",\"right\":\"0\"}]}");
        // Called directly with LOADER_DETAIL rather than through a loader, so the parse runs on
        // the test thread and fills the Result in place.
        new StudentDetailParser(presenter).onCompleteInBackground(activity, StudentDetailPresenter.LOADER_DETAIL, result);
        List<Content> rows = (List<Content>) result.getData();
        assertEquals(1, result.getStatus());
        // Three rows from that answer: the Tasks label, its Quiz 1 item, and the Videos label.
        assertEquals(3, rows.size());
        assertEquals(Content.ItemType.ITEM_LABEL.ordinal(), rows.get(0).getItemType());
        assertEquals("Quiz 1", rows.get(1).getLeft());
        // A label row carries the detail's title in its left text.
        assertEquals("Videos", rows.get(2).getLeft());
    }
}
