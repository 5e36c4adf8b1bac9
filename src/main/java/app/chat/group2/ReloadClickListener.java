package app.chat.group2;

/**
 * The reload view shown after a failed load: a tap hides it and loads the unread members again, as RetryClickListener does.
 */
public class ReloadClickListener extends RetryClickListener {

    public ReloadClickListener(GroupUnreadReadersFragment fragment) {
        super(fragment);
    }
}
