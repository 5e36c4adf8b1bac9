/*
 * Checks that tapping a tag and then the phrase button finishes the comment screen with RESULT_OK
 * and a JSON array under the 1103 extra, holding one PHRASE item whose fileContent is the tapped
 * tag. The tags arrive as a string list extra, and the two listeners are built directly on the
 * activity instead of being reached through its views.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import app.garvotor.listeners.PhraseSelectClickListener;
import app.garvotor.listeners.TagSelectListener2;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityBaTest {

    @Test
    public void returnsTheTappedTagAsAPhraseItem() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivityBa.class);
        intent.putStringArrayListExtra("tags", new ArrayList<>(Arrays.asList("讲得好", "没听懂")));
        CommentActivityBa activity = Robolectric.buildActivity(CommentActivityBa.class, intent).setup().get();

        // The tag is selected at index 1, the second of the two passed in; the phrase click then
        // collects it into the result.
        new TagSelectListener2(activity).onTagClick(1, "没听懂");
        new PhraseSelectClickListener(activity).onClick(new View(activity));

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        JSONArray items = JSON.parseArray(shadowOf(activity).getResultIntent().getStringExtra("1103"));
        assertEquals(1, items.size());
        assertEquals("没听懂", items.getJSONObject(0).getString("fileContent"));
        assertEquals("PHRASE", items.getJSONObject(0).getString("fileType"));
    }
}
