package app.course.ui;

import android.graphics.Bitmap;

import com.elnoren.misavio.aphone.ui.VerifyCodeActivity;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import k.b_2;
import k.d_2;
import k.u_2;

import okhttp3.ResponseBody;

/**
 * Callback for verify code image.
 */
@NBSInstrumented
public class VerifyCodeCallback implements d_2<ResponseBody> {
    public final VerifyCodeActivity activity;

    public VerifyCodeCallback(VerifyCodeActivity activity) {
        this.activity = activity;
    }

    /**
     * Network failures are ignored; the old image stays shown and nothing is retried.
     */
    @Override
    public void a(b_2<ResponseBody> call, Throwable t) {
    }

    @Override
    public void a(b_2<ResponseBody> call, u_2<ResponseBody> response) {
        try {
            // Skips decoding when the activity is closing, since its image view is no longer
            // wanted.
            if (activity.isFinishing()) {
                return;
            } else {
                byte[] bytes = response.a().bytes();
                if (bytes != null) {
                    // If the bytes are not an image the bitmap is null and the view is cleared.
                    Bitmap bitmap = NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
                    VerifyCodeActivity.getCodeImageView(activity).setImageBitmap(bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
