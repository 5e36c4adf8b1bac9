/*
 * Click handler that sends the hosting activity a back press, so a tap on this button goes one
 * level back the same way the system back key would. The work sits between the instrumentation
 * enter and exit calls.
 */
package app.course.chapter;

import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 返回按钮点击监听器（返回上一层）
 */
@NBSInstrumented
public class BackButtonListener implements View.OnClickListener {
    public final CourseResourceFragment owner;
    
    public BackButtonListener(CourseResourceFragment owner) {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // getActivity is used without a null check, so the fragment must be attached when the
        // click arrives.
        owner.getActivity().onBackPressed();
        NBSActionInstrumentation.onClickEventExit();
    }
}
