/*
 * Checks the notes tab of MainTabActivity as it is laid out on screen. The ShareGroupListFragment
 * list must sit below its title bar with a single "my notes" header. Its new-note button must open
 * CreateNoteActivity with the editor below the editor's own title bar. A row's popup must hide the
 * author after a confirm dialog, and must close on cancel or on a tap around it. openNotesTab
 * clicks the notes tab and takes the list fragment out of the tab host; tapRow clicks a row and
 * returns the popup it shows.
 */
package app.note.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TabWidget;
import android.widget.TextView;

import app.common.dialog.CustomDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.DynamicDataInfo;
import com.elnoren.mobile.main.ui.MainTabActivity;
import com.elnoren.mobile.note.NoteInfo;
import com.elnoren.mobile.note.ui.CreateNoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The notes tab and the new note it opens, as the tab screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class NotesTabScreensTest {

    @Test
    public void theNotesTabShowsItsListUnderItsTitleBarWithoutTheRowMenu() {
        // Each test builds its own MainTabActivity and destroys it at the end, so no screen
        // carries over between tests.
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        ShareGroupListFragment notes = openNotesTab(controller.get());
        View screen = notes.getView();
        assertTrue(notes.titleBar.isShown());
        assertTrue(notes.listView.isShown() && notes.listView.getHeight() > 0);
        // The list's top, in window coordinates, must not be above the title bar's bottom edge, so
        // the two never overlap.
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
        // The right title bar button starts the editor; Robolectric only records that intent, so
        // it is built into a real CreateNoteActivity below.
        notes.rightButton.performClick();
        Intent intent = shadowOf(tabs.get()).getNextStartedActivity();
        assertEquals(CreateNoteActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<CreateNoteActivity> controller = Robolectric.buildActivity(CreateNoteActivity.class, intent).setup();
        // Idles so the editor fragment has finished setting up its views before they are measured.
        shadowOf(Looper.getMainLooper()).idle();
        CreateNoteActivity activity = controller.get();
        // The activity's editor field is cast to NoteEditorFragment, so the test fails with a
        // ClassCastException if another kind of editor is in use.
        NoteEditorFragment editor = (NoteEditorFragment) activity.editor;
        View content = editor.getView().findViewById(R.id.fl_editor);
        assertTrue(editor.titleBar.isShown());
        assertTrue(content.isShown() && content.getHeight() > 0);
        // The editor area must start at or below the bottom edge of the editor's title bar.
        assertTrue(top(content) >= top(editor.titleBar) + editor.titleBar.getHeight());
        // no title bar or list of the note list screens
        assertNull(activity.findViewById(R.id.viewTitleBar));
        assertNull(activity.findViewById(R.id.listView));
        controller.pause().stop().destroy();
        tabs.pause().stop().destroy();
    }

    @Test
    public void aRowsPopupHidesTheAuthorAfterAskingAndClosesOnCancelOrAroundIt() {
        ActivityController<MainTabActivity> controller = Robolectric.buildActivity(MainTabActivity.class).setup();
        ShareGroupListFragment notes = openNotesTab(controller.get());
        NoteInfo note = new NoteInfo();
        note.setCid("n1");
        note.setCreaterId("7");
        note.setCreaterName("Ann");
        DynamicDataInfo row = new DynamicDataInfo();
        // A type 2 row carrying a note by author 7 is added to the list data by hand, so no load
        // is needed.
        row.setType(2);
        row.setNote(note);
        notes.dynamicList.add(row);
        // The adapter is given the list again and notified, then the looper is idled so the list
        // lays out the new row and tapRow can find it among the children.
        notes.adapter.setData(notes.dynamicList);
        notes.adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();

        // First round: the hide item must be visible with height and carry its label. Clicking it
        // must close the popup and open a CustomDialog, which is checked by searching the dialog
        // window's views for the Timeline_Donotshow text.
        PopupWindow popup = tapRow(notes, row);
        View shield = popup.getContentView().findViewById(R.id.llShield);
        assertTrue(shield.isShown() && shield.getHeight() > 0);
        assertEquals("不显示Ta的动态", ((TextView) popup.getContentView().findViewById(R.id.tvShield)).getText().toString());
        shield.performClick();
        assertFalse(popup.isShowing());
        CustomDialog ask = (CustomDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing() && hasText(ask.getWindow().getDecorView(), notes.getString(R.string.Timeline_Donotshow)));
        // The dialog is dismissed rather than confirmed, so the author is never actually hidden
        // and the same row can be tapped again.
        ask.dismiss();

        // Second round: the cancel item must be visible and must close the popup.
        popup = tapRow(notes, row);
        TextView cancel = popup.getContentView().findViewById(R.id.tvCancel);
        assertTrue(cancel.isShown() && cancel.getHeight() > 0);
        assertEquals("取消", cancel.getText().toString());
        cancel.performClick();
        assertFalse(popup.isShowing());

        // Third round: a click on rlpop, the area around the popup's items, must close it as well.
        popup = tapRow(notes, row);
        popup.getContentView().findViewById(R.id.rlpop).performClick();
        assertFalse(popup.isShowing());
        controller.pause().stop().destroy();
    }

    private static PopupWindow tapRow(ShareGroupListFragment notes, DynamicDataInfo row) {
        // Only laid-out children are checked: child i shows adapter position first visible + i,
        // and the row is matched by identity, so a row that is off screen is never clicked.
        for (int i = 0; i < notes.listView.getChildCount(); i++) {
            int position = notes.listView.getFirstVisiblePosition() + i;
            if (notes.listView.getItemAtPosition(position) == row) {
                notes.listView.getChildAt(i).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The popup is taken as the last PopupWindow the application showed; isShowing confirms it
        // is the one this tap opened.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    private static boolean hasText(View view, String text) {
        // Depth-first search: a TextView whose text matches exactly is a hit; otherwise each child
        // of a ViewGroup is searched in order, stopping at the first hit.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static ShareGroupListFragment openNotesTab(MainTabActivity activity) {
        // Idles before clicking tab index 3, the notes tab that getFragment(TAB_NOTE) returns, so
        // the tabs are set up; it idles again afterwards so the tab's fragments are attached.
        shadowOf(Looper.getMainLooper()).idle();
        ((TabWidget) activity.findViewById(android.R.id.tabs)).getChildTabViewAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NoteSortTabFragment tab = (NoteSortTabFragment) MainTabActivity.getTabHost(activity).getFragment(MainTabActivity.TAB_NOTE);
        // The list screen is the first child fragment that the notes tab has added.
        return (ShareGroupListFragment) tab.getChildFragmentManager().getFragments().get(0);
    }

    private static int top(View view) {
        // getLocationInWindow fills x and then y, so location[1] is the view's top edge in window
        // coordinates.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location[1];
    }
}
