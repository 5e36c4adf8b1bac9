/*
 * Retrofit callback for the request queued by TorviLinCountManager.loadCounts. It stores the raw
 * body in the shared Result and parses it as JSON. On status 1 it writes data.allCount into the
 * manager's count and calls every non-null count listener.
 */
package app.resource.ui;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.fanzhou.loader.Result;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.Set;

import org.json.JSONObject;

import app.common.util.StringUtils3;

@NBSInstrumented
public class RedCountResponseHandler implements Callback<String> {

    public final TorviLinCountManager owner;
    public final Result result;

    public RedCountResponseHandler(TorviLinCountManager owner, Result result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        String raw = response.body();
        this.result.setRawData(raw);
        // An empty body leaves the count unchanged and notifies nobody.
        if (!StringUtils3.isEmpty(raw)) {
            try {
                JSONObject root = NBSJSONObjectInstrumentation.init(this.result.getRawData());
                if (root.optInt("status") == 1) {
                    JSONObject data = root.optJSONObject("data");
                    // A missing data object makes optJSONObject return null, so this line throws;
                    // the catch below only logs it, and no listener is called.
                    int allCount = data.optInt("allCount");
                    TorviLinCountManager.setCount(owner, allCount);
                    // Listeners run only after setCount, so each one reads the new total.
                    for (TorviLinCountManager.CountListener countListener : (Set<TorviLinCountManager.CountListener>) TorviLinCountManager.getCountListeners(owner)) {
                        if (countListener != null) {
                            countListener.onCountChanged();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Network failures leave count and listeners untouched; no error reaches any listener.
     */
    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
    }
}
