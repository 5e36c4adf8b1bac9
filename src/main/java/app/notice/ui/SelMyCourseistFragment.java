/*
 * Lists the user's cached courses so receivers can be picked class by class, while carrying the
 * persons and classes already chosen. onViewCreated reads the earlier selections and the mode from
 * the arguments, builds the views and fills a CourseAdapter from ChatCacheManager. The right
 * button returns the current selections to the caller. openSelClazz hands the selections to
 * SelClazzReceiverActivity, and an OK from that screen is passed straight back as this activity's
 * result.
 */
package app.notice.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.Course;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.SelClazzReceiverActivity;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.widget.PullToRefreshAndLoadListView;

import java.util.ArrayList;

import app.chat.group.ChatCacheManager;
import app.datalist.IntentExtras;
import app.model.parcel.CourseSelection;
import app.search.BaseFragment;

public class SelMyCourseistFragment extends BaseFragment implements View.OnClickListener, CourseAdapter.CourseSelectListener {
    /**
     * Request code for SelClazzReceiverActivity, matched in onActivityResult.
     */
    public static final int REQUEST_CLAZZ = 11;
    public static final int REQUEST_SELECT_ITEMS = 10;
    /**
     * These start empty, so the right button returns non-null lists even when the arguments hold
     * none.
     */
    public ArrayList<ContactPersonInfo> selectedItems = new ArrayList<ContactPersonInfo>();
    public ArrayList<Clazz> selectedClazzes = new ArrayList<Clazz>();

    public Activity activity;
    public TextView titleView;
    public PullToRefreshAndLoadListView listView;
    public View waitView;
    public ImageView loadView;
    public Button leftButton;
    public Button rightButton;

    public CourseAdapter adapter;

    private void initViews(View view) {
        titleView = view.findViewById(R.id.tvTitle);
        titleView.setText("课程");

        listView = (PullToRefreshAndLoadListView) view.findViewById(R.id.listView);
        // The whole course list comes from the cache at once, so load-more paging is turned off.
        listView.setLoadMoreEnabled(false);
        listView.setOnItemClickListener(new CourseItemClickListener(this));

        waitView = view.findViewById(R.id.pbWait);
        waitView.setVisibility(View.GONE);
        loadView = (ImageView) view.findViewById(R.id.ivLoad);
        loadView.setOnClickListener(this);

        leftButton = (Button) view.findViewById(R.id.btnLeft);
        leftButton.setVisibility(View.VISIBLE);
        leftButton.setOnClickListener(this);
        rightButton = (Button) view.findViewById(R.id.btnRight);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK from the class picker is passed on, with its intent unchanged, and this
        // screen then closes. A cancel leaves the user on the course list.
        if (requestCode == REQUEST_CLAZZ && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    /**
     * Read from the IntentExtras.extraFrom argument; it is 0 when that key is absent.
     */
    public int mode;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == leftButton) {
            getActivity().onBackPressed();
        } else if (v == rightButton) {
            // Returns the selections as this screen received them. The class list goes through the
            // Serializable putExtra overload and the persons as a parcelable list, under the same
            // keys read in onViewCreated.
            Intent data = new Intent();
            data.putExtra("selectedClazzItems", selectedClazzes);
            data.putParcelableArrayListExtra("selectedItems", selectedItems);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the layout root's params are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_sel_mycourseist, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        // getArguments must be non-null here, because it is used without a check. Absent keys keep
        // the empty defaults set on the fields.
        ArrayList<ContactPersonInfo> list = arguments.getParcelableArrayList("selectedItems");
        ArrayList<Clazz> clazzes = arguments.getParcelableArrayList("selectedClazzItems");
        mode = arguments.getInt(IntentExtras.extraFrom);
        if (list != null) {
            selectedItems = list;
        }
        if (clazzes != null) {
            selectedClazzes = clazzes;
        }
        initViews(view);

        // The adapter shows the cached course list as it is when the view is created; this
        // fragment does not reload it later.
        adapter = new CourseAdapter(ChatCacheManager.getInstance(activity).getCourses());
        adapter.setListener(this);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCourseSelected(Course course) {
        // Only redraws the list; this fragment keeps no per-course state of its own.
        adapter.notifyDataSetChanged();
    }

    public void openSelClazz(Course course) {
        // The chosen course travels through the static CourseSelection.course field rather than
        // the intent, so it has to be set before the activity starts.
        CourseSelection.course = course;
        Intent intent = new Intent(getActivity(), SelClazzReceiverActivity.class);
        // The fragment's own arguments bundle is reused and changed, so the mode and all other
        // original arguments are forwarded along with the current selections.
        Bundle bundle = getArguments();
        bundle.putParcelableArrayList("selectedItems", selectedItems);
        bundle.putSerializable("selectedClazzItems", selectedClazzes);
        intent.putExtras(bundle);
        startActivityForResult(intent, REQUEST_CLAZZ);
    }
}
