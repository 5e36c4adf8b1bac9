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
    public final CourseDetailFragment dialog;
    public final Knowledge knowledge;

    public CaptchaRefreshClickListener(CourseDetailFragment dialog, Knowledge knowledge) {
        this.dialog = dialog;
        this.knowledge = knowledge;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        String verifyCode = CourseDetailFragment.getVerifyCodeEdit(dialog).getText().toString();
        // An empty code shows the tip and is never submitted; only non-empty text reaches
        // submitAnswer.
        if (StringUtils3.isEmpty(verifyCode)) {
            CourseDetailFragment.getVerifyTipView(dialog).setVisibility(View.VISIBLE);
            CourseDetailFragment.getVerifyTipView(dialog).setText("请输入验证码");
        } else {
            // The code is sent together with the id of the knowledge item this listener was
            // created for.
            CourseDetailFragment.submitAnswer(dialog, verifyCode, knowledge.id);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
