/*
 * Click handler for a student row. It passes the member bound to that row to the adapter's
 * callback and skips the call when no callback is set.
 */
package app.course.chapter;

import android.view.View;

import com.elnoren.misavio.common.model.StudentClassMember;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 成员点击监听器
 */
@NBSInstrumented
public class MemberClickListener implements View.OnClickListener {
    public final StudentClassAdapter adapter;
    public final StudentClassMember member;
    
    public MemberClickListener(StudentClassAdapter adapter, StudentClassMember member) {
        this.adapter = adapter;
        this.member = member;
    }
    
    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The callback is looked up at click time, so a callback installed after the row was bound
        // still receives the click.
        if (StudentClassAdapter.getCallback(adapter) != null) {
            StudentClassAdapter.getCallback(adapter).onMemberClick(member);
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
