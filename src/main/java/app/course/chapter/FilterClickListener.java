/*
 * Click handler that reloads the course fragment's verification image, wrapped in the
 * instrumentation enter and exit calls.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 点击后重新加载验证码图片
 */
@NBSInstrumented
public class FilterClickListener implements View.OnClickListener {
    public final CourseDetailFragment owner;
    
    public FilterClickListener(CourseDetailFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The image URL is read from the fragment at click time, so a URL that has changed since
        // construction is still used on the next click.
        CourseDetailFragment.loadVerifyImage(owner, CourseDetailFragment.getVerifyCodeUrl(owner));
        NBSActionInstrumentation.onClickEventExit();
    }
}
