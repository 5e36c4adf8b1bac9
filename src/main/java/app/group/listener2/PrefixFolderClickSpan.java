/*
 * Clickable text span for a topic prefix folder inside ViewTopicBody. A tap opens that folder
 * through GroupNavigator.openTopicFolder, and the span is drawn in a fixed blue without an
 * underline.
 */
package app.group.listener2;

import android.content.Context;
import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import app.group.listener.GroupNavigator;

import com.elnoren.mobile.group.bean.PrefixItem;
import com.elnoren.mobile.group.ui.ViewTopicBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class PrefixFolderClickSpan extends ClickableSpan {

    public final ViewTopicBody body;
    public final PrefixItem.PrefixFolder folder;

    public PrefixFolderClickSpan(ViewTopicBody body, PrefixItem.PrefixFolder folder) {
        this.body = body;
        this.folder = folder;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Both branches pass the folder's circle id, its id cast to int, and its name. The class
        // item from courseInfo is added only when the body has course info; otherwise null is
        // passed.
        if (body.courseInfo != null) {
            Context context = ViewTopicBody.getContext(body);
            GroupNavigator.openTopicFolder(context, folder.circleId, (int) folder.folderId, folder.folderName, body.courseInfo.getClassItem());
        } else {
            Context context = ViewTopicBody.getContext(body);
            GroupNavigator.openTopicFolder(context, folder.circleId, (int) folder.folderId, folder.folderName, null);
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // super applies the default link style first. The underline is then removed and the colour
        // is overridden with #0099FF, replacing the theme's link colour.
        super.updateDrawState(paint);
        paint.setUnderlineText(false);
        paint.setColor(Color.parseColor("#0099FF"));
    }
}
