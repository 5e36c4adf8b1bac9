/*
 * Department and team entry screen built on ContactSelectFragment2. A header lists one row per
 * stored multiple-unit entry, a footer opens department creation, and a second header shows when
 * departments exist. onAttach sets the activity, onCreateView creates the unit DAO and the header,
 * and onActivityCreated adds the header and footer views, may start a department sync and
 * refreshes the list. Tapping a unit row opens ContactSelectFragment2 again with copied arguments.
 * showDeptList and refreshList later rebuild, show or remove the header as the data and sort type
 * change.
 */
package app.contacts.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.common.AppConfig;
import app.common.util.DisplayUtils;
import app.contacts.cache.AttentionCache;
import app.contacts.dao.MultipleUnitsDao;
import app.datalist.IntentExtras;
import app.activity.FragmentLauncher;
import core.util.ClickThrottle;

import com.elnoren.study.contacts.ContactPersonInfo;
import com.elnoren.study.contacts.ContactsDepartmentInfo;
import com.elnoren.study.contacts.MultipleUnitsInfo;
import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.ui.AllPersonSearchActivity;
import com.elnoren.study.contacts.ui.BuildNewDeptActivity;
import com.elnoren.study.contacts.ui.BuildPersonActivity;
import com.elnoren.study.contacts.widget.DeptItemView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * 部门列表.
 */
@NBSInstrumented
public class DeptListFragment extends ContactSelectFragment2 {

    /**
     * Clickable footer that opens department creation; it is added to the list only outside choice
     * mode.
     */
    public View footerView;
    /**
     * Vertical container of unit rows. showDeptList rebuilds it after a department or person is
     * created, and refreshList adds or removes it.
     */
    public View deptHeaderView;
    /**
     * Added as a header after the unit rows and shown only when the department list is non-empty.
     */
    public View teamFooterView;
    public MultipleUnitsDao deptManager;

    public DeptItemView teamItemView = null;


    @Override
    public void updateHeaderViews() {
        super.updateHeaderViews();
        // The title is the add-member text in choice mode and the contacts text otherwise.
        if (choiceMode) {
            titleView.setText(getResString(R.string.myfriend_addmember));
        } else {
            titleView.setText(getResString(R.string.pcenter_message_Contacts));
        }
    }

    @Override
    public void showDeptList(List<ContactsDepartmentInfo> departments) {
        super.showDeptList(departments);
        // 重建部门头部
        if ((BuildNewDeptActivity.deptCreated || BuildPersonActivity.personCreated) && loadType == 1 && (fromNotice != 1 || fromType != 1)) {
            // The header is rebuilt only when a department or person was created elsewhere,
            // loadType is 1, and the screen was not opened with fromNotice 1 and fromType 1. Both
            // views are removed and re-added so that the team header stays below the new unit
            // rows.
            if (teamFooterView != null) {
                listView.removeHeaderView(teamFooterView);
            }
            if (deptHeaderView != null) {
                listView.removeHeaderView(deptHeaderView);
            }

            deptHeaderView = createDeptHeader(LayoutInflater.from(activity));
            listView.addHeaderView(deptHeaderView);
            listView.addHeaderView(teamFooterView);
        }

        // With no departments, the team header is hidden and the no-list tip is shown with a
        // create prompt.
        if (null != departments && departments.size() > 0) {
            teamFooterView.setVisibility(View.VISIBLE);
        } else {
            noListTipView.setBackground(null);
            noListTipView.setVisibility(View.VISIBLE);
            arrowView.setVisibility(View.GONE);
            teamFooterView.setVisibility(View.GONE);
            String tipInfoStr = getString(R.string.no_team_and_create);

            String linkInfo = getString(R.string.no_team_and_create_tag);
            int tagPoint = tipInfoStr.indexOf(linkInfo);
            // If the link text is not part of the tip, plain text is shown.
            if (tagPoint < 0) {
                noDataTipView.setText(tipInfoStr);
            } else {
                SpannableString tipInfo = new SpannableString(tipInfoStr);
                // The first ten characters get a color and the link text gets a
                // ClickableLinkSpan2. LinkMovementMethod is what lets the span receive taps.
                tipInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_cccccc)), 0, 10, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ClickableLinkSpan2 clickableSpan = new ClickableLinkSpan2(this);
                tipInfo.setSpan(clickableSpan, tagPoint, tagPoint + linkInfo.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                noDataTipView.setText(tipInfo);
                noDataTipView.setMovementMethod(LinkMovementMethod.getInstance());
            }
        }
    }

    @Override
    public void setLoadType(int loadType) {
        super.setLoadType(loadType);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both footer views start GONE; showDeptList shows teamFooterView once departments are
        // known.
        footerView = LayoutInflater.from(activity).inflate(R.layout.item_deptfooter_view, null);
        footerView.setVisibility(View.GONE);
        teamFooterView = LayoutInflater.from(activity).inflate(R.layout.item_deptfooter_2view, null);
        teamFooterView.setVisibility(View.GONE);

        // This is the same condition as in showDeptList: a screen opened with fromNotice 1 and
        // fromType 1 shows no unit rows.
        if (fromNotice != 1 || fromType != 1) {
            listView.addHeaderView(deptHeaderView);
        }

        listView.setHasMoreData(false);

        rightButton.setVisibility(View.GONE);

        // A department sync starts only when no units are stored and either this level has no
        // departments or no persons are cached. A null unit list skips the sync.
        List<MultipleUnitsInfo> ss = deptManager.listAll();

        int personCount = personCache.getCount(true);
        List<ContactsDepartmentInfo> datas = null;
        // A non-empty fidMu limits the departments to that unit.
        if (!TextUtils.isEmpty(fidMu)) {
            datas = deptCache.listByLevelAndFid(mode != IntentExtras.code20, fidMu);
        } else {
            datas = deptCache.listByLevel(mode != IntentExtras.code20);
        }
        if (ss != null && ss.size() == 0) {
            if ((datas != null && datas.size() == 0) || personCount == 0) {
                if (teamItemView != null) teamItemView.setVisibility(View.GONE);
                personLoader.syncDepartments(new DeptContentCallback(this));
            }
        }
        footerView.setOnClickListener(this);
        // Choice mode hides the right button and adds no creation footer.
        if (choiceMode) {
            rightButton.setVisibility(View.GONE);
        } else {
            listView.addFooterView(footerView);
        }
        // teamFooterView is added after deptHeaderView, so it sits below the unit rows.
        listView.addHeaderView(teamFooterView);
        listView.refresh();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // activity is set here because onCreateView, createDeptHeader and getResString use it
        // before onActivityCreated.
        activity = getActivity();
    }

    @Override
    public void onClick(View v) {
        // Instrumentation enter and exit calls bracket the whole handler.
        NBSActionInstrumentation.onClickEventEnter(v, this);

        if (v == searchHeaderView) {
            Intent it = new Intent(getActivity(), AllPersonSearchActivity.class);
            // When arguments exist, showContacts is written into the fragment's own bundle, which
            // then goes into the intent.
            Bundle bundle = getArguments();
            if (null == bundle) {
                bundle = new Bundle();
            }
            // The current selection is stored in AttentionCache before the search screen opens,
            // and its result comes back with request code 1.
            AttentionCache.saveSelectedItems(sharedSelectedPersons);
            bundle.putBoolean("showContacts", true);
            it.putExtras(bundle);
            startActivityForResult(it, 1);
        } else if (v == footerView) {
            // The footer and the right button both turn off refreshOnStart before opening
            // department creation.
            refreshOnStart = false;
            openBuildDept();
        } else if (v.getId() == R.id.btnRight) {
            refreshOnStart = false;
            openBuildDept();
        } else {
            // Any other view is handled by the parent class.
            super.onClick(v);
        }


        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The DAO must exist before createDeptHeader, which lists units from it. Both run before
        // the parent creates the view.
        deptManager = MultipleUnitsDao.getInstance(activity);
        deptHeaderView = createDeptHeader(inflater);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void setNoListTipVisible(boolean visibility) {
        // The tip view is hidden whatever the argument; a true argument only adjusts the right
        // button.
        noListTipView.setVisibility(View.GONE);
        if (visibility) {
            if (choiceMode) {
                // In choice mode limited to persons, the right button is hidden. Otherwise
                // updateSearchVisibility decides, and outside choice mode the button also gets the
                // group-add icon.
                if (onlyChoicePerson) {
                    rightButton.setVisibility(View.GONE);
                } else {
                    updateSearchVisibility();
                }
            } else {
                updateSearchVisibility();
                rightButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_group_add, 0);
            }
        }
    }

    @Override
    public void loadDeptsAsync(boolean needRefresh) {
        // Progress is shown before the parent starts loading.
        progressBar.setVisibility(View.VISIBLE);
        super.loadDeptsAsync(needRefresh);
    }


    @Override
    public void initList() {
        super.initList();
    }

    /**
     * Builds a vertical container with one team row per unit from deptManager. A null or empty
     * unit list gives an empty container.
     */
    private LinearLayout createDeptHeader(LayoutInflater inflater) {

        LinearLayout container = new LinearLayout(activity);
        container.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        List<MultipleUnitsInfo> ss = deptManager.listAll();
        if (ss != null && ss.size() > 0) {
            for (int i = 0; i < ss.size(); i++) {
                container.addView(createTeamItem(inflater, ss.get(i).getName(), ss.get(i).getFid()), params);
            }
        }
        return container;
    }

    private DeptItemView createTeamItem(LayoutInflater inflater, String titleStr, String from) {
        // Each row has its action buttons off, a user count of -1 and the unit name, and a click
        // passes the unit fid to onTeamItemClick. The personal group row also gets its icon with 5
        // dp padding.
        DeptItemView teamItemView = (DeptItemView) inflater.inflate(R.layout.item_contacts_dept_team, null);
        teamItemView.setActionButtons(false, false, false);
        teamItemView.setOnClickListener(v -> onTeamItemClick((DeptItemView) v, from));
        ContactsDepartmentInfo dp = new ContactsDepartmentInfo();
        dp.setUsercount(-1);
        dp.setName(titleStr);
        if (TextUtils.equals(titleStr, getResString(R.string.pcenter_message_my_Persongroup))) {
            teamItemView.nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.contacts_persongroup, 0, 0, 0);
            teamItemView.nameView.setCompoundDrawablePadding(DisplayUtils.dip2px(activity, 5.0F));
        }
        teamItemView.setDepartmentInfo(dp);
        return teamItemView;
    }

    private void onTeamItemClick(DeptItemView itemView, String fid) {
        // Clicks within 500 ms of the previous throttled click are dropped.
        if (ClickThrottle.isClickTooFast(ClickThrottle.clickTagKey, 500L)) {
            return;
        }
        // Both branches copy the arguments, so the fragment's own bundle is not changed. Each
        // turns on the department list and search header and drops dept, extraFrom2 and
        // newTeamDept. An fid of -1 passes no unit filter, while any other fid adds the row name
        // as topTitle and itself as fid_mu.
        if (fid.equals("-1")) {
            Bundle b = getArguments();
            if (null == b) {
                b = new Bundle();
            } else {
                b = new Bundle(b);
            }
            b.putBoolean("showDeptList", true);
            b.putBoolean("showSearchHeader", true);
            b.remove("dept");
            b.remove(IntentExtras.extraFrom2);
            b.remove("newTeamDept");
            AttentionCache.saveSelectedItems(sharedSelectedPersons);
            // The selection is saved to AttentionCache before ContactSelectFragment2 opens with
            // request code 1.
            FragmentLauncher.startFragmentForResult(this, ContactSelectFragment2.class, b, 1);
        } else {
            Bundle b = getArguments();
            if (null == b) {
                b = new Bundle();
            } else {
                b = new Bundle(b);
            }
            b.putBoolean("showDeptList", true);
            b.putBoolean("showSearchHeader", true);
            b.remove("dept");
            b.remove(IntentExtras.extraFrom2);
            b.remove("newTeamDept");
            b.putString("topTitle", itemView.nameView.getText().toString());
            b.putString("fid_mu", fid);
            AttentionCache.saveSelectedItems(sharedSelectedPersons);
            FragmentLauncher.startFragmentForResult(this, ContactSelectFragment2.class, b, 1);
        }
    }

    public String getResString(int id) {
        // Must not be called before onAttach has set activity.
        return activity.getString(id);
    }

    @Override
    public void refreshList(List<ContactPersonInfo> infos) {
        super.refreshList(infos);
        // Header visibility records whether the header is attached. sortType 0 shows and adds it
        // if it was GONE, and any other sortType hides and removes it if it was VISIBLE. For
        // example, switching from 0 to 1 and back removes it and then re-adds it once.
        if (sortType == 0) {
            if (deptHeaderView.getVisibility() == View.GONE) {
                deptHeaderView.setVisibility(View.VISIBLE);
                listView.addHeaderView(deptHeaderView);
            }
        } else {
            if (deptHeaderView.getVisibility() == View.VISIBLE) {
                deptHeaderView.setVisibility(View.GONE);
                listView.removeHeaderView(deptHeaderView);
            }
        }
    }

    public static DeptItemView getTeamItemView(DeptListFragment f) {
        return f.teamItemView;
    }

    private void updateSearchVisibility() {
        // The right button is hidden for sourceType code6 or addGroupType 11; otherwise
        // AppConfig.showSearchBox decides.
        if (sourceType == IntentExtras.code6 || addGroupType == 11) {
            rightButton.setVisibility(View.GONE);
        } else {
            if (AppConfig.showSearchBox) {
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }
    }
}
