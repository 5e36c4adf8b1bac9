/*
 * Handles a tap on a PPT page image by choosing an action from the page's active type. Type "26"
 * opens the page picture in the image viewer. Type "5" opens either a topic body or a topic list
 * from the topic info. Any other type opens the page link in the web viewer with account ids
 * appended. The fragment supplies the active item and the host activity through its static
 * accessors.
 */
package app.misavio.listener;

import android.content.Intent;
import android.view.View;

import app.common.util.StringUtils3;
import app.group.listener.GroupNavigator;
import app.group.listener2.TopicBodyFragment;

import com.elnoren.misavio.common.model.ActiveTopic;
import com.elnoren.mobile.group.ui.TopicImageViewerActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.elnoren.mobile.webapp.ui.WebAppCommonViewer;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class PptImageClickListener implements View.OnClickListener {

    public final PptPageFragment fragment;

    public PptImageClickListener(PptPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (StringUtils3.isEqual(PptPageFragment.getActive(fragment).getActive_type(), "26")) {
            String viewPicPath = PptPageFragment.getActive(fragment).getViewPicPath();
            // An empty picture path does nothing; otherwise the viewer gets a one-item list
            // starting at index 0.
            if (!StringUtils3.isEmpty(viewPicPath)) {
                List<String> list = new ArrayList<>();
                list.add(viewPicPath);
                TopicImageViewerActivity.start(fragment.getActivity(), list, 0, false);
            }
        } else if (StringUtils3.isEqual(PptPageFragment.getActive(fragment).getActive_type(), "5")) {
            ActiveTopic otherInfo = PptPageFragment.getActive(fragment).getOtherinfo();
            if (otherInfo != null) {
                String xzid = otherInfo.getXzid();
                String tid = otherInfo.getHtid();
                otherInfo.getType();
                // An sfbt of 1 opens the topic body for the topic id parsed from htid; any other
                // value opens the topic list with its right action hidden.
                if (otherInfo.getSfbt() == 1) {
                    Intent inner = TopicBodyFragment.createIntent(PptPageFragment.getHostActivity(fragment), null, xzid, null, Integer.valueOf(tid));
                    PptPageFragment.getHostActivity(fragment).startActivity(inner);
                } else {
                    Intent inner = GroupNavigator.createTopicListIntentById(PptPageFragment.getHostActivity(fragment), null, xzid, null);
                    inner.putExtra("hideRight", true);
                    fragment.startActivity(inner);
                }
            }
        } else {
            WebViewerParams params = new WebViewerParams();
            params.setUseClientTool(2);
            String jurl = PptPageFragment.getActive(fragment).getJurl();
            if (!StringUtils3.isEmpty(jurl)) {
                String uid = AccountManager.getInstance().getCurrentUser().getUid();
                String tuid = AccountManager.getInstance().getCurrentUser().getPuid();
                // The separator depends on whether the link already has a query: "page?a=1"
                // becomes "page?a=1&tid=...", while "page" becomes "page?tid=...".
                if (jurl.contains("?")) {
                    jurl += "&";
                } else {
                    jurl += "?";
                }
                jurl += "tid=" + uid + "&uid=" + tuid;
                params.setUrl(jurl);
                params.setTitle("");
                Intent intent = new Intent(fragment.getActivity(), WebAppCommonViewer.class);
                intent.putExtra("webViewerParams", params);
                fragment.getActivity().startActivity(intent);
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

}
