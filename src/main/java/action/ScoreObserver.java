/*
 * Observer that reads the raw JSON of a successful score request. When its "result" field equals
 * 1, it shows "totalPoints" in the fragment's score view after the mine_score label and stores
 * "pageUrl" as the score URL. Unsuccessful resources, empty bodies and other result values leave
 * the view unchanged.
 */
package action;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.R;
import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.common.util.StringUtils3;
import app.net.resource.Resource2;

@NBSInstrumented
public class ScoreObserver implements Observer<Resource2<Result>> {

    public final PersonCenterFragment fragment;

    public ScoreObserver(PersonCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(@Nullable Resource2<Result> resource) {
        // A resource that is not successful is ignored without any message.
        if (resource.isSuccess()) {
            String value = resource.data.getRawData();
            if (StringUtils3.isEmpty(value)) return;

            JSONObject json;
            try {
                json = NBSJSONObjectInstrumentation.init(value);
                // optInt gives 0 when "result" is missing, so such a body is handled like any
                // value other than 1.
                int result = json.optInt("result");
                if (result == 1) {
                    JSONObject data = json.optJSONObject("data");
                    // A missing "totalPoints" reads as 0, so the text becomes the label followed
                    // by 0.
                    int score = data.optInt("totalPoints");
                    String pageUrl = data.optString("pageUrl");
                    PersonCenterFragment.getScoreView(fragment).setText(fragment.getString(R.string.mine_score) + score);
                    PersonCenterFragment.setScoreUrl(fragment, pageUrl);
                }

            } catch (Exception e) {
                // Malformed JSON ends up here and is only printed, leaving the score view as it
                // was.
                e.printStackTrace();
            }
        }
    }
}
