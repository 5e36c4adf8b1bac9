package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;

import com.elnoren.mobile.misavio.ClassTaskData;
import com.elnoren.mobile.misavio.ui.ClassPPTActivity;

import app.net.resource.Resource2;

/**
 * Hands the loaded plan file page to ClassPPTActivity; a failed load shows an empty list.
 */
public class ClassPptListObserver implements Observer<Resource2<ClassTaskData>> {
    public final ClassPPTActivity activity;

    public ClassPptListObserver(ClassPPTActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(@Nullable Resource2<ClassTaskData> resource) {
        if (resource == null || resource.isLoading()) {
            return;
        }
        activity.showPpts(resource.isSuccess() ? resource.data : null);
    }
}
