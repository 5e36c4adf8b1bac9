/*
 * Composes a red packet for a group or private chat, keeping every amount in fen (hundredths of a
 * yuan) in totalFee. onAttach reads the arguments and member count, onCreateView builds the view
 * holder, and onActivityCreated picks the packet type, lays out the header, binds the input
 * listeners and starts loading the config and blessings on a two-thread executor. The listener
 * objects receive this fragment and reach its state through the static accessors at the end.
 * validateInputs and checkSendEnabled recompute totalFee and gate the send button against the
 * config limits. sendRedPacket posts the form with a reusable uuid, and an OK result for
 * requestCode returns the packet as an attachment.
 */
package app.chat.group2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import app.common.task.ApiLoaderTask;
import app.common.task.ApiRequestTask;
import ui.popup.GsonHelper;
import app.common.util.ImageLoader;
import app.common.util.ToastUtils2;
import app.api.urls.ApiUrls;
import app.chat.group.ChatManager;
import chat.attachment.listeners.RedPacketHolder;
import app.datalist.IntentExtras;
import app.search.BaseFragment;
import app.keyboard.PageTracker;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.chat.AttRedPacket;
import com.elnoren.mobile.chat.RedPacketForPay;
import com.elnoren.mobile.chat.bean.RedPacketBless;
import com.elnoren.mobile.chat.bean.RedPacketCfg;
import com.elnoren.mobile.torvilin.TorviLinParam;
import com.elnoren.mobile.resource.flower.UserFlowerData;
import com.hyphenate.chat.EMGroup;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 发红包
 */
public class CreateRedPacketFragment extends BaseFragment {
    /**
     * The string hash shifted right by 17 bits keeps the code between -16384 and 16383;
     * onActivityResult compares incoming results against it.
     */
    public static final int requestCode = "CreateRedPacketFragment".hashCode() >> 17;

    /**
     * 红包类型
     * 1 拼手气
     * 3 私聊
     * 其他为普通红包
     */
    private int packetType = 1;

    /**
     * Created in onCreateView, so methods that touch views need the view to exist first.
     */
    private RedPacketHolder viewHolder;

    private Activity activity;
    /**
     * Two worker threads shared by the config, blessing and send tasks; onDestroy shuts it down,
     * and each submit checks isShutdown first.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(2);
    private int chatType;
    /**
     * Comes from the arguments, is replaced by the cached group's count when an emGroupId is
     * given, and a value of 0 hides the member line.
     */
    private int memberCount = 0;
    /**
     * Total amount in fen; 0 means there is no valid amount, which keeps the send button disabled.
     */
    private int totalFee;
    /**
     * Request id sent with the packet; sendRedPacket creates it on first use, so repeated sends
     * reuse it until onResume clears it.
     */
    private String uuid = null;

    /**
     * Recipient of a private packet; when it is set, onActivityCreated switches packetType to 3.
     */
    private String personId;

    private AttRedPacket attRedPacket;

    private RedPacketCfg redPacketCfg;
    private RedPacketBless redPacketBless;
    /**
     * Optional conditions from the arguments; validatePermission fills in its flower data, and
     * sendRedPacket serializes it as JSON into attachs.
     */
    private TorviLinParam torviLinParam;
    /** The order the server made for the packet, paid on the pay screen. */
    private RedPacketForPay redPacketForPay;

    /**
     * Bound to the thread that creates the fragment; it posts the delayed image runnable.
     */
    private Handler handler = new Handler();
    /**
     * One watcher instance is shared by the five condition inputs bound in bindListeners.
     */
    private TextWatcher textWatcher = new SearchTextWatcher(this);

    /**
     * Returns the limit in fen: the prize limit when the prize switch is on, otherwise the normal
     * one. redPacketCfg starts null and is only set through setRedPacketCfg, so the config must be
     * loaded before this runs.
     */
    private int getMaxFee() {
        if (viewHolder.prizeSwitch.isChecked()) {
            return redPacketCfg.getPrizeFee();
        }
        return redPacketCfg.getFee();
    }

    private String getFormattedMaxFee() {
        if (viewHolder.prizeSwitch.isChecked()) {
            return redPacketCfg.getFormartPrizeFee();
        }
        return redPacketCfg.getFormartFee();
    }

    /**
     * Private packets always count as 1; otherwise the count field is parsed, and empty or
     * non-numeric text gives 0, which checkSendEnabled rejects.
     */
    private int getInputCount() {
        if (packetType == 3) {
            return 1;
        }

        int count = 0;

        String countText = viewHolder.countInput.getText().toString();
        try {
            count = Integer.parseInt(countText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return count;
    }

    // 先设置好红包的类型，主要决定是否使用拼手气红包与普通红包
    private void updateHeaderByType() {
        // Private packet: the count, member and type-switch views are hidden, and focus goes
        // straight to the amount.
        if (packetType == 3) {
            viewHolder.countPanel.setVisibility(View.GONE);
            viewHolder.personNumView.setVisibility(View.GONE);
            viewHolder.typeTipPanel.setVisibility(View.GONE);
            viewHolder.moneyView.setText("金额");
            viewHolder.pinTagView.setVisibility(View.GONE);
            viewHolder.moneyInput.requestFocus();
        } else {
            // Team chats get the team label and other chat types get the group-chat label.
            if (memberCount > 0) {
                String personTxt = chatType == IntentExtras.fromTeam ?
                        String.format("本小组共%d人", memberCount)
                        : String.format("本群聊共%d人", memberCount);
                viewHolder.personNumView.setText(personTxt);
            } else {
                viewHolder.personNumView.setVisibility(View.GONE);
            }
            // Amount labels and the amount field are set up before focus moves to the count field.
            updateAmountViews();
            viewHolder.countInput.requestFocus();
        }
    }

    private void bindListeners() {
        viewHolder.leftButton.setOnClickListener(new LeftButtonClickListener(this));
        viewHolder.typeTipChange.setOnClickListener(new SelectModeClickListener(this));
        // The send button starts unclickable, and only checkSendEnabled turns it on.
        viewHolder.okButton.setOnClickListener(new ClearInputClickListener(this));
        viewHolder.okButton.setClickable(false);
        viewHolder.countInput.addTextChangedListener(new InputLimitWatcher(this));
        viewHolder.moneyInput.setFilters(new InputFilter[]{new DecimalInputFilter(this)});
        viewHolder.moneyInput.addTextChangedListener(new AmountTextWatcher(this));
        viewHolder.descInput.addTextChangedListener(new ResetTextWatcher(this));

        viewHolder.usageCountInput.addTextChangedListener(textWatcher);
        viewHolder.noteCountInput.addTextChangedListener(textWatcher);
        viewHolder.attentionCountInput.addTextChangedListener(textWatcher);
        viewHolder.collectInput.addTextChangedListener(textWatcher);
        viewHolder.readCountInput.addTextChangedListener(textWatcher);

        // The prize switch changes which limit getMaxFee returns; the conditions switch changes
        // whether validatePermission checks the condition inputs.
        viewHolder.prizeSwitch.setOnCheckedChangeListener(new ToggleOnCheckListener(this));
        viewHolder.conditionsSwitch.setOnCheckedChangeListener(new ToggleVisibilityCheckListener(this));
    }




    // 更新拼手气、普通红包界面的切换
    private void updateAmountViews() {
        // Random packet: the field shows the total, so a totalFee of 1234 is written back as
        // 12.34.
        if (packetType == 1) {
            viewHolder.moneyView.setText("金额");
            viewHolder.pinTagView.setVisibility(View.VISIBLE);
            // 更新表单金额
            if (totalFee > 0) {
                viewHolder.moneyInput.setText(new BigDecimal(totalFee).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
            }
            viewHolder.typeTipCurrent.setText("当前为拼手气红包，");
            viewHolder.typeTipChange.setText("改为普通红包");
        } else {
            viewHolder.moneyView.setText("单个金额");
            viewHolder.pinTagView.setVisibility(View.GONE);
            if (totalFee > 0) {
                int count = getInputCount();
                // Counts of 0 or 1 leave both the field and totalFee unchanged.
                if (count > 1) {
                    // Normal packet: the field shows the amount for one packet. With totalFee 1000
                    // and a count of 3, 1000/3 rounds to 333, totalFee becomes 999, the field
                    // shows 3.33 and the label shows ¥9.99.
                    BigDecimal quotient = new BigDecimal(totalFee).divide(new BigDecimal(count), 0, BigDecimal.ROUND_HALF_UP);
                    //更新单个金额
                    int aveFee = quotient.intValue();
                    // totalFee is rebuilt from the rounded share, so it divides exactly by the
                    // count.
                    totalFee = quotient.multiply(new BigDecimal(count)).intValue();
                    // 更新表单金额
                    viewHolder.moneyInput.setText(new BigDecimal(aveFee).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).toPlainString());
                    viewHolder.showMoneyView.setText("￥" + formatFen(totalFee));
                }
            }
            viewHolder.typeTipCurrent.setText("当前为普通红包，");
            viewHolder.typeTipChange.setText("改为拼手气红包");
        }
    }

    // 加载红包配置
    private void loadConfigs() {
        String url = ApiUrls.getVipRedPacketConfigUrl(activity);
        ApiLoaderTask<RedPacketCfg> task = new ApiLoaderTask<>(activity, url, RedPacketCfg.class, new RedPacketCfgCallback(this));
        if (!executor.isShutdown()) {
            // Skipped after onDestroy has shut the executor down, because an executor rejects
            // tasks once it is shut down.
            task.executeOnExecutor(executor);
        }

        // Queued 100 ms later on the handler, whatever the config load returns.
        handler.postDelayed(new ShowImageRunnable(this), 100);

        loadBlessings();
    }

    // 加载默认的红包祝福语
    private void loadBlessings() {
        String url = ApiUrls.buildRedPacketBlessUrl(activity);
        ApiLoaderTask<RedPacketBless> task = new ApiLoaderTask<>(activity, url, RedPacketBless.class, new RedPacketBlessCallback(this));
        if (!executor.isShutdown()) {
            task.executeOnExecutor(executor);
        }
    }

    /**
     * redPacketBless starts as the default set in onAttach and may be replaced through
     * setRedPacketBless.
     */
    private void updateBlessHint() {
        String hint;
        String prizeHint = null;
        // 开启奖金时优先使用奖金祝福语，否则使用普通祝福语，填入hint
        if (viewHolder.prizeSwitch.isChecked()) {
            viewHolder.prizeDescView.setVisibility(View.VISIBLE);
            prizeHint = redPacketBless.getPrizeBless();
        } else {
            viewHolder.prizeDescView.setVisibility(View.GONE);
        }

        // An empty or missing prize blessing falls back to the normal blessing.
        if (TextUtils.isEmpty(prizeHint)) {
            hint = redPacketBless.getBless();
        } else {
            hint = prizeHint;
        }

        viewHolder.descInput.setHint(hint);
    }


    //检查发送按钮是否可用
    private void checkSendEnabled() {
        // validateInputs runs first, so totalFee and the error line match the current text before
        // the checks read them.
        validateInputs();

        int count = getInputCount();
        // Any of these disables sending: a count outside 1 to the config size, no amount, an
        // amount over the limit, fewer fen than packets (5 packets from 4 fen), or condition
        // inputs that are all zero.
        if (count < 1
                || count > redPacketCfg.getSize()
                || totalFee <= 0
                || totalFee > getMaxFee()
                || count > totalFee
                || !validatePermission()) {
            viewHolder.buttonMask.setVisibility(View.VISIBLE);
            viewHolder.okButton.setBackgroundResource(R.drawable.bg_btn_packet_disable);
            viewHolder.okButton.setClickable(false);
        } else {
            viewHolder.buttonMask.setVisibility(View.GONE);
            viewHolder.okButton.setBackgroundResource(R.drawable.bg_btn_quit_group);
            viewHolder.okButton.setClickable(true);
        }
    }

    /**
     * Returns false only when the conditions switch is on, the conditions object exists and every
     * condition is 0. It also writes the entered numbers into torviLinParam, creating any missing
     * Permission or flower object, so the JSON that sendRedPacket sends matches the form.
     */
    private boolean validatePermission() {
        if (viewHolder.conditionsSwitch.isChecked() && torviLinParam != null) {
            TorviLinParam.Permission p = torviLinParam.getPermission();
            if (p == null) {
                p = new TorviLinParam.Permission();
                torviLinParam.setPermission(p);
            }

            UserFlowerData flowerData = p.getFlower();
            if (flowerData == null) {
                flowerData = new UserFlowerData();
                p.setFlower(flowerData);
            }
            flowerData.setPv(readIntFrom(viewHolder.usageCountInput));
            flowerData.setNoteCount(readIntFrom(viewHolder.noteCountInput));
            flowerData.setFolowCount(readIntFrom(viewHolder.attentionCountInput));
            flowerData.setSubCount(readIntFrom(viewHolder.collectInput));
            // The read value is stored multiplied by 60, so an entry of 2 becomes 120.
            flowerData.setReadDuration(60 * readIntFrom(viewHolder.readCountInput));

            int total = flowerData.getPv() + flowerData.getNoteCount() + flowerData.getFolowCount() + flowerData.getSubCount() + flowerData.getReadDuration();
            if (total == 0) {
                return false;
            }
        }

        return true;
    }

    private void sendRedPacket() {
        String desc = viewHolder.descInput.getText().toString().trim();
        // A prize packet needs a description; for other packets an empty description falls back to
        // the hint.
        if (viewHolder.prizeSwitch.isChecked() && TextUtils.isEmpty(desc)) {
            ToastUtils2.showToast(activity, "奖金说明不能为空");
            return;
        }
        String url = ApiUrls.packetSendUrl();
        viewHolder.loadingView.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(desc)) {
            desc = viewHolder.descInput.getHint().toString();
        }

        // 普通红包，总金额还需要平均一下
        int count = getInputCount();
        int fee = 0;
        // Random packets send only the total; other types send the fee for one packet, so 999 fen
        // over 3 packets gives 333.
        if (packetType != 1) {
            fee = new BigDecimal(totalFee).divide(new BigDecimal(count), 0, BigDecimal.ROUND_HALF_UP).intValue();
        }

        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
        }

        String[] keys = {"packetType", "total_fee", "fee", "size", "title", "attachs", "uuid"};
        Object[] values = new Object[7];
        values[0] = packetType + "";
        // total_fee is sent for random and private packets, and fee for every type except random,
        // so a private packet of 500 fen sends both as 500.
        values[1] = (packetType != 1 && packetType != 3) ? "" : totalFee + "";
        values[2] = packetType == 1 ? "" : fee + "";
        values[3] = count + "";
        values[4] = desc;
        String attachs = "";
        // Without conditions, attachs is sent as an empty string.
        if (torviLinParam != null) {
            attachs = GsonHelper.getGson().toJson(torviLinParam);
        }
        values[5] = attachs;
        values[6] = uuid;
        ArrayList params = ApiUrls.toNameValuePairs(keys, values);

        ApiRequestTask<RedPacketForPay> task = new ApiRequestTask<>(
                activity, url, params, RedPacketForPay.class, new RedPacketPayTask(this));
        if (!executor.isShutdown()) {
            task.executeOnExecutor(executor);
        }

        ImageLoader.hideKeyboard(activity, viewHolder.descInput);
    }

    /**
     * Updates the displayed total together with the field, so the label matches totalFee.
     */
    public void setTotalFee(int fee) {
        totalFee = fee;
        viewHolder.showMoneyView.setText("￥" + formatFen(totalFee));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        viewHolder.titleView.setText("发红包");
        // Only a chat that is not a team, group, course or class chat, and that has neither a
        // member count nor a person id, is rejected.
        if (chatType != IntentExtras.fromTeam
                && chatType != IntentExtras.fromGroup
                && chatType != IntentExtras.fromCourse
                && chatType != IntentExtras.fromClass
                && memberCount == 0
                && TextUtils.isEmpty(personId)) {
            ToastUtils2.showToast(activity, "获取信息失败！");
            activity.finish();
            return;
        }

        // A person id replaces the default random type with the private type 3.
        if (!TextUtils.isEmpty(personId)) {
            packetType = 3;
        }

        // 先设置好红包的类型，主要决定是否使用拼手气红包与普通红包
        updateHeaderByType();
        // 表单输入之后，更新金额，限制发送按钮的状态
        bindListeners();

        // 加载红包配置和祝福语
        loadConfigs();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this screen's own request code returns the attachment.
        if (requestCode == CreateRedPacketFragment.requestCode
                && resultCode == Activity.RESULT_OK) {
            finishWithAttachment();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();

        PageTracker.setStatusBarColor(activity, 0xffd95248);
        // 获得群聊人数
        Bundle args = getArguments();
        if (args != null) {
            chatType = args.getInt(IntentExtras.extraFrom);
            memberCount = args.getInt("memberCount");
            String emGroupId = args.getString("emGroupId");
            torviLinParam = args.getParcelable("attachs");

            // A group id takes precedence: the member count then comes from the cached group, and
            // personId is not read.
            if (TextUtils.isEmpty(emGroupId)) {
                personId = args.getString("personId");
            } else {
                EMGroup group = ChatManager.getCachedGroup(emGroupId);
                // An uncached group closes the screen at once, before the default blessing is set.
                if (group == null) {
                    ToastUtils2.showToast(this.activity, "获取群聊信息失败！");
                    this.activity.finish();
                    return;
                }

                memberCount = group.getMemberCount();
            }

            // Default blessing that serves as the hint until the blessing load replaces it.
            redPacketBless = new RedPacketBless();
            redPacketBless.setBless("好好学习，天天向上");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the holder wraps the views that the other methods use.
        View rootView = inflater.inflate(R.layout.fragment_create_red_packet, null);
        viewHolder = new RedPacketHolder(rootView);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // shutdownNow interrupts running loads and makes later isShutdown checks skip new tasks.
        executor.shutdownNow();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing the id here means the next send after each return to the screen gets a fresh
        // uuid.
        uuid = null;
    }

    // 输入框的检验
    public void validateInputs() {
        // Recomputes totalFee from the count and amount fields and shows at most one error line.
        // Most failures set totalFee to 0 and return early, which skips the later checks.
        String countText = viewHolder.countInput.getText().toString();
        if (!countText.isEmpty()) {
            try {
                int count = Integer.parseInt(countText);
                // Too many packets: the message names the config size, and totalFee is set to 0.
                if (count > redPacketCfg.getSize()) {
                    viewHolder.errorTipView.setVisibility(View.VISIBLE);
                    viewHolder.errorTipView.setText("一次最多可发" + redPacketCfg.getSize() + "个红包");
                    setTotalFee(0);
                    return;
                }
            } catch (NumberFormatException e) {
                setTotalFee(0);
            }
        }

        String moneyText = viewHolder.moneyInput.getText().toString();
        if (!moneyText.isEmpty()) {
            try {
                int color = 0xff333333;
                viewHolder.moneyInput.setTextColor(color);
                int fee = yuanToFen(moneyText);
                // For non-random types the field holds the amount for one packet, so the total is
                // that amount times the count, with an empty count treated as 1. For example, 1.50
                // yuan for 4 packets gives 600 fen.
                if (packetType != 1) {
                    int count = getInputCount();
                    if (count == 0) {
                        count = 1;
                    }
                    // 更新外面的总金额
                    fee = new BigDecimal(fee).multiply(new BigDecimal(count)).intValue();
                }

                if (fee > getMaxFee()) {
                    viewHolder.errorTipView.setVisibility(View.VISIBLE);
                    viewHolder.errorTipView.setText("单次支付总额不可超过" + getFormattedMaxFee());
                    setTotalFee(0);
                    return;
                } else {
                    setTotalFee(fee);
                }
            } catch (NumberFormatException e) {
                setTotalFee(0);
            }
        } else {
            setTotalFee(0);
        }

        //参数检查，拼手气金额不能小于数量
        int count = getInputCount();
        // Random packets need at least 1 fen each, so 0.03 yuan over 5 packets gives 3 < 5 and
        // fails.
        if (packetType == 1
                && totalFee > 0
                && count > 0
                && totalFee < count) {
            viewHolder.errorTipView.setVisibility(View.VISIBLE);
            viewHolder.errorTipView.setText("单个红包金额不可低于0.01元");
            setTotalFee(0);
            return;
        }

        //设为不可见，占位不变
        viewHolder.errorTipView.setVisibility(View.INVISIBLE);
    }

    /**
     * Wraps attRedPacket in an Attachment, hands it to the host as the OK result and closes the
     * host.
     */
    public void finishWithAttachment() {
        Intent intent = new Intent();
        Attachment attachment = new Attachment();
        attachment.setAttachmentType(19);
        attachment.setAtt_red_packet(attRedPacket);
        intent.putExtra("attachment", (android.os.Parcelable) attachment);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    // 转化成元
    public String formatFen(int fen) {
        // Converts fen to yuan with two decimals and groups thousands, so 123456 gives 1,234.56
        // and 5 gives 0.05.
        double yuan = new BigDecimal(fen).divide(new BigDecimal(100), 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return new DecimalFormat(",##0.00").format(yuan);
    }

    // 四舍五入取整
    public int toFen(double yuan) {
        // Rounds the given value half-up to a whole number without scaling it, so 12.5 gives 13.
        return new BigDecimal(yuan).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
    }

    /**
     * Blank or non-numeric text reads as 0 after the exception is printed.
     */
    private int readIntFrom(EditText editText) {
        String text = editText.getText().toString().trim();

        int count = 0;
        try {
            count = Integer.parseInt(text);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return count;
    }

    private int yuanToFen(String yuan) {
        int fen = 0;
        try {
            // Digits below a fen are dropped rather than rounded, so 1.239 gives 123; text that
            // cannot be parsed gives 0.
            fen = new BigDecimal(yuan).multiply(new BigDecimal(100)).intValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fen;
    }

    // Accessors for the taken-out listeners and tasks of this screen.

    public static RedPacketHolder getViewHolder(CreateRedPacketFragment f) { return f.viewHolder; }
    public static Activity getHostActivity(CreateRedPacketFragment f) { return f.activity; }
    public static RedPacketCfg getRedPacketCfg(CreateRedPacketFragment f) { return f.redPacketCfg; }
    /**
     * The only place redPacketCfg is assigned; getMaxFee and the input checks depend on it.
     */
    public static void setRedPacketCfg(CreateRedPacketFragment f, RedPacketCfg cfg) { f.redPacketCfg = cfg; }
    public static void setRedPacketBless(CreateRedPacketFragment f, RedPacketBless bless) { f.redPacketBless = bless; }
    public static void setRedPacketForPay(CreateRedPacketFragment f, RedPacketForPay order) { f.redPacketForPay = order; }
    public static int getPacketType(CreateRedPacketFragment f) { return f.packetType; }
    public static void setPacketType(CreateRedPacketFragment f, int type) { f.packetType = type; }
    /**
     * Lets callers replace the request id that sendRedPacket otherwise creates once and reuses.
     */
    public static void setUuid(CreateRedPacketFragment f, String uuid) { f.uuid = uuid; }
    public static int getTotalFee(CreateRedPacketFragment f) { return f.totalFee; }
    /** The person a private packet goes to. */
    public static String getContent(CreateRedPacketFragment f) { return f.personId; }
    public static int countOf(CreateRedPacketFragment f) { return f.getInputCount(); }
    public static int queryMaxFee(CreateRedPacketFragment f) { return f.getMaxFee(); }
    public static int yuanToFenOf(CreateRedPacketFragment f, String yuan) { return f.yuanToFen(yuan); }
    /**
     * Runs validateInputs before the button checks, so it also rewrites totalFee.
     */
    public static void refreshSendButton(CreateRedPacketFragment f) { f.checkSendEnabled(); }
    public static void refreshAmountViews(CreateRedPacketFragment f) { f.updateAmountViews(); }
    public static void refreshBlessHint(CreateRedPacketFragment f) { f.updateBlessHint(); }
    public static void triggerSend(CreateRedPacketFragment f) { f.sendRedPacket(); }
}
