/*
 * Checks the course-weight screen by passing a JSON response through the same parser and observer
 * the screen uses, so no network call is made. The first test counts the adapter rows, checks that
 * the loading view is hidden and checks that a picked proportion is written back to its item. The
 * second test lays out the list and reads the subtitle spans that replace the placeholder keys
 * with their configured values. Both tests build the activity with course and class id extras
 * before they inject data.
 */
package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.misavio.model.CourseWeightResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.misavio.listener.CourseWeightClickSpan;
import app.misavio.listener.CourseWeightObserver;
import app.misavio.listener.CourseWeightParser;
import app.misavio.listener.WeightProportionListener;
import app.net.resource.Resource2;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class CourseWeightActivityTest {

    /**
     * This response has two list entries plus a flagConfig block. The test expects three rows, one
     * more than the list holds, and finds the list's second entry, exam, at index 2.
     */
    private static final String WEIGHTS = "{\"result\":1,\"status\":true,\"data\":{"
            + "\"flagConfig\":{\"flag\":1,\"title\":\"score\"},"
            + "\"list\":[{\"title\":\"homework\",\"proportion\":{\"value\":\"40\"}},"
            + "{\"title\":\"exam\",\"proportion\":{\"value\":\"60\"}}]}}";

    @Test
    public void loadedWeightsBecomeRowsAndAPickedProportionIsKept() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseWeightActivity.class);
        intent.putExtra("courseId", "7");
        intent.putExtra("classId", "9");
        CourseWeightActivity activity = Robolectric.buildActivity(CourseWeightActivity.class, intent).setup().get();

        CourseWeightResponse response = new CourseWeightParser(activity)
                .parseBody(ResponseBody.create(MediaType.parse("application/json"), WEIGHTS));
        // Resource2.success wraps the parsed response for the observer. The assertions below
        // expect this to fill the adapter and hide the loading view.
        new CourseWeightObserver(activity).onChanged(Resource2.success(response));

        CourseWeightAdapter adapter = CourseWeightActivity.getAdapter(activity);
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, adapter.items.get(0).getItemType());
        CourseWeightItem exam = adapter.items.get(2);
        assertEquals("exam", exam.getWeightItem().getTitle());
        assertEquals(View.GONE, CourseWeightActivity.getLoadingView(activity).getVisibility());

        // Picking index 0 with the value 55 must overwrite the exam item's proportion in place,
        // replacing the 60 it was parsed with.
        new WeightProportionListener(activity, exam).onScoreSelected(0, "55");
        assertEquals("55", exam.getWeightItem().getProportion().getValue());
    }

    @Test
    public void aLaterKeyReplacedBeforeAnEarlierOneKeepsEachSpanOnItsValue() throws Exception {
        // The config lists {late} before {missing}, while the subtitle names {missing} first, so
        // the replacements run in a different order from the text. Each span must still land on
        // its own value after the earlier text shifts.
        String weights = "{\"result\":1,\"status\":true,\"data\":{\"list\":[{\"title\":\"作业\","
                + "\"subtitle\":\"每次缺交{missing}扣{late}分\",\"proportion\":{\"value\":\"40\"},"
                + "\"config\":[{\"title\":\"迟交\",\"value\":5,\"key\":\"{late}\"},"
                + "{\"title\":\"缺交\",\"value\":3,\"key\":\"{missing}\"}]}]}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseWeightActivity.class);
        intent.putExtra("courseId", "b89w1");
        intent.putExtra("classId", "b89w2");
        CourseWeightActivity activity = Robolectric.buildActivity(CourseWeightActivity.class, intent).setup().get();
        CourseWeightResponse response = new CourseWeightParser(activity)
                .parseBody(ResponseBody.create(MediaType.parse("application/json"), weights));
        new CourseWeightObserver(activity).onChanged(Resource2.success(response));

        RecyclerView list = (RecyclerView) activity.findViewById(R.id.rv_weight);
        // Measuring and laying out the RecyclerView makes it bind a holder for position 0, so
        // findViewHolderForAdapterPosition can return the row.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        TextView subtitle = (TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_subtitle);
        Spanned text = (Spanned) subtitle.getText();
        assertEquals("每次缺交 3 扣 5 分", text.toString());
        CourseWeightClickSpan[] spans = text.getSpans(0, text.length(), CourseWeightClickSpan.class);
        assertEquals(2, spans.length);
        StringBuilder covered = new StringBuilder();
        for (CourseWeightClickSpan span : spans) {
            covered.append(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span))).append('|');
        }
        // Each value is padded with one space on both sides, so the spans cover " 5 " and " 3 ".
        // The expected order, 5 then 3, follows the config order, not the order of the text.
        assertEquals(" 5 | 3 |", covered.toString());
    }
}
