/*
 * Observes a CourseBaseResponse request for ClassPptListFragment: it shows the reload view while
 * loading, and on success toasts the server message and reloads page 1 when the result is 1,
 * otherwise it toasts the error message.
 */
package app.misavio.listener;

import android.arch.lifecycle.Observer;
import android.support.annotation.Nullable;
import android.view.View;

import app.common.util.ToastUtils2;
import app.net.resource.Resource2;

import com.elnoren.mobile.misavio.model.CourseBaseResponse;

public class CourseResultObserver2 implements Observer<Resource2<com.elnoren.mobile.misavio.model.CourseBaseResponse>>
{
  public final ClassPptListFragment owner;

  public CourseResultObserver2(ClassPptListFragment owner)
  {
    this.owner = owner;
  }

  @Override
  public void onChanged(@Nullable Resource2<CourseBaseResponse> resource)
  {
    if (resource.isLoading())
    {
      ClassPptListFragment.getReloadView(owner).setVisibility(View.VISIBLE);
    } else if (resource.isSuccess())
    {
      // Only result 1 triggers the reload; any other value, or a missing body, skips it. For
      // example, result 0 with an errorMsg shows that error and leaves the list unchanged.
      if (resource.data != null && resource.data.getResult() == 1)
      {
        ToastUtils2.showToast(owner.getContext(), resource.data.getMsg());
        owner.loadPage(true, 1);
      } else
      {
        if (resource.data != null)
        {
          ToastUtils2.showToast(owner.getContext(), resource.data.getErrorMsg());
        }
      }
      // The reload view is hidden after success whatever the result was, and also on error, so it
      // is visible only while loading.
      ClassPptListFragment.getReloadView(owner).setVisibility(View.GONE);
    } else if (resource.isError())
    {
      ClassPptListFragment.getReloadView(owner).setVisibility(View.GONE);
    }
  }
}
