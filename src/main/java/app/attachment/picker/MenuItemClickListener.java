/*
 * Item click handler for the HTML editor's popup menu. It looks up the clicked position in the
 * fragment's menu items and runs that item's option through the web bridge, unless the entry is
 * the cancel label. It then dismisses the popup if it is showing and hides the keyboard. The enter
 * and exit calls report the click to the instrumentation library.
 */
package app.attachment.picker;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

import app.common.util.ImageLoader;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@NBSInstrumented
public class MenuItemClickListener implements AdapterView.OnItemClickListener {
    public final PopupWindow popup;
    public final HtmlEditorFragment fragment;

    public MenuItemClickListener(HtmlEditorFragment htmlEditorFragment, PopupWindow popupWindow) {
        this.fragment = htmlEditorFragment;
        this.popup = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int n, long l) {
        NBSActionInstrumentation.onItemClickEnter(view, n, this);
        // The position n must be a valid index into getMenuItems; the list is read twice, once for
        // the option and once for the label.
        String option = HtmlEditorFragment.getMenuItems(this.fragment).get(n).option;
        String menu = HtmlEditorFragment.getMenuItems(this.fragment).get(n).menu;
        // The match is on the displayed label (menu), not on the option. The cancel entry only
        // closes the popup and sends nothing to the editor.
        if ("取消".equals(menu)) {
            PopupWindow popup = this.popup;
            if (popup != null && popup.isShowing()) {
                this.popup.dismiss();
            }
        } else {
            this.fragment.webBridge.runOption(option);
            PopupWindow popup = this.popup;
            if (popup != null && popup.isShowing()) {
                this.popup.dismiss();
            }
        }
        // The keyboard is hidden in both branches, after the popup is handled.
        ImageLoader.hideKeyboard(HtmlEditorFragment.getRootContext(this.fragment), view);
        NBSActionInstrumentation.onItemClickExit();
    }
}
