/*
 * Operation that starts HomeGroupContainerActivity with an explicit intent from the fragment's
 * host activity, carrying no extras.
 */
package action;

import android.content.Intent;

import com.elnoren.mobile.group.HomeGroupContainerActivity;

import app.account.Operation;

public class OpenHomeGroupAction implements Operation {

    public final PersonCenterFragment fragment;

    public OpenHomeGroupAction(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        // The same host activity supplies the intent's context and starts it.
        Intent intent = new Intent(PersonCenterFragment.getHostActivity(fragment), HomeGroupContainerActivity.class);
        PersonCenterFragment.getHostActivity(fragment).startActivity(intent);
    }
}
