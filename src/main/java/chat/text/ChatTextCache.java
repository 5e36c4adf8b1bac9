/*
 * Static set of chat ids whose tip was closed. It lives only as long as the process.
 */
package chat.text;

import java.util.HashSet;
import java.util.Set;

/**
 * Chats whose unseen-activity tip the user closed while the app runs; the tip is not shown there
 * again.
 */
public class ChatTextCache {

    public static final Set<String> ids = new HashSet<>();
}
