/*
 * Serves as the base for the editing panel fragments, holding a reference to the owning editing
 * activity and reporting lifecycle events to instrumentation hooks. Tracing starts in onCreate, a
 * fragment session starts in onStart, and onPause stops it with the current visibility. Each hook
 * runs before the superclass call and is keyed by the concrete class name.
 */
package app.editimage.text;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.elnoren.imageeditlibrary.editimage.EditImageActivity;
import com.elnoren.imageeditlibrary.editimage.contorl.SaveMode;
import com.networkbench.agent.impl.instrumentation.NBSFragmentSession;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

/**
 * 功能附加界面基类
 */
@NBSInstrumented
public abstract class BaseEditFragment extends Fragment {


    /**
     * Set by the code that creates the fragment, as createWithColorConfig does, rather than
     * through fragment arguments.
     */
    public EditImageActivity activity;//所属的编辑页面

    public NBSTraceUnit traceUnit;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracingInFragment(getClass().getName());

        super.onCreate(savedInstanceState);
    }
    @Override
    public void onStart() {
        NBSFragmentSession.getInstance().fragmentSessionStarted(getClass().getName());

        super.onStart();
    }

    @Override
    public void onPause() {
        NBSFragmentSession.getInstance().fragmentSessionStopped(getClass().getName(),isVisible());

        super.onPause();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        switch(SaveMode.getInstance().getEditMode()) {
            case PAINT:
            default:
                return;
        }


    }

}
