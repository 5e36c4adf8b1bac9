/*
 * Parses an AttCourse from JSON with Gson and writes it to a Parcel. It then reads it back through
 * CREATOR and checks that the nested forwarded course, its id and both knowledge fields survive
 * the round trip.
 */
package com.elnoren.misavio.common.model;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AttCourseParcelTest {

    @Test
    public void forwardedCourseSurvivesTheParcel() {
        String json = "{\"forwardCourse\":{\"id\":\"c1\",\"course\":{\"data\":[{\"id\":\"42\",\"name\":\"Algebra\","
                + "\"imageurl\":\"cover.png\",\"teacherfactor\":\"T\"}]}},\"knowledgeLabel\":\"1.2\",\"knowledgeId\":\"7\"}";
        AttCourse course = new Gson().fromJson(json, AttCourse.class);

        Parcel parcel = Parcel.obtain();
        course.writeToParcel(parcel, 0);
        // After writing, the position is at the end of the data, so it must be rewound before
        // CREATOR can read from the start.
        parcel.setDataPosition(0);
        AttCourse copy = AttCourse.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        // The JSON nests forwardCourse.course.data[0], so this reaches the single entry with id
        // "42".
        ForwardCourse forwarded = copy.getforwardCourse().getCourse().getData().get(0);
        assertEquals("42", forwarded.getId());
        assertEquals("Algebra", forwarded.getName());
        assertEquals("c1", copy.getforwardCourse().getId());
        assertEquals("7", copy.getKnowledgeId());
        assertEquals("1.2", copy.getKnowledgeLabel());
    }
}
