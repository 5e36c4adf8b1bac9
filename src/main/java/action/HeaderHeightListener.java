/*
 * On every global layout pass, copies the top profile layout's current height into the fragment's
 * photo size, which the scroll listener uses as its fade distance.
 */
package action;

import android.view.ViewTreeObserver;

public class HeaderHeightListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final PersonCenterFragment fragment;

    public HeaderHeightListener(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        PersonCenterFragment.setPhotoSize(fragment, PersonCenterFragment.getTopProfileLayout(fragment).getHeight());
    }
}
