/*
 * Click handler for a link attachment. It starts WebAppViewerActivity from the link view's
 * activity context, passing the link's URL, its title and useClientTool set to 1.
 */
package chat.attachment.listeners;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.chat.widget.ViewAttachmentLinker;
import com.elnoren.mobile.note.bean.AttLinker;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class LinkerAttachmentClickListener implements View.OnClickListener {
    public final ViewAttachmentLinker linkerView;
    public final AttLinker linker;

    public LinkerAttachmentClickListener(ViewAttachmentLinker linkerView, AttLinker linker) {
        this.linkerView = linkerView;
        this.linker = linker;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent linkurlIntent = new Intent(ViewAttachmentLinker.getActivityContext(linkerView), WebAppViewerActivity.class);
        linkurlIntent.putExtra("url", linker.getUrl());
        // Concatenating with an empty string makes a null title arrive as the text null rather
        // than as a missing extra.
        linkurlIntent.putExtra("title", "" + linker.getTitle());
        // Put as an int extra, so the receiver must read it as an int to get 1.
        linkurlIntent.putExtra("useClientTool", 1);
        ViewAttachmentLinker.getActivityContext(linkerView).startActivity(linkurlIntent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
