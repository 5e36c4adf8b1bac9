/*
 * Fills the base adapter from a mail list when it is built and splits rows into two view types by
 * isSeen. Because of the split, the list reuses a recycled row only for a mail of the same read
 * state.
 */
package app.email.adapter;

import android.content.Context;

import com.elnoren.email.bean.Email;

import java.util.List;

/**
 * The mail list of a folder: the rows of the batch list, filled from the folder's mails. A read
 * mail is row type 1, an unread one row type 0, so each gets its own swipe menu.
 */
public class EmailListAdapter2 extends EmailListAdapter {

    public EmailListAdapter2(Context context, List<Email> emails, String folderName) {
        super(context, folderName);
        // The constructor loads its rows with replaceItems, while setData uses
        // replaceItemsSilently.
        replaceItems(emails);
    }

    public void setData(List<Email> emails) {
        replaceItemsSilently(emails);
    }

    @Override
    public int getViewTypeCount() {
        // This must match the two values getItemViewType returns, 0 and 1; every type must stay
        // below this count.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).isSeen() ? 1 : 0;
    }
}
