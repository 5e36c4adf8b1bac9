/*
 * Tests the comment screen opened for note g89note2 in view mode, with an optional currentTime
 * extra. Each test finds the text box among the root layout's direct children and finds the
 * buttons by their labels, then submits text. It reads the marks back either through
 * CommentActivity.getMarks or from the EXPORT_COMMENT_LIST extra of the result set after 完成 is
 * clicked. A mark holds the time in first and the text in second.
 */
package com.selnevio.garvotor.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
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
     * Searches depth-first from view for the first TextView, buttons included, whose text equals
     * the string, and returns null when none matches.
     */
    private static View find(View view, String text) {
        // contentEquals compares against any CharSequence, so styled text with the same characters
        // still matches.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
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
        // The content frame's first child is the layout the activity set, and its direct children
        // are the ones searched.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        EditText input = null;
        // Keeps the last EditText when there is more than one, whereas inputOf keeps the first.
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof EditText) {
                input = (EditText) root.getChildAt(i);
            }
        }
        View submit = find(root, "提交");

        input.setText("Clear voice");
        submit.performClick();
        // append is used instead of setText: the second mark is "!" only if the first submit
        // emptied the box.
        input.append("!");
        submit.performClick();

        List<ElnorenPair> marks = CommentActivity.getMarks(activity);
        assertEquals(2, marks.size());
        assertEquals("Clear voice", marks.get(0).second);
        assertEquals("!", marks.get(1).second);
    }

    /**
     * Builds the screen with the given currentTime, which the tests expect to find in each mark's
     * first field.
     */
    private static CommentActivity markAt(String currentTime) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentActivity.class);
        intent.putExtra("noteId", "g89note2");
        intent.putExtra("viewMode", true);
        intent.putExtra("currentTime", currentTime);
        CommentActivity activity = Robolectric.buildActivity(CommentActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Checks only direct children and returns null if root has no EditText.
     */
    private static EditText inputOf(ViewGroup root) {
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof EditText) {
                return (EditText) root.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aSubmittedCommentIsMarkedAtThePlayingTime() {
        CommentActivity activity = markAt("01:25");
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        inputOf(root).setText("Clear voice");
        find(root, "提交").performClick();
        find(root, "完成").performClick();

        // The list comes from the result intent, so 完成 has to be clicked before the list is read.
        List<ElnorenPair> marks = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("EXPORT_COMMENT_LIST");
        assertEquals("01:25", marks.get(0).first);
        assertEquals("Clear voice", marks.get(0).second);
    }

    @Test
    public void anAddedPhraseSubmittedWithABlankInputGivesOneMark() {
        CommentActivity activity = markAt("01:25");
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        inputOf(root).setText("Clear voice");
        // Done on the keyboard runs before 提交 is clicked on the same box; a single mark means the
        // text is recorded once rather than once per action.
        inputOf(root).onEditorAction(EditorInfo.IME_ACTION_DONE);
        find(root, "提交").performClick();
        find(root, "完成").performClick();

        List<ElnorenPair> marks = shadowOf(activity).getResultIntent().getParcelableArrayListExtra("EXPORT_COMMENT_LIST");
        assertEquals(1, marks.size());
        assertEquals("Clear voice", marks.get(0).second);
    }
}
