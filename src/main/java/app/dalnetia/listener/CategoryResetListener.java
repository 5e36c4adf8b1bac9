/*
 * When the category popup closes, resets the fragment's title icon by passing 0 to
 * CloudFragment.updateTitleIcon.
 */
package app.dalnetia.listener;

import app.dalnetia.CategoryPopup;

import com.elnoren.mobile.clouddisk.ui.CloudFragment;

public class CategoryResetListener implements CategoryPopup.DismissCallback {

    public final CloudFragment fragment;

    public CategoryResetListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPanelDismissed() {
        CloudFragment.updateTitleIcon(fragment, 0);
    }
}
