/*
 * Fragment that shows the current user's QR code card. It fills in the avatar, nickname and school
 * name from the current account and renders a QR bitmap from the account uid. When the user is
 * logged out, view creation short-circuits by backing out of the host activity. The activity saved
 * in onAttach is reused for back navigation, pixel conversion and closing.
 */
package app.login.avatar;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.util.DisplayUtils;
import app.group.util.QrCodeUtils;

import app.common.BaseFragment2;

import com.elnoren.core.widget.CircleProgressBar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.group.widget.GroupHead;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class QrCodeFragment extends BaseFragment2 implements View.OnClickListener {

    /**
     * Set in onAttach; every later use assumes the fragment was attached before its view is
     * created.
     */
    public Activity activity;

    public TextView title;
    public Button backBtn;

    /**
     * 二维码相关
     */
    public CircleProgressBar progressBar;
    /**
     * Receives the generated QR bitmap, and keeps its layout content if generation returns null.
     */
    public ImageView iv_qr_code;
    public TextView tip_text;


    /**
     * The group layout's head and name views are reused here for the user's avatar and nickname,
     * with tvUnitName showing the school name.
     */
    public GroupHead groupHead;
    public TextView tvGroupName;
    public TextView tvUnitName;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // When logged out, the operate callback is reset and back navigation is triggered.
        // Returning null creates no view, so initView and showQrCode never run.
        if (AccountManager.getInstance().isLoggedOut()) {
            AccountManager.getInstance().resetOperateCallback();
            activity.onBackPressed();
            return null;
        }

        View layout = inflater.inflate(R.layout.view_group_qrcode, container, false);
        initView(layout);
        showQrCode(AccountManager.getInstance().getCurrentAccount().getUid());
        return layout;
    }


    private void initView(View layout) {
        title = (TextView) layout.findViewById(R.id.tvTitle);
        title.setText("我的二维码");
        groupHead = (GroupHead) layout.findViewById(R.id.ivGroupAvatar);
        tvGroupName = (TextView) layout.findViewById(R.id.tvGroupName);
        backBtn = (Button) layout.findViewById(R.id.btnLeft);
        progressBar = (CircleProgressBar) layout.findViewById(R.id.pbLoading);
        iv_qr_code = (ImageView) layout.findViewById(R.id.ivQRCode);
        tvUnitName=layout.findViewById(R.id.tvUnitName);
        tip_text=layout.findViewById(R.id.tip_text);
        groupHead.setUrl(AccountManager.getInstance().getCurrentAccount().getPic());
        tvGroupName.setText(AccountManager.getInstance().getCurrentAccount().getNick());
        tvUnitName.setText(AccountManager.getInstance().getCurrentAccount().getSchoolname());
        // Made visible unconditionally, even when the school name is empty.
        tvUnitName.setVisibility(View.VISIBLE);
        tip_text.setText(R.string.hint_scan_user_qrcode);
        backBtn.setOnClickListener(this);
    }

    private void showQrCode(String content) {
        // The QR size is 146 dp converted to pixels for the device density; for example, it is 438
        // px at density 3.0.
        Bitmap bitmap = QrCodeUtils.createUserInfoQrCode(content,
                DisplayUtils.dipToPx(activity, 146.0F));
        if (bitmap != null) {
            iv_qr_code.setImageBitmap(bitmap);
        }

        // The spinner is hidden whether or not a bitmap came back.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only the back button is handled, and it closes the whole host activity rather than
        // popping this fragment.
        if (v.equals(backBtn)) {
            activity.finish();
        }
        NBSActionInstrumentation.onClickEventExit();
    }
}
