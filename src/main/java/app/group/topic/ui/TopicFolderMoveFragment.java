/*
 * Lets the user browse a group's folder tree one level at a time and pick a destination, then acts
 * by the mode in the arguments. In MODE_FOLDER a tapped folder goes with targetFolder to
 * TopicFolderManager.moveFolder. In MODE_MOVE the tapped folder is returned to the host activity
 * as its result. Otherwise it goes with topic to loadTopicFolders. onAttach must run before
 * onCreateView, because loadArguments uses the manager it fetches; requestFolders hands
 * loadCallback to the manager, and enterFolder rebuilds the folderItems list the adapter shows.
 * Back steps up through parent folders until the root, whose id is 0.
 */
package app.group.topic.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elnoren.mobile.R;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.Topic;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.group.bean.CourseGroupClassItem;
import com.elnoren.mobile.group.ui.TopicCreateFolderActivity;
import com.elnoren.study.account.AccountManager;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import app.common.util.DisplayUtils;
import app.search.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class TopicFolderMoveFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Values for the OPTION_KEY argument; loadArguments falls back to MODE_TOPIC when the key is
     * absent.
     */
    public static final int MODE_TOPIC = 0;
    public static final int MODE_FOLDER = 1;
    public static final int MODE_MOVE = 2;

    /**
     * Argument keys read in loadArguments; the other keys read there are literal strings.
     */
    public static final String OPTION_KEY = "option";
    public static final String FOLDER_KEY = "folder";
    public static final String MOVED_FOLDER_LIST_KEY = "movedFolderList";

    /**
     * 这里是当前显示的文件夹
     */
    public TopicFolder currentFolder;
    /**
     * MODE_FOLDER 模式下使用的文件夹，该模式下必须有值
     */
    public TopicFolder targetFolder;
    /**
     * 移动帖子时（MODE_TOPIC）必须有值，表示待移动的帖子
     */
    public Topic topic;
    /**
     * 参数 mfolder 传入的文件夹，未传入时为根文件夹
     */
    public TopicFolder movedFolder;
    /**
     * MODE_MOVE 时必须有值，表示待移动的文件夹列表
     */
    public ArrayList<TopicFolder> movedFolders;

    public CourseGroupClassItem classItem;
    public Group group;
    /**
     * 当前模式
     */
    public int mode;

    /**
     * Rows shown by the list; handed to the adapter in initViews and refilled in place by
     * enterFolder, which then notifies the adapter.
     */
    public List<TopicFolder> folderItems = new ArrayList<>();
    public TopicFolderAdapter folderAdapter;
    public Activity hostActivity;

    public RecyclerView folderList;
    public Button backButton;
    public Button createButton;
    public TextView titleView;
    public TextView emptyTagView;
    public View loadView;

    /**
     * Shared instance set in onAttach and used by loadArguments, so it must be set before
     * onCreateView runs.
     */
    public TopicFolderManager folderManager;


    /**
     * Callers pass the argument bundle that loadArguments reads later; if required keys are
     * missing, the host activity is finished when the view is created.
     */
    public static TopicFolderMoveFragment newInstance(Bundle arguments) {
        TopicFolderMoveFragment fragment = new TopicFolderMoveFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Request code matched in onActivityResult to pick up the folder created by
     * TopicCreateFolderActivity.
     */
    public static final int REQUEST_CODE_CREATE_FOLDER = 240;

    /**
     * Static entry point so other classes can start folder creation on a given fragment.
     */
    public static void openCreateFolder(TopicFolderMoveFragment owner) {
        owner.openCreateFolder();
    }

    /**
     * The new folder is created under the displayed level, since currentFolder's id is sent as
     * rootFolderId.
     */
    private void openCreateFolder() {
        Intent intent = new Intent(getActivity(), TopicCreateFolderActivity.class);
        Bundle data = new Bundle();
        data.putBoolean("isCreate", true);
        data.putInt("from", 61217);
        data.putParcelable("courseGroupClassInfo",
                classItem);
        data.putInt("rootFolderId", currentFolder.getId());
        data.putParcelable("groupInfo", group);
        data.putBoolean("isResFolder", false);
        intent.putExtras(data);
        startActivityForResult(intent, REQUEST_CODE_CREATE_FOLDER);
    }

    /**
     * Returns false when the fragment cannot work, and onCreateView then finishes the host
     * activity. movedFolder is defaulted to a manager-made root before validation. A group is
     * required in every mode, MODE_FOLDER also needs targetFolder, MODE_TOPIC needs topic, and
     * MODE_MOVE needs a non-empty movedFolders list.
     */
    private boolean loadArguments() {
        Bundle data = getArguments();
        if (data == null) {
            return false;
        }
        topic = data.getParcelable("topic");
        group = data.getParcelable("group");
        movedFolder = data.getParcelable("mfolder");
        movedFolders = data.getParcelableArrayList(MOVED_FOLDER_LIST_KEY);
        classItem = data.getParcelable("courseGroupClassInfo");
        targetFolder = data.getParcelable(FOLDER_KEY);
        mode = data.getInt(OPTION_KEY, MODE_TOPIC);

        if (null == movedFolder) {
            movedFolder = folderManager.createRootFolder();
        }

        if (group == null) {
            return false;
        }
        if (mode == MODE_FOLDER && targetFolder == null) {
            return false;
        }
        if (mode == MODE_TOPIC && topic == null) {
            return false;
        }
        if (isMoveMode() && (movedFolders == null || movedFolders.isEmpty() || movedFolder == null)) {
            return false;
        }
        // Browsing always starts at a fresh root folder, whatever folders were passed in.
        currentFolder = folderManager.createRootFolder();
        return true;
    }

    /**
     * Only the root (id 0) counts as the top; any other level means back climbs one step.
     */
    @Override
    public boolean canGoBack() {
        return currentFolder.getId() == 0;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        hostActivity = activity;
        folderManager = TopicFolderManager.getInstance();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only folderType 1 from the create screen is handled; other types and a null result
        // intent leave the list unchanged.
        if (requestCode == REQUEST_CODE_CREATE_FOLDER && data != null) {
            Bundle bundle = data.getExtras();
            int type = bundle.getInt("folderType");
            if (type == 1) {
                // 添加文件夹，显示出来
                TopicFolder addedFolder = bundle.getParcelable("topicFolder");
                if (addedFolder != null) {
                    // group.getId() must be numeric, since it is parsed with Integer.parseInt to
                    // set the circle id.
                    addedFolder.setCircleId(Integer.parseInt(group.getId()));
                    addedFolder.setParentFolder(currentFolder);
                    addedFolder.setPid(currentFolder.getId());
                    // Index 0 puts the new folder first among the children; enterFolder then
                    // rebuilds the rows so it appears right below the header row, and both manager
                    // notifications carry the updated folder.
                    currentFolder.getFolders().add(0, addedFolder);
                    enterFolder(currentFolder);
                    TopicFolderManager.getInstance().notifyFolderSelected(currentFolder);
                    TopicFolderManager.getInstance().notifyFolderUpdated(currentFolder);
                }
            }
        }
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so the root view gets no layout params from a container.
        View rootView = inflater.inflate(R.layout.fragment_topicfolder_list, null);
        // Arguments are checked only after inflation; on failure the activity is closed and no
        // view is returned.
        if (!loadArguments()) {
            getActivity().finish();
            return null;
        }
        initViews(rootView);
        // folderItems stays empty until enterFolder is first called.
        requestFolders();
        return rootView;
    }

    /**
     * Returns true when it only moved up to the parent folder, and false after finishing the host
     * activity at the root; from two levels deep, two presses reach the root and the third closes
     * the screen.
     */
    @Override
    public boolean onBackPressed() {
        if (!canGoBack()) {
            enterFolder(currentFolder.getParentFolder());
            return true;
        }
        getActivity().finish();
        return false;
    }

    /**
     * 是否移动整个文件夹模式
     */
    private boolean isMoveMode() {
        return MODE_MOVE == mode;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The manager is a shared instance, so the callbacks registered by this fragment are
        // cleared when it is destroyed.
        folderManager.clearCallbacks();
    }

    /**
     * Created with the fragment itself, so it exists before requestFolders passes it to the
     * manager.
     */
    public TopicFolderManager.FolderLoadCallback loadCallback = new MoveFolderCallback(this);

    private void requestFolders() {
        // The selection key is built from the course class item with 1 as its second argument, and
        // the group's folders are loaded with the application context.
        String selectKey = FolderKeys.selectKey(classItem, 1);
        folderManager.loadFolders(hostActivity.getApplicationContext(), group, selectKey, loadCallback);
    }

    /**
     * Compares by id rather than by object, so distinct objects with the same id match. It is
     * reached only in MODE_MOVE, where loadArguments has ensured movedFolders is non-null.
     */
    private boolean isInMovedList(TopicFolder folder) {
        for (TopicFolder _folder : movedFolders) {
            if (folder.getId() == _folder.getId()) {
                return true;
            }
        }
        return false;
    }

    private void initViews(View rootView) {
        this.backButton = (Button) rootView.findViewById(R.id.btnLeft);
        this.createButton = (Button) rootView.findViewById(R.id.btnRight);
        this.titleView = (TextView) rootView.findViewById(R.id.tvTitle);

        this.folderList = (RecyclerView) rootView.findViewById(R.id.rvTopicFolderList);
        loadView = rootView.findViewById(R.id.loadView);
        folderAdapter = new TopicFolderAdapter(folderItems);
        folderAdapter.setListener(new FolderActionHandler());

        folderList.setLayoutManager(new LinearLayoutManager(hostActivity));
        folderList.setAdapter(folderAdapter);

        setTitle(getString(R.string.common_move_to));
        backButton.setOnClickListener(this);
        createButton.setOnClickListener(this);
        // The create button gets its icon and a 15 dp right margin but starts hidden; folder
        // creation stays reachable through the empty-root link.
        createButton.setBackgroundResource(R.drawable.note_create_folder);
        ((RelativeLayout.LayoutParams) createButton.getLayoutParams()).setMargins(0, 0, DisplayUtils.dpToPx(getContext(), 15.0F), 0);
        createButton.setVisibility(View.GONE);

        emptyTagView = (TextView) rootView.findViewById(R.id.tvEmptyTag);
        // Hidden until enterFolder finds an empty root and shows the create link.
        emptyTagView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The left button acts as back and the right button starts folder creation; the
        // instrumentation calls bracket the handling.
        int id = v.getId();

        if (id == R.id.btnLeft) {
            onBackPressed();
        } else if (id == R.id.btnRight) {
            openCreateFolder();
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * Adapter callbacks: a row tap acts on the folder according to the mode, a folder that can be
     * selected is opened as a new level, and the predicates decide how each row is drawn.
     */
    private class FolderActionHandler implements TopicFolderAdapter.FolderActionListener {

        @Override
        public void onFolderEnter(TopicFolder folder) {
            // In MODE_FOLDER the tapped folder and targetFolder are passed to moveFolder. In
            // MODE_MOVE the screen ends at once with the tapped folder. In MODE_TOPIC the topic's
            // folders are loaded for it. Both manager calls report to selectListener.
            if (mode == TopicFolderMoveFragment.MODE_FOLDER) {
                folderManager.moveFolder(
                        hostActivity,
                        AccountManager.getInstance().getCurrentAccount(),
                        folder,
                        targetFolder,
                        group,
                        selectListener
                );
            } else if (isMoveMode()) {
                finishWithFolder(folder);
            } else {
                folderManager.loadTopicFolders(
                        hostActivity,
                        AccountManager.getInstance().getCurrentAccount(),
                        folder,
                        topic,
                        selectListener
                );
            }
        }

        /**
         * Only folders with at least one child can be opened; a null or empty child list blocks
         * it.
         */
        @Override
        public boolean canSelect(TopicFolder folder) {
            return folder.getFolders() != null && !folder.getFolders().isEmpty();
        }

        @Override
        public void onFolderSelect(TopicFolder folder) {
            TopicFolderMoveFragment.this.enterFolder(folder);
        }

        /**
         * The row of movedFolder is disabled; with no mfolder argument that is the root created in
         * loadArguments.
         */
        @Override
        public boolean isDisabled(TopicFolder folder) {
            return movedFolder.getId() == folder.getId();
        }

        /**
         * The header row is the current folder, or a root with the same id 0, so this locks
         * exactly that row.
         */
        @Override
        public boolean isLocked(TopicFolder folder) {
            return currentFolder.getId() == folder.getId();
        }

        /**
         * Null is never selected. MODE_FOLDER marks targetFolder by id, MODE_MOVE marks each
         * folder in movedFolders, and MODE_TOPIC marks none.
         */
        @Override
        public boolean isSelected(TopicFolder folder) {
            if (folder == null) {
                return false;
            }

            if (mode == TopicFolderMoveFragment.MODE_FOLDER) {
                return targetFolder.getId() == folder.getId();
            } else if (isMoveMode()) {
                return isInMovedList(folder);
            } else {
                return false;
            }
        }
    }

    /**
     * Receives the results of the moveFolder and loadTopicFolders calls started from row taps.
     */
    public TopicFolderManager.FolderOperationCallback selectListener = new CreateFolderCallback(this);

    /**
     * Returns the chosen folder to the host activity under "selectFolder" with RESULT_OK, then
     * closes the activity.
     */
    private void finishWithFolder(TopicFolder selectFolder) {
        // 删除原本的父文件夹和子文件夹
        selectFolder.setParentFolder(null);
        selectFolder.setFolders(null);
        Intent data = new Intent();
        data.putExtra("selectFolder", selectFolder);
        hostActivity.setResult(Activity.RESULT_OK, data);
        hostActivity.finish();
    }

    /**
     * Makes folder the displayed level and rebuilds folderItems as a header row followed by its
     * children. At a root with children, the header is a new root folder; below the root it is the
     * folder itself. An empty root gets no header, stores an empty child list on the folder and
     * shows the create link instead. For example, a subfolder with 2 children gives 3 rows, and a
     * root with 3 children gives 4.
     */
    public void enterFolder(TopicFolder folder) {
        currentFolder = folder;
        List<TopicFolder> _folders = folder.getFolders();
        // A null child list is treated as empty.
        if (_folders == null) {
            _folders = new ArrayList<>();
        }

        folderItems.clear();
        if (currentFolder.getId() == 0) {
            if (_folders.isEmpty()) {
                currentFolder.setFolders(_folders);
                showCreateFolderLink();
            } else {
                folderItems.add(folderManager.createRootFolder());
            }
        } else {
            folderItems.add(currentFolder);
        }

        // Hides the create link shown earlier for an empty root once the displayed level has
        // children.
        if (!_folders.isEmpty()) {
            emptyTagView.setVisibility(View.GONE);
        }
        folderItems.addAll(_folders);
        folderAdapter.notifyDataSetChanged();
    }

    /**
     * Makes the tag substring of the create-folder text clickable with CreateFolderLinkSpan and
     * shows the text in the empty tag view. The tag string must occur in the text, because a start
     * index of -1 would make setSpan throw.
     */
    private void showCreateFolderLink() {
        String text = getString(R.string.topiclist_createfolder);
        String link = getString(R.string.topiclist_createfolder_tag);
        int startIndex = text.indexOf(link);
        Spannable spannable = new SpannableString(text);
        ClickableSpan clickableSpan = new CreateFolderLinkSpan(this);
        spannable.setSpan(clickableSpan, startIndex, startIndex + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        emptyTagView.setText(spannable);
        // LinkMovementMethod lets the TextView pass taps to the span; without it the link would
        // not respond.
        emptyTagView.setMovementMethod(LinkMovementMethod.getInstance());
        emptyTagView.setVisibility(View.VISIBLE);
    }
}
