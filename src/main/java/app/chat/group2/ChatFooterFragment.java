/*
 * Chat input footer that moves buttons among three slots to match the typed text and the open
 * panel. Clicks and the text watcher set inputMode and panelState, then updateButtons picks which
 * buttons fill the left, middle and right containers. Views are bound in onCreateView, and
 * listeners and the two panel fragments are created in onActivityCreated. onResume resets the
 * footer to text mode with no panel. Sends, smiley and attachment picks and popup hiding go to the
 * ChatRoomView listener, which is the host activity when it implements that interface.
 */
package app.chat.group2;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;

import app.search.BaseFragment;
import app.search.KeyboardUtils;
import app.common.util.DisplayUtils;
import app.common.util.ToastUtils2;

import com.elnoren.mobile.chat.manager.VoiceCallManager;
import com.elnoren.mobile.chat.util.SmileUtils;
import com.elnoren.mobile.chat.widget.ChatFooterEditText;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.R;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class ChatFooterFragment extends BaseFragment implements View.OnClickListener, TextWatcher {

    /**
     * Which panel fills the footer frame; updateButtons and the operation-button toggle read it.
     */
    public static final int PANEL_NONE = 0;
    public static final int PANEL_SMILEY = 1;
    public static final int PANEL_OPERATION = 2;

    /**
     * Whether the text box or the press-to-talk button is visible.
     */
    public static final int MODE_TEXT = 0;
    public static final int MODE_VOICE = 1;

    public static final int TYPE_DEFAULT = 1;

    /**
     * Told when a recording starts, after the recording look has been switched on.
     */
    public interface VoiceStartListener {
        void onVoiceStart();
    }


    /**
     * Set in onAttach; used as the context for smiley text and for the input method service.
     */
    public FragmentActivity hostActivity;
    public ViewGroup leftContainer;
    public Button voiceButton;
    public ViewGroup middleContainer;
    public ChatFooterEditText messageInput;
    public TextView voiceRecordButton;
    public ViewGroup rightContainer;
    public Button smileyButton;
    public Button operationButton;
    public TextView sendButton;
    public Button keyboardButton;


    /**
     * Null unless the host activity implements ChatRoomView or setChatListener is called; calls
     * made through it here check for null first.
     */
    public ChatRoomView chatListener;
    public VoiceStartListener voiceStartListener;

    /**
     * Frame that holds whichever panel fragment was last put in with replace; resetFooterPanel
     * hides it.
     */
    public View footerPanel;
    public ExpressionTabFragment smileyFragment;
    public AttachPanelFragment operationFragment;

    public InputMethodManager inputMethodManager;

    public int panelState = PANEL_NONE;//当前panel状态 0,没有;1,emotion表情;2,操作功能面版
    public int inputMode = MODE_TEXT;//输入框内容 0,文本;1,语音
    /**
     * True from showVoiceRecordingUi until resetVoiceRecordUi.
     */
    public boolean voiceRecording = false;


    /**
     * Needs bindViews to have run, since it sets listeners on the bound views; the press-to-talk
     * button gets a touch listener rather than a click listener.
     */
    private void bindListeners() {
        voiceButton.setOnClickListener(this);
        messageInput.setOnClickListener(this);
        smileyButton.setOnClickListener(this);
        operationButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);

        messageInput.addTextChangedListener(this);

        // 按住说话
        voiceRecordButton.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    /**
     * Refuses to start while a voice call exists, showing a toast instead. Otherwise it switches
     * the button to its recording look before telling voiceStartListener, so the look changes even
     * when no listener is set.
     */
    private void onVoiceRecordPressed() {
        if (VoiceCallManager.hasInstance()) {
            ToastUtils2.showToast(getContext(), R.string.on_voice_call);
            return;
        }

        showVoiceRecordingUi();

        if (voiceStartListener != null) {
            voiceStartListener.onVoiceStart();
        }
    }

    /**
     * Static route to the private press handler for code outside this class.
     */
    public static void startVoiceRecord(ChatFooterFragment fragment) {
        fragment.onVoiceRecordPressed();
    }

    private void bindViews(View view) {
        leftContainer = view.findViewById(com.elnoren.mobile.R.id.vg_btn1);
        middleContainer = view.findViewById(com.elnoren.mobile.R.id.vg_btn2);
        rightContainer = view.findViewById(com.elnoren.mobile.R.id.vg_btn3);

        voiceButton = view.findViewById(com.elnoren.mobile.R.id.btn_voice);
        messageInput = view.findViewById(com.elnoren.mobile.R.id.et_message);
        voiceRecordButton = view.findViewById(com.elnoren.mobile.R.id.btn_voice_record);
        smileyButton = view.findViewById(com.elnoren.mobile.R.id.btn_smilies);
        operationButton = view.findViewById(com.elnoren.mobile.R.id.btn_operation);
        sendButton = view.findViewById(com.elnoren.mobile.R.id.chatting_send_btn);
        keyboardButton = view.findViewById(com.elnoren.mobile.R.id.btn_keybord);
        footerPanel = view.findViewById(com.elnoren.mobile.R.id.fl_footer_panel);
        // The left slot starts empty; layoutFooterButtons fills each slot later.
        leftContainer.removeAllViews();
    }

    /**
     * Also asks the chat listener, when there is one, to close its popup.
     */
    private void showVoiceRecordingUi() {
        voiceRecording = true;
        voiceRecordButton.setBackgroundResource(com.elnoren.mobile.R.drawable.voice_rcd_btn_talk_pressed);
        voiceRecordButton.setText(com.elnoren.mobile.R.string.button_loosen_end);
        if (chatListener != null) {
            chatListener.hidePopup();
        }
    }

    /**
     * operationFragment is null until onActivityCreated, hence the check; the attachment panel
     * goes back to its first page and the state to PANEL_NONE.
     */
    public void resetFooterPanel() {
        if (operationFragment != null)
            operationFragment.setCurrentItem(0);

        footerPanel.setVisibility(View.GONE);
        panelState = PANEL_NONE;
    }

    public void showKeyboard() {
        KeyboardUtils.showSoftKeyboard(messageInput);
    }

    public boolean isVoiceRecording() {
        return voiceRecording;
    }

    public void hideKeyboard() {
        KeyboardUtils.hideSoftKeyboard(messageInput);
    }


    /**
     * Used for both panels: the frame shows whichever fragment is in it, and the attachment panel
     * is turned back to its first page.
     */
    public void showOperationPanel() {
        operationFragment.setCurrentItem(0);
        footerPanel.setVisibility(View.VISIBLE);
    }

    /**
     * Recomputes the buttons from the current text, as afterTextChanged does on each edit.
     */
    public void refreshSendButtonState() {
        String content = messageInput.getText().toString();
        updateButtons(content);
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateButtons(s.toString());
    }

    /**
     * Text mode shows the input and recomputes the buttons from its text. Voice mode puts the
     * keyboard button in the left slot, whose click returns to text mode, and shows the
     * press-to-talk button in place of the text box. Other values only store the mode.
     */
    public void setInputMode(int mode) {
        inputMode = mode;
        if (mode == MODE_TEXT) {
            messageInput.setVisibility(View.VISIBLE);
            voiceRecordButton.setVisibility(View.GONE);
            refreshSendButtonState();
        } else if (mode == MODE_VOICE) {
            showKeyboard();
            layoutFooterButtons(keyboardButton, smileyButton,  operationButton);
            messageInput.setVisibility(View.GONE);
            voiceRecordButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Listeners are bound here, after onCreateView has bound the views.
        bindListeners();

        // When the activity does not implement ChatRoomView, chatListener keeps its value,
        // possibly null, and both panels are given that value too.
        if (hostActivity instanceof ChatRoomView)
            chatListener = (ChatRoomView) hostActivity;

        inputMethodManager = (InputMethodManager) hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE);

        // Both panel fragments are built once here and reused by each later replace in onClick.
        smileyFragment = new ExpressionTabFragment();
        smileyFragment.setExpressionListener(chatListener);

        operationFragment = new AttachPanelFragment();
        operationFragment.setListener(chatListener);
        // With null text and no panel this lays out the voice, smiley and operation buttons.
        updateButtons(null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The smiley button opens its panel on every click, without toggling, and forces text
        // mode.
        if (v == smileyButton) {
            showKeyboard();
            setInputMode(MODE_TEXT);
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(com.elnoren.mobile.R.id.fl_footer_panel, smileyFragment)
                    .commitAllowingStateLoss();
            panelState = PANEL_SMILEY;
            refreshButtonsFromInput();
            showOperationPanel();

        } else if (v == operationButton) {
            setInputMode(MODE_TEXT);

            // The operation button toggles: a second click while its panel is open closes the
            // panel and hides the keyboard.
            if (panelState == PANEL_OPERATION) {
                panelState = PANEL_NONE;
                resetFooterPanel();
                hideKeyboard();
            } else {
                showKeyboard();
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(com.elnoren.mobile.R.id.fl_footer_panel, operationFragment)
                        .commitAllowingStateLoss();
                panelState = PANEL_OPERATION;
                showOperationPanel();
            }
            refreshButtonsFromInput();
            if (chatListener != null)
                chatListener.selectIndex(-1);

        } else if (v == voiceButton) {
            // The panel is closed first, then voice mode lays out keyboard, smiley and operation.
            resetFooterPanel();
            setInputMode(MODE_VOICE);

        } else if (v == keyboardButton) {
            resetFooterPanel();
            setInputMode(MODE_TEXT);
            refreshButtonsFromInput();
            showKeyboard();

        } else if (v == sendButton) {
            // When the listener rejects the text, the box keeps it, and the exit call runs before
            // the return so each enter has its exit. With no listener the text is simply cleared.
            if (chatListener != null && !chatListener.canInsertText(messageInput.getText())) {
                NBSActionInstrumentation.onClickEventExit();
                return;
            }

            // Clearing the text puts the right slot back from send to the operation or keyboard
            // button.
            messageInput.setText("");
            refreshButtonsFromInput();

        } else if (v == messageInput) {
            // Tapping the text box closes any panel and returns to text mode with the keyboard.
            resetFooterPanel();
            setInputMode(MODE_TEXT);
            refreshButtonsFromInput();
            showKeyboard();
        }
        NBSActionInstrumentation.onClickEventExit();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; bindViews looks up every id it needs in this layout.
        View view = inflater.inflate(com.elnoren.mobile.R.layout.fra_chat_footer, null);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume starts from no panel and text mode.
        resetFooter();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    public void setSendButtonEnabled(boolean enabled) {
        if (enabled) {
            sendButton.setBackgroundResource(com.elnoren.mobile.R.drawable.chat_send_btn_disable);
            setInputEnabled(false);
        } else {
            sendButton.setBackgroundResource(com.elnoren.mobile.R.drawable.chat_send_btn);
            setInputEnabled(true);
        }
    }

    /**
     * Only focus is changed; the box stays enabled.
     */
    public void setInputEnabled(boolean enabled) {
        messageInput.setFocusable(enabled);
        messageInput.setFocusableInTouchMode(enabled);
    }

    /**
     * Empty or null text leaves the box untouched; otherwise its text is replaced by the Spannable
     * that SmileUtils.getSmiledText builds from it.
     */
    public void setInputText(String text) {
        if (!TextUtils.isEmpty(text)) {
            Spannable emtextSpannable = SmileUtils.getSmiledText(hostActivity, text, 0);
            messageInput.setText(emtextSpannable);
        }
    }

    public void setInputHint(String hint) {
        messageInput.setHint(hint);
    }


    /**
     * Voice is always on the left. The middle is smiley unless the smiley panel is open, when it
     * is operation. The right is send when there is text; with no text it is operation when no
     * panel is open and keyboard when one is. Example: empty text and PANEL_SMILEY give voice,
     * operation, keyboard. An unknown panelState leaves the buttons as they are.
     */
    public void updateButtons(String content) {
        if (TextUtils.isEmpty(content)) {// 文本为空
            if (panelState == PANEL_NONE) {// 其他面板不展开
                layoutFooterButtons(voiceButton, smileyButton,  operationButton);
            }else if (panelState == PANEL_SMILEY) {
                layoutFooterButtons(voiceButton, operationButton,  keyboardButton);
            }else if (panelState == PANEL_OPERATION) {
                layoutFooterButtons(voiceButton, smileyButton,  keyboardButton);
            }
        } else {// 文本不为空
            if (panelState == PANEL_NONE) {
                layoutFooterButtons(voiceButton, smileyButton,   sendButton);
            } else if (panelState == PANEL_SMILEY) {
                layoutFooterButtons(voiceButton, operationButton,   sendButton);
            } else if (panelState == PANEL_OPERATION) {
                layoutFooterButtons(voiceButton, smileyButton,   sendButton);
            }
        }
    }

    /**
     * Runs the text watcher's update by hand when panelState has changed but the text has not.
     */
    public void refreshButtonsFromInput() {
        Editable editable = messageInput.getText();
        afterTextChanged(editable);
    }

    public void clearInput() {
        messageInput.setText("");
    }

    /**
     * The panel state is reset before setInputMode recomputes the buttons, so the layout matches
     * no panel.
     */
    public void resetFooter() {
        resetFooterPanel();
        showKeyboard();
        setInputMode(MODE_TEXT);
        refreshButtonsFromInput();
    }

    /**
     * Puts the press-to-talk button back to its idle look and text.
     */
    public void resetVoiceRecordUi() {
        voiceRecording = false;
        voiceRecordButton.setBackgroundResource(com.elnoren.mobile.R.drawable.voice_rcd_btn_talk_nor);
        voiceRecordButton.setText(com.elnoren.mobile.R.string.button_pushtotalk);
    }

    public String getInputText() {
        return messageInput.getText().toString();
    }

    public void setChatListener(ChatRoomView chatListener) {
        this.chatListener = chatListener;
    }

    public void setVoiceStartListener(VoiceStartListener listener) {
        this.voiceStartListener = listener;
    }

    /** A contact who is no longer a friend (status 2) can't be written to: the input is closed. */
    public void updateContactStatus(boolean removed) {
        messageInput.setEnabled(!removed);
        sendButton.setEnabled(!removed);
        voiceButton.setEnabled(!removed);
    }

    public void appendInputText(String text) {
        if (!TextUtils.isEmpty(text)) {
            // The whole text is rebuilt from its plain string plus the new text, so SmileUtils
            // makes all spans again, and the cursor moves to the end. Example: box "ab" with "c"
            // becomes "abc" with the cursor at 3.
            Spannable emtextSpannable = SmileUtils.getSmiledText(hostActivity, messageInput.getText() + text, 0);
            messageInput.setText(emtextSpannable);
            messageInput.setSelection(emtextSpannable.length());
        }
    }

    /**
     * The mention is "@", the name and a full-width colon. The cursor is used only when it lies
     * inside the text: with "hello" (length 5), a cursor at 2 inserts there, while a cursor at 5
     * or none (-1) appends. Voice mode is switched to text mode so the mention shows, and the
     * keyboard is then hidden.
     */
    public void insertMention(ContactPersonInfo info) {
        int selectionStart = messageInput.getSelectionStart();
        Editable editable = messageInput.getEditableText();

        String mention = "@" + info.getName() + "：";
        if (selectionStart >= 0 && selectionStart < editable.length()) {
            editable.insert(selectionStart, mention);
        } else {
            editable.append(mention);
        }

        if (inputMode != MODE_TEXT) {
            setInputMode(MODE_TEXT);
        }
        hideKeyboard();
    }

    /**
     * An item whose text is "[del]" acts as backspace by sending a delete key-down to the box.
     * Other items are inserted at the cursor or appended, by the same rule as insertMention.
     */
    public void insertSmiley(SmileUtils.SmileItem smile) {
        try {
            if (!"[del]".equals(smile.text)) {
                int index = messageInput.getSelectionStart();
                Spannable spannable = SmileUtils.getSmiledText(hostActivity, smile);
                Editable editable = messageInput.getEditableText();
                if (index >= 0 && index < editable.length()) {
                    editable.insert(index, spannable);
                } else {
                    editable.append(spannable);
                }
            } else {
                KeyEvent keyEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
                messageInput.onKeyDown(KeyEvent.KEYCODE_DEL, keyEvent);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Whatever the index, the panel is closed.
     */
    public void onFooterChanged(int panelIndex){
        resetFooterPanel();
    }
    /**
     * The right slot gets zero side margins for the send button, and 7 dp left and 5 dp right for
     * any other button, converted to pixels for the screen.
     */
    private void layoutFooterButtons(Button button1, Button button2, TextView button3) {
        placeInContainer(leftContainer, button1);
        placeInContainer(middleContainer, button2);
        placeInContainer(rightContainer, button3);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) rightContainer.getLayoutParams();

        if (button3 == sendButton) {
            params.leftMargin = 0;
            params.rightMargin = 0;
        } else {
            params.leftMargin = DisplayUtils.dip2px(getContext(), 7.0f);
            params.rightMargin = DisplayUtils.dip2px(getContext(), 5.0f);
        }

        rightContainer.setLayoutParams(params);
    }

    /**
     * A slot that already holds this button is left alone. The button must leave its old parent
     * before addView, and that parent is cleared whole because each slot holds a single button.
     */
    private void placeInContainer(ViewGroup container, TextView button) {
        if (container.getChildCount() > 0) {
            if (container.getChildAt(0) == button) return;

            container.removeAllViews();
        }


        ViewGroup preParent = (ViewGroup) button.getParent();
        if (preParent != null) {
            preParent.removeAllViews();
        }

        container.addView(button);
    }

}
