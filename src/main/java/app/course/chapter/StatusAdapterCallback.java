/*
 * Carries an API callback's JSON and success flag onto the handler of the KnowledgeListFragment
 * and from there into showVerifyCode. Both parameters are final so the posted Runnable can capture
 * them.
 */
package app.course.chapter;

import org.json.JSONObject;

import app.common.config.ApiCallbackHost;
import app.common.util.ImageLoader;
import app.config.VerifyCodeLauncher;

/**
 * A status request of the chapter list that asks for a verification: the verify screen is shown on
 * the main thread while the page's activity lives.
 */
public class StatusAdapterCallback implements ApiCallbackHost.AdapterListener {

    public final KnowledgeListFragment fragment;

    public StatusAdapterCallback(KnowledgeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(final JSONObject json, final boolean success) {
        KnowledgeListFragment.getHandler(fragment).post(new Runnable() {
            @Override
            public void run() {
                // The check runs when the Runnable runs, not when the result arrives; if the
                // activity is gone or invalid by then, no verify screen is shown.
                if (fragment.getActivity() != null && !ImageLoader.isActivityInvalid(fragment.getActivity())) {
                    VerifyCodeLauncher.showVerifyCode(fragment.getActivity(), json, success);
                }
            }
        });
    }
}
