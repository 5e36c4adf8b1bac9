/*
 * ClickableSpan for a folder name in a topic's title: a tap opens that folder through
 * GroupNavigator, and drawing sets the link color without an underline.
 */
package app.group.listener;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.bean.PrefixItem;
import com.elnoren.mobile.group.branch.TopicRootAdapter;

/**
 * The folder name put in front of a topic's title: shown as a link, a tap opens that folder's
 * topics.
 */
public class PrefixFolderSpan extends ClickableSpan {
    public final TopicRootAdapter adapter;
    public final PrefixItem.PrefixFolder folder;

    public PrefixFolderSpan(TopicRootAdapter adapter, PrefixItem.PrefixFolder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View widget) {
        // The class item comes from the adapter's topic action listener and is null when the
        // adapter has none.
        TopicRootAdapter.TopicActionListener listener = TopicRootAdapter.getListener(adapter);
        // folderId is cast to int, so the ids handed over must fit in an int.
        GroupNavigator.openTopicFolder(adapter.context, folder.circleId, (int) folder.folderId, folder.folderName,
                listener == null ? null : listener.getClassItem());
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        ds.setColor(adapter.context.getResources().getColor(R.color.pressed_color));
        // Turns off the underline that ClickableSpan draws by default.
        ds.setUnderlineText(false);
    }
}
