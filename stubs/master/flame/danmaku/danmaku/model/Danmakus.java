// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): Danmakus.
package master.flame.danmaku.danmaku.model;

import java.util.ArrayList;
import java.util.List;

/** A list of danmakus in the order added. */
public class Danmakus implements IDanmakus {

    /**
     * Kept in the order added, duplicates allowed; the library's default Danmakus keeps a set
     * sorted by danmaku time.
     */
    private final List<BaseDanmaku> items = new ArrayList<>();

    @Override
    public synchronized boolean addItem(BaseDanmaku item) {
        return items.add(item);
    }

    @Override
    public synchronized boolean removeItem(BaseDanmaku item) {
        return items.remove(item);
    }

    @Override
    public synchronized int size() {
        return items.size();
    }

    @Override
    public synchronized boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public synchronized BaseDanmaku last() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    @Override
    @SuppressWarnings("unchecked")
    public synchronized void forEach(Consumer<? super BaseDanmaku, ?> consumer) {
        for (BaseDanmaku item : new ArrayList<>(items)) {
            if (((Consumer<BaseDanmaku, ?>) consumer).accept(item) == Consumer.ACTION_BREAK) {
                break;
            }
        }
    }
}
