/*
 * Shows a class's members in a pull-to-refresh list, either as a picker that collects selected
 * people or as a homework finished/unfinished roster. The arguments read in onActivityCreated
 * decide the mode. Picker mode pages by offset through ContactLoadTask. Roster mode pages by page
 * number through a TListLoader whose results arrive in StudentLoaderCallbacks. Keyword search
 * issues a CourseApi request, and bindData turns a ListData page of StudentClassMember into list
 * rows. The selection lives in selectedPersons, which toggling changes and updateToolbar reflects;
 * confirmSelection, or a forwarded search result, hands it back to the calling activity.
 */
package app.misavio.listener;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elnoren.misavio.common.model.Clazz;
import com.elnoren.misavio.common.model.StudentClassMember;
import com.elnoren.library.widget.CToolbar;
import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.ui.HomeworkStudentsActivity;
import com.elnoren.mobile.misavio.ui.NoticePersonSearchActivity;
import com.elnoren.mobile.login.ui.LoginInfoActivity;
import com.elnoren.mobile.note.TListData;
import com.elnoren.mobile.widget.StiffSearchBar;
import com.elnoren.study.contacts.ContactPersonInfo;
import com.fanzhou.loader.DataParser;
import com.fanzhou.loader.ListData;
import com.fanzhou.loader.Result;
import com.fanzhou.widget.PullToRefreshAndLoadListView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import app.account.api.CourseApi;
import app.common.config.ApiCallbackHost;
import app.common.config.ApiUrls;
import app.common.util.DisplayUtils;
import app.common.util.StringUtils3;
import app.course.attach.TListLoader;
import app.floatwindow.ActiveCourseApi;
import app.net.resource.ClientBuilderFactory;
import app.search.BaseFragment;
import app.attachment.media.PreferenceUtils;
import app.base.ResourceStrings;
import ui.popup.GsonHelper;

@NBSInstrumented
public class StudentSelectFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	
	/**
	 * requestStudents destroys this id before initLoader and onLoadFinished destroys it again.
	 * Without that, initLoader would reuse the old loader and ignore the new url in its args.
	 */
	public final static int LOADER_ID = 6;
	/**
	 * When from equals this value, the host activity is cast to NoticePersonSearchActivity, the
	 * toolbar stays hidden and no list is requested on start. openSearch passes this same value
	 * (1) to the search screen.
	 */
	public  final static int FROM_NOTICE = 1;
	public static final int PAGE_SIZE=20;
	/**
	 * Request code for the search screen; an OK result from it is passed straight on as this
	 * fragment's activity result, and the activity finishes.
	 */
	public static final int REQUEST_SELECT=8345;
    /**
     * Last page number reported by the server in bindData; searchStudents resets it to 0 when the
     * keyword changes and asks for the next page otherwise.
     */
    public int page;
    public String keyword;
    public ArrayList<ContactPersonInfo> searchResults;
	public StiffSearchBar searchBar;
	public ReaderListAdapter adapter;
	public PullToRefreshAndLoadListView listView;
	public CToolbar toolbar;
	public View loadingView;
	public TextView emptyView;
	
	public LoaderManager mLoaderManager;
	public boolean choiceMode;
	public boolean finished;
	public boolean allSelected;
	/**
	 * Server-reported total for the current roster; it is updated only when the loader reports a
	 * positive count, and it decides whether more pages remain.
	 */
	public int totalCount;
	/**
	 * Class size passed in the arguments; the other tab's count is derived as this minus
	 * totalCount.
	 */
	public int totalStudents;
	public String courseId;
	public String clazzId;
	public String knowledgeId;
	public String jobId;

	public int from;
	/**
	 * When true, the next roster request asks for page 1 and onLoadFinished replaces the list and
	 * adapter instead of appending.
	 */
	public boolean reloading;
	public List<ContactPersonInfo> students = new ArrayList<ContactPersonInfo>();
	public ArrayList<ContactPersonInfo> selectedPersons=new ArrayList<ContactPersonInfo>();
    public ArrayList<Clazz> selectedClazzes = new ArrayList<Clazz>();

	public Handler handler = new Handler();
	
	public CToolbar.OnActionClickListener toolbarListener = new ContactSelectActionListener(this);
	
	
	public ApiCallbackHost.AdapterListener dataListener = new DataCallbackListener(this);
	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onActivityResult(int, int,
	 * android.content.Intent)
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// An OK result for this request code triggers a fresh member request.
		if (requestCode == 0x6878 && resultCode == Activity.RESULT_OK) {
			requestStudents();
		}
		else if (requestCode==REQUEST_SELECT&&resultCode==Activity.RESULT_OK){
			getActivity().setResult(Activity.RESULT_OK,data);
			getActivity().finish();
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater,
	 * android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public
	@Nullable
	View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View viewRoot = inflater.inflate(R.layout.fragment_homework_students,
				null);
		searchBar = new StiffSearchBar(getContext());
		listView = (PullToRefreshAndLoadListView) viewRoot
				.findViewById(R.id.lvStudents);
		// The search bar is a list header rather than a separate view, so it scrolls with the
		// members and opens the search screen when clicked.
		listView.addHeaderView(searchBar);
		searchBar.setOnClickListener(new RefreshClickListener(this));
		toolbar = (CToolbar) viewRoot.findViewById(com.fanzhou.R.id.top);
		toolbar.setOnActionClickListener(toolbarListener);
		emptyView = (TextView) viewRoot.findViewById(R.id.tvNoDataTip);
		emptyView.setText("暂无成员");
		loadingView = viewRoot.findViewById(R.id.viewLoading);
		return viewRoot;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.support.v4.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState
			) {
		super.onActivityCreated(savedInstanceState);
		mLoaderManager = getLoaderManager();
		Bundle args = getArguments();
		// getArguments must be non-null. "selectedItems" must also be present, because
		// selectedPersons is later iterated and sized without null checks.
		choiceMode = args.getBoolean("choiceMode");
		selectedPersons= args.getParcelableArrayList("selectedItems");
        selectedClazzes = args.getParcelableArrayList("selectedClazzItems");
		finished = args.getBoolean("finished");
		totalStudents = args.getInt("students");
		courseId = args.getString("courseid");
		clazzId = args.getString("clazzid");
		knowledgeId = args.getString("knowledgeid");
		jobId = args.getString("jobid");
		from=args.getInt("from");

		listView.setLoadNextPageListener(new RefreshLoadListener(this));
		listView.setOnItemClickListener(this);

		// The adapter is built on the students list that later loads append to, and gets the
		// selected list so it can mark chosen rows.
		adapter = new ReaderListAdapter(getActivity(), students);
		adapter.setSelectable(choiceMode);
		adapter.setSelectedList(selectedPersons);;
		listView.setAdapter(adapter);
		toolbar.getLeftAction2().setTextColor(Color.parseColor("#0099ff"));
		toolbar.getLeftAction2().setText("全选");

		// Only picker mode outside the notice flow shows the toolbar, with select-all on the left
		// and a done action that starts disabled until someone is picked.
		if (choiceMode && from!=FROM_NOTICE) {
			searchBar.applyDefaultStyle();
			toolbar.setVisibility(View.VISIBLE);
			toolbar.getRightAction().setVisibility(View.VISIBLE);
			toolbar.getLeftAction2().setVisibility(View.VISIBLE);
			toolbar.getTitleView().setText("班级成员");
			toolbar.getRightAction().setText(getString(R.string.comment_done));
			toolbar.getRightAction().setTextColor(Color.parseColor("#999999"));
			toolbar.getRightAction().setEnabled(false);
		} else {
			searchBar.applyDefaultStyle();
			toolbar.setVisibility(View.GONE);
			if (from==FROM_NOTICE)
			((NoticePersonSearchActivity)getActivity()).refreshSelection();
		}
		// In the notice flow the list is filled by search, so nothing is requested on start.
		if (from!=FROM_NOTICE)
			requestStudents();
	}

	/**
	 * 打开成员搜索页，带上当前的选择
	 */
	private void openSearch() {
		Intent intent = new Intent(getActivity(), NoticePersonSearchActivity.class);
		// A copy of the fragment's arguments is filled, so notice mode stays out of this
		// fragment's own arguments.
		Bundle args = new Bundle(getArguments());
		args.putString("clazzid", clazzId);
		args.putString("courseid", courseId);
		args.putBoolean("choiceMode", choiceMode);
		args.putInt("from", 1);
		args.putParcelableArrayList("selectedItems", selectedPersons);
		args.putSerializable("selectedClazzItems", selectedClazzes);
		intent.putExtras(args);
		startActivityForResult(intent, REQUEST_SELECT);
	}
	
	/**
	 * Does nothing while nobody is selected; otherwise both the selected people and the selected
	 * classes go back as the activity result.
	 */
	public void confirmSelection(){
		if (selectedPersons.isEmpty()){
			return;
		}
		Intent intent=new Intent();
		intent.putParcelableArrayListExtra("selectedItems",selectedPersons);
        intent.putExtra("selectedClazzItems",selectedClazzes);
		getActivity().setResult(Activity.RESULT_OK, intent);
		getActivity().finish();
	}
	
	/**
	 * Keeps the done action in step with the selection: with three people picked it reads the done
	 * text followed by "(3)", in blue and enabled; with none it is grey and disabled.
	 */
	private void updateToolbar() {
		if (toolbar.getRightAction() != null) {
			if (selectedPersons.size() == 0) {
				toolbar.getRightAction().setText(
						getString(R.string.comment_done));
				toolbar.getRightAction().setTextColor(Color.parseColor("#999999"));
				toolbar.getRightAction().setEnabled(false);
			} else {
				toolbar.getRightAction().setText(
						getString(R.string.comment_done) + "(" + selectedPersons.size() + ")");
				toolbar.getRightAction().setTextColor(Color.parseColor("#0099ff"));
				toolbar.getRightAction().setEnabled(true);
			}
            // The select-all label flips to cancel only when the selection size equals the member
            // count stored in preferences. The stored value must be an integer string or parseInt
            // throws. With the default "0" it never flips, because an empty selection is excluded.
            String count = PreferenceUtils.getString(getContext(), "count", "0");
			if (toolbar.getLeftAction2() != null) {
                if (selectedPersons.size() != 0 && selectedPersons.size() == Integer.parseInt(count)) {
					toolbar.getLeftAction2().setText(
							getString(com.fanzhou.R.string.public_cancel_select_all));
					allSelected = true;
				} else {
					toolbar.getLeftAction2().setText(getString(com.fanzhou.R.string.public_select_all));
					allSelected = false;
				}
			
			}
		}
		if (from==FROM_NOTICE)
		((NoticePersonSearchActivity)getActivity()).refreshSelection();
	}
	
	

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget
	 * .AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ContactPersonInfo info = (ContactPersonInfo) parent
				.getItemAtPosition(position);
		if (choiceMode) {
			toggleSelection(info);
		} else {
			Intent intent = new Intent(getActivity(), LoginInfoActivity.class);
			intent.putExtra("puid", info.getUid());
			startActivity(intent);
		}
	}

	public List<ContactPersonInfo> getSelectedPersons() {
		return selectedPersons;
	}

	/**
	 * People are matched by puid, not by object identity. The matching entry is removed straight
	 * from the list and the loop breaks at once, because continuing the iterator after that
	 * removal would throw ConcurrentModificationException.
	 */
	private void toggleSelection(ContactPersonInfo info) {
		boolean hasPerson = false;
		Iterator<ContactPersonInfo> iterator = selectedPersons.iterator();
		while (iterator.hasNext()) {
			ContactPersonInfo pi = iterator.next();
			if (pi.getPuid().equals(info.getPuid())) {
				selectedPersons.remove(pi);
				hasPerson = true;
				break;
			}
		}
		if (!hasPerson) {
			selectedPersons.add(info);
		}
		adapter.notifyDataSetChanged();
		updateToolbar();
	}
	
	/**
	 * 已全选时只取消选择，不再添加
	 */
	private void toggleSelectionUnlessAll(ContactPersonInfo info) {
		boolean hasPerson = false;
		Iterator<ContactPersonInfo> iterator = selectedPersons.iterator();
		while (iterator.hasNext()) {
			ContactPersonInfo pi = iterator.next();
			if (pi.getPuid().equals(info.getPuid())) {
				selectedPersons.remove(pi);
				hasPerson = true;
				break;
			}
		}
		if (!hasPerson&&!allSelected) {
			selectedPersons.add(info);
		}
		adapter.notifyDataSetChanged();
		updateToolbar();
	}

	private void fetchStudents(String url) {
		@SuppressWarnings("unchecked")
		ContactLoadTask task = new ContactLoadTask(this, url);
		task.execute(url);
	}
	

	/**
	 * Only a response whose "result" field is 1 yields a Result, with status 1 and data parsed as
	 * a ListData of StudentClassMember. Empty content, any other result value and any parse
	 * exception all return null.
	 */
	private Result<ListData>parseStudents(String content) {
		if (StringUtils3.isEmpty(content)) {
			return null;
		}
		Result<ListData> result = new Result<ListData>();
		result.setRawData(content);
		try {
			JSONObject object = new JSONObject(content);
			if (object.optInt("result") == 1) {
				String data = object.optString("data");
				ParameterizedType type = DataParser.type(ListData.class, StudentClassMember.class);
				ListData resData = (ListData)GsonHelper.getGson().fromJson(data, type);
				result.setData(resData);
				result.setStatus(1);
				return result;
			} else {
				String message = object.optString("msg");
				result.setMessage(message);
				result.setStatus(0);
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 请求班级成员
	 */
	private void requestStudents() {
		loadingView.setVisibility(View.VISIBLE);
		// Picker mode pages by offset: with 40 members loaded it asks for 20 starting at 40.
		if (choiceMode) {
			int offset = students != null ? students.size() : 0;
			Integer pageSize = PAGE_SIZE;
			String url = String.format(ApiUrls.clazzPersonPageUrl(), clazzId, offset, pageSize);
			fetchStudents(url);
		} else {
			mLoaderManager.destroyLoader(LOADER_ID);
			Bundle args = new Bundle();
			// Roster mode pages by number from the loaded count. With 20 loaded it asks for page
			// 20/20+1 = 2. With 25 loaded it gets 2 and then 3, because the remainder of 5 adds
			// one more. While reloading it asks for page 1.
			int page = 1;
			if (students != null && !reloading) {
				page = students.size()/PAGE_SIZE + 1;
				if (students.size()%PAGE_SIZE > 0) page++;
			}
			Integer pageSize = PAGE_SIZE;
			
			String url;
			// The finished and unfinished endpoints take the same arguments in the same order,
			// ending with the page number and the page size.
			if (finished) {
				url = String.format(ApiUrls.jobFinishedListUrl(), courseId, clazzId, knowledgeId, jobId, page, pageSize);
			} else {
				url = String.format(ApiUrls.jobUnfinishedListUrl(), courseId, clazzId, knowledgeId, jobId, page, pageSize);
			}
			args.putString("url", url);
			emptyView.setVisibility(View.GONE);
			mLoaderManager.initLoader(LOADER_ID, args, new StudentLoaderCallbacks());
		}
		
	}
	
	/**
	 * Rewrites the fixed "psize=100_100c" avatar size to the pixel size of 60dp for both width and
	 * height. Entries already rewritten no longer contain that text, so running this after every
	 * load leaves them alone.
	 */
	private void resizeAvatars() {
		if (students == null) return;
		for (int i=0; i<students.size(); i++) {
			ContactPersonInfo item = students.get(i);
			String pic = item.getPic();
			if (pic != null && pic.contains("psize=100_100c")) {
				pic = pic.replace("psize=100_100c", "psize=" + DisplayUtils.dpToPx(ResourceStrings.getAppContext(), 60.0F) + 
						"_" + DisplayUtils.dpToPx(ResourceStrings.getAppContext(), 60.0F) + "c");
				item.setPic(pic);
			}
		}
	}
	
	private class StudentLoaderCallbacks implements
			LoaderManager.LoaderCallbacks<TListData<ContactPersonInfo>> {

		@Override
		public Loader<TListData<ContactPersonInfo>> onCreateLoader(int id,
				Bundle args) {
			// Any other id gets no loader.
			if (id == LOADER_ID) {
				return new TListLoader<ContactPersonInfo>(getActivity(), args,
						ContactPersonInfo.class, false, dataListener);
			}
			return null;
		}

		@Override
		public void onLoadFinished(Loader<TListData<ContactPersonInfo>> loader,
				TListData<ContactPersonInfo> data) {
			// The loader is destroyed as soon as it delivers, so the next request always starts a
			// new one with its own url.
			mLoaderManager.destroyLoader(LOADER_ID);
			loadingView.setVisibility(View.GONE);
			if (data.getAllCount()>0){
				totalCount=data.getAllCount();
			}
			// The host activity's tab counts are derived from this tab's total: with 30 students
			// and 12 finished, the finished tab reports 12 and the unfinished tab reports 30 - 12
			// = 18.
			if (getActivity() instanceof HomeworkStudentsActivity) {
				HomeworkStudentsActivity activity = (HomeworkStudentsActivity) getActivity();
				if (finished) {
					activity.setFinishedCount(totalCount);
					activity.setUnfinishedCount(totalStudents - totalCount);
				} else {
					activity.setUnfinishedCount(totalCount);
					activity.setFinishedCount(totalStudents - totalCount);
				}
			}
			// A reload, or a missing list, starts over with a new list and adapter, so the loaded
			// page replaces the old rows instead of being appended.
			if (students == null || reloading) {
				students = new ArrayList<ContactPersonInfo>();
				adapter = new ReaderListAdapter(getActivity(), students);
				listView.setAdapter(adapter);
			}
			
			List<ContactPersonInfo> newMembers = data.getList();
			if (newMembers != null) {
				for (ContactPersonInfo item : newMembers) {
					// Each member is tagged with the current class id before it joins the list.
					item.setClassId(clazzId);
				}
				students.addAll(newMembers);
				resizeAvatars();
				adapter.notifyDataSetChanged();
			}
			if (students.size() > 0) {
				emptyView.setVisibility(View.GONE);
			} else {
				emptyView.setVisibility(View.VISIBLE);
			}
			

			// More pages remain only while fewer rows are loaded than totalCount: with 45 in total
			// and 40 loaded, paging stays on. If no positive count has ever arrived, totalCount
			// stays 0 and paging stops after the first load.
			if (students.size() >= totalCount) {
				listView.setHasMoreData(false);
				listView.setFooterVisible(false);
			} else {
				listView.setHasMoreData(true);;
			}
			listView.loadComplete();
			reloading = false;
		}

		@Override
		public void onLoaderReset(
				Loader<TListData<ContactPersonInfo>> loader) {

		}

	}
    /**
     * Copies each StudentClassMember into a ContactPersonInfo, carrying over the name, the uid as
     * puid and the image as pic. A null listData changes nothing.
     */
    private void bindData(ListData listData) {
        List<ContactPersonInfo> newStudents = new ArrayList<ContactPersonInfo>();
        if (listData != null) {
            if (listData.getList() != null) {
                for (int i = 0; i < listData.getList().size(); i++) {
                    ContactPersonInfo item = new ContactPersonInfo();
                    StudentClassMember virtualMember = (StudentClassMember)listData.getList().get(i);
                    item.setName(virtualMember.getName());
                    item.setPuid(virtualMember.getUid());
                    item.setPic(virtualMember.getImg());
                    newStudents.add(item);
                }
            }
            page = listData.getPage();
            // A server page of 1 or less means a new search, so the old rows are cleared before
            // the new ones are appended.
            if (page <= 1) {
                students.clear();
            }
            students.addAll(newStudents);
            adapter.notifyDataSetChanged();
            // loadComplete is called only while more pages remain; on the last page the footer is
            // hidden and the empty tip reflects whether any rows exist.
            if (page < listData.getPageCount()) {
                listView.setHasMoreData(true);
                listView.loadComplete();
            } else {
                listView.setHasMoreData(false);
                listView.setFooterVisible(false);
                if (students.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * A new keyword restarts at page 1. Repeating the same keyword asks for page + 1, so after
     * page 2 it requests page 3.
     */
    public void searchStudents(String listener) {
        if (!StringUtils3.equals(keyword, listener)) {
            page = 0;
        }
        keyword = listener;
        int pageNo = page < 1 ? 1 : page + 1;
        String url = ApiUrls.clsDetailHistoryStudentUrl( clazzId, courseId, listener, -1L,pageNo,20);
        // The response is parsed by ListDataResponseParser and observed with this fragment as the
        // lifecycle owner, handing results to MisavioListDataObserver.
        ClientBuilderFactory.createClientBuilder().parser (new ListDataResponseParser(this)).baseUrl (ActiveCourseApi.BASE_URL).create (CourseApi.class).observeListData(url).observe(this, new MisavioListDataObserver(this));
    }

    /**
     * These static accessors give the listener, task and observer classes in this package access
     * to the fragment's state and private steps.
     */
    public static Handler getHandler(StudentSelectFragment fragment) {
        return fragment.handler;
    }

    public static ApiCallbackHost.AdapterListener getDataListener(StudentSelectFragment fragment) {
        return fragment.dataListener;
    }

    public static CToolbar getToolbar(StudentSelectFragment fragment) {
        return fragment.toolbar;
    }

    public static View getLoadingView(StudentSelectFragment fragment) {
        return fragment.loadingView;
    }

    public static TextView getEmptyView(StudentSelectFragment fragment) {
        return fragment.emptyView;
    }

    public static PullToRefreshAndLoadListView getListView(StudentSelectFragment fragment) {
        return fragment.listView;
    }

    public static StiffSearchBar getSearchBar(StudentSelectFragment fragment) {
        return fragment.searchBar;
    }

    public static ReaderListAdapter getAdapter(StudentSelectFragment fragment) {
        return fragment.adapter;
    }

    public static List<ContactPersonInfo> getStudents(StudentSelectFragment fragment) {
        return fragment.students;
    }

    public static ArrayList<ContactPersonInfo> getSearchResults(StudentSelectFragment fragment) {
        return fragment.searchResults;
    }

    public static void setSearchResults(StudentSelectFragment fragment, ArrayList<ContactPersonInfo> searchResults) {
        fragment.searchResults = searchResults;
    }

    public static ArrayList<ContactPersonInfo> getSelectedList(StudentSelectFragment fragment) {
        return fragment.selectedPersons;
    }

    public static ArrayList<Clazz> getSelectedClazzes(StudentSelectFragment fragment) {
        return fragment.selectedClazzes;
    }

    public static String getClazzId(StudentSelectFragment fragment) {
        return fragment.clazzId;
    }

    public static String getKeyword(StudentSelectFragment fragment) {
        return fragment.keyword;
    }

    public static int getFrom(StudentSelectFragment fragment) {
        return fragment.from;
    }

    public static void requestStudentsFor(StudentSelectFragment fragment) {
        fragment.requestStudents();
    }

    public static void openPersonSearch(StudentSelectFragment fragment) {
        fragment.openSearch();
    }

    /**
     * Helper classes get the toggle that will not add anyone while everything is already selected.
     */
    public static void toggleSelectionFor(StudentSelectFragment fragment, ContactPersonInfo info) {
        fragment.toggleSelectionUnlessAll(info);
    }

    public static void updateToolbarFor(StudentSelectFragment fragment) {
        fragment.updateToolbar();
    }

    /**
     * Returns null unless the server's "result" field is 1.
     */
    public static Result<ListData> parseResult(StudentSelectFragment fragment, String content) {
        return fragment.parseStudents(content);
    }

    /**
     * Appends a search page to the list, or replaces the list when the server page is 1 or less.
     */
    public static void setListData(StudentSelectFragment fragment, ListData listData) {
        fragment.bindData(listData);
    }
}
