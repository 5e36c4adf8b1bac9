package app.reader.pages;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.reader.pdz.PdgActivity;

/**
 * Watches a visibility flag for one page position and calls PdgActivity.onPageVisible for that
 * position whenever it receives true; false and null are ignored.
 */
public class PageVisibilityObserver implements Observer<Boolean> {
	public final PdgActivity activity;
	public final int position;
	public PageVisibilityObserver(PdgActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	@Override
	public void onChanged(@Nullable Boolean isVisible) {
		if(isVisible != null && isVisible){
			PdgActivity.onPageVisible(activity, position);
		}
	}
}
