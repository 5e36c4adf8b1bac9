package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabWidget;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.mobile.note.ui.CreateNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The notes tab and the new note it opens, as the tab screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class NotesTabScreensTest {

    @Test
    public void theNotesTabShowsItsListUnderItsTitleBarWithoutTheRowMenu() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        ShareGroupListFragment notes = openNotesTab(controller.get());
        View screen = notes.getView();
        assertTrue(notes.titleBar.isShown());
        assertTrue(notes.listView.isShown() && notes.listView.getHeight() > 0);
        assertTrue(top(notes.listView) >= top(notes.titleBar) + notes.titleBar.getHeight());
        // the row menu's move/delete/to-do buttons and the hide popup's items stay in their popups
        for (int id : new int[] {R.id.btn0, R.id.btn1, R.id.btn2, R.id.tvShield, R.id.tvReport, R.id.tvCancel}) {
            assertNull(screen.findViewById(id));
        }
        // the list header is the "my notes" row only, not a second copy of the screen
        assertEquals(notes.getString(R.string.dynamic_my_note), ((TextView) notes.headerView.findViewById(R.id.tv_content)).getText().toString());
        assertNull(notes.headerView.findViewById(R.id.viewTitleBar));
        assertNull(notes.headerView.findViewById(R.id.listView));
        controller.pause().stop().destroy();
    }

    @Test
    public void theNewNoteOfTheNotesTabShowsTheEditorUnderItsTitleBarOnly() {
        ActivityController<MainTabActivity> tabs = Robolectric.buildActivity(MainTabActivity.class).setup();
        ShareGroupListFragment notes = openNotesTab(tabs.get());
        assertTrue(notes.rightButton.isShown());
        notes.rightButton.performClick();
        Intent intent = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(CreateNoteActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CreateNoteActivity> controller = Robolectric.buildActivity(CreateNoteActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        CreateNoteActivity activity = controller.get();
        NoteEditorFragment editor = (NoteEditorFragment) activity.editor;
        View content = editor.getView().findViewById(R.id.fl_editor);
        assertTrue(editor.titleBar.isShown());
        assertTrue(content.isShown() && content.getHeight() > 0);
        assertTrue(top(content) >= top(editor.titleBar) + editor.titleBar.getHeight());
        // no title bar or list of the note list screens
        assertNull(activity.findViewById(R.id.viewTitleBar));
        assertNull(activity.findViewById(R.id.listView));
        controller.pause().stop().destroy();
        tabs.pause().stop().destroy();
    }

    private static ShareGroupListFragment openNotesTab(MainTabActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NoteSortTabFragment tab = (NoteSortTabFragment) MainTabActivity.getTabHost(activity).getFragment(MainTabActivity.TAB_NOTE);
        return (ShareGroupListFragment) tab.getChildFragmentManager().getFragments().get(0);
    }

    private static int top(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
