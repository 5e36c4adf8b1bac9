/*
 * Dialog button listener that passes the confirm choice to the book detail helper's static
 * handleConfirm, ignoring both the dialog and which button was pressed.
 */
package app.scholarship.async;

import android.content.DialogInterface;

import com.fanzhou.scholarship.ui.BookDetailActivity;

public class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final BookDetailActivity.BookDetailHelper host;

    public ConfirmClickListener(BookDetailActivity.BookDetailHelper host) {
        this.host = host;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        BookDetailActivity.BookDetailHelper.handleConfirm(host);
    }
}
