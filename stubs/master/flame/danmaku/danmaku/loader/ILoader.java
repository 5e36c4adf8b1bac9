// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): ILoader.
package master.flame.danmaku.danmaku.loader;

import java.io.InputStream;

import master.flame.danmaku.danmaku.parser.IDataSource;

/** Reads danmaku data from a stream into a data source. */
public interface ILoader {

    IDataSource<?> getDataSource();

    void load(InputStream in) throws IllegalDataException;
}
