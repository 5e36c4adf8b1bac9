/*
 * Observes a scaling result for one position. On true it posts a ScaleRefreshRunnable to the main
 * handler, while null or false does nothing.
 */
package app.reader.pages;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.PdgActivity;

public class ScaleRefreshObserver implements Observer<Boolean> {
    // 当前页面
    public final int position;

    public final PdgActivity activity;

    public ScaleRefreshObserver(PdgActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onChanged(@Nullable Boolean aBoolean) {
        if (aBoolean != null && aBoolean) {
            PdgActivity.getMainHandler(activity).post(new ScaleRefreshRunnable(this));
        }
    }

}
