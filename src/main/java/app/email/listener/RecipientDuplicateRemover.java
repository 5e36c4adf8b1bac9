/*
 * Keeps a recipient input field free of duplicate addresses. When a token is added, it is removed
 * again if an earlier token has the same email, compared ignoring case. Removed tokens need no
 * handling.
 */
package app.email.listener;

import com.elnoren.email.activity.EditEmailActivity;
import com.elnoren.email.bean.Recipient;
import com.elnoren.email.view.recipients.RecipientSelectView;
import com.elnoren.email.view.recipients.TokenCompleteTextView;

import app.email.common.CollectionUtils;

/**
 * 处理重复的收件人回调函数。
 */
public class RecipientDuplicateRemover implements TokenCompleteTextView.TokenListener<Recipient> {

    public final EditEmailActivity activity;

    public final RecipientSelectView view;

    public RecipientDuplicateRemover(EditEmailActivity activity, RecipientSelectView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onTokenAdded(Recipient item) {
        if (!CollectionUtils.isEmpty(view.getObjects()) && view.getObjects().size() > 1) {
            // The last object is skipped, so a token added at the end is never compared with
            // itself. For example, with emails a, b, A and item A, index 0 matches, so A is
            // removed.
            for (int i = 0; i < view.getObjects().size() - 1; i++) {
                if (item.getEmail().equalsIgnoreCase(view.getObjects().get(i).getEmail())) {
                    view.removeObject(item);
                    return;
                }
            }
        }
    }

    @Override
    public void onTokenRemoved(Recipient item) {
        // DO NOTHING
    }
}
