/*
 * Confirms the image preview: on click it sets RESULT_OK with the activity's result intent and
 * then finishes the activity.
 */
package app.settings.ui;

import android.app.Activity;
import android.view.View;

import com.elnoren.mobile.settings.ImagePreviewActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ResultClickListener implements View.OnClickListener{

    public final ImagePreviewActivity activity;

    public ResultClickListener(ImagePreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view,this);
        // setResult comes before finish so the result is in place when the activity closes and
        // reaches the caller that started it.
        activity.setResult(Activity.RESULT_OK, ImagePreviewActivity.getResultIntentOf(activity));
        activity.finish();
        NBSActionInstrumentation.onClickEventExit();
    }
}
