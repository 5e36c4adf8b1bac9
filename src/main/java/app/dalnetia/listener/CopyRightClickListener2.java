package app.dalnetia.listener;

import android.view.View;

import app.search.KeyboardUtils;

import com.elnoren.mobile.R;
import com.elnoren.mobile.dalnetia.ui.CloudCopyRightActivity;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 版权信息页面点击事件
 */
@NBSInstrumented
public class CopyRightClickListener2 implements View.OnClickListener {

    public final CloudCopyRightActivity activity;

    public CopyRightClickListener2(CloudCopyRightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            //返回
            case R.id.btnLeft:
                activity.onBackPressed();
                break;
            //隐藏键盘并确认
            case R.id.btnRight:
                // The keyboard is hidden through the window's decor view before confirmCopyRight
                // runs, so it is already closed when the confirm step starts.
                KeyboardUtils.hideKeyboard(activity.getWindow().getDecorView());
                CloudCopyRightActivity.confirmCopyRight(activity);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
