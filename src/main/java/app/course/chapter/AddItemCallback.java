/*
 * Reports the result of an add request to the user through a toast, then tells the owning
 * AttachPicker that the request finished. A successful HTTP call is judged by the boolean "status"
 * field of the JSON body. A network failure always shows the failure toast and notifies the
 * picker.
 */
package app.course.chapter;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import app.common.util.ToastUtils2;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

@NBSInstrumented
public class AddItemCallback implements Callback<String> {
    /**
     * Picker that owns the request; it supplies the fragment whose context shows the toast and
     * receives the finished notice.
     */
    public final AttachPicker picker;

    public AddItemCallback(AttachPicker picker) {
        this.picker = picker;
    }

    @Override
    public void onResponse(Call<String> call, Response<String> response) {
        try {
            // The body is parsed as a JSON object; a body that is not valid JSON makes this line
            // throw, jumping to the catch.
            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(response.body());
            if (jsonObject.getBoolean("status")) {
                ToastUtils2.showText(AttachPicker.getFragment(picker).getContext(), "添加成功");
            } else {
                ToastUtils2.showText(AttachPicker.getFragment(picker).getContext(), "添加失败");
            }
            // This sits inside the try, so if parsing or reading "status" throws, no toast appears
            // and the picker is not told the request finished.
            AttachPicker.callNotifyFinished(picker);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(Call<String> call, Throwable throwable) {
        throwable.printStackTrace();
        ToastUtils2.showText(AttachPicker.getFragment(picker).getContext(), "添加失败");
        AttachPicker.callNotifyFinished(picker);
    }
}
