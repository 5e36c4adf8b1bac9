/*
 * Finds the views of a red packet form in one pass over a root view, so callers reach them through
 * fields rather than repeated searches. Several views are searched inside a panel found earlier
 * rather than in the whole root, so each panel must exist for the lookups after it; a missing
 * panel leaves its field null and the next findViewById on it throws a NullPointerException.
 */
package chat.attachment.listeners;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fanzhou.R;
import com.fanzhou.widget.Switch;

public class RedPacketHolder {
    /**
     * Top bar container. Its id comes from a separate R class, and the back button and title are
     * searched inside it.
     */
    public RelativeLayout topBar;
    public Button leftButton;
    public TextView titleView;
    /**
     * countInput and countHint are found inside this panel; personNumView comes from the root.
     */
    public LinearLayout countPanel;
    public EditText countInput;
    public TextView countHint;
    public TextView personNumView;
    /**
     * The money label, pin tag, money input and money hint below are all searched inside this
     * panel.
     */
    public LinearLayout moneyPanel;
    public TextView moneyView;
    public TextView pinTagView;
    public EditText moneyInput;
    public TextView moneyHint;
    /**
     * Holds the current-type and change labels, which are searched inside it.
     */
    public LinearLayout typeTipPanel;
    public TextView typeTipCurrent;
    public TextView typeTipChange;
    public EditText descInput;
    public TextView showMoneyView;
    public Button okButton;
    public View buttonMask;
    public View loadingView;
    public TextView errorTipView;
    /**
     * The prize panel, its switch and its description are each found from the root, not from one
     * another.
     */
    public ViewGroup prizePanel;
    public Switch prizeSwitch;
    public TextView prizeDescView;
    /**
     * conditionsSwitch is searched inside conditionsPanel, but conditionsContent is found from the
     * root and holds the five count inputs that follow.
     */
    public LinearLayout conditionsPanel;
    public Switch conditionsSwitch;
    public LinearLayout conditionsContent;
    public EditText usageCountInput;
    public EditText noteCountInput;
    public EditText attentionCountInput;
    public EditText collectInput;
    public EditText readCountInput;

    /**
     * The explicit casts and the typed assignments both throw ClassCastException if the layout's
     * view types differ from the field types.
     */
    public RedPacketHolder(View root) {
        topBar = (RelativeLayout) root.findViewById(R.id.top);
        leftButton = topBar.findViewById(com.elnoren.mobile.R.id.btnLeft);
        titleView = topBar.findViewById(com.elnoren.mobile.R.id.tvTitle);
        countPanel = root.findViewById(com.elnoren.mobile.R.id.vRedPachetCount);
        countInput = countPanel.findViewById(com.elnoren.mobile.R.id.etRedPacketCount);
        countHint = countPanel.findViewById(com.elnoren.mobile.R.id.tvRedPacketCountHint);
        personNumView = root.findViewById(com.elnoren.mobile.R.id.tvGroupPersonNum);
        moneyPanel = root.findViewById(com.elnoren.mobile.R.id.vRedPachetMoney);
        moneyView = moneyPanel.findViewById(com.elnoren.mobile.R.id.tvRedPachetMoney);
        pinTagView = moneyPanel.findViewById(com.elnoren.mobile.R.id.tvPinTag);
        moneyInput = moneyPanel.findViewById(com.elnoren.mobile.R.id.etRedPacketMoney);
        moneyHint = moneyPanel.findViewById(com.elnoren.mobile.R.id.tvRedPacketMoneyHint);
        typeTipPanel = root.findViewById(com.elnoren.mobile.R.id.vTypeTip);
        typeTipCurrent = typeTipPanel.findViewById(com.elnoren.mobile.R.id.tvTypeTipCur);
        typeTipChange = typeTipPanel.findViewById(com.elnoren.mobile.R.id.tvTypeTipChange);
        descInput = root.findViewById(com.elnoren.mobile.R.id.etRedPacketDesc);
        showMoneyView = root.findViewById(com.elnoren.mobile.R.id.tvShowMoney);
        okButton = root.findViewById(com.elnoren.mobile.R.id.btnOk);
        buttonMask = root.findViewById(com.elnoren.mobile.R.id.vBtnMask);
        loadingView = root.findViewById(com.elnoren.mobile.R.id.viewLoading);
        errorTipView = (TextView) root.findViewById(com.elnoren.mobile.R.id.tvErrorTip);
        prizePanel = root.findViewById(com.elnoren.mobile.R.id.vgPrize);
        // Switch is the imported widget class, so the layout must use that class for this cast to
        // hold.
        prizeSwitch = (Switch) root.findViewById(com.elnoren.mobile.R.id.cbPrize);
        prizeDescView = (TextView) root.findViewById(com.elnoren.mobile.R.id.tvPrizeDesc);
        conditionsPanel = root.findViewById(com.elnoren.mobile.R.id.vgConditions);
        conditionsSwitch = (Switch) conditionsPanel.findViewById(com.elnoren.mobile.R.id.cbConditions);
        conditionsContent = root.findViewById(com.elnoren.mobile.R.id.vgConditionsPanel);
        usageCountInput = conditionsContent.findViewById(com.elnoren.mobile.R.id.etUsageCount);
        noteCountInput = conditionsContent.findViewById(com.elnoren.mobile.R.id.etNoteCount);
        attentionCountInput = conditionsContent.findViewById(com.elnoren.mobile.R.id.etAttentionCount);
        collectInput = conditionsContent.findViewById(com.elnoren.mobile.R.id.etCollect);
        readCountInput = conditionsContent.findViewById(com.elnoren.mobile.R.id.etReadCount);
    }
}
