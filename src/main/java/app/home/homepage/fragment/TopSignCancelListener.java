package app.home.homepage.fragment;

import android.content.DialogInterface;

public class TopSignCancelListener implements DialogInterface.OnClickListener {
    public final b.P.a.p menuBridge;
    public final HomePageFragment fragment;

    public TopSignCancelListener(HomePageFragment fragment, b.P.a.p menuBridge) {
        this.fragment = fragment;
        this.menuBridge = menuBridge;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        menuBridge.a();
    }
}
