/*
 * List adapter that renders NoteText items as read-only linked text and offers phone and email
 * actions. bindItem casts each Parcelable to NoteText, hides the edit field, shows the text view
 * with a click listener, and hands the text to TextLinkHelper with a NoteTextCallback. Static
 * accessors let helper classes such as PhoneCopyCallback reach the selecting flag, the callback,
 * and the private copy and call methods.
 */
package app.note.detail;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.attachment.media.TextLinkHelper;
import app.note.DynamicDataActionListener;

import com.chad.library.adapter.base.BaseViewHolder;
import app.common.adapter.ItemAdapter;
import app.dialog.DialogManager;

import com.elnoren.mobile.R;
import com.elnoren.mobile.note.NoteText;

public class NoteTextAdapter extends ItemAdapter<Parcelable, BaseViewHolder> {
    /**
     * Replaced on every bind, so it holds the callback of the most recently bound row.
     */
    public TextLinkHelper.BaseCallback renderListener;

    public boolean isSelecting = false;

    public DynamicDataActionListener callback;

    public static boolean getSelecting(NoteTextAdapter adapter) {
        return adapter.isSelecting;
    }

    public static DynamicDataActionListener getCallback(NoteTextAdapter adapter) {
        return adapter.callback;
    }

    /**
     * Returns the value it has just stored.
     */
    public static boolean setSelecting(NoteTextAdapter adapter, boolean isSelecting) {
        adapter.isSelecting = isSelecting;
        return isSelecting;
    }

    public static void copyTextTo(NoteTextAdapter adapter, String content) {
        adapter.copyText(content);
    }

    public static void dialPhone(NoteTextAdapter adapter, String phone) {
        adapter.callPhone(phone);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_note_text_new;
    }

    @Override
    public int getViewType() {
        // A constant, so every item gets the same view type.
        return 100;
    }

    @Override
    public void bindItem(BaseViewHolder h, Parcelable item, final int position) {
        // Every item must be a NoteText; any other Parcelable throws ClassCastException here.
        bindNoteText((NoteText) item, h, position);
    }

    public void bindNoteText(final NoteText item, BaseViewHolder holder, final int position) {
        final EditText etContent = (EditText) holder.getView(R.id.et_item);
        final TextView tvContent = (TextView) holder.getView(com.fanzhou.R.id.tv_item);
        final View container = holder.getView(R.id.rl_container);
        // Both views are reset on each bind because a recycled holder may arrive with either one
        // visible.
        etContent.setVisibility(View.GONE);
        tvContent.setVisibility(View.VISIBLE);
        tvContent.setOnClickListener(new NoteTextClickListener(this, item, position));
        renderListener = new NoteTextCallback(this, container);
        TextLinkHelper.setLinkText(context, tvContent, item.getText(), renderListener);
    }

    public void showPhoneMenu(String phone, View view) {
        NoteMenuPopup menu = new NoteMenuPopup(context);
        menu.setActionOneText(context.getResources().getString(com.elnoren.mobile.R.string.chat_phone_call));
        menu.setActionTwoText(context.getResources().getString(com.elnoren.mobile.R.string.chat_phone_copy));
        menu.setListener(new PhoneCopyCallback(this, phone));
        // The popup is anchored at the bottom of the root view and registered with DialogManager
        // after it is shown.
        menu.showAtLocation(view.getRootView(), Gravity.BOTTOM, 0, 0);
        DialogManager.getInstance().add(menu);
    }

    private void copyText(String content) {
        // Uses the older android.text.ClipboardManager, whose setText replaces the clipboard
        // contents with plain text.
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(content);
    }

    public void sendEmail(String email) {
        String[] emails = new String[]{email};
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The type string is passed as written. A chooser with a fixed title lets the user pick
        // the sending app.
        intent.setType("plain/text");
        intent.putExtra(Intent.EXTRA_EMAIL, emails);
        context.startActivity(Intent.createChooser(intent, "发送"));
    }

    private void callPhone(String phone) {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission; without it,
        // startActivity throws SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }

    public void setCallback(DynamicDataActionListener callback) {
        this.callback = callback;
    }

    public void release() {
    }
}
