/*
 * Checks that two submits in a row each store only the new text: after the first submit, the
 * appended character alone becomes the second mark, not the whole box. The input and the submit
 * button are found by walking the view tree, and the stored marks are read through
 * CommentActivity.getMarks.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.selnevio.garvotor.entity.ElnorenPair;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CommentActivityTest {

    /**
     * Depth-first search from view for the first TextView whose text equals text, returning null
     * if none matches; the loop condition stops at once for views that are not groups.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void aSubmittedCommentIsNotGivenAgainWithTheNextOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("noteId", "g89note2");
        intent.putExtra("viewMode", true);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The first child of the content frame is the screen's own root view; the EditText is
        // looked for among its direct children only, and the last one found is kept.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        EditText input = null;
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof EditText) {
                input = (EditText) root.getChildAt(i);
            }
        }
        View submit = find(root, "提交");

        input.setText("Clear voice");
        submit.performClick();
        input.append("!");
        submit.performClick();

        List<ElnorenPair> marks = CommentActivity.getMarks(activity);
        assertEquals(2, marks.size());
        assertEquals("Clear voice", marks.get(0).second);
        assertEquals("!", marks.get(1).second);
    }
}
