// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): IDanmakus.
package master.flame.danmaku.danmaku.model;

/** A set of danmakus that can be walked with a consumer. */
public interface IDanmakus {

    int ST_BY_TIME = 0;

    boolean addItem(BaseDanmaku item);

    boolean removeItem(BaseDanmaku item);

    int size();

    boolean isEmpty();

    /** The item added last, or null when empty. */
    BaseDanmaku last();

    void forEach(Consumer<? super BaseDanmaku, ?> consumer);

    /** Visits items; accept returns ACTION_CONTINUE or ACTION_BREAK. */
    abstract class Consumer<Progress, Result> {
        public static final int ACTION_CONTINUE = 0;
        public static final int ACTION_BREAK = 1;

        public abstract int accept(Progress t);

        public Result result() {
            return null;
        }
    }

    /** A consumer with no result. */
    abstract class DefaultConsumer<Progress> extends Consumer<Progress, Void> {
    }
}
