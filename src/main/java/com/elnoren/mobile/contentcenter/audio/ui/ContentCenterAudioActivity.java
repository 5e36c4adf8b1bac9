/*
 * Shows a catalog's audio channels under a bar of its sub-catalogs. onCreate reads the "cata"
 * extra, builds the bar over llCataBar, shows the catalog's own channels at once and starts the
 * catalog request, whose callback is given this activity. A tap on a bar item goes back through
 * loadChannels, which swaps a fresh AudioContentFragment into flAudioContent and marks the
 * matching item. selectedCataId is shared by loadChannels and addCata, so items added after a
 * selection still show it.
 */
package com.elnoren.mobile.contentcenter.audio.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.rss.RssCataInfo;

import java.util.ArrayList;
import java.util.List;

import app.api.urls.ApiUrls;
import app.rss.load.CataLoadTask;
import rss.channel.callback.ActivityListCallback;

/**
 * 内容中心的有声读物栏目："cata"（RssCataInfo）给出栏目，下方的 AudioContentFragment 先列出它的频道；
 * 它的分类载入后放在顶部的分类栏里，点一个分类列出该分类的频道（载入后先选第一个分类）。
 */
public class ContentCenterAudioActivity extends FragmentActivity {

    /**
     * Reached from outside only through getCataList; nothing in this class adds to it.
     */
    private final List<RssCataInfo> cataList = new ArrayList<>();
    private CataBar cataBar;
    private AudioContentFragment contentFragment;
    /**
     * Id of the bar item to highlight. It starts as the screen's own cataId, which matches a bar
     * item only if one carries the same id.
     */
    private String selectedCataId;
    private RssCataInfo cata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content_center_audio);
        cata = (RssCataInfo) getIntent().getSerializableExtra("cata");
        // Without the catalog nothing can be loaded, so the screen closes; the return is needed
        // because finish does not stop the rest of onCreate.
        if (cata == null) {
            finish();
            return;
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(cata.getCataName());
        findViewById(R.id.btnLeft).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The bar must exist before loadChannels runs, since loadChannels calls cataBar.select.
        cataBar = new CataBar((ViewGroup) findViewById(R.id.llCataBar));
        loadChannels(cata.getCataId());
        CataLoadTask task = new CataLoadTask(this);
        task.setCallback(new ActivityListCallback(this));
        // The catalog request url is built from MOBILE_LEARN_URL and the path, with cataId as a
        // query parameter.
        task.execute(ApiUrls.url(app.config.ApiUrls.MOBILE_LEARN_URL, "apis/newspaper/cata", "cataId", cata.getCataId()));
    }

    /** Shows the channels of the category cataId below the bar. */
    public void loadChannels(String cataId) {
        // A new fragment is made for every call and replace drops the old one.
        // commitAllowingStateLoss lets a tap that comes after onSaveInstanceState still switch the
        // list, but that change is not saved.
        contentFragment = AudioContentFragment.newInstance(cataId, null);
        getSupportFragmentManager().beginTransaction().replace(R.id.flAudioContent, contentFragment).commitAllowingStateLoss();
        selectedCataId = cataId;
        cataBar.select(cataId);
    }

    /** The row of category names; a tap loads that category's channels. */
    public class CataBar {
        private final ViewGroup container;

        public CataBar(ViewGroup container) {
            this.container = container;
        }

        public ViewGroup getContainer() {
            return container;
        }

        public void addCata(final RssCataInfo info) {
            Context context = container.getContext();
            TextView item = new TextView(context);
            item.setText(info.getCataName());
            // The tag carries the id, so select can match items with equals against a cataId.
            item.setTag(info.getCataId());
            item.setPadding(24, 16, 24, 16);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadChannels(info.getCataId());
                }
            });
            container.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // An item added after a selection is highlighted at once; every add walks all the
            // items again.
            select(selectedCataId);
        }

        private void select(String cataId) {
            for (int i = 0; i < container.getChildCount(); i++) {
                View child = container.getChildAt(i);
                // A null tag never matches, and a null cataId matches nothing because equals(null)
                // is false.
                child.setSelected(child.getTag() != null && child.getTag().equals(cataId));
                // Resource id 0 removes the background.
                child.setBackgroundResource(child.isSelected() ? R.color.audio_cata_selected : 0);
            }
        }
    }

    // Accessors for the taken-out catalog callback of this screen.

    public static List<RssCataInfo> getCataList(ContentCenterAudioActivity activity) {
        return activity.cataList;
    }

    public static CataBar getCataBar(ContentCenterAudioActivity activity) {
        return activity.cataBar;
    }

    public static AudioContentFragment getContentFragment(ContentCenterAudioActivity activity) {
        return activity.contentFragment;
    }
}
