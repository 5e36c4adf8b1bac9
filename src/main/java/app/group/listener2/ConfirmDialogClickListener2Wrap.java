/*
 * Adds no behaviour of its own: its construction and every click are those of
 * TopicBodyActionClickListener, built on the given TopicBodyFragment.
 */
package app.group.listener2;

/**
 * The topic body's "end" button for a running mission: the fragment's action click listener, which
 * asks first and, on confirmation, has the fragment end the mission and load its result.
 */
public class ConfirmDialogClickListener2Wrap extends TopicBodyActionClickListener {

    public ConfirmDialogClickListener2Wrap(TopicBodyFragment fragment) {
        super(fragment);
    }
}
