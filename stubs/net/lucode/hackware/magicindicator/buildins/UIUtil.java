// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator; published on JitPack only, not served by a reachable registry): UIUtil.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/** Size helpers. */
public final class UIUtil {

    private UIUtil() {
    }

    public static int dip2px(Context context, double dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5);
    }
}
