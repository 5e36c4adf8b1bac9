// Stand-in for DanmakuFlameMaster (master.flame.danmaku; not served by any registry): DanmakuLoaderFactory.
package master.flame.danmaku.danmaku.loader.android;

import master.flame.danmaku.danmaku.loader.ILoader;

/** Gives the loader for a data format by its tag; null for a format it does not know. */
public class DanmakuLoaderFactory {

    public static final String TAG_ACFUN = "acfun";

    public static ILoader create(String tag) {
        // A new loader on every call, where the library hands out one shared instance.
        if (TAG_ACFUN.equalsIgnoreCase(tag)) {
            return new AcFunDanmakuLoader();
        }
        return null;
    }
}
