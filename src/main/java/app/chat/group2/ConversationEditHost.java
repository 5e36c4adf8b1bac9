/*
 * Keeps a ConversationEditFragment in a final field so a callback built with it can reach that
 * fragment later.
 */
package app.chat.group2;

/**
 * The batch-edit screen of the conversations as a delete request's answer (RefreshAfterDeleteTask)
 * reaches it.
 */
public class ConversationEditHost {
    public final ConversationEditFragment fragment;

    public ConversationEditHost(ConversationEditFragment fragment) {
        this.fragment = fragment;
    }
}
