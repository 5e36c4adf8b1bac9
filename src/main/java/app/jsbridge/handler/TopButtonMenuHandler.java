/*
 * Bridge handler for CLIENT_CUSTOM_TOPBTN that turns the title bar into a drop-down menu. execute
 * parses a SpinnerMenu, numbers its children and picks the active one, then sets the title and
 * makes the title text clickable through PanelClickListener. showSpinnerDialog builds a
 * ChooseClassDialog over the children with the active item selected, and search results return
 * through onActivityResult. setView must run before execute, because execute attaches the click
 * listener to the titleText that setView looks up.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.baidu.ocr.ui.R;
import com.elnoren.mobile.webapp.jsprotocal.SpinnerMenu;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

import app.common.util.StringUtils3;
import app.group.ui.actions.ChooseClassDialog;
import app.readsubject.TargetNames;
import com.google.gson.Gson;
import ui.popup.GsonHelper;

@TargetNames(name = "CLIENT_CUSTOM_TOPBTN")
@NBSInstrumented
public class TopButtonMenuHandler extends BaseHandler {
    /**
     * Passed to the dialog via setRequestCode, then matched in onActivityResult before the data is
     * forwarded to the dialog.
     */
    public static final int REQUEST_CODE_SPINNER = 44032;

    public MenuPopup menuAdapter;
    public View titleText;
    public View titleView;

    public SpinnerMenu spinnerMenu;
    public ChooseClassDialog spinnerDialog;
    public ChooseClassDialog.ClassSelectCallback<SpinnerMenu.SpinnerChild> spinnerCallback = new SpinnerSelectListener(this);
    /**
     * Child at the menu's active index. It keeps its earlier value when a new menu's index is out
     * of range.
     */
    public SpinnerMenu.SpinnerChild activeChild;
    public DialogInterface.OnDismissListener dismissListener = new PopupDismissListener(this);

    public TopButtonMenuHandler(Activity activity, WebClient webClient) {
        super(activity, webClient);
    }

    /**
     * These static accessors expose private members to other classes that hold a handler instance.
     */
    public static void showDialog(TopButtonMenuHandler handler) {
        handler.showSpinnerDialog();
    }

    public static ChooseClassDialog getSpinnerDialog(TopButtonMenuHandler handler) {
        return handler.spinnerDialog;
    }

    public static void applyTitle(TopButtonMenuHandler handler, String text) {
        handler.setTitleText(text);
    }

    private void setTitleText(String text) {
        if (webClient != null) {
            webClient.setWebTitle(text);
        }
        if (titleBar != null) {
            titleBar.setTitle(text);
        }
    }

    @Override
    public void execute(String arg) {
        if (StringUtils3.isEmpty(arg)) {
            return;
        }
        try {
            Gson gson = GsonHelper.getGson();

            spinnerMenu = NBSGsonInstrumentation.fromJson(gson, arg, SpinnerMenu.class);

            // A menu with no children leaves the title and click handling unchanged.
            if (spinnerMenu != null
                    && spinnerMenu.getChildren() != null
                    && !spinnerMenu.getChildren().isEmpty()) {
                prepareChildren();
                // Without a valid active child, the title is not changed and no click listener is
                // installed.
                if (activeChild == null) {
                    return;
                }
                setTitleText(spinnerMenu.getActiveMenu());

                if (titleBar != null) {
                    titleBar.setTitleArrowState(0);
                }
                titleText.setOnClickListener(new PanelClickListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each non-null child gets its list position as id and its menu text as name. For example,
     * children A and B with activeIndex 1 get ids 0 and 1, and activeChild becomes B. An index
     * outside the list leaves activeChild as it was.
     */
    private void prepareChildren() {
        List<SpinnerMenu.SpinnerChild> children = spinnerMenu.getChildren();
        for (int i = 0; i < children.size(); i++) {
            SpinnerMenu.SpinnerChild child = children.get(i);
            if (child != null) {
                child.setbId(i);
                child.setbName(child.getMenu());
            }
        }
        int activeIndex = spinnerMenu.getActiveIndex();
        if (activeIndex >= 0 && activeIndex < children.size()) {
            activeChild = children.get(spinnerMenu.getActiveIndex());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results for this code are forwarded, and only after a dialog has been
        // built.
        if (requestCode
                == REQUEST_CODE_SPINNER
                && resultCode == Activity.RESULT_OK) {
            if (spinnerDialog != null) {
                spinnerDialog.onSearchResult(data);
            }
        }
    }

    @Override
    public void setView(View view) {
        super.setView(view);
        // The container id comes from the R class imported at the top, and the text id from the
        // app's own R. If the container is not found, the second lookup throws.
        titleView = view.findViewById(R.id.title);
        titleText = titleView.findViewById(com.elnoren.mobile.R.id.tvTitle);
    }

    private void showSpinnerDialog() {
        // A new dialog is built on every show and replaces the one in spinnerDialog, so
        // onActivityResult reaches the latest one.
        spinnerDialog = new ChooseClassDialog<>(activity, android.R.style.Theme_Translucent_NoTitleBar);
        spinnerDialog.setListener(spinnerCallback);
        spinnerDialog.setCanceledOnTouchOutside(false);
        spinnerDialog.setOnDismissListener(dismissListener);
        spinnerDialog.setClassList(spinnerMenu.getChildren());
        spinnerDialog.setRequestCode(REQUEST_CODE_SPINNER);
        spinnerDialog.selectItem(activeChild);
        // The search bar shows only when enableSearchbar equals 1.
        spinnerDialog.setShowSearchBar(spinnerMenu.getEnableSearchbar() == 1);
        spinnerDialog.setSearchHint(spinnerMenu.getSearchbarTipMsg());
        spinnerDialog.show();
    }
}
