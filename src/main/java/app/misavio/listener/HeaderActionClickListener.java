/*
 * Forwards a click on the header view to the header listener's onMore callback, and does nothing
 * while no listener is set.
 */
package app.misavio.listener;

import android.view.View;

import com.elnoren.mobile.misavio.ui.ClassManageHeaderView;

public class HeaderActionClickListener implements View.OnClickListener {

    public final ClassManageHeaderView header;

    public HeaderActionClickListener(ClassManageHeaderView header) {
        this.header=header;
    }

    @Override
    public void onClick(View view) {
        if(ClassManageHeaderView.getHeaderListener(header)!=null){
            ClassManageHeaderView.getHeaderListener(header).onMore();
        }
    }
}
