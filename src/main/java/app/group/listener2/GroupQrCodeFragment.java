/*
 * Shows a group's name, avatar and QR code, with a popup to act on the code. onAttach keeps the
 * host activity and loader manager. onCreateView reads the "groupInfo" Group from the arguments,
 * leaving early when the user is logged out or the group is missing, and then loadQrData starts a
 * DepDataLoader built from bbsid, uid and width parameters. On result 1, the returned Group's id
 * and now-time go to QrCodeUtils, and a long-press on the finished bitmap opens the toolbar popup.
 * The static helpers give the loader callback and listener classes access to fields and private
 * methods.
 */
package app.group.listener2;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import app.api.urls.ApiUrls;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.common.util.ToastUtils2;
import app.cover.base.BaseFragment2;
import app.common.dialog.DialogManager;
import app.group.util.QrCodeUtils;

import com.elnoren.core.widget.CircleProgressBar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.widget.GroupHead;
import com.elnoren.study.account.AccountManager;
import com.fanzhou.loader.DepDataLoader;
import com.fanzhou.to.TData;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@NBSInstrumented
public class GroupQrCodeFragment extends BaseFragment2 implements View.OnClickListener{

    /**
     * The same id is used by destroyLoader and initLoader, and onCreateLoader checks it. A loader
     * is built only for this id.
     */
    public static final int LOADER_ID = 8;
    public Activity activity;
    public Group group;
    public Button backButton;
    public int qrSize = 16;

    public TextView titleView;
    public GroupHead avatarView;
    public TextView nameView;
    public ImageView qrCodeView;
    public CircleProgressBar progressBar;
    public Bundle args;
    public LoaderManager mLoaderManager;

    /**
     * These static wrappers expose the host activity, loader manager, progress bar, renderQrCode
     * and showToolbar. Code outside the fragment instance, such as the inner callback and the
     * long-press listener, calls them.
     */
    public static Activity getHostActivity(GroupQrCodeFragment fragment) {
        return fragment.activity;
    }

    public static LoaderManager peekLoaderManager(GroupQrCodeFragment fragment) {
        return fragment.mLoaderManager;
    }

    public static CircleProgressBar getProgressBar(GroupQrCodeFragment fragment) {
        return fragment.progressBar;
    }

    public static void renderQrCodeFor(GroupQrCodeFragment fragment, Group result) {
        fragment.renderQrCode(result);
    }

    public static void showToolbarFor(GroupQrCodeFragment fragment, Bitmap bitmap) {
        fragment.showToolbar(bitmap);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
        // The loader manager is captured here, which is why loadQrData can only run after attach.
        // onCreateView keeps that order.
        mLoaderManager = getLoaderManager();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // When logged out, the operate callback is reset and the screen is popped. Returning null
        // means no view is built and no load starts.
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            activity.onBackPressed();
            return null;
        }
        args = getArguments();
        // Without arguments, group stays null and the next check shows a failure toast and backs
        // out.
        if (args != null)
            group = args.getParcelable("groupInfo");
        if (group == null) {
            Toast.makeText(activity, "获取小组信息失败", Toast.LENGTH_SHORT).show();
            activity.onBackPressed();
            return null;
        }
        View view = inflater.inflate(R.layout.view_group_qrcode, container,
                false);
        // initView has to run before loadQrData, because the load shows the progress bar that
        // initView looks up.
        initView(view);
        loadQrData();
        return view;
    }

    private void initView(View view) {

        titleView = (TextView) view.findViewById(R.id.tvTitle);
        titleView.setText("小组信息");
        avatarView = (GroupHead) view.findViewById(R.id.ivGroupAvatar);
        nameView = (TextView) view.findViewById(R.id.tvGroupName);
        backButton = (Button) view.findViewById(R.id.btnLeft);
        progressBar = (CircleProgressBar) view.findViewById(R.id.pbLoading);
        qrCodeView = (ImageView) view.findViewById(R.id.ivQRCode);

        // A group with no logo image shows its photo list in the avatar instead of a single
        // thumbnail URL.
        if(group.getLogo_img()==null){
            avatarView.setPhotoList(group.getPhotoList());
        }else{
            avatarView.setUrl(group.getLogo_img().getLitimg());
        }
        nameView.setText(group.getName());
        backButton.setOnClickListener(this);
    }

    private void loadQrData() {
        // Destroying any existing loader first makes initLoader build a new one rather than hand
        // back a cached result. Each call therefore fetches again.
        mLoaderManager.destroyLoader(GroupQrCodeFragment.LOADER_ID);
        progressBar.setVisibility(View.VISIBLE);
        Bundle b = new Bundle();
        ArrayList<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("bbsid", group.getBbsid()));
        // The request carries the group's bbsid, the current account's uid and a fixed maxW of
        // "100". ApiUrls.circleUrl joins them into the URL that the loader reads from its "url"
        // argument.
        params.add(new BasicNameValuePair("uid", AccountManager.getInstance().getCurrentAccount().getUid()));
        params.add(new BasicNameValuePair("maxW", "100"));
        b.putString("url", ApiUrls.circleUrl(params));
        mLoaderManager.initLoader(LOADER_ID, b, new QrCodeLoaderCallbacks());
    }

    private class QrCodeLoaderCallbacks implements LoaderManager.LoaderCallbacks<TData<Group>> {

        @Override
        public Loader<TData<Group>> onCreateLoader(int id, Bundle args) {
            if (id == LOADER_ID) {
                return new DepDataLoader<>(getHostActivity(GroupQrCodeFragment.this), args,
                        Group.class, false);
            }
            // Any other id gets no loader.
            return null;
        }

        @Override
        public void onLoadFinished(Loader<TData<Group>> loader,
                                   TData<Group> result) {
            // The loader is destroyed as soon as its result arrives, which drops the cached data.
            // A later load with this id fetches again.
            peekLoaderManager(GroupQrCodeFragment.this).destroyLoader(LOADER_ID);
            // Only a result of 1 counts as success. Otherwise the server's error message is
            // toasted, falling back to message_group_null when it is empty. The progress bar is
            // hidden on both paths.
            if (result.getResult() == 1) {
                renderQrCodeFor(GroupQrCodeFragment.this, result.getData());
            } else {
                String msg = result.getErrorMsg();
                if (StringUtils3.isEmpty(msg)) {
                    msg = getString(R.string.message_group_null);
                }
                ToastUtils2.showText(getHostActivity(GroupQrCodeFragment.this), msg);
            }
            getProgressBar(GroupQrCodeFragment.this).setVisibility(View.GONE);
        }

        @Override
        public void onLoaderReset(Loader<TData<Group>> loader) {

        }

    }

    private void renderQrCode(Group result) {
        if (result != null) {
            // The QR bitmap's size comes from 146 dp converted to pixels for this activity.
            int maxSize = DisplayUtils.dp2px(activity, 146.0f);

            Bitmap bitmap = QrCodeUtils.createGroupQrCode(result.getId(), result.getNowTime(), maxSize);

            // If QR creation returns null, the image and its long-press listener are left unset.
            if (bitmap != null) {
                qrCodeView.setImageBitmap(bitmap);
                qrCodeView.setOnLongClickListener(new ImageLongClickListener(this, bitmap));
            }
        } else {
            // A successful response whose Group is null is reported with the same
            // message_group_null text.
            ToastUtils2.showTextRes(activity, R.string.message_group_null);
        }
    }

    private void showToolbar(final Bitmap bitmap) {
        View view = LayoutInflater.from(activity).inflate(R.layout.pw_group_qrcode_toolbar, null);
        // Builds a focusable popup that fills the screen, with a transparent background. Tapping
        // its container runs PopupDismissClickListener3 with the window.
        final PopupWindow dialogToolbar = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, true);
        dialogToolbar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        dialogToolbar.setOutsideTouchable(false);
        dialogToolbar.setAnimationStyle(R.style.popup_window);
        view.findViewById(R.id.viewContainer).setOnClickListener(new PopupDismissClickListener3(this, dialogToolbar));
        // The popup is anchored to viewContainer inside this fragment's own view, so getView()
        // must still exist when the long-press fires. The window is then registered with
        // DialogManager.
        dialogToolbar.showAtLocation((View) getView().findViewById(R.id.viewContainer), Gravity.CENTER, 0, 0);
        DialogManager.getInstance().register(dialogToolbar);

        Button btnSave = (Button) view.findViewById(R.id.btnSave);

        // The Save button gets the popup window and the QR bitmap through
        // ShareQrcodeClickListener.
        btnSave.setOnClickListener(new ShareQrcodeClickListener(this, dialogToolbar, bitmap));

        Button btnIdentify = (Button) view.findViewById(R.id.btnIdentify);

        //取消按钮和弹出窗口的事件监听
        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(new PopupDismissClickListener4(this, dialogToolbar));
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the back button is handled, and it finishes the whole host activity rather than
        // popping this fragment.
        if(v.equals(backButton)){
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


}
