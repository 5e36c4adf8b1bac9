/*
 * Clickable span over a topic's prefix folder name. A tap asks the adapter to open that folder,
 * and the text is drawn without an underline in a fixed color.
 */
package app.group.topic.ui;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.elnoren.mobile.group.bean.PrefixItem.PrefixFolder;

public class PrefixFolderSpan extends ClickableSpan {

    public final TopicCheckAdapter adapter;
    public final PrefixFolder folder;

    public PrefixFolderSpan(TopicCheckAdapter adapter, PrefixFolder folder) {
        this.adapter = adapter;
        this.folder = folder;
    }

    @Override
    public void onClick(View widget) {
        TopicCheckAdapter.openPrefixFolder(adapter, folder);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super applies the default link style first; the two lines after it replace the underline
        // and the color.
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        ds.setColor(Color.parseColor("#0099FF"));
    }
}
