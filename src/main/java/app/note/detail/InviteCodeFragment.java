/*
 * An activity that collects attachments for a note or group post and returns them to its caller.
 * The targets come from the launching intent and only label the screen. Resources arrive through
 * the ResourceSelectionCache listener and go through applyResources; device files arrive in
 * onActivityResult. Both paths append to the titles list behind the on-screen ArrayAdapter and
 * then refresh the target line, so attachments, files and titles grow together.
 */
package app.note.detail;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import app.bottomwindow.BottomOptionsWindow;
import app.chat.forward.ForwardHelper;
import app.resource.ui.ResourceListActivity;
import app.resource.ui.ResourceSelectionCache;
import app.activity.FragmentLauncher;

import com.elnoren.mobile.R;
import com.elnoren.mobile.attachment.Attachment;
import com.elnoren.mobile.forward.SourceData;
import com.elnoren.mobile.group.Group;
import com.elnoren.mobile.group.TopicFolder;
import com.elnoren.mobile.note.Note;
import com.elnoren.mobile.note.NoteBook;
import com.elnoren.mobile.resource.Resource;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Gathers the attachments to go with a note: resources picked from one's own, and files (from this
 * device, or a hint for files on the PC). The screen says where they go - the note ("note") and
 * its notebook ("noteBook"), or the group ("group"), its folder ("folder") and the forwarded
 * source ("source"). "OK" returns the attachments ("attachments"); leaving with some picked asks
 * first. Files picked on this device come back by path ("files").
 */
public class InviteCodeFragment extends FragmentActivity implements View.OnClickListener {
    /**
     * Request code that links openLocalFile to the answer checked in onActivityResult.
     */
    public static final int REQUEST_LOCAL_FILE = 0xff21;

    /**
     * Targets read from the intent, and any of them may be null. updateSelection uses the first of
     * note, group and source that is set.
     */
    public Note currentNote;
    public NoteBook currentBook;
    public Group currentGroup;
    public TopicFolder currentFolder;
    public SourceData currentSource;

    public TextView targetView;
    /**
     * Picked resources in pick order; they are returned under "attachments" on OK.
     */
    public ArrayList<Attachment> attachments = new ArrayList<>();
    /** Files picked on this device, by path; the caller uploads them with the attachments. */
    public ArrayList<String> files = new ArrayList<>();
    /**
     * Display names for both attachments and files, in pick order. The adapter holds this same
     * list, so each change must be followed by notifyDataSetChanged.
     */
    public List<String> titles = new ArrayList<>();
    public ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_attachment_pick);
        Intent intent = getIntent();
        currentNote = intent.getParcelableExtra("note");
        currentBook = intent.getParcelableExtra("noteBook");
        currentGroup = intent.getParcelableExtra("group");
        currentFolder = intent.getParcelableExtra("folder");
        currentSource = intent.getParcelableExtra("source");
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.note_attachment_pick_title);
        targetView = (TextView) findViewById(R.id.tv_attachment_target);
        ListView listView = (ListView) findViewById(R.id.listView);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        findViewById(R.id.btnLeft).setOnClickListener(this);
        findViewById(R.id.btnRight).setOnClickListener(this);
        findViewById(R.id.tv_add_file).setOnClickListener(this);
        findViewById(R.id.tv_add_resource).setOnClickListener(this);
        // Registers on a process-wide singleton, so picks made in the resource list screen reach
        // this activity. onDestroy clears the registration.
        ResourceSelectionCache.getInstance().setListener(new ResourceSelectCallback(this));
        updateSelection(currentNote, currentBook, currentGroup, currentFolder, currentSource);
    }

    @Override
    protected void onDestroy() {
        // Cleared so the singleton stops holding and calling this activity after it is gone.
        ResourceSelectionCache.getInstance().setListener(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnLeft) {
            onBackPressed();
        } else if (id == R.id.btnRight) {
            Intent data = new Intent();
            // Both lists go back even when they are empty.
            data.putExtra("attachments", attachments);
            data.putStringArrayListExtra("files", files);
            setResult(Activity.RESULT_OK, data);
            finish();
        } else if (id == R.id.tv_add_file) {
            BottomOptionsWindow window = new BottomOptionsWindow();
            window.setOnSelectListener(new ActivityFileSourceCallback(this));
            // The two options are offered in this order, and ActivityFileSourceCallback receives
            // the choice.
            window.showStrings(this, Arrays.asList(getString(com.fanzhou.R.string.pupop_window_local_file),
                    getString(com.fanzhou.R.string.pc_file)));
        } else if (id == R.id.tv_add_resource) {
            // The picks from this screen come back through the cache listener set in onCreate, not
            // through onActivityResult.
            FragmentLauncher.startFragment(this, ResourceListActivity.class, new Bundle());
        }
    }

    @Override
    public void onBackPressed() {
        // With nothing picked, the activity leaves at once. Otherwise the dialog's OK goes to
        // CloseDialogListener, and cancel only closes the dialog.
        if (attachments.isEmpty() && files.isEmpty()) {
            super.onBackPressed();
            return;
        }
        new AlertDialog.Builder(this)
                .setMessage(R.string.note_attachment_discard)
                .setPositiveButton(R.string.ok, new CloseDialogListener(this))
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs the matching request code, RESULT_OK and a returned Uri. A cancelled pick changes
        // nothing.
        if (requestCode == REQUEST_LOCAL_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            // The Uri's path is kept for the caller, while the list shows only its last segment.
            files.add(data.getData().getPath());
            titles.add(data.getData().getLastPathSegment());
            adapter.notifyDataSetChanged();
            updateSelection(currentNote, currentBook, currentGroup, currentFolder, currentSource);
        }
    }

    /** Picked attachments go under the ones there; the list shows their titles. */
    public void applyResources(List<Attachment> picked) {
        // Appends in order without checking for duplicates, so a resource picked twice is listed
        // twice.
        for (Attachment attachment : picked) {
            attachments.add(attachment);
            titles.add(attachment.getTitle());
        }
        adapter.notifyDataSetChanged();
        updateSelection(currentNote, currentBook, currentGroup, currentFolder, currentSource);
    }

    /** Says where the attachments go and how many there are. */
    public void updateSelection(Note note, NoteBook book, Group group, TopicFolder folder, SourceData source) {
        // A note wins over a group, and a group wins over a source. With a note titled Trip in
        // notebook Travel, the target reads "Trip / Travel"; with 2 attachments and 1 file, the
        // count passed is 3. With no target set, the target part stays blank.
        StringBuilder target = new StringBuilder();
        if (note != null) {
            target.append(note.getTitle());
            if (book != null) {
                target.append(" / ").append(book.getName());
            }
        } else if (group != null) {
            target.append(group.getName());
            if (folder != null) {
                target.append(" / ").append(folder.getName());
            }
        } else if (source != null) {
            target.append(getString(R.string.note_attachment_source));
        }
        targetView.setText(getString(R.string.note_attachment_target, target.toString(), attachments.size() + files.size()));
    }

    // ---- accessors for the pieces taken out of this class ----

    public static void openLocalFile(InviteCodeFragment activity) {
        // Accepts any MIME type, limited to openable content so the returned Uri can be read as a
        // stream. The answer comes back to onActivityResult under REQUEST_LOCAL_FILE.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("*/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        activity.startActivityForResult(intent, REQUEST_LOCAL_FILE);
    }

    /** Files on the PC are uploaded to one's cloud disk there first; a hint says so. */
    public static void openPcFile(InviteCodeFragment activity) {
        // Only shows a hint; nothing is added to the lists.
        new AlertDialog.Builder(activity)
                .setMessage(R.string.note_attachment_pc_file_hint)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Converts each resource for the current account and drops any that yield no attachment, so
     * the result can be shorter than the input. The screen is not updated here; applyResources
     * does that.
     */
    public static List<Attachment> convertResources(InviteCodeFragment activity, List<Resource> resources) {
        List<Attachment> result = new ArrayList<>();
        for (Resource resource : resources) {
            Attachment attachment = ForwardHelper.fromResource(resource, AccountManager.getInstance().getCurrentAccount());
            if (attachment != null) {
                result.add(attachment);
            }
        }
        return result;
    }

    /**
     * These getters return the targets as read from the intent in onCreate, or null when the
     * intent had none.
     */
    public static Note getCurrentNote(InviteCodeFragment activity) {
        return activity.currentNote;
    }

    public static NoteBook getCurrentBook(InviteCodeFragment activity) {
        return activity.currentBook;
    }

    public static Group getCurrentGroup(InviteCodeFragment activity) {
        return activity.currentGroup;
    }

    public static TopicFolder getCurrentFolder(InviteCodeFragment activity) {
        return activity.currentFolder;
    }

    public static SourceData getCurrentSource(InviteCodeFragment activity) {
        return activity.currentSource;
    }
}
