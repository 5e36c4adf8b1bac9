/*
 * Builds a tab bar from a JSON request such as
 * {"defaultIndex":1,"segments":[{"title":..,"option":..},...]}. parseSegments replaces the segment
 * list and the selected index, and setupTabs then hides the title text, shows the radio group,
 * labels one button per segment and checks the default. There are four buttons, so segments past
 * the fourth stay in the list but get no button. Clicks and check changes go to listener objects
 * built with this action, and static getters expose the segments and buttons to other classes.
 */
package app.jsbridge.handler;

import android.app.Activity;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.readsubject.TargetNames;

import com.elnoren.mobile.webapp.jsprotocal.Segment;
import com.fanzhou.R;
import com.fanzhou.ui.WebClient;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设置segment control
 */
@NBSInstrumented
@TargetNames(name = "CLIENT_SEGMENT_CONTROL")
public class SegmentControlAction extends BaseHandler {
    /**
     * Looked up again from view on each setupTabs call, so they always belong to the current
     * layout.
     */
    public RadioGroup tabGroup;
    public TextView titleView;
    public RadioButton tabButton1;
    public RadioButton tabButton2;
    public RadioButton tabButton3;
    public RadioButton tabButton4;

    /**
     * Cleared and refilled on each parse; each segment's index equals its position in the list.
     */
    public List<Segment> segments;
    /**
     * Taken from "defaultIndex" and 0 when the key is absent.
     */
    public int selectedIndex;
    /**
     * Created once in the constructor and attached again on every setup.
     */
    public View.OnClickListener tabClickListener;
    public RadioGroup.OnCheckedChangeListener tabCheckListener;

    public SegmentControlAction(Activity activity, WebClient webClient) {
        super(activity, webClient);
        segments = new ArrayList<Segment>();
        tabClickListener = new SegmentTabClickListener(this);
        tabCheckListener = new SegmentCheckedListener(this);
    }

    private void setupTabs() {
        if (titleBar != null) {
            titleBar.setTitleTextVisible(false);
        }

        // findViewById returns null if the layout lacks these ids, and the setVisibility calls
        // below would then throw.
        tabGroup = (RadioGroup) view.findViewById(R.id.rgTabs);
        tabButton1 = (RadioButton) view.findViewById(R.id.rb_tab01);
        tabButton2 = (RadioButton) view.findViewById(R.id.rb_tab02);
        tabButton3 = (RadioButton) view.findViewById(R.id.rb_tab03);
        tabButton4 = (RadioButton) view.findViewById(R.id.rb_tab04);

        // All four are hidden first, so buttons left over from an earlier call with more segments
        // don't stay visible.
        tabButton1.setVisibility(View.GONE);
        tabButton2.setVisibility(View.GONE);
        tabButton3.setVisibility(View.GONE);
        tabButton4.setVisibility(View.GONE);

        // Attached before the setChecked calls, so checking the default tab is reported to
        // tabCheckListener, unless that button is already checked.
        tabGroup.setOnCheckedChangeListener(tabCheckListener);

        tabGroup.setVisibility(View.VISIBLE);

        // With 3 segments and defaultIndex 1, buttons 1 to 3 are shown, the second is checked and
        // the fourth stays hidden; an out-of-range defaultIndex checks no new button.
        for (int i = 0; i < segments.size(); i++) {
            Segment segment = segments.get(i);
            switch (i) {
                case 0:
                    tabButton1.setVisibility(View.VISIBLE);
                    tabButton1.setText(segment.getTitle());

                    if (0 == selectedIndex) {
                        tabButton1.setChecked(true);
                    }
                    break;
                case 1:
                    tabButton2.setVisibility(View.VISIBLE);
                    tabButton2.setText(segment.getTitle());

                    if (1 == selectedIndex) {
                        tabButton2.setChecked(true);
                    }
                    break;
                case 2:
                    tabButton3.setVisibility(View.VISIBLE);
                    tabButton3.setText(segment.getTitle());

                    if (2 == selectedIndex) {
                        tabButton3.setChecked(true);
                    }
                    break;
                case 3:
                    tabButton4.setVisibility(View.VISIBLE);
                    tabButton4.setText(segment.getTitle());

                    if (3 == selectedIndex) {
                        tabButton4.setChecked(true);
                    }
                    break;
            }
        }

        // The click listener is set on all four buttons, hidden ones included.
        tabButton1.setOnClickListener(tabClickListener);
        tabButton2.setOnClickListener(tabClickListener);
        tabButton3.setOnClickListener(tabClickListener);
        tabButton4.setOnClickListener(tabClickListener);
    }

    @Override
    public void execute(String pam) {
        // Parsing has to come first because setupTabs reads segments and selectedIndex.
        parseSegments(pam);
        setupTabs();
    }

    private void parseSegments(String pam) {
        // A null pam keeps the previous segments and index, and setupTabs redraws them unchanged.
        if (null != pam) {
            try {
                // The list is cleared before anything is read, so a missing "segments" array or a
                // bad element leaves it empty or holding only the segments parsed before the
                // failure.
                segments.clear();

                JSONObject obj = NBSJSONObjectInstrumentation.init(pam);

                selectedIndex = obj.optInt("defaultIndex");

                JSONObject dateParam;
                JSONArray dateParams = obj.optJSONArray("segments");
                for (int i = 0; i < dateParams.length(); i++) {
                    // A non-object element fails this cast and stops the loop, keeping the earlier
                    // segments.
                    dateParam = (JSONObject) dateParams.get(i);

                    Segment segment = new Segment();
                    segment.setTitle(dateParam.optString("title"));
                    segment.setOption(dateParam.optString("option"));
                    segment.setIndex(i);

                    segments.add(segment);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Static getters so that other classes holding the action can read the segment list and the
     * four buttons.
     */
    public static List<Segment> getSegments(SegmentControlAction action) {
        return action.segments;
    }

    public static RadioButton getTabButton1(SegmentControlAction action) {
        return action.tabButton1;
    }

    public static RadioButton getTabButton2(SegmentControlAction action) {
        return action.tabButton2;
    }

    public static RadioButton getTabButton3(SegmentControlAction action) {
        return action.tabButton3;
    }

    public static RadioButton getTabButton4(SegmentControlAction action) {
        return action.tabButton4;
    }
}
