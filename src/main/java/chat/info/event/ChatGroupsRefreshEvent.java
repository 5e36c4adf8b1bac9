package chat.info.event;

/**
 * Posted when the list of the user's chat groups should be loaded again.
 */
public class ChatGroupsRefreshEvent {
}
