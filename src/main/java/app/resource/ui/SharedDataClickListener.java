/*
 * Opens a shelf view for the clicked sharer. It starts the container activity with the shelf tab
 * fragment's class name and a data bundle holding that sharer's uid, puid and name.
 */
package app.resource.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elnoren.mobile.attention.model.SharedData;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.resource.folder.ShelfTabFragment;

@NBSInstrumented
public class SharedDataClickListener implements View.OnClickListener {

    public final ResourceAdapter2 presenter;
    public final SharedData sharedData;

    public SharedDataClickListener(ResourceAdapter2 presenter, SharedData sharedData) {
        this.presenter = presenter;
        this.sharedData = sharedData;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(presenter.getActivity(), ContainerFragmentActivity.class);
        intent.putExtra("class", ShelfTabFragment.class.getName());
        Bundle data = new Bundle();
        // Concatenating with an empty string turns uid and puid into text whatever their declared
        // types.
        data.putString("uid", "" + sharedData.getUid());
        data.putString("puid", "" + sharedData.getPuid());
        data.putString("name", sharedData.getUname());
        intent.putExtra("data", data);

        // The activity is started from the adapter's activity rather than from the clicked view's
        // context.
        presenter.getActivity().startActivity(intent);
        NBSActionInstrumentation.onClickEventExit();
    }
}
