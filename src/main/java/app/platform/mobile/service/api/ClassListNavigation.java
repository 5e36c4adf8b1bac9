/*
 * A single-method interface. The request code lets the caller match the picker's answer when it
 * comes back as an activity result.
 */
package app.platform.mobile.service.api;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The class list picker for the platform modules.
 */
public interface ClassListNavigation {

    void launchClassListPage(Activity activity, Fragment fragment, Bundle bundle, int requestCode);
}
