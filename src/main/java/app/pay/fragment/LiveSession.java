/*
 * Hosts a checkout screen that lets the user pay an amount in cents by one of three methods (1 is
 * the wx row, 2 the ali row, 3 the wallet row) and reports the outcome to the hosting activity.
 * onAttach reads the fragment arguments and the remembered method and registers with EventBus.
 * onCreateView then finds the views, and onActivityCreated hides methods that are not allowed,
 * picks a default and may start a balance request. Network and payment work runs as AsyncTasks on
 * two static single-thread executors, and the results come back through same-package callbacks
 * that use the static access* methods.
 */
package app.pay.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.attachment.media.PreferenceUtils;
import app.api.urls.ApiUrls;
import app.pay.state.ToggleState;
import app.search.BaseFragment;

import app.common.dialog.CustomDialog;

import app.core.AppSettings;
import app.common.task.ApiRequestTask;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.R;
import com.elnoren.mobile.chat.RedPacketPayStatusInfo;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveSession extends BaseFragment {


    public TextView titleView;
    public Activity activity;
    /**
     * Static, so every instance shares these queues; each has one thread, so tasks submitted to
     * the same executor run strictly in submission order.
     */
    public static ExecutorService payExecutor = Executors.newSingleThreadExecutor();
    public static ExecutorService redPacketExecutor = Executors.newSingleThreadExecutor();
    public TextView moneyView;
    public Button btnLeft;
    public Button btnRight;
    public View viewLoading;
    public TextView loadingText;
    public View vMain;
    public TextView tv_balances;
    public IWXAPI wxApi;
    public LinearLayout vg_wallet_pay;
    public LinearLayout vg_wx_pay;
    public LinearLayout vg_ali_pay;
    public Button btnOk;
    public CheckBox cb_wx_selected;
    public CheckBox cb_wallet_selected;
    public CheckBox cb_ali_selected;
    public View vWalletMask;
    public View otherPayView;
    public TextView otherPayText;
    public CheckBox cb_other_selected;
    public Handler handler = new Handler();
    public String toUid;
    public String orderTitle;
    public String payLabel;
    /**
     * Holds the digits of the allowed methods, tested with contains(), e.g. "13" allows the wx and
     * wallet rows.
     */
    public String orderInfo;
    public String redPacketId;
    public String payType;
    public int category;// 2 为充值，3 为发红包
    /**
     * Amount in cents: formatMoney divides it by 100 for display.
     */
    public int money;
    public int prizeSign;// 奖品标识
    /**
     * Defaults to the wallet, but onAttach overwrites it with the stored "last_pay_type"
     * preference.
     */
    public int lastPayType = 3;
    /**
     * Raised through accessSetNeedsRefresh; onResume consumes it once to re-query the red packet
     * status.
     */
    public boolean needsRefresh = false;

    // 供同包的监听器和回调使用
    public static Activity accessActivity(LiveSession fragment) {
        return fragment.activity;
    }

    public static void accessResetCheckBoxes(LiveSession fragment) {
        fragment.resetCheckBoxes();
    }

    public static int accessMoney(LiveSession fragment) {
        return fragment.money;
    }

    public static TextView accessBalancesView(LiveSession fragment) {
        return fragment.tv_balances;
    }

    public static int accessLastPayType(LiveSession fragment) {
        return fragment.lastPayType;
    }

    public static LinearLayout accessWalletPayView(LiveSession fragment) {
        return fragment.vg_wallet_pay;
    }

    public static View accessWalletMask(LiveSession fragment) {
        return fragment.vWalletMask;
    }

    public static String accessPayType(LiveSession fragment) {
        return fragment.payType;
    }

    public static String accessOrderInfo(LiveSession fragment) {
        return fragment.orderInfo;
    }

    public static String accessToUid(LiveSession fragment) {
        return fragment.toUid;
    }

    public static Handler accessHandler(LiveSession fragment) {
        return fragment.handler;
    }

    public static CheckBox accessWalletCheckBox(LiveSession fragment) {
        return fragment.cb_wallet_selected;
    }

    public static void accessQueryRedPacketStatus(LiveSession fragment) {
        fragment.queryRedPacketStatus();
    }

    public static int accessPrizeSign(LiveSession fragment) {
        return fragment.prizeSign;
    }

    public static CheckBox accessWxCheckBox(LiveSession fragment) {
        return fragment.cb_wx_selected;
    }

    public static CheckBox accessAliCheckBox(LiveSession fragment) {
        return fragment.cb_ali_selected;
    }

    public static View accessLoadingView(LiveSession fragment) {
        return fragment.viewLoading;
    }

    public static View accessMainView(LiveSession fragment) {
        return fragment.vMain;
    }

    public static Button accessOkButton(LiveSession fragment) {
        return fragment.btnOk;
    }

    public static void accessSelectPayMethod(LiveSession fragment, int payType) {
        fragment.selectPayMethod(payType);
    }

    /**
     * Stores the method and returns the same value, so a caller can assign and use it in one
     * expression.
     */
    public static int accessSetLastPayType(LiveSession fragment, int payType) {
        fragment.lastPayType = payType;
        return payType;
    }

    public static void accessSaveLastPayType(LiveSession fragment, int payType) {
        fragment.saveLastPayType(payType);
    }

    public static void accessShowPayResult(LiveSession fragment, boolean ret, String message) {
        fragment.showPayResult(ret, message);
    }

    /**
     * Returns the value it stored, like accessSetLastPayType.
     */
    public static boolean accessSetNeedsRefresh(LiveSession fragment, boolean needsRefresh) {
        fragment.needsRefresh = needsRefresh;
        return needsRefresh;
    }

    public static void accessReportPayResult(LiveSession fragment, String payInfo) {
        fragment.reportPayResult(payInfo);
    }

    private void initView(View view) {
        btnLeft = view.findViewById(R.id.btnLeft);
        titleView = view.findViewById(R.id.tvTitle);
        btnRight = view.findViewById(R.id.btnRight);
        moneyView = view.findViewById(R.id.tvMoney);
        vMain = view.findViewById(R.id.vMain);
        vg_wallet_pay = view.findViewById(R.id.vg_wallet_pay);
        cb_wallet_selected = view.findViewById(R.id.cb_wallet_selected);
        tv_balances = view.findViewById(R.id.tv_balances);
        vWalletMask = view.findViewById(R.id.vWalletMask);

        vg_wx_pay = view.findViewById(R.id.vg_wx_pay);
        // The checkbox is looked up inside its own row rather than the whole layout.
        cb_wx_selected = vg_wx_pay.findViewById(R.id.cb_wx_selected);

        vg_ali_pay = view.findViewById(R.id.vg_ali_pay);
        cb_ali_selected = vg_ali_pay.findViewById(R.id.cb_ali_selected);
        btnOk = view.findViewById(R.id.btnOk);
        viewLoading = view.findViewById(R.id.viewLoading);
        loadingText = view.findViewById(R.id.tvLoading);
        titleView.setText("支付");
        btnLeft.setVisibility(View.VISIBLE);
        btnLeft.setOnClickListener(new BackClickListener((PayFragment) this));
        // A global setting can hide the wx row before onActivityCreated decides anything about it.
        if (AppSettings.hideWxPay)
            vg_wx_pay.setVisibility(View.GONE);
    }

    /**
     * Clears all three boxes; selectPayMethod relies on this so that at most one method ends up
     * checked.
     */
    private void resetCheckBoxes() {
        cb_wallet_selected.setChecked(false);
        cb_wx_selected.setChecked(false);
        cb_ali_selected.setChecked(false);
    }

    /**
     * Fetches the wallet balance; the result goes to BalanceTask, which reads fields through the
     * static accessors.
     */
    private void requestPayInfo() {
        String url = ApiUrls.buildPurseUrl(activity);
        ApiRequestTask<String> task = new ApiRequestTask<>(activity,
                url, String.class, new BalanceTask((PayFragment) this));
        if (!payExecutor.isShutdown())
            task.executeOnExecutor(payExecutor);
    }

    private void queryRedPacketStatus() {
        // Without a red packet id there is nothing to check, so no request is queued.
        if (TextUtils.isEmpty(redPacketId))
            return;
        String url = ApiUrls.packetPayStatusUrl(redPacketId);
        ApiRequestTask<RedPacketPayStatusInfo> task = new ApiRequestTask<>(activity,
                url,
                RedPacketPayStatusInfo.class, new PayStatusTask((PayFragment) this));
        if (!redPacketExecutor.isShutdown())
            task.executeOnExecutor(redPacketExecutor);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The amount is formatted here, after the views exist, because onAttach only stored the
        // raw cents.
        String moneyStr = formatMoney(money);
        moneyView.setText(moneyStr);
        vg_wallet_pay.setOnClickListener(new OptionThreeClickListener((PayFragment) this));
        vg_wx_pay.setOnClickListener(new OptionOneClickListener((PayFragment) this));
        vg_ali_pay.setOnClickListener(new OptionTwoClickListener((PayFragment) this));
        btnOk.setOnClickListener(new ReloadClickListener((PayFragment) this));
        // A non-empty type string restricts the methods. Each missing digit hides its row and
        // moves lastPayType to the next allowed method. For example, with "13" and a remembered 2,
        // the ali row is hidden and lastPayType becomes 1. The selectPayMethod calls can run
        // several times; the last one wins.
        if (!TextUtils.isEmpty(payType)) {
            // 选取用户可用的支付方式
            if (!payType.contains("1")) {
                vg_wx_pay.setVisibility(View.GONE);
                if (lastPayType == 1) {
                    if (payType.contains("2")) {
                        lastPayType = 2;
                    } else if (payType.contains("3")) {
                        lastPayType = 3;
                    }
                }
                selectPayMethod(lastPayType);
            }
            if (!payType.contains("2")) {
                vg_ali_pay.setVisibility(View.GONE);
                if (lastPayType == 2) {
                    if (payType.contains("1")) {
                        lastPayType = 1;
                    } else if (payType.contains("3")) {
                        lastPayType = 3;
                    }
                }
                selectPayMethod(lastPayType);
            }
            // Only when the wallet is allowed is the balance fetched, with the main panel and
            // button hidden until it returns.
            if (!payType.contains("3")) {
                vg_wallet_pay.setVisibility(View.GONE);
                if (lastPayType == 3) {
                    if (payType.contains("1")) {
                        lastPayType = 1;
                    } else if (payType.contains("2")) {
                        lastPayType = 2;
                    }
                }
                selectPayMethod(lastPayType);
            } else {
                viewLoading.setVisibility(View.VISIBLE);
                vMain.setVisibility(View.GONE);
                btnOk.setVisibility(View.GONE);
                requestPayInfo();
            }
        } else {
            // With no type string, a recharge (category 2) cannot use the wallet, so a remembered
            // wallet choice falls back to 1.
            if (category == 2) {
                vg_wallet_pay.setVisibility(View.GONE);
                if (lastPayType == 3)
                    lastPayType = 1;
                selectPayMethod(lastPayType);
            } else {
                if (prizeSign == 1) {
                    // Prize orders grey out the wx and ali rows (0xffdddddd) and force the wallet.
                    // Otherwise the rows get -1, which is 0xFFFFFFFF, opaque white.
                    vg_wx_pay.setBackgroundColor(0xffdddddd);
                    vg_ali_pay.setBackgroundColor(0xffdddddd);
                    selectPayMethod(3);
                } else {
                    vg_wx_pay.setBackgroundColor(-1);
                    vg_ali_pay.setBackgroundColor(-1);
                }
                viewLoading.setVisibility(View.VISIBLE);
                vMain.setVisibility(View.GONE);
                btnOk.setVisibility(View.GONE);
                requestPayInfo();
            }
        }
        if (category == 3) {
            titleView.setText("发红包");
        } else {
            if (!TextUtils.isEmpty(orderTitle))
                titleView.setText(orderTitle);
        }
        // showPayResult builds its messages from this label, so it must be set before any payment
        // result arrives.
        payLabel = category == 2 ? "充值" : "支付";
        // This runs last, so for a zero amount it overrides every earlier choice: only the wallet
        // stays selectable.
        if (money == 0) {
            vg_wx_pay.setVisibility(View.GONE);
            vg_ali_pay.setVisibility(View.GONE);
            selectPayMethod(3);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Taken from getActivity() after super.onAttach, which has attached the host by then.
        this.activity = getActivity();
        // Paired with the unregister in onDetach. EventBus throws if the same object registers
        // twice, so the pair must stay balanced.
        EventBus.getDefault().register(this);
        this.lastPayType = Integer.valueOf(PreferenceUtils.getInt(this.activity, "last_pay_type", 3));
        // Missing arguments leave the defaults: money and category stay 0, and the strings stay
        // null.
        Bundle arg = getArguments();
        if (arg != null) {
            money = arg.getInt("money");
            orderInfo = arg.getString("orderInfo");
            category = arg.getInt("category");
            payType = arg.getString("type");
            orderTitle = arg.getString("orderTitle");
            prizeSign = arg.getInt("prize_sign");
            toUid = arg.getString("toUid");
            redPacketId = arg.getString("id");
        }
        // The SDK handle is created with a null app id and then registered with the configured
        // one; checkWxAvailable and startWxPay both depend on it.
        this.wxApi = WXAPIFactory.createWXAPI(this.activity, null);
        this.wxApi.registerApp(AppSettings.wxAppId);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the layout is not attached here; the fragment manager
        // attaches the returned view.
        View contentView = inflater.inflate(R.layout.fragment_pay, null);
        initView(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        EventBus.getDefault().unregister(this);
        super.onDetach();
    }

    @Subscribe
    public void onPayResult(ToggleState state) {
        // Only a successful state is acted on; a disabled state is ignored and shows no failure
        // dialog.
        if (state.getEnabled()) {
            showPayResult(state.getEnabled(), null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status is queried once per raised flag, and the flag is cleared so later resumes do
        // not repeat the request.
        if (this.needsRefresh) {
            queryRedPacketStatus();
            this.needsRefresh = false;
        }
    }

    public boolean checkWxAvailable() {
        // Installation is checked before the supported API level, so the user sees the more basic
        // problem first.
        if (!wxApi.isWXAppInstalled()) {
            ToastUtils2.show(activity, "您还未安装微信");
            return false;
        } else if (wxApi.getWXAppSupportAPI() < com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT) {
            ToastUtils2.show(activity, "微信版本过低，请升级微信客户端");
            return false;
        } else return true;
    }

    /**
     * 支付操作，先获取相应支付方式下的订单信息，再调起支付客户端
     */

    public void confirmPayment() {
        // Checked boxes are read in priority order ali, then wallet, then wx (the default 1), so
        // the first checked one wins.
        if (!cb_wallet_selected.isChecked()
                && !cb_wx_selected.isChecked()
                && !cb_ali_selected.isChecked()) {
            ToastUtils2.show(activity, "请选中支付方式");
            return;
        }
        int payType = 1;
        if (cb_ali_selected.isChecked()) {
            payType = 2;
        } else if (cb_wallet_selected.isChecked()) {
            // A wallet payment is not submitted directly. It stops at a confirmation dialog whose
            // OK button is wired to DismissOnClickListener.
            String message = "您确定要使用钱包进行支付吗？";
            CustomDialog dialog = new CustomDialog(activity);
            dialog.setMessageText(message).setOkButton(R.string.ok_button, new DismissOnClickListener((PayFragment) this)).setCancelButton(R.string.cancel, null).show();
            return;
        }
        submitPay(payType);
    }

    private void saveLastPayType(int payType) {
        PreferenceUtils.putInt(activity, "last_pay_type", payType);
    }

    private void selectPayMethod(int payType) {
        // An unknown payType clears every box and checks none, so confirmPayment would then ask
        // the user to choose.
        resetCheckBoxes();
        if (payType == 1) {
            cb_wx_selected.setChecked(true);
        } else if (payType == 2) {
            cb_ali_selected.setChecked(true);
        } else if (payType == 3) {
            cb_wallet_selected.setChecked(true);
        }
    }

    private void reportPayResult(String payInfo) {
        String url = ApiUrls.payResultUrl();
        // Sends the raw payment result string as the single form field "resultString".
        ArrayList params = ApiUrls.toNameValuePairs(new String[]{"resultString"}, new String[]{payInfo});

        ApiRequestTask<String> task = new ApiRequestTask<>(activity, url,
                params, String.class, new EmptyPostTask((PayFragment) this));

        // Queued behind any earlier payment tasks on the same executor, so it runs after them.
        if (!payExecutor.isShutdown())
            task.executeOnExecutor(payExecutor);
    }

    public String formatMoney(int money) {
        // The optional '#' digits drop trailing zeros. Tracing the pattern: 12345 cents gives
        // 123.45 and shows "¥123.45"; 100 gives "¥1"; 1234567 gives "¥12,345.67".
        DecimalFormat df = new DecimalFormat("¥,###.##");

        return df.format(money * 1.0 / 100.0);
    }

    public void submitPay(final int type) {
        // Only the wx method needs a client check; ali and wallet go straight to the task.
        if (type == 1) { // 微信支付
            if (!checkWxAvailable())
                return;
        }
        // The loading overlay is shown before the task is queued, so the user cannot act while the
        // order is fetched.
        loadingText.setText(com.fanzhou.R.string.common_please_wait);
        viewLoading.setVisibility(View.VISIBLE);
        AsyncTask<Void, Void, String> task = new FetchPrizeTask((PayFragment) this, type);
        if (!payExecutor.isShutdown())
            task.executeOnExecutor(payExecutor);
    }

    private void showPayResult(boolean ret, String message) {
        // Skips the result when ImageLoader.isDestroyed reports the activity, so no dialog is
        // shown and finish is not called on a gone activity.
        if (ImageLoader.isDestroyed(activity))
            return;
        CustomDialog dialog = new CustomDialog(activity);
        if (ret) {
            // Success returns RESULT_OK to the caller and closes the activity. Failure keeps the
            // screen open and shows the server message, or "<label> failed" when the message is
            // empty.
            ToastUtils2.show(activity, payLabel + "成功！");
            activity.setResult(Activity.RESULT_OK, null);
            activity.finish();
        } else {
            dialog.setMessageText(TextUtils.isEmpty(message) ? payLabel + "失败！" : message)
                    .setOkButton(R.string.i_know, new NoopDialogListener((PayFragment) this)).show();
        }
    }

    public void startWxPay(JSONObject json) {
        // Each of the seven lowercase keys must be present. A missing key throws JSONException,
        // which is printed, and no request is sent.
        try {
            String appId = json.getString("appid");
            String nonceStr = json.getString("noncestr");
            String packageValue = json.getString("package");
            String partnerId = json.getString("partnerid");
            String prepayId = json.getString("prepayid");
            String sign = json.getString("sign");
            String timeStamp = json.getString("timestamp");
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.packageValue = packageValue;
            req.sign = sign;
            req.extData = "app data";
            this.wxApi.sendReq(req);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void submitPayParams(Map<String, String> params) {
        // The parameters are handed to AlipayTask on the shared payment executor, behind any
        // queued payment work.
        AsyncTask<Void, Void, String> task = new AlipayTask((PayFragment) this, params);
        if (!payExecutor.isShutdown())
            task.executeOnExecutor(payExecutor);
    }
}
