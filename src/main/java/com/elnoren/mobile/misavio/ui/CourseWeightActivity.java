/*
 * Loads, edits and saves the score weights of a course for one class. The class is the one picked
 * in the optional class spinner, and otherwise the "classId" extra. refreshWeights fetches a
 * CourseWeight, and setWeightData flattens it into adapter rows. Row listeners call openWeightItem
 * and openConfig to change values. saveWeights serializes the whole CourseWeight with Gson and
 * sends it along with a flag. The static helpers and listener classes all work on the shared
 * state: courseWeight, items, selectedChild and selectedTab.
 */
package com.elnoren.mobile.misavio.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.model.Config;
import com.elnoren.mobile.misavio.model.CourseWeight;
import com.elnoren.mobile.misavio.model.CourseWeightItem;
import com.elnoren.mobile.misavio.model.WeightItem;
import com.elnoren.mobile.webapp.jsprotocal.SpinnerMenu;

import java.util.ArrayList;
import java.util.List;

import app.account.api.CourseApi;
import app.config.ApiUrls;
import app.course.header.ScoreDialog;
import app.group.ui.actions.ChooseClassDialog;
import app.misavio.listener.CourseBaseResponseParser7;
import app.misavio.listener.CourseWeightClickListener;
import app.misavio.listener.CourseWeightItemListener;
import app.misavio.listener.CourseWeightObserver;
import app.misavio.listener.CourseWeightObserver2;
import app.misavio.listener.CourseWeightParser;
import app.misavio.listener.CourseWeightSpinnerListener;
import app.misavio.listener.CourseWeightValueListener;
import app.misavio.listener.WeightDismissListener;
import app.misavio.listener.WeightProportionListener;
import app.net.resource.ClientBuilderFactory;
import ui.popup.GsonHelper;

/**
 * The weights of a course's score (extras "courseId", "classId"; optional "spinnerMenu" to pick
 * another class): loads them, lets the teacher change each proportion and option, and saves them.
 */
public class CourseWeightActivity extends FragmentActivity {

    private String courseId;
    private String classId;
    /**
     * Sent as the save flag only when the loaded weights have no flag config; it stays 0 until
     * setSelectedTab is called.
     */
    private int selectedTab;
    /**
     * Index in items of the row being edited. It comes from indexOf, so it is -1 when that row is
     * not in the list.
     */
    private int currentWeight;
    /**
     * The object last passed to setWeightData. The rows hold its own WeightItem objects, so edits
     * made through a row are exactly what saveWeights serializes.
     */
    private CourseWeight courseWeight;
    private final List<CourseWeightItem> items = new ArrayList<>();
    private CourseWeightAdapter adapter;
    private View loadingView;
    private RecyclerView recyclerView;
    private TextView spinnerText;
    private SpinnerMenu spinner;
    private SpinnerMenu.SpinnerChild selectedChild;
    /**
     * Rebuilt on every spinner click; it stays null until the first click.
     */
    private ChooseClassDialog<SpinnerMenu.SpinnerChild> spinnerMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_course_weight);
        courseId = getIntent().getStringExtra("courseId");
        classId = getIntent().getStringExtra("classId");
        // When this is absent or has no children, the class picker is hidden and classId is used
        // for every request.
        spinner = getIntent().getParcelableExtra("spinnerMenu");
        CourseWeightClickListener clickListener = new CourseWeightClickListener(this);
        findViewById(R.id.btnLeft).setOnClickListener(clickListener);
        findViewById(R.id.btnRight).setOnClickListener(clickListener);
        findViewById(R.id.tvTitle).setOnClickListener(clickListener);
        loadingView = findViewById(R.id.viewLoading);
        spinnerText = (TextView) findViewById(R.id.tv_spinner);
        if (spinner != null && spinner.getChildren() != null) {
            spinnerText.setText(spinner.getActiveMenu());
            spinnerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    spinnerMenu = new ChooseClassDialog<>(CourseWeightActivity.this);
                    // The search bar is shown only when enableSearchbar equals 1.
                    spinnerMenu.setShowSearchBar(spinner.getEnableSearchbar() == 1);
                    spinnerMenu.setSearchHint(spinner.getSearchbarTipMsg());
                    spinnerMenu.setClassList(spinner.getChildren());
                    spinnerMenu.setListener(new CourseWeightSpinnerListener(CourseWeightActivity.this));
                    spinnerMenu.show();
                }
            });
        } else {
            spinnerText.setVisibility(View.GONE);
        }
        recyclerView = (RecyclerView) findViewById(R.id.rv_weight);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CourseWeightAdapter(this, items);
        adapter.setListener(new CourseWeightItemListener(this));
        recyclerView.setAdapter(adapter);
        refreshWeights();
    }

    public void refreshWeights() {
        // A class picked in the spinner takes precedence over the classId extra.
        String clazz = selectedChild != null ? selectedChild.getOption() : classId;
        ClientBuilderFactory.createClientBuilder()
                .converter(new CourseWeightParser(this))
                .baseUrl(ApiUrls.MOOC_API_URL)
                .create(CourseApi.class)
                .getWeights(clazz, courseId)
                .observe(this, new CourseWeightObserver(this));
    }

    public static void refreshWeights(CourseWeightActivity activity) {
        activity.refreshWeights();
    }

    /** The switch row (when the weights have one) first, then one row per weight. */
    public static void setWeightData(CourseWeightActivity activity, CourseWeight courseWeight) {
        activity.courseWeight = courseWeight;
        activity.items.clear();
        // A null weight clears the rows and sets courseWeight to null, which makes saveWeights do
        // nothing.
        if (courseWeight != null) {
            if (courseWeight.getFlagConfig() != null) {
                CourseWeightItem flagItem = new CourseWeightItem();
                // Item type 1 marks the switch row and 0 marks a weight row. The switch row is
                // added first, so it always sits at index 0 when present.
                flagItem.setItemType(1);
                flagItem.setFlagConfig(courseWeight.getFlagConfig());
                activity.items.add(flagItem);
            }
            if (courseWeight.getList() != null) {
                for (WeightItem weightItem : courseWeight.getList()) {
                    CourseWeightItem item = new CourseWeightItem();
                    item.setItemType(0);
                    // The row stores the same WeightItem that courseWeight lists, not a copy.
                    item.setWeightItem(weightItem);
                    activity.items.add(item);
                }
            }
        }
        activity.adapter.notifyDataSetChanged();
    }

    public static void saveWeights(CourseWeightActivity activity) {
        // Nothing is sent before any weights have been loaded.
        if (activity.courseWeight == null) {
            return;
        }
        // Uses the same class rule as refreshWeights, so a save targets the class whose weights
        // were last requested, unless the picked class changes in between.
        String clazz = activity.selectedChild != null ? activity.selectedChild.getOption() : activity.classId;
        String analysisWeight = GsonHelper.getGson().toJson(activity.courseWeight);
        // The flag config's flag takes precedence. Without one, the tab last set through
        // setSelectedTab is sent, e.g. 0 when none was ever set.
        int flag = activity.courseWeight.getFlagConfig() != null ? activity.courseWeight.getFlagConfig().getFlag() : activity.selectedTab;
        ClientBuilderFactory.createClientBuilder()
                .converter(new CourseBaseResponseParser7(activity))
                .baseUrl(ApiUrls.MOOC_API_URL)
                .create(CourseApi.class)
                .setWeights(activity.courseId, clazz, analysisWeight, flag)
                .observe(activity, new CourseWeightObserver2(activity));
    }

    /** Picks the proportion (0 to 100) of one weight on a wheel. */
    public static void openWeightItem(CourseWeightActivity activity, CourseWeightItem item) {
        // indexOf compares with equals and returns -1 when the row is absent.
        activity.currentWeight = activity.items.indexOf(item);
        List<String> values = new ArrayList<>();
        // Builds 101 values, "0" to "100", so a value's position in the list equals the proportion
        // it stands for.
        for (int i = 0; i <= 100; i++) {
            values.add(String.valueOf(i));
        }
        ScoreDialog dialog = new ScoreDialog(activity);
        dialog.setTitle(item.getWeightItem().getTitle());
        dialog.setItems(values);
        dialog.setSelectListener(new WeightProportionListener(activity, item));
        dialog.show();
        // The dismiss listener is attached after show, and only when the dialog has actually
        // created its inner dialog.
        if (dialog.dialog != null) {
            dialog.dialog.setOnDismissListener(new WeightDismissListener(activity));
        }
    }

    /** Asks the value of one option of a weight. */
    public static void openConfig(CourseWeightActivity activity, CourseWeightItem item, Config config) {
        // This is a different ScoreDialog class from the one in openWeightItem: a popup anchored
        // on the list and titled with the option's title.
        app.group.reply.ScoreDialog dialog = new app.group.reply.ScoreDialog();
        dialog.setListener(new CourseWeightValueListener(activity, config));
        dialog.showScorePopup(activity.recyclerView, activity, config.getTitle());
    }

    public static void resetWeight(CourseWeightActivity activity, int weight) {
        activity.currentWeight = weight;
    }

    public static void setSelectedTab(CourseWeightActivity activity, int tab) {
        activity.selectedTab = tab;
    }

    public static CourseWeightAdapter getAdapter(CourseWeightActivity activity) {
        return activity.adapter;
    }

    public static View getLoadingView(CourseWeightActivity activity) {
        return activity.loadingView;
    }

    public ChooseClassDialog<SpinnerMenu.SpinnerChild> getSpinnerMenu() {
        return spinnerMenu;
    }

    public void setSelectedChild(SpinnerMenu.SpinnerChild child) {
        selectedChild = child;
    }

    public TextView getSpinnerText() {
        return spinnerText;
    }
}
