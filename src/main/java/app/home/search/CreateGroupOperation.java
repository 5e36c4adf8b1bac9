/*
 * Operation that starts the group-creation activity from the owner fragment's activity, passing a
 * "folderid" extra of "0".
 */
package app.home.search;

import android.content.Intent;

import app.account.Operation;

import com.elnoren.mobile.group.ui.CreateNewGroupActivity;

public class CreateGroupOperation implements Operation {

    public final HomeFragment owner;

    public CreateGroupOperation(HomeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void operate() {
        Intent intent = new Intent(owner.getActivity(), CreateNewGroupActivity.class);
        intent.putExtra("folderid", "0");
        owner.startActivity(intent);
    }
}
