/*
 * Handles the result of a submit request for CourseActions. A success body is parsed as JSON, and
 * when its result is 1, a data value of 2 marks the work submitted unless enabledOnly is set. Any
 * other data value becomes the owner's submit mode and is passed to RequestSender, and the list is
 * then refreshed.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONObject;

import app.course.attach.RequestSender;
import app.net.resource.Resource2;

/**
 * 提交结果处理
 *
 */
@NBSInstrumented
public class SubmitResultObserver implements Observer<Resource2<String>> {
    public final CourseActions owner;

    /**
     * 是否只是修改提交按钮状态，而不标记为已提交
     */
    public final boolean enabledOnly;

    public SubmitResultObserver(CourseActions owner, boolean enabledOnly) {
        this.owner = owner;
        this.enabledOnly = enabledOnly;
    }

    @Override
    public void onChanged(@Nullable Resource2<String> result) {
        if (result.isLoading()) {

        } else if (result.isSuccess()) {
            try {
                JSONObject json = NBSJSONObjectInstrumentation.init(result.data);
                // optInt gives 0 for a missing key. Example: {"result":1,"data":0} sets submit
                // mode 0 and refreshes, while {"result":0} changes nothing.
                if (json.optInt("result") == 1) {
                    int data = json.optInt("data");
                    if (data == 2) {
                        if (!enabledOnly) {
                            owner.markSubmitted();
                        }
                    } else {
                        owner.setSubmitMode(data);
                        RequestSender.getInstance().setMode(owner.getSubmitMode());
                    }

                    owner.refreshList();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block re-enables the button even if parsing throws, and the error
                // branch does the same, so the button is usable again after every finished
                // request.
                owner.getSubmitButton().setEnabled(true);
                owner.getSubmitButton().setClickable(true);
            }
        } else if (result.isError()) {
            owner.getSubmitButton().setEnabled(true);
            owner.getSubmitButton().setClickable(true);
        }

    }
}
