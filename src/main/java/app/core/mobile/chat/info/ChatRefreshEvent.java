package app.core.mobile.chat.info;

/**
 * Posted when group chat infos arrived and the chat screens should show them.
 */
public class ChatRefreshEvent {
}
