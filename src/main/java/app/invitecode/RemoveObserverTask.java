/*
 * Runs on the main looper after InviteCodeManager.removeObserver2 posts it, and deletes the
 * observer entry of one lifecycle owner from the manager's live map.
 */
package app.invitecode;

import android.arch.lifecycle.LifecycleOwner;

import java.util.Iterator;
import java.util.Map;

public class RemoveObserverTask implements Runnable {
    public final InviteCodeManager manager;
    public final LifecycleOwner owner;

    public RemoveObserverTask(InviteCodeManager manager, LifecycleOwner owner) {
        this.manager = manager;
        this.owner = owner;
    }

    @Override
    public void run() {
        Iterator<Map.Entry<LifecycleOwner, InviteCodeObserver>> iterator = InviteCodeManager.getObservers(manager).entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<LifecycleOwner, InviteCodeObserver> entry = iterator.next();
            // Keys are matched by identity, not equals; the map holds at most one entry per key,
            // so the loop stops at the first hit.
            if (entry.getKey() == owner) {
                iterator.remove();
                break;
            }
        }
    }
}
