/*
 * Checks that a listener added twice is called once, that notifying empties the listener list, and
 * that a second notify calls no one. The notifier is a shared singleton, so any listeners left
 * registered would carry into other tests.
 */
package app.config.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;

public class ConfigChangeNotifierTest {

    @Test
    public void listenersHearOneChangeOnceEach() {
        ConfigChangeNotifier notifier = ConfigChangeNotifier.getInstance();
        AtomicInteger calls = new AtomicInteger();
        ConfigChangeCallback listener = calls::incrementAndGet;
        notifier.addListener(listener);
        notifier.addListener(listener);
        notifier.notifyListeners();
        assertEquals(1, calls.get());
        assertTrue(notifier.listeners.isEmpty());
        notifier.notifyListeners();
        assertEquals(1, calls.get());
    }
}
