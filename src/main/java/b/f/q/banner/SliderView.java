/*
 * Declares how a paged host receives a fragment manager, messages and errors that carry a code,
 * and a title.
 */
package b.f.q.banner;

import android.support.v4.app.FragmentManager;

public interface SliderView {

	public void bindFragmentManager(FragmentManager fm);

	public void showMessage(String msg, int errorCode);

	public void showError(String msg, int errorCode);

	public void showTitle(String title);
}
