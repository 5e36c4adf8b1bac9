/*
 * Tests the note editor's toolbar, OperationFragment, hosted in SwipeBackFragmentContainerActivity
 * through FragmentLauncher. openEditor signs in a fake account, builds the activity, finds the
 * NoteEditorFragment and taps the operation button to show the tool pages. tapTool then searches
 * the pager's grids for a tool by its label resource id and clicks it. nextPageUrl reads the next
 * activity started for a result and returns the web viewer URL it carries. The tests check several
 * behaviours. The grade and person tools build URLs with the course, the class and the account's
 * ids, and the missions tool only shows a toast. The toolbar swaps between its tool and font
 * panels. Bold is sent to the page only after the page answers a style query.
 */
package app.editor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import app.activity.FragmentLauncher;
import app.editor.AttachMenuBuilder;
import app.note.detail.NoteEditorFragment;
import chat.info.Point2;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.elnoren.study.account.AccountManager;
import com.elnoren.study.account.model.Account;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OperationFragmentTest {
    /**
     * Every test assigns this, because close() uses it without a null check.
     */
    private ActivityController<SwipeBackFragmentContainerActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
        // The static current account is cleared, so the sign-in set by openEditor does not leak
        // into later tests.
        AccountManager.getInstance().currentAccount = null;
    }

    /** The note editor, built from the intent that carries args (and a signed-in account). */
    private OperationFragment openEditor(Bundle args) {
        // uid 1001 and puid 2002 reappear in the tool URLs: puid in the grade page and uid in the
        // person page.
        Account account = new Account();
        account.setUid("1001");
        account.setPuid("2002");
        AccountManager.getInstance().currentAccount = account;
        Intent intent = FragmentLauncher.buildIntent(RuntimeEnvironment.getApplication(), NoteEditorFragment.class, args, true);
        controller = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        NoteEditorFragment note = null;
        // If no NoteEditorFragment is found, note stays null and the next line throws.
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof NoteEditorFragment) note = (NoteEditorFragment) f;
        }
        OperationFragment toolbar = note.editorView.toolbarFragment;
        // The operation button opens the tool panel; idling lets its fragment transaction commit
        // before tools are searched.
        toolbar.operationView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return toolbar;
    }

    /** Taps the tool of the toolbar's pages named toolId. */
    private static void tapTool(OperationFragment toolbar, int toolId) {
        // The adapter's pages list holds the inflated page views, each with its own grid of tools.
        ToolPagerFragment.ToolPageAdapter pages = (ToolPagerFragment.ToolPageAdapter) toolbar.panelFragment.pager.getAdapter();
        for (View page : pages.pages) {
            GridView grid = (GridView) page.findViewById(R.id.gv_operation);
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                // Each grid item is a Point2 whose x is the tool's label string id, so a tool is
                // matched by R.string ids such as attach_grade.
                if (((Point2) grid.getAdapter().getItem(i)).getX() == toolId) {
                    // The click passes a newly built item view, with the position i also used as
                    // the item id.
                    grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
                    return;
                }
            }
        }
        // The test fails if no page holds the tool, for example when list_tools left it out.
        fail("no tool " + toolId);
    }

    private String nextPageUrl() {
        // The started-for-result intent is recorded, not run. It must target WebAppViewerActivity,
        // whose parcelable params carry the URL.
        ShadowActivity.IntentForResult page = shadowOf(controller.get()).getNextStartedActivityForResult();
        assertEquals(WebAppViewerActivity.class.getName(), page.intent.getComponent().getClassName());
        return ((WebViewerParams) page.intent.getParcelableExtra("webViewerParams")).getUrl();
    }

    @Test
    public void aNewNotesGradeToolOpensTheGradePage() {
        // As the note list opens a new note: the default tools.
        Bundle bundle = new Bundle();
        // isSaveDraft alone, with no course or class, leaves courseId and classId empty in the
        // grade URL.
        bundle.putBoolean("isSaveDraft", true);
        tapTool(openEditor(bundle), R.string.attach_grade);
        String url = nextPageUrl();
        // Passing url as the message shows the full URL if the check fails.
        assertTrue(url, url.contains("pptPingFen/createTaskGrade?courseId=&classId=&source=1&puid=2002&"));
    }

    @Test
    public void aCourseNotesPersonToolOpensThePickAPersonPageAndItsMissionToolSaysItIsNotThere() {
        // The course, class and tools that a course's teaching plan gives the note editor.
        Bundle bundle = new Bundle();
        bundle.putString("courseId", "c7");
        bundle.putString("classId", "k3");
        // list_tools limits the toolbar to the person and missions tools, given as
        // AttachMenuBuilder constants.
        bundle.putIntArray("list_tools", new int[]{AttachMenuBuilder.ATTACH_SEL_PERSON, AttachMenuBuilder.ATTACH_MISSIONS});
        OperationFragment toolbar = openEditor(bundle);
        tapTool(toolbar, R.string.attach_sel_person);
        String url = nextPageUrl();
        // The person page gets course c7, class k3 and uid 1001, and the URL ends with
        // isTeachingCalendar=1.
        assertTrue(url, url.contains("selectperson/goselectperson?courseId=c7&classId=k3&source=1&uid=1001&")
                && url.endsWith("&isTeachingCalendar=1"));

        tapTool(toolbar, R.string.attach_missions);
        // The missions tool shows a toast with this text and opens no page.
        assertEquals("暂不支持该功能", ShadowToast.getTextOfLatestToast());
        // A null result confirms that no page was started after the earlier one was read.
        assertNull(shadowOf(controller.get()).getNextStartedActivityForResult());
    }

    @Test
    public void theEditorsToolbarOpensTheToolPagesAndThenTheFontOptions() {
        // As the note list opens a new note.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSaveDraft", true);
        // The setup is built by hand here, with no account signed in, so the panel state can be
        // checked before and after the operation button.
        Intent intent = FragmentLauncher.buildIntent(RuntimeEnvironment.getApplication(), NoteEditorFragment.class, bundle, true);
        controller = Robolectric.buildActivity(SwipeBackFragmentContainerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        NoteEditorFragment note = null;
        for (Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof NoteEditorFragment) note = (NoteEditorFragment) f;
        }
        OperationFragment toolbar = note.editorView.toolbarFragment;

        toolbar.operationView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tap the footer panel is visible and the tool panel fragment is shown.
        assertEquals(View.VISIBLE, toolbar.footerPanel.getVisibility());
        assertTrue(toolbar.panelFragment.isVisible());
        // The first pager page must already hold at least one tool.
        View page = toolbar.panelFragment.pager.getChildAt(0);
        assertTrue(((GridView) page.findViewById(R.id.gv_operation)).getAdapter().getCount() > 0);

        // The font button shows the font fragment and hides the tool panel; they are not visible
        // together.
        toolbar.fontSelView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.fontFragment.isVisible());
        assertTrue(toolbar.panelFragment.isHidden());
    }

    @Test
    public void boldInTheFontPanelGoesToThePageFromTheStylesThePageToldAtItsCaret() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSaveDraft", true);
        OperationFragment toolbar = openEditor(bundle);
        // The toolbar's listener is the EditorFragment that owns the web view and its bridge.
        EditorFragment editor = (EditorFragment) toolbar.listener;
        HtmlEditorBridge.JsBridge page = (HtmlEditorBridge.JsBridge) shadowOf(editor.webView)
                .getJavascriptInterface(HtmlEditorBridge.JS_INTERFACE_NAME);
        // The page reports its styles at the caret; unorderedList true is what leaves
        // composeSelIcon selected.
        page.onEditingItemStatusChanged("{\"bold\":false,\"fontsize\":1,\"unorderedList\":true}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.composeSelIcon.isSelected());
        toolbar.fontSelView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // the caret moves into bold text: the page tells its styles again
        page.onEditingItemStatusChanged("{\"bold\":true,\"fontsize\":1}");
        shadowOf(Looper.getMainLooper()).idle();

        // The bold tool is found by its label id in the font panel's grid, scanning from index 0.
        GridView grid = (GridView) toolbar.fontFragment.getView().findViewById(R.id.gv_operation);
        int bold = 0;
        while (((Point2) grid.getAdapter().getItem(bold)).getX() != R.string.note_richtext_bold) bold++;
        grid.performItemClick(grid.getAdapter().getView(bold, null, grid), bold, bold);
        // the editor asks the page for the styles at its caret, and the page answers them
        String asked = shadowOf(editor.webView).getLastLoadedUrl();
        assertTrue(asked, asked.startsWith("javascript:zss_editor.getStatusData('"));
        // split("'")[1] takes the first quoted argument of the query; for getStatusData('k') that
        // is "k". Answering with that key matches the answer to the editor's open query.
        page.onResult(asked.split("'")[1], "{\"bold\":true,\"fontsize\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        // Only after this answer, which carries bold true, does the editor send setBold to the
        // page.
        assertEquals("javascript:zss_editor.setBold()", shadowOf(editor.webView).getLastLoadedUrl());
    }
}
