// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): AcFunDanmakuLoader.
package master.flame.danmaku.danmaku.loader.android;

import java.io.InputStream;

import master.flame.danmaku.danmaku.loader.ILoader;
import master.flame.danmaku.danmaku.loader.IllegalDataException;
import master.flame.danmaku.danmaku.parser.android.JSONSource;

/** Loads a JSON array of danmakus. */
public class AcFunDanmakuLoader implements ILoader {

    private JSONSource dataSource;

    @Override
    public JSONSource getDataSource() {
        return dataSource;
    }

    @Override
    public void load(InputStream in) throws IllegalDataException {
        try {
            dataSource = new JSONSource(in);
        } catch (Exception e) {
            throw new IllegalDataException(e);
        }
    }
}
