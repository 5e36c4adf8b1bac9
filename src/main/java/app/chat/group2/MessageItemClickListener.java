/*
 * Handles taps on merged message items: an item with a destination URL is opened either through
 * the external URL opener or inside WebAppViewerActivity, depending on its destination type, and
 * an unread item is then marked read.
 */
package app.chat.group2;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import app.attachment.media.UrlOpener;
import app.common.util.StringUtils3;

import com.elnoren.mobile.chat.MessageItem;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MessageItemClickListener implements AdapterView.OnItemClickListener {
    public final MessageMergeFragment owner;

    public MessageItemClickListener(MessageMergeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        NBSActionInstrumentation.onItemClickEnter(view, position, this);
        MessageItem messageItem = (MessageItem) parent.getItemAtPosition(position);
        // Only destination types 1 and 2 with a non-blank URL react; any other item, such as type
        // 0, or type 1 with a blank URL, does nothing and stays unread.
        if ((messageItem.getDesType() == 1 || messageItem.getDesType() == 2)
                && !StringUtils3.isBlank(messageItem.getDesUrl())) {
            if(messageItem.getDesType() == 1){
                // 跳转外边web
                UrlOpener.openUrl(MessageMergeFragment.getHostActivity(owner), messageItem.getTitle(), messageItem.getDesUrl());
            }else {
                // 跳转应用内
                WebViewerParams params = new WebViewerParams();
                params.setUrl(messageItem.getDesUrl());
                params.setUseClientTool(3);
                params.setCanPull(true);
                Intent intent = new Intent(MessageMergeFragment.getHostActivity(owner), WebAppViewerActivity.class);
                // The viewer parameters reach WebAppViewerActivity as the webViewerParams extra,
                // so the page gets its URL, client tool mode 3 and pulling enabled from here.
                intent.putExtra("webViewerParams", params);
                MessageMergeFragment.getHostActivity(owner).startActivity(intent);
            }
            // The item is updated in memory first, then the species manager is asked to update the
            // read status for the fragment's species id.
            if (messageItem.getIsRead() == 0) {
                messageItem.setIsRead(1);
                MessageMergeFragment.getSpeciesManager(owner).updateReadStatus(MessageMergeFragment.getSpeciesId(owner));
            }
        }
        NBSActionInstrumentation.onItemClickExit();
    }
}
