/*
 * Click handler for a link attachment that opens the link's URL and title in the web viewer
 * activity, started from the linker view's host context.
 */
package chat.attachment.listeners;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.chat.widget.ViewAttachmentNewLinker;
import com.elnoren.mobile.note.bean.AttLinker;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

/**
 * 链接：点击监听
 */
public class LinkerClickListener implements View.OnClickListener {
    public final ViewAttachmentNewLinker linker;
    public final AttLinker link;

    public LinkerClickListener(ViewAttachmentNewLinker linker, AttLinker link) {
        this.linker = linker;
        this.link = link;
    }

    @Override
    public void onClick(View v) {
        Intent it = new Intent(ViewAttachmentNewLinker.getHostContext(linker), WebAppViewerActivity.class);
        it.putExtra("url", link.getUrl());
        // Prefixing an empty string turns a null title into the text "null" instead of passing a
        // null extra.
        it.putExtra("title", "" + link.getTitle());
        it.putExtra("useClientTool", 1);
        ViewAttachmentNewLinker.getHostContext(linker).startActivity(it);
    }
}
