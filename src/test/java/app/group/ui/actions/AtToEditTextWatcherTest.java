/*
 * Checks that typing an at sign into the mention-aware edit text fires its listener, and that
 * turning mentions off stops it.
 */
package app.group.ui.actions;

import static org.junit.Assert.assertEquals;

import com.elnoren.mobile.group.widget.AtToEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AtToEditTextWatcherTest {

    @Test
    public void typingAtAsksForAPersonOnlyWhenAtIsEnabled() {
        AtToEditText editText = new AtToEditText(RuntimeEnvironment.getApplication());
        // A one-element array lets the anonymous listener count calls while the local stays final.
        final int[] asked = {0};
        editText.setOnAtListener(new AtToEditText.OnAtListener() {
            @Override
            public void onAtInput() {
                asked[0]++;
            }
        });

        // Text without an at sign fires nothing, so the count is 1 only because of the next
        // append.
        editText.getText().append("hi ");
        editText.getText().append("@");
        assertEquals(1, asked[0]);

        editText.setAtEnabled(false);
        editText.getText().append("@");
        assertEquals(1, asked[0]);
    }
}
