package app.readsubject;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppViewerActivity;

import app.common.util.ToastUtils2;

/**
 * Dialogs for pieces of text in topics, replies and chapters: a long-pressed text, link or
 * message is shown with a copy action; a chapter page opens in the web viewer.
 */
public class ChapterDialogs {

    /** Shows the text with a copy action. */
    public static void show(final Context context, final String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        new AlertDialog.Builder(context)
                .setMessage(text)
                .setPositiveButton(R.string.base_b_copy, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        copyToClipboard(context, text);
                    }
                })
                .setNegativeButton(R.string.comment_cancle, null)
                .show();
    }

    public static void showUrl(Context context, String url) {
        show(context, url);
    }

    public static void showLink(Context context, String link) {
        show(context, link);
    }

    public static void showMessage(Context context, String message) {
        show(context, message);
    }

    public static void handleSelectedText(Context context, String text) {
        show(context, text);
    }

    public static void showChapterDialog(Context context, String chapter) {
        show(context, chapter);
    }

    /** Opens the page at url in the web viewer under the title. */
    public static void show(Context context, String title, String url) {
        WebViewerParams params = new WebViewerParams();
        params.setUseClientTool(1);
        params.setTitle(title);
        params.setUrl(url);
        Intent intent = new Intent(context, WebAppViewerActivity.class);
        intent.putExtra("webViewerParams", (Parcelable) params);
        context.startActivity(intent);
    }

    /** Puts the text on the clipboard and says so. */
    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils2.show(context, context.getString(R.string.base_b_copied));
    }
}
