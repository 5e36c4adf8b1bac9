package app.editor2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import app.activity.FragmentLauncher;
import app.note.detail.NoteEditorFragment;
import com.elnoren.mobile.R;
import com.elnoren.mobile.app.SwipeBackFragmentContainerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OperationFragmentTest {
    private ActivityController<SwipeBackFragmentContainerActivity> controller;

    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    @Test
    public void theEditorsToolbarOpensTheToolPagesAndThenTheFontOptions() {
        // As the note list opens a new note.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSaveDraft", true);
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
        assertEquals(View.VISIBLE, toolbar.footerPanel.getVisibility());
        assertTrue(toolbar.panelFragment.isVisible());
        View page = toolbar.panelFragment.pager.getChildAt(0);
        assertTrue(((GridView) page.findViewById(R.id.gv_operation)).getAdapter().getCount() > 0);

        toolbar.fontSelView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toolbar.fontFragment.isVisible());
        assertTrue(toolbar.panelFragment.isHidden());
    }
}
