/*
 * Operation that opens the cloud file list from the fragment's activity, passing -1 as the second
 * argument to CloudFileListActivity.start.
 */
package action;

import com.elnoren.mobile.dalnetia.ui.CloudFileListActivity;

import java.util.ArrayList;

import app.account.Operation;

public class OpenCloudFileListAction implements Operation {

    public final PersonCenterFragment fragment;

    public OpenCloudFileListAction(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void operate() {
        new ArrayList<>();
        CloudFileListActivity.start(fragment.getActivity(), -1);
    }
}
