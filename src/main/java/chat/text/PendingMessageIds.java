/*
 * Holds one shared, mutable list of message id strings for the whole process.
 */
package chat.text;

import java.util.ArrayList;
import java.util.List;

public class PendingMessageIds {
    public static final List<String> pendingIds = new ArrayList();
}
