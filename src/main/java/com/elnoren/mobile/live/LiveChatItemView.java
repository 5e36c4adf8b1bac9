/*
 * Renders one chat row and opens the first web address found in it. bind joins the text of every
 * text body, keeps the first match of Patterns.WEB_URL, shows the row at once with the sender id,
 * and swaps in the sender's name when ContactPersonManager answers. A recycled row must go through
 * prepare before bind, because the late name callback compares the row's current message with the
 * one it was started for. onClick acts only on the url that bind stored.
 */
package com.elnoren.mobile.live;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.ndk.cxim.CXIMMessage;
import com.ndk.cxim.messageBody.CXIMMessageBody;
import com.ndk.cxim.messageBody.CXIMTextMessageBody;

import java.util.regex.Matcher;

import app.contacts.loader.ContactPersonManager;
import app.live.ui.ChatItemDisableListener;
import app.live.ui.ChatItemReportListener;
import app.live.ui.ChatToastUtil;
import app.live.ui.LiveLauncher;

/**
 * One row of the live chat: "sender：text" with smileys. A tap on a row holding a web address
 * opens it; while the live's small floating window is on but the app may not draw over others,
 * it first asks to grant that permission or to turn the floating window off.
 */
public class LiveChatItemView extends LinearLayout implements View.OnClickListener {

    /**
     * The only child: the whole row is one TextView, styled in code rather than from a layout.
     */
    public TextView contentView;
    /**
     * The message this row shows now; the contact lookup callback compares against it by identity,
     * so a late answer for a recycled row is dropped.
     */
    public LiveChatMessage message;
    /**
     * First web address in the message text, or null when bind found none; while it is null, taps
     * do nothing.
     */
    public String url;

    public LiveChatItemView(Context context) {
        this(context, null);
    }

    public LiveChatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        contentView = new TextView(context);
        contentView.setId(R.id.tv_live_chat_content);
        contentView.setTextColor(Color.parseColor("#333333"));
        // 6 dp in pixels; e.g. at a density of 2.0 the padding is 12 px top and bottom and 24 px
        // left and right.
        int padding = (int) (6 * getResources().getDisplayMetrics().density);
        contentView.setPadding(padding * 2, padding, padding * 2, padding);
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The listener is on the row, not the TextView, so a tap anywhere in the row reaches
        // onClick.
        setOnClickListener(this);
    }

    /** Clears what a recycled row showed before. */
    public void prepare(LiveChatMessage message) {
        this.message = message;
        // Reset here so a tap between prepare and bind cannot open the previous message's address.
        this.url = null;
        contentView.setText("");
    }

    /** Shows the sender's name (once known) and the message text. */
    public void bind(final LiveChatMessage message) {
        final CXIMMessage cximMessage = message.getCximMessage();
        final String text = textOf(cximMessage);
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        // Only the first match is kept; for "see a.com and b.com" a tap opens a.com.
        url = matcher.find() ? matcher.group() : null;
        // The raw sender id is shown first so the row is never blank while the name loads.
        show(cximMessage.getSendUid(), text);
        ContactPersonManager.getInstance(getContext()).getPerson(cximMessage.getSendUid(),
                new ContactPersonManager.PersonCallback() {
                    @Override
                    public void onPersonLoaded(ContactPersonInfo person) {
                        // If the row was prepared for another message in the meantime, the
                        // identity check fails and the answer is ignored.
                        if (LiveChatItemView.this.message == message && person != null && person.getName() != null) {
                            show(person.getName(), text);
                        }
                    }
                });
    }

    private void show(String name, String text) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(name);
        // Only the name is coloured: the span covers 0 to name.length() and is exclusive at both
        // ends, so it does not spread into the text appended after it.
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#0099FF")), 0, name.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A full-width colon separates the name from the message text.
        builder.append("\uff1a");
        builder.append(SmileUtils.getSmiledText(getContext(), text));
        contentView.setText(builder);
    }

    private static String textOf(CXIMMessage message) {
        StringBuilder text = new StringBuilder();
        // Non-text bodies are skipped; a message with none yields an empty string, which gives no
        // url and a row with only the name.
        for (CXIMMessageBody body : message.getMessageBodys()) {
            if (body instanceof CXIMTextMessageBody) {
                text.append(((CXIMTextMessageBody) body).getTextContent());
            }
        }
        return text.toString();
    }

    @Override
    public void onClick(View v) {
        if (url == null) {
            return;
        }
        // While the floating window is open without overlay permission, a dialog takes the place
        // of navigation. ChatItemReportListener handles the positive button and
        // ChatItemDisableListener the negative one, and the address is not opened on this tap.
        if (LiveLauncher.isFloatViewOpen(getContext()) && !ChatToastUtil.hasOverlayPermission(getContext())) {
            new AlertDialog.Builder(getContext())
                    .setMessage(R.string.live_chat_float_permission)
                    .setPositiveButton(R.string.live_chat_float_open, new ChatItemReportListener(this))
                    .setNegativeButton(R.string.live_chat_float_close, new ChatItemDisableListener(this))
                    .show();
            return;
        }
        String address = url.startsWith("http") ? url : "http://" + url;
        try {
            getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(address)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
