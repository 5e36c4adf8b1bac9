/*
 * Retrofit callback that shows the verification code image on a VerifyCodeActivity. onResponse
 * returns early once the activity is finishing. Otherwise it reads the whole body as bytes,
 * decodes them with the instrumentation library's BitmapFactory wrapper, and sets the bitmap on
 * the activity's code image view. onFailure does nothing.
 */
package app.course.ui;

import android.graphics.Bitmap;

import com.elnoren.misavio.aphone.ui.VerifyCodeActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okhttp3.ResponseBody;

/**
 * Callback for verify code image.
 */
@NBSInstrumented
public class VerifyCodeCallback implements Callback<ResponseBody> {
    public final VerifyCodeActivity activity;

    public VerifyCodeCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Any exception is caught and only printed, leaving the image unchanged. This includes a
        // null body, which Retrofit returns for error status codes.
        try {
            if (activity.isFinishing()) {
                return;
            } else {
                byte[] bytes = response.body().bytes();
                if (bytes != null) {
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
                    VerifyCodeActivity.getCodeImageView(activity).setImageBitmap(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
