/*
 * Handles the captcha popup's confirm button. It closes the soft keyboard tied to the fragment's
 * verify-code field, then dismisses the fragment's popup window, with the instrumentation enter
 * and exit calls bracketing both steps.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 收起键盘并关闭验证码弹窗
 */
@NBSInstrumented
public class CaptchaConfirmClickListener implements View.OnClickListener {
    public final CourseDetailFragment fragment;

    public CaptchaConfirmClickListener(CourseDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        CourseDetailFragment.hideKeyboardFor(fragment, CourseDetailFragment.getVerifyCodeEdit(fragment));
        CourseDetailFragment.getPopupWindow(fragment).dismiss();
        NBSActionInstrumentation.onClickEventExit();
    }
}
