/*
 * Lets the page replace the title bar's left button with a custom icon. execute reads show, icon
 * and option from the JSON. With show 1 and an icon, it loads the icon into leftIcon, wires it to
 * an ItemClickListener and hides the back button; otherwise it hides the icon and shows or hides
 * the back button. In each case it then marks the left button as custom on the title bar, or on
 * the fragment when there is no title bar. The views come from setView or the four-argument
 * constructor and must be set before execute runs.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import app.common.util.ImageLoader;
import core.util.CheckUtils;
import app.readsubject.TargetNames;

import com.elnoren.mobile.webapp.ui.WebAppViewerFragment;
import com.fanzhou.R;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

@TargetNames(name = "CLIENT_CUSTOM_LEFTBTN")
@NBSInstrumented
public class LeftButtonHandler
        extends BaseHandler {
    public ImageView leftIcon;
    public Button backButton;
    public WebAppViewerFragment fragment;

    public LeftButtonHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        this.leftIcon = view.findViewById(R.id.ivLeftOper);
        this.backButton = view.findViewById(com.elnoren.mobile.R.id.btnBack);
    }

    @Override
    public void execute(String json) {
        try {
            String hdUrl;
            JSONObject params = NBSJSONObjectInstrumentation.init(json);
            // Any show value other than 1, including a missing key, restores the normal back
            // button and hides the icon.
            if (params.optInt("show") == 1) {
                JSONObject iconObject = params.optJSONObject("icon");
                if (iconObject != null) {
                    JSONObject androidIcon = iconObject.optJSONObject("android");
                    String iconUrl = androidIcon.optString("icon");
                    hdUrl = androidIcon.optString("iconHd");
                    if (CheckUtils.isBlank(new CharSequence[]{})) {
                        hdUrl = iconUrl;
                    }
                    String normalUrl = iconUrl;
                    if (CheckUtils.isBlank(new CharSequence[]{})) {
                        normalUrl = hdUrl;
                    }
                    // Screens with density above 2.0 get the HD URL: density 3.0 loads hdUrl,
                    // while 2.0 loads normalUrl.
                    float density = this.activity.getResources().getDisplayMetrics().density;
                    if (density > 2.0F) {
                        ImageLoader.loadImage(this.activity, hdUrl, this.leftIcon, 0);
                    } else {
                        ImageLoader.loadImage(this.activity, normalUrl, this.leftIcon, 0);
                    }
                    String option = params.optString("option");
                    this.leftIcon.setOnClickListener(new ItemClickListener(this, option));
                    this.leftIcon.setVisibility(View.VISIBLE);
                    this.backButton.setVisibility(View.GONE);
                } else {
                    this.leftIcon.setVisibility(View.GONE);
                    this.backButton.setVisibility(View.GONE);
                }
            } else {
                this.leftIcon.setVisibility(View.GONE);
                this.backButton.setVisibility(View.VISIBLE);
            }
            // The title bar takes priority; the fragment is told only when titleBar is null.
            if (this.titleBar != null) {
                this.titleBar.setLeftButtonCustom(true);
            } else if (this.fragment != null) {
                this.fragment.setLeftButtonCustom(true);
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Looks up the same two views as setView directly from the given view, and keeps the fragment
     * for the custom-button fallback in execute.
     */
    public LeftButtonHandler(Activity activity, View view, WebClient webClient, WebAppViewerFragment webAppViewerFragment) {
        super(activity, webClient);
        this.leftIcon = view.findViewById(R.id.ivLeftOper);
        this.backButton = view.findViewById(com.elnoren.mobile.R.id.btnBack);
        this.fragment = webAppViewerFragment;
    }
}
