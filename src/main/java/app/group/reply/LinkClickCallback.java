/*
 * Link callback for a reply's text view: a long press on a link shows ChapterDialogs for that URL
 * in the host adapter's context, while taps and releases do nothing.
 */
package app.group.reply;

import android.widget.TextView;

import com.elnoren.mobile.R;

import app.common.util.link.MessageCallbackInterface;
import app.readsubject.ChapterDialogs;

public class LinkClickCallback implements MessageCallbackInterface {
    public final ReplyAdapter host;
    public final TextView textView;

    public LinkClickCallback(ReplyAdapter host, TextView textView) {
        this.host = host;
        this.textView = textView;
    }

    @Override
    public void onLongClickText(String url) {
        // A set long-click tag blocks the dialog once; the tag is cleared afterwards in both
        // cases.
        Object tag = this.textView.getTag(R.id.tag_on_long_clicked);
        if (tag == null) {
            ChapterDialogs.show(this.host.mContext, url);
        }
        this.textView.setTag(R.id.tag_on_long_clicked, null);
    }

    @Override
    public void onTextTap(String url) {
    }

    @Override
    public void onTextRelease(String tag) {
    }
}
