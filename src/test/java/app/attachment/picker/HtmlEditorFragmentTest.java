/*
 * Opens HtmlEditorFragment in FragmentContainerActivity through a FragmentLauncher intent and
 * drives it under Robolectric. The tests cover three cases: the toolbar icon expanding the
 * ActionPanel attach panel, a submit answered with an empty body, and a back press while an upload
 * flag is set in preferences. Each test passes WebViewerParams for a blank page and idles the main
 * looper so the fragment is attached. It then finds the fragment in the support fragment manager
 * and reaches its inner views through package-visible fields and static accessors.
 */
package app.attachment.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;

import app.activity.FragmentLauncher;
import app.attachment.media.MediaHelper;
import app.attachment.media.PreferenceUtils;
import app.editor2.ActionPanel;
import app.study.editor.ui.JsBridge;
import com.elnoren.mobile.R;

import com.elnoren.core.FragmentContainerActivity;
import com.elnoren.mobile.webapp.WebViewerParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HtmlEditorFragmentTest {

    @Test
    public void theToolbarButtonOpensTheAttachPanel() {
        // As the rich-editor bridge opens a new chapter.
        WebViewerParams params = new WebViewerParams();
        // A blank page means the editor has no remote content to load.
        params.setUrl("about:blank");
        params.setTitle("新建章节");
        Bundle args = new Bundle();
        args.putParcelable("webViewerParams", params);
        args.putString("params", "");
        // The conf names two tools, and the grid count at the end of this test expects exactly
        // that number.
        args.putString("conf", "{\"tools\":[\"image\",\"camera\"]}");
        Intent intent = FragmentLauncher.buildIntent(RuntimeEnvironment.getApplication(), HtmlEditorFragment.class, args, false);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        // Idling runs the queued fragment transaction, so the fragment is in the manager before
        // the search.
        shadowOf(Looper.getMainLooper()).idle();
        HtmlEditorFragment fragment = null;
        // If several fragments match, the last one wins.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HtmlEditorFragment) fragment = (HtmlEditorFragment) f;
        }
        assertNotNull(fragment);
        ActionPanel panel = fragment.footerFragment;

        // The footer panel starts hidden, so the click is what makes it visible.
        assertEquals(View.GONE, ActionPanel.getFooterPanel(panel).getVisibility());
        ActionPanel.getOperationIcon(panel).performClick();
        // idleFor advances the looper clock by one second, which lets delayed posts run before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, ActionPanel.getFooterPanel(panel).getVisibility());
        assertTrue(panel.expanded);
        // The panel's tool page (AttachToolsFragment) shows the two tools the editor's conf names.
        View page = ActionPanel.getToolsFragment(panel).viewPager.getChildAt(0);
        assertEquals(2, ((android.widget.GridView) page.findViewById(R.id.gv_operation)).getAdapter().getCount());
    }
    @Test
    public void submittingAnEmptyBodyLeavesSubmitUsable() {
        FragmentContainerActivity activity = openEditor();
        HtmlEditorFragment fragment = editorOf(activity);
        View submit = fragment.getView().findViewById(R.id.btnSubmit);
        // The click makes the fragment ask the page for its content through a javascript URL.
        submit.performClick();
        // The page answers the content request with no body.
        WebView page = HtmlEditorFragment.webClientOf(fragment).getWebView();
        // For a URL shaped like f('id',…), splitting on the single quote puts the id at index 1,
        // and onResult must be called with that id.
        String asked = shadowOf(page).getLastLoadedUrl();
        ((JsBridge.ResultInterface) shadowOf(page).getJavascriptInterface(JsBridge.JS_INTERFACE_NAME))
                .onResult(asked.split("'")[1], "{}");
        shadowOf(Looper.getMainLooper()).idle();
        // The button must still be clickable, so an empty body must not leave submit disabled.
        assertTrue(submit.isClickable());
    }

    @Test
    public void backWhileAVideoUploadsKeepsTheEditorOpen() {
        FragmentContainerActivity activity = openEditor();
        // This preference marks an upload as running, and the back press is expected to leave the
        // activity open.
        PreferenceUtils.put(activity, "UPLOADTASKSTATE", Boolean.TRUE);
        try {
            activity.onBackPressed();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertFalse(activity.isFinishing());
        } finally {
            // Both the preference and the static dialog outlive the test, so they are reset here
            // to keep later tests unaffected.
            PreferenceUtils.put(activity, "UPLOADTASKSTATE", Boolean.FALSE);
            MediaHelper.progressDialog = null;
        }
    }

    /**
     * Builds the same editor as the first test, but with no conf argument.
     */
    private static FragmentContainerActivity openEditor() {
        WebViewerParams params = new WebViewerParams();
        params.setUrl("about:blank");
        params.setTitle("新建章节");
        Bundle args = new Bundle();
        args.putParcelable("webViewerParams", params);
        args.putString("params", "");
        Intent intent = FragmentLauncher.buildIntent(RuntimeEnvironment.getApplication(), HtmlEditorFragment.class, args, false);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Returns the first matching fragment, or null if none is attached.
     */
    private static HtmlEditorFragment editorOf(FragmentContainerActivity activity) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HtmlEditorFragment) return (HtmlEditorFragment) f;
        }
        return null;
    }
}
