/*
 * Makes a span of text act as a link that opens the folder editor for the folder chooser's current
 * resource, drawn in a fixed blue without an underline.
 */
package app.resource.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.resource.ResourceFolderEditorActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class FolderLinkSpan extends ClickableSpan {

    private final FolderChooserFragment controller;

    public FolderLinkSpan(FolderChooserFragment folderSelectFragment) {
        controller = folderSelectFragment;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);

        // The resource key is read from the fragment at tap time, so the editor opens on whichever
        // folder the chooser is showing when the link is tapped.
        ResourceFolderEditorActivity.start(controller.getContext(), FolderChooserFragment.getCurrentResource(controller).getKey());
        NBSActionInstrumentation.onClickEventExit();

    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setColor(0xff0099ff);
        paint.setUnderlineText(false);
    }
}
