package app.chat.group2;

/**
 * The chat screen as seen by its footer and attachment panel: it takes the typed text, the chosen
 * expressions and smileys, and hides its popups while a voice message is recorded.
 */
public interface ChatRoomView extends ExpressionPanelCallback {

    /**
     * Whether the typed text may be sent now.
     */
    boolean canInsertText(CharSequence text);

    /**
     * Hides the popups of the screen.
     */
    void hidePopup();

    /**
     * The attachment item at the index was chosen; -1 when the panel opens without a choice.
     */
    void selectIndex(int index);
}
