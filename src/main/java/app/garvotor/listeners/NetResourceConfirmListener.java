/*
 * Confirms the choice on the network resource picker. It collects every resource marked as
 * selected and rebuilds each one from its JSON string. It then returns the whole set to the
 * activity's caller as one JSON string and closes the activity.
 */
package app.garvotor.listeners;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import app.common.json.JsonUtils;

import com.selnevio.garvotor.activity.NetResourceActivity;
import com.selnevio.garvotor.entity.NetResource;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class NetResourceConfirmListener implements View.OnClickListener {
    public final NetResourceActivity activity;

    public NetResourceConfirmListener(NetResourceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        List<NetResource> selResults = new ArrayList<>();
        // The loop walks the activity's list in order and fetches it again on each pass. The
        // output therefore keeps list order, and with nothing selected an empty list is
        // serialized.
        for (int i = 0; i < NetResourceActivity.getResourceList(activity).size(); i++) {
            if (NetResourceActivity.getResourceList(activity).get(i).isSelected()) {
                // Each selected entry is rebuilt through makeBean from its JSON string instead of
                // adding the list's own object.
                selResults.add(NetResource.makeBean(NetResourceActivity.getResourceList(activity).get(i).getJsonStr()));
            }
        }

        Intent retIntent = new Intent();
        Bundle bundle = new Bundle();
        // The selection travels as a single JSON string under key "1101", not as a list of objects
        // in the bundle.
        bundle.putString("1101", JsonUtils.toJSONString(selResults));

        retIntent.putExtras(bundle);
        activity.setResult(Activity.RESULT_OK, retIntent);
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
