// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): IDataSource.
package master.flame.danmaku.danmaku.parser;

/** Danmaku data read by a loader, handed to a parser. */
public interface IDataSource<T> {

    T data();

    void release();
}
