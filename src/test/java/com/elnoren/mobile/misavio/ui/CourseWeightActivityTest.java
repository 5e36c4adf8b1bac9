package com.elnoren.mobile.misavio.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.misavio.model.CourseWeightResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.misavio.listener.CourseWeightObserver;
import app.misavio.listener.CourseWeightParser;
import app.misavio.listener.WeightProportionListener;
import app.net.resource.Resource2;
import okhttp3.MediaType;
import okhttp3.ResponseBody;

@RunWith(RobolectricTestRunner.class)
public class CourseWeightActivityTest {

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
        new CourseWeightObserver(activity).onChanged(Resource2.success(response));

        CourseWeightAdapter adapter = CourseWeightActivity.getAdapter(activity);
        assertEquals(3, adapter.getItemCount());
        assertEquals(1, adapter.items.get(0).getItemType());
        CourseWeightItem exam = adapter.items.get(2);
        assertEquals("exam", exam.getWeightItem().getTitle());
        assertEquals(View.GONE, CourseWeightActivity.getLoadingView(activity).getVisibility());

        new WeightProportionListener(activity, exam).onScoreSelected(0, "55");
        assertEquals("55", exam.getWeightItem().getProportion().getValue());
    }
}
