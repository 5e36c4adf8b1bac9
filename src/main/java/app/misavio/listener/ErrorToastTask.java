/*
 * Runnable that checks a JSON response for an error field and, if one is present, marks
 * CourseActions' error state and opens the verify-code flow for the fragment behind
 * ResultPostListener2.
 */
package app.misavio.listener;

import android.text.TextUtils;

import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

import org.json.JSONObject;

public class ErrorToastTask implements Runnable
{
  public final ResultPostListener2 owner;

  public final JSONObject response;

  public final boolean showToast;

  public ErrorToastTask(ResultPostListener2 owner, JSONObject response, boolean showToast)
  {
    this.owner = owner;
    this.response = response;
    this.showToast = showToast;
  }

  @Override
  public void run()
  {
    // Returns early when the host activity is gone, so no verify-code screen is opened on an
    // activity that has finished.
    if (ImageLoader.isActivityGone(owner.owner.getActivity()))
    {
      return;
    }

    try
    {
      if (!TextUtils.isEmpty(response.optString("error")))
      {
        CourseActions.setErrorState(owner.owner, true);
        VerifyCodeLauncher.showVerifyCode(owner.owner.getActivity(), response, showToast);
      }
    } catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
