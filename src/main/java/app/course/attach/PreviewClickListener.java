/*
 * Reports the result of a course save request as a toast. The response body is parsed as JSON only
 * when showToast is set. A true status shows the app's save-success string, and anything else
 * shows failMessage. Parse errors are printed and show no toast.
 */
package app.course.attach;

import android.content.Context;

import com.elnoren.mobile.R;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.util.ToastUtils2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

@NBSInstrumented
public class PreviewClickListener implements Callback<String> {

    public final Context context;
    public final boolean showToast;
    public final String failMessage;
    public final ResourceSyncManager resourceManager;

    public PreviewClickListener(ResourceSyncManager manager, boolean showToast, Context context, String failMessage) {
        this.resourceManager = manager;
        this.showToast = showToast;
        this.context = context;
        this.failMessage = failMessage;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        if (this.showToast) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(response.body());
                // optBoolean yields false when status is missing, so such replies show
                // failMessage.
                if (json.optBoolean("status")) {
                    ToastUtils2.show(this.context, this.context.getResources().getString(R.string.save_su_ke_tips));
                } else {
                    ToastUtils2.show(this.context, this.failMessage);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Transport failures are ignored: no toast appears, even when showToast is set.
     */
    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
    }
}
