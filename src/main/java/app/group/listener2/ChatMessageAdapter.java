/*
 * Shows chat messages in a ListView, one recycled row per message. getView reuses or inflates a
 * row, setTime fills its time label and hides it when the previous message is under five minutes
 * older, and ChatViewHolder.bindMessage writes the sender uid and the message text, then starts a
 * contact lookup with a SmileTextSpanCallback. The messages list is the state read by the count,
 * item, type and time code. ChatTimeUtils holds the time arithmetic, and ContactSpan opens a
 * contact's info screen when clicked.
 */
package app.group.listener2;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.contacts.loader.ContactPersonManager;
import chat.text.MessageTimeFormatter;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.ndk.cxim.CXIMDefines;
import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.messageBody.CXIMMessageBody;
import com.ndk.cxim.messageBody.CXIMTextMessageBody;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

public class ChatMessageAdapter extends BaseAdapter {
    public Context context;
    /**
     * May be null; getCount and getItem then behave as they would for an empty list.
     */
    public List<CXIMMessage> messages;  // 消息内容 bean

    public ChatMessageAdapter(Context context, List<CXIMMessage> messages) {
        this.context = context;
        this.messages = messages;
    }

    public static Context getContext(ChatMessageAdapter adapter) {
        return adapter.context;
    }

    /* 
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        // With a count of 0 the ListView requests no rows, so code that indexes messages is not
        // reached.
        return messages == null ? 0 : messages.size();
    }

    /* 
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return messages == null ? null : messages.get(position);
    }

    /* 
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /* 
     * @see android.widget.BaseAdapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount() {
        // ListView requires each getItemViewType result to be below this count, so the body type
        // codes returned there must be 0 or 1.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first body sets the type; a message without bodies is type 0.
        if(messages.get(position).getMessageBodys() != null
                && messages.get(position).getMessageBodys().length > 0) {
            return messages.get(position).getMessageBodys()[0]
                    .GetMessageBodyType();
        } else {
            return 0;
        }
    }

    /* 
     * @see android.widget.Adapter#getView(int, android.view.View, android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        if (convertView == null) {
            // Every view type uses this layout. attachToRoot false lets the ListView attach the
            // row itself, while parent still supplies the layout params.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_chatroom_text, parent, false);
            holder = new ChatViewHolder(convertView);
            // The holder rides on the row, so a recycled row skips the view lookups.
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }

        // 设置时间
        setTime(position, holder);

        CXIMMessage msg = (CXIMMessage) getItem(position);
        if (msg != null) {
            holder.bindMessage(msg);
        }

        return convertView;
    }

    /**
     * Only swaps the reference; the rows change after notifyDataSetChanged is called.
     */
    public void setMessages(List<CXIMMessage> messages) {
        this.messages = messages;
    }

    private void setTime(int position, ChatViewHolder holder) {
        holder.timeView.setText(MessageTimeFormatter.format(messages.get(position).getMessageTimestamp(),false));
        if (position >= 1) { // 与上一条消息相隔不足五分钟时隐藏时间
            // Times are in milliseconds. 10:03:00 after 10:00:00 differs by 180000, which is under
            // 300000, so the label hides; 10:06:00 differs by 360000, so the label shows.
            boolean withinFiveMinutes = ChatTimeUtils.isWithinFiveMinutes(messages.get(position).getMessageTimestamp(),messages.get(position - 1).getMessageTimestamp());
            holder.timeView.setVisibility(
                    withinFiveMinutes
                    ? View.GONE
                    : View.VISIBLE);
        } else { // 显示 pos = 0 的时间
            holder.timeView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 会话列表时间计算工具类
     */
    public static class ChatTimeUtils {
        public static final int DAY_SECONDS = 24 * 60 * 60;
        /**
         * The 1000L makes the product long: 86400 * 1000 = 86400000.
         */
        public static final long DAY_MILLIS = DAY_SECONDS * 1000L;

        /**
         * Gaps of a day or more fail at once. Shorter gaps also need equal local day indexes, so
         * 23:00 and 01:00 the next day give false.
         */
        public static boolean isWithinSameDay(long aTime, long bTime) {
            if (aTime - bTime < DAY_MILLIS &&
                    aTime - bTime > -DAY_MILLIS) {
                long aDays = getDayIndex(aTime);
                long bDays = getDayIndex(bTime);
                if (aDays == bDays) {
                    return true;
                }
            }
            return false;
        }

        public static boolean isWithinFiveMinutes(long aTime, long bTime) {
            if (aTime - bTime < 5 * 60 * 1000) {
                return true;
            }
            return false;
        }
        public static long getDayIndex(long timestamp) {
            // Adds the default zone's offset at that instant, daylight saving included, so the
            // division counts local days. In UTC+8, 72000000 becomes 100800000, which is day 1.
            timestamp += TimeZone.getDefault().getOffset(timestamp);
            return timestamp / DAY_MILLIS;
        }
        public static String formatDate(long aTime) {
            // A new formatter is made on each call, using the default zone and locale; the long is
            // read as epoch milliseconds.
            return new SimpleDateFormat("yyyy-MM-dd").format(aTime);
        }
    }

    class ChatViewHolder {

        public final ChatMessageAdapter adapter = ChatMessageAdapter.this;
        public TextView timeView;
        public TextView contentView; // 消息内容

        public ChatViewHolder(View layout) {
            timeView = (TextView) layout.findViewById(R.id.item_time);
            contentView = (TextView) layout.findViewById(R.id.item_tv_content);
        }

        /*
         * 消息绑定
         */
        public void bindMessage(CXIMMessage message) {

            if (message.getMessageType() == CXIMDefines.CXMessagetype.MT_Chat) {
                CXIMMessageBody[] msgs = message.getMessageBodys();
                // Null or empty bodies, or a first body that is not text (an image, a voice),
                // clear the text so a recycled row shows no old content.
                if (msgs == null || msgs.length == 0 || !(msgs[0] instanceof CXIMTextMessageBody)) {
                    contentView.setText("");
                } else {
                    CXIMTextMessageBody body = (CXIMTextMessageBody) msgs[0];
                    Spannable span = SmileUtils.getSmiledText(context,
                            body.getTextContent());

                    Spannable nameSpan = Spannable.Factory.getInstance().newSpannable(message.getSendUid() + "：");
                    // The span's end comes from the same uid-plus-colon string, so the span covers
                    // the whole prefix; the color is an opaque ARGB value.
                    nameSpan.setSpan(new ForegroundColorSpan(0xff80b2f0), 0, (message.getSendUid() + "：").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableStringBuilder contentStr = new SpannableStringBuilder();
                    contentStr.append(nameSpan)
                            .append(span);
                    // The row shows the uid right away; the lookup below receives this holder, the
                    // message and its text body.
                    contentView.setText(contentStr);
                    ContactPersonManager.getInstance(context).getPerson(message.getSendUid(), new SmileTextSpanCallback(this,
                            message, body));
                }
            }
        }

    }

    /**
     * Clickable span whose click opens LoginInfoActivity with the contact's puid and uid as
     * extras.
     */
    @NBSInstrumented
    class ContactSpan extends ClickableSpan {
        public ContactPersonInfo contact;

        public ContactSpan(ContactPersonInfo contact) {
            this.contact = contact;
        }

        @Override
        public void onClick(View widget) {
            NBSActionInstrumentation.onClickEventEnter(widget, this);
            Intent intent = new Intent(context, LoginInfoActivity.class);
            intent.putExtra("puid", contact.getPuid());
            intent.putExtra("uid", contact.getUid());
            intent.putExtra("showUnit", TextUtils.equals("source", "zhuanti") ? 1 : 0);
            context.startActivity(
                    intent
            );
            NBSActionInstrumentation.onClickEventExit();
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Not calling super drops the default link color and underline, so the span draws in
            // this color without an underline.
            ds.setColor(0xff80b2f0);
        }
    }

}
