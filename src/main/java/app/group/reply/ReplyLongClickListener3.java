/*
 * Long-press handler that opens the adapter's popup menu for one reply. It hands over that reply's
 * layout, text view and cover view, so the menu works on the row that was pressed.
 */
package app.group.reply;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.group.TopicReply;

public class ReplyLongClickListener3 implements View.OnLongClickListener {
    public final ReplyAdapter replyAdapter;
    public final TopicReply reply;
    public final RelativeLayout layout;
    public final TextView replyText;
    public final View coverView;

    public ReplyLongClickListener3(ReplyAdapter replyAdapter,
                                   TopicReply reply, RelativeLayout layout,
                                   TextView replyText, View coverView) {
        this.replyAdapter = replyAdapter;
        this.reply = reply;
        this.layout = layout;
        this.replyText = replyText;
        this.coverView = coverView;
    }

    @Override
    public boolean onLongClick(View view) {
        // The second menu argument is passed as null. Returning true consumes the long press, so
        // Android does not also deliver a normal click.
        replyAdapter.showPopupMenu(reply, null, layout, replyText, coverView);
        return true;
    }
}
