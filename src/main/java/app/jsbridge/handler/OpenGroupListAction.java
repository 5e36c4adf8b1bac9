/*
 * Opens one of three group screens chosen by the page's "listType": 1 opens a category screen for
 * a blank, non-public category; 2 opens a web market page with load type 1 and toolbar type 2; any
 * other value, including a missing key, opens the user's group list. Invalid JSON opens nothing.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elnoren.mobile.group.GroupCate;
import com.elnoren.mobile.group.GroupInSupermaketActivity;
import com.elnoren.mobile.group.branch.GroupListActivity;
import com.elnoren.mobile.group.ui.ContainerFragmentActivity;
import com.elnoren.mobile.webapp.WebViewerParams;
import com.fanzhou.ui.WebClient;

import org.json.JSONObject;

import app.group.listener2.GroupCategoryFragment;
import app.readsubject.TargetNames;

@TargetNames(name = "CLIENT_OPEN_GROUPLIST")
public class OpenGroupListAction extends BaseHandler {

    public OpenGroupListAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    private void openMarket(WebViewerParams params) {
        Intent marketIntent = new Intent(getActivity(), GroupInSupermaketActivity.class);
        Bundle groupInSubBundle = new Bundle();
        groupInSubBundle.putParcelable("webViewerParams", params);
        marketIntent.putExtras(groupInSubBundle);
        getActivity().startActivity(marketIntent);
    }

    /**
     * The category fragment is hosted by a container activity, which receives the fragment class
     * name and a bundle carrying the category and a top-bar flag.
     */
    private void openGroupCategories() {
        GroupCate groupCate = new GroupCate();
        groupCate.setCateName("");
        groupCate.setIspublic(0);

        Intent intent = new Intent(getActivity(), ContainerFragmentActivity.class);
        intent.putExtra("class", GroupCategoryFragment.class
                .getName());
        Bundle bundle = new Bundle();
        bundle.putBoolean("isShowTopBar", true);
        bundle.putSerializable("cate", groupCate);
        intent.putExtra("data", bundle);
        activity.startActivity(intent);
    }

    @Override
    public void execute(String params) {
        try {
            JSONObject param = new JSONObject(params);
            int listType = param.optInt("listType", 0);
            if (listType == 1) {
                //区域班级
                openGroupCategories();
            } else if (listType == 2) {
                //集市
                WebViewerParams web = new WebViewerParams();
                web.setLoadType(1);
                web.setTitle("");
                web.setUrl("http://group.portal.example/app/circle/market");
                web.setToolbarType(2);
                openMarket(web);
            } else {
                //我的班级
                Intent intent = new Intent(activity, GroupListActivity.class);
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
