/*
 * Handles the captcha submit tap. It reads the typed code from the fragment's verify-code field.
 * When the field is empty it shows an inline prompt; otherwise it passes the code and the bound
 * knowledge item's id to the fragment's submitAnswer.
 */
package app.course.chapter;

import android.view.View;

import app.common.util.StringUtils3;

import com.elnoren.misavio.common.model.Knowledge;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 验证码提交点击监听器
 */
@NBSInstrumented
public class CaptchaRefreshClickListener implements View.OnClickListener {
    public final CourseDetailFragment fragment;
    public final Knowledge knowledge;

    public CaptchaRefreshClickListener(CourseDetailFragment fragment, Knowledge knowledge) {
        this.fragment = fragment;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        String verifyCode = CourseDetailFragment.getVerifyCodeEdit(fragment).getText().toString();
        // An empty entry, as judged by StringUtils3.isEmpty, never reaches submitAnswer. The tip
        // view is made visible with the prompt text instead, and nothing here dismisses the popup.
        if (StringUtils3.isEmpty(verifyCode)) {
            CourseDetailFragment.getVerifyTipView(fragment).setVisibility(View.VISIBLE);
            CourseDetailFragment.getVerifyTipView(fragment).setText("请输入验证码");
        } else {
            CourseDetailFragment.submitAnswer(fragment, verifyCode, knowledge.id);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
