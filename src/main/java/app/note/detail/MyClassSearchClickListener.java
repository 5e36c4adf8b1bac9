/*
 * Opens MyClassListSearchActivity for a result on behalf of a MyClassListFragment. It passes the
 * choice mode, the fixed courses, the selected courses and their count as extras. The result goes
 * back to the owner fragment under MyClassListFragment.getRequestCode(), and the NBS enter and
 * exit calls wrap the handler.
 */
package app.note.detail;

import android.content.Intent;
import android.view.View;

import com.elnoren.mobile.note.ui.MyClassListSearchActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MyClassSearchClickListener implements View.OnClickListener {
    public final MyClassListFragment owner;

    public MyClassSearchClickListener(MyClassListFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        Intent intent = new Intent(MyClassListFragment.getHostActivity(owner), MyClassListSearchActivity.class);
        //传递是否为选择模式到搜索界面
        intent.putExtra("choiceModel", MyClassListFragment.isChoiceMode(owner));
        //传递固定课程给搜索界面
        intent.putParcelableArrayListExtra("mSelectedFixedItemList", MyClassListFragment.getFixedCourses(owner));
        //传递选中课程到搜索界面
        intent.putParcelableArrayListExtra("selectedItems", MyClassListFragment.getSelectedCourses(owner));
        //传递选中的课程数量
        intent.putExtra("selCount", MyClassListFragment.getSelectedCourses(owner).size());
        // Started from the fragment, not the activity, so the result comes back to the fragment's
        // onActivityResult.
        owner.startActivityForResult(intent, MyClassListFragment.getRequestCode());
        NBSActionInstrumentation.onClickEventExit();
    }
}
