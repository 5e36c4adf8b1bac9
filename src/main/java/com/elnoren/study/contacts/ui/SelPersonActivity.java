/*
 * Keeps one SelPersonInfo of picked persons and departments, used by the contact list fragment
 * above and by the adapter below. updateSelectedState refreshes the confirm button and the bottom
 * list whenever the count may have changed: at start, on choice callbacks and on return from
 * another screen. The selection comes from saved state if there is any, else from the intent, else
 * it starts empty, and it is saved again on each state save. Confirm either runs the submit task's
 * finishing step at once, for picker use, or hands the selection and the chat group id to
 * AttachmentManager with that task.
 */
package com.elnoren.study.contacts.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import app.choice.ChoiceListener;
import app.contacts.ui.ContactSelectFragment2;
import app.contacts.ui.MemberListAdapter;
import app.contacts.ui.SelPersonRemoveListener;
import app.contacts.ui.SelPersonSubmitTask;
import app.datalist.IntentExtras;
import app.study.mobile.attachment.AttachmentManager;

import com.elnoren.study.contacts.R;
import com.elnoren.study.contacts.SelPersonInfo;

/**
 * Picks persons to add to a chat group ("imGroupId"): the contact list in choice mode above, the
 * picked persons below (a tap drops one), and the confirm button that adds them.
 */
public class SelPersonActivity extends FragmentActivity implements View.OnClickListener, ChoiceListener,
        MemberListAdapter.OnItemClickListener {

    /**
     * Never null after onCreate.
     */
    public SelPersonInfo selectedList;
    public String imGroupId;
    public ContactSelectFragment2 personFragment;
    public MemberListAdapter selectedAdapter;
    public SelPersonRemoveListener removeListener;
    public Button submitButton;
    public View loadingView;
    public TextView loadingText;

    /**
     * These static accessors give the fields to code that holds only the activity.
     */
    public static SelPersonInfo getSelectedList(SelPersonActivity activity) {
        return activity.selectedList;
    }

    public static ContactSelectFragment2 getPersonFragment(SelPersonActivity activity) {
        return activity.personFragment;
    }

    public static View getLoadingView(SelPersonActivity activity) {
        return activity.loadingView;
    }

    public static TextView getLoadingText(SelPersonActivity activity) {
        return activity.loadingText;
    }

    /**
     * Shows the picked items and their count on the confirm button, which works only with one.
     */
    public static void updateSelectedState(SelPersonActivity activity) {
        // Counts persons and departments together. For example, 2 persons and 1 department give 3,
        // shown as the comment_ok text followed by "(3)"; with 0 the button is disabled and shows
        // the plain text.
        int count = activity.selectedList.list_person.size() + activity.selectedList.list_dept.size();
        activity.submitButton.setEnabled(count > 0);
        activity.submitButton.setText(count > 0
                ? activity.getString(R.string.comment_ok) + "(" + count + ")"
                : activity.getString(R.string.comment_ok));
        // Refreshes the picked list below, whose adapter was built on the same selectedList.
        activity.selectedAdapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sel_person);
        imGroupId = getIntent().getStringExtra("imGroupId");
        selectedList = getIntent().getParcelableExtra("selectedItems");
        // Saved state replaces the intent's list, so picks made before a recreation survive; it
        // may also be null, which the next check handles.
        if (savedInstanceState != null) {
            selectedList = savedInstanceState.getParcelable("selectedItems");
        }
        if (selectedList == null) {
            selectedList = new SelPersonInfo();
        }
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.contacts_sel_person_title);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        submitButton = (Button) findViewById(R.id.btnRight);
        submitButton.setOnClickListener(this);
        loadingView = findViewById(R.id.pbWait);
        loadingText = (TextView) findViewById(R.id.tvLoading);
        removeListener = new SelPersonRemoveListener(this);
        selectedAdapter = new MemberListAdapter(this, selectedList);
        selectedAdapter.setOnItemClickListener(this);
        ((ListView) findViewById(R.id.lvSelected)).setAdapter(selectedAdapter);

        // Works on a copy of the extras, so the flags added next don't change the intent.
        Bundle args = getIntent().getExtras() == null ? new Bundle() : new Bundle(getIntent().getExtras());
        args.putBoolean("choiceModel", true);
        args.putBoolean("showDeptList", true);
        // The list checks the very persons shown below, so a drop below unchecks them there.
        args.putParcelableArrayList("selectedItems", selectedList.list_person);
        args.putParcelableArrayList("selectedDeptItems", selectedList.list_dept);
        personFragment = new ContactSelectFragment2();
        personFragment.setArguments(args);
        personFragment.setChoiceListener(this);
        // Uses replace rather than add: after a recreation the restored fragment in flContainer is
        // swapped for this new one, which is the one given this activity as its choice listener.
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, personFragment).commit();
        // Run once here so the button text and state match a selection brought in by the intent or
        // by saved state.
        updateSelectedState(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("selectedItems", selectedList);
    }

    /** A department's screen picks into the same list: its count shows again on return. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        updateSelectedState(this);
    }

    @Override
    public void onItemClick(Object item) {
        // Dropping an item is left to the SelPersonRemoveListener made in onCreate with this
        // activity.
        removeListener.onItemRemove(item);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnLeft) {
            finish();
        } else if (v.getId() == R.id.btnRight && getIntent().getIntExtra(IntentExtras.extraFrom, 0) == IntentExtras.fromSelect) {
            // Opened as a picker (the notice's receivers): the picked persons only go back, no chat starts.
            new SelPersonSubmitTask(this).onPostExecute(1);
        } else if (v.getId() == R.id.btnRight) {
            // Normal use: the picked lists and the chat group id go to AttachmentManager together
            // with a SelPersonSubmitTask for this screen.
            AttachmentManager.getInstance().open(this, selectedList, imGroupId, new SelPersonSubmitTask(this));
        }
    }

    /** This screen has no search box: the keyword is always empty and there is none to record. */
    @Override
    public String getInputKeyword() {
        return "";
    }

    @Override
    public void updateSelectedCount(int selectedCount) {
        // The count passed in is ignored; updateSelectedState counts selectedList again.
        updateSelectedState(this);
    }

    @Override
    public void recordInputKeyword() {
    }
}
