package chat.text;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.ClipboardManager;
import android.view.View;

import app.bottomwindow.BottomOptionsWindow;
import app.keyboard.KeyboardUtils;

import com.elnoren.mobile.R;

import java.util.ArrayList;
import java.util.List;

public class PhoneUtils {

    /**
     * call phone
     */
    public static void callPhone(Context c, String number) {
        dialNumber(c, number);
    }

    /**
     * copy phone
     */
    public static void copyPhone(Context c, String number) {
        copyToClipboard(c, number);
    }

    /**
     * add to contact
     */
    public static void addToContacts(Context c, String number) {
        insertContact(c, number);
    }

    /**
     * insert new contact
     *
     * @param c      Context
     * @param number
     */
    public static void insertContact(Context c, String number) {
        // Opens the contacts insert screen; the "phone" extra is the key ContactsContract uses to
        // prefill the number.
        Intent intent = new Intent(Intent.ACTION_INSERT,
                Uri.withAppendedPath(Uri.parse("content://com.android.contacts"), "contacts"));
        intent.setType("vnd.android.cursor.dir/person");
        intent.setType("vnd.android.cursor.dir/contact");
        intent.setType("vnd.android.cursor.dir/raw_contact");
        intent.putExtra("phone", number);
        c.startActivity(intent);
    }

    /**
     * dial number to call
     *
     * @param c      Context
     * @param number phone number
     */
    public static void dialNumber(Context c, String number) {
        // ACTION_DIAL only fills in the dialer, so no call permission is needed; NEW_TASK lets a
        // non-activity context start it.
        Intent i = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        c.startActivity(i);
    }

    /**
     * copy content to clipboard
     *
     * @param c      context
     * @param number content to copy
     */
    public static void copyToClipboard(Context c, String number) {
        // Uses the older text ClipboardManager, which stores plain text only.
        ClipboardManager cm = (ClipboardManager) c.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setText(number);
    }

    /**
     * Send email to someone
     *
     * @param context
     * @param email   Email Addresses to send
     */
    public static void sendEmail(Context context, String email) {
        String[] emailReciver = {email};
        Intent mail = new Intent(Intent.ACTION_SEND);
        mail.setType("plain/text");
        mail.putExtra(Intent.EXTRA_EMAIL, emailReciver);
        // Wraps the intent in a chooser titled 发送 so the user picks the sending app.
        context.startActivity(Intent.createChooser(mail, "发送"));
    }

    /**
     * Send sms to someone
     *
     * @param context
     * @param phone   phone to send
     */
    public static void sendSms(Context context, String phone) {
        // smsto: opens a message composer addressed to this number without sending anything.
        Uri uri = Uri.parse("smsto:" + phone);
        Intent it = new Intent(Intent.ACTION_SENDTO, uri);
        context.startActivity(it);
    }

    /**
     * Show menu for phone number
     *
     * @param view
     * @param phoneNumber
     */
    public static void showPhoneMenu(View view, String phoneNumber) {
        KeyboardUtils.hideKeyboard(view);
        Context context = view.getContext();
        BottomOptionsWindow optionsWindow = new BottomOptionsWindow();
        List<String> optionNames = new ArrayList<String>();
        // The labels are read once and passed to both the window and the listener, so a selection
        // matches by the same text.
        final String callLabel = context.getResources().getString(
                R.string.chat_phone_call);
        final String copyLabel = context.getResources().getString(
                R.string.chat_phone_copy);
        final String addLabel = context.getResources().getString(
                R.string.chat_phone_add_to_contact);
        optionNames.add(callLabel);
        optionNames.add(copyLabel);
        optionNames.add(addLabel);
        optionsWindow.showTitledStrings(context, optionNames, phoneNumber);
        optionsWindow.showAtBottom(view);
        optionsWindow.setOnSelectListener(new PhoneActionListener(callLabel,
                context, phoneNumber, copyLabel, addLabel));
    }
}
