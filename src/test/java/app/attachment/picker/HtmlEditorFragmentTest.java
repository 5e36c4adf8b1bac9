package app.attachment.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import java.time.Duration;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import app.activity.FragmentLauncher;
import app.editor2.ActionPanel;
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
        params.setUrl("about:blank");
        params.setTitle("新建章节");
        Bundle args = new Bundle();
        args.putParcelable("webViewerParams", params);
        args.putString("params", "");
        args.putString("conf", "{\"tools\":[\"image\",\"camera\"]}");
        Intent intent = FragmentLauncher.buildIntent(RuntimeEnvironment.getApplication(), HtmlEditorFragment.class, args, false);
        FragmentContainerActivity activity = Robolectric.buildActivity(FragmentContainerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        HtmlEditorFragment fragment = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof HtmlEditorFragment) fragment = (HtmlEditorFragment) f;
        }
        assertNotNull(fragment);
        ActionPanel panel = fragment.footerFragment;

        assertEquals(View.GONE, ActionPanel.getFooterPanel(panel).getVisibility());
        ActionPanel.getOperationIcon(panel).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, ActionPanel.getFooterPanel(panel).getVisibility());
        assertTrue(panel.expanded);
        // The panel's tool page (AttachToolsFragment) shows the two tools the editor's conf names.
        View page = ActionPanel.getToolsFragment(panel).viewPager.getChildAt(0);
        assertEquals(2, ((android.widget.GridView) page.findViewById(R.id.gv_operation)).getAdapter().getCount());
    }
}
