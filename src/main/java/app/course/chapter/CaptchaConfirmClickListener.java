package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 收起键盘并关闭验证码弹窗
 */
@NBSInstrumented
public class CaptchaConfirmClickListener implements View.OnClickListener {
    public final CourseDetailFragment dialog;

    public CaptchaConfirmClickListener(CourseDetailFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The keyboard is hidden before dismissing, while the verify code field is still attached.
        CourseDetailFragment.hideKeyboardFor(dialog, CourseDetailFragment.getVerifyCodeEdit(dialog));
        CourseDetailFragment.getPopupWindow(dialog).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
