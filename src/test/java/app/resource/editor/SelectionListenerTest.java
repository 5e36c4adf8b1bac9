/*
 * Checks SelectionListener against a SubjectEditorFragment whose operation field is set to 1. A
 * subject counts as checked when one with an equal cataid and key is selected. Unchecking it must
 * remove every matching entry and turn the delete and move buttons grey.
 */
package app.resource.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import com.elnoren.mobile.resource.Resource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SelectionListenerTest {

    private static Resource subject(String cataid, String key) {
        Resource res = new Resource();
        res.setCataid(cataid);
        res.setKey(key);
        return res;
    }

    @Test
    public void uncheckingASubjectDropsItFromTheSelectionAndGreysTheToolbar() {
        SubjectEditorFragment fragment = new SubjectEditorFragment();
        fragment.operation = 1;
        fragment.deleteButton = new Button(RuntimeEnvironment.getApplication());
        fragment.moveButton = new Button(RuntimeEnvironment.getApplication());
        fragment.selectedResources.add(subject("100000001", "k1"));
        // The same subject is added twice. The list must be empty after one uncheck, so every copy
        // is removed, not just the first.
        fragment.selectedResources.add(subject("100000001", "k1"));
        SelectionListener listener = new SelectionListener(fragment);

        // A new object with the same cataid and key is found, so matching is by those values, not
        // by identity.
        assertTrue(listener.isChecked(subject("100000001", "k1")));
        listener.onCheckedChanged(false, subject("100000001", "k1"));

        assertFalse(listener.isChecked(subject("100000001", "k1")));
        assertTrue(fragment.selectedResources.isEmpty());
        // 0xFF999999 is an opaque grey, the text color both buttons must have once nothing is
        // selected.
        assertEquals(0xFF999999, fragment.deleteButton.getCurrentTextColor());
        assertEquals(0xFF999999, fragment.moveButton.getCurrentTextColor());
    }
}
