/*
 * Operation that opens AppSettingActivity from the fragment's host activity, passing a Bundle
 * under "args" that carries the user's invite code when a profile is loaded.
 */
package action;

import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.main.branch.AppSettingActivity;

import app.account.Operation;

public class OpenAppSettingAction implements Operation {

    public final PersonCenterFragment fragment;

    public OpenAppSettingAction(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        Intent intent = new Intent(PersonCenterFragment.getHostActivity(fragment), AppSettingActivity.class);
        Bundle args = new Bundle();
        // Without a profile the bundle is still attached but empty, so "args" arrives with no
        // "myInviteCode" key.
        if (PersonCenterFragment.getUserProfile(fragment) != null) {
            args.putString("myInviteCode", PersonCenterFragment.getUserProfile(fragment).getInviteCode());
        }
        intent.putExtra("args", args);
        PersonCenterFragment.getHostActivity(fragment).startActivity(intent);
    }
}
