package app.chat.group2;

/**
 * The chat screen as seen by its footer and attachment panel: it takes the typed text, the chosen
 * expressions and smileys, and hides its popups while a voice message is recorded.
 */
public interface ChatRoomView extends ExpressionPanelCallback {
}
