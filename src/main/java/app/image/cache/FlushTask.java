/*
 * Under the cache's own lock, which serializes it with any other code synchronized on that cache
 * object, it returns early when getPending is null, otherwise calls drain and, when needsFlush
 * holds, flushToDisk followed by setPending with 0.
 */
package app.image.cache;

import java.util.concurrent.Callable;

/**
 * A task that trims the DiskLruCache and rebuilds it when needed
 */
public class FlushTask implements Callable<Void> {
    public final DiskLruCache buffer;

    public FlushTask(final DiskLruCache cache) {
        this.buffer = cache;
    }

    @Override
    public Void call() throws Exception {
        synchronized (this.buffer) {
            // A null pending value ends the task without draining or flushing.
            if(DiskLruCache.getPending(this.buffer) == null) {
                return null;
            }
            DiskLruCache.drain(this.buffer);
            if(DiskLruCache.needsFlush(this.buffer)) {
                DiskLruCache.flushToDisk(this.buffer);
                DiskLruCache.setPending(this.buffer, 0);
            }
            return null;
        }
    }
}
