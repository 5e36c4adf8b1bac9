/*
 * Builds its screen in code: a back button above a four-column grid of eight fixed entries, each a
 * SystemApp with a title, the default app icon and a type. The adapter passes a tap to the
 * selected-app listener. openApp turns the entry's type into an Intent with buildIntent and starts
 * it, showing a short toast when no app on the device handles it.
 */
package com.elnoren.mobile.webapp.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.webapp.listeners.AppSelectedListener;
import app.webapp.listeners.BackClickListener;
import app.webapp.listeners.SystemAppClickListener;

import com.elnoren.mobile.webapp.SystemApp;

import java.util.ArrayList;
import java.util.List;

/**
 * 预装应用桌面: the pad's preinstalled apps (office, mail, calculator, browser, recorder, gallery,
 * camera, settings) in a grid; a tap opens the device's app of that kind.
 */
public class PadSystemAppActivity extends FragmentActivity {

    public AppAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No layout file is used: the views are created here and set as the content view at the
        // end.
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        Button back = new Button(this);
        back.setText("返回");
        back.setOnClickListener(new BackClickListener(this));
        root.addView(back, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        RecyclerView recyclerView = new RecyclerView(this);
        // Four columns, so the eight entries fill two rows.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new AppAdapter(buildApps());
        adapter.setOnAppSelectedListener(new AppSelectedListener(this));
        recyclerView.setAdapter(adapter);
        root.addView(recyclerView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }

    private List<SystemApp> buildApps() {
        // Every entry uses the platform's default app icon.
        int icon = android.R.drawable.sym_def_app_icon;
        List<SystemApp> apps = new ArrayList<>();
        apps.add(new SystemApp("办公", icon, SystemApp.AppType.SYSTEM_APP_OFFICE));
        apps.add(new SystemApp("邮件", icon, SystemApp.AppType.SYSTEM_APP_EMAIL));
        apps.add(new SystemApp("计算器", icon, SystemApp.AppType.SYSTEM_APP_CALCULATOR));
        apps.add(new SystemApp("浏览器", icon, SystemApp.AppType.SYSTEM_APP_BROWSER));
        apps.add(new SystemApp("录音", icon, SystemApp.AppType.SYSTEM_APP_RECORD));
        apps.add(new SystemApp("相册", icon, SystemApp.AppType.SYSTEM_APP_GALLERY));
        apps.add(new SystemApp("相机", icon, SystemApp.AppType.SYSTEM_APP_CAMERA));
        apps.add(new SystemApp("设置", icon, SystemApp.AppType.SYSTEM_APP_SETTING));
        return apps;
    }

    /** The intent that opens the device's app of this kind. */
    public static Intent buildIntent(SystemApp app) {
        // Each type maps to one Intent. Any type not listed, including SYSTEM_APP_SETTING, falls
        // to the default and opens the system settings.
        switch (app.getAppType()) {
            case SYSTEM_APP_OFFICE:
                Intent office = new Intent(Intent.ACTION_GET_CONTENT);
                office.setType("application/*");
                office.addCategory(Intent.CATEGORY_OPENABLE);
                return office;
            case SYSTEM_APP_EMAIL:
                // makeMainSelectorActivity builds a launcher-style main Intent that the system
                // resolves to an app in the given category.
                return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_EMAIL);
            case SYSTEM_APP_CALCULATOR:
                return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALCULATOR);
            case SYSTEM_APP_BROWSER:
                return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_BROWSER);
            case SYSTEM_APP_RECORD:
                return new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
            case SYSTEM_APP_GALLERY:
                return Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_GALLERY);
            case SYSTEM_APP_CAMERA:
                return new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
            default:
                return new Intent(Settings.ACTION_SETTINGS);
        }
    }

    public static void openApp(PadSystemAppActivity activity, SystemApp app) {
        try {
            activity.startActivity(buildIntent(app));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(activity, "未找到" + app.getTitle() + "应用", Toast.LENGTH_SHORT).show();
        }
    }

    /** The grid of apps; a tap on one goes to the selected-app listener. */
    public static class AppAdapter extends RecyclerView.Adapter<AppAdapter.AppHolder> {

        public interface OnAppSelectedListener {
            void onAppSelected(SystemApp app);
        }

        /**
         * Holds the list passed in, not a copy, and the grid reads it by position.
         */
        public final List<SystemApp> apps;
        public OnAppSelectedListener listener;

        public AppAdapter(List<SystemApp> apps) {
            this.apps = apps;
        }

        public void setOnAppSelectedListener(OnAppSelectedListener listener) {
            this.listener = listener;
        }

        /**
         * Returns the listener set through setOnAppSelectedListener, which is null until one is
         * set.
         */
        public static OnAppSelectedListener getListener(AppAdapter adapter) {
            return adapter.listener;
        }

        @Override
        public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            // The padding is in raw pixels: 24 above and 24 below each entry.
            view.setPadding(0, 24, 0, 24);
            return new AppHolder(view);
        }

        @Override
        public void onBindViewHolder(AppHolder holder, int position) {
            SystemApp app = apps.get(position);
            holder.title.setText(app.getTitle());
            // The icon id goes in the top slot, so the icon is drawn above the title.
            holder.title.setCompoundDrawablesWithIntrinsicBounds(0, app.getIcon(), 0, 0);
            // A fresh click listener is set on every bind, so a recycled view always reports the
            // app now at its position.
            holder.itemView.setOnClickListener(new SystemAppClickListener(this, app));
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }

        static class AppHolder extends RecyclerView.ViewHolder {
            final TextView title;

            AppHolder(View itemView) {
                super(itemView);
                // The cast holds because onCreateViewHolder always creates a TextView as the item
                // view.
                title = (TextView) itemView;
            }
        }
    }
}
