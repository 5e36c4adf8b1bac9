/*
 * onCreateView builds the form, sends the add-picture button to the system gallery and the publish
 * button to publish. Each picture that comes back in onActivityResult is turned into a file path
 * and appended to imagePaths, which ImageListAdapter lists; the panel is then shown and scrolled.
 * publish checks the text, shows the loading view and runs UploadRunnable on a new thread, and
 * fillEntity turns the form into multipart parts. SelectableItemController ends the request,
 * closing the activity with RESULT_OK on success or running the failure toast otherwise. The
 * static helpers let the listener classes in this package reach the fragment's fields and views.
 */
package app.group.listener2;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.elnoren.mobile.R;
import com.fanzhou.loader.DataLoader;
import com.fanzhou.loader.Result;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;

import java.io.File;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Writes a topic for a group ("groupId"): a title, a text and pictures from the gallery, posted with the
 * pictures as one multipart request; a panel lists the pictures picked.
 */
public class LoaderHelper2 extends Fragment {

    /**
     * Loader id of the publish request; onLoadFinished destroys the loader under this id, so each
     * publish starts with a fresh loader.
     */
    public static final int LOADER_PUBLISH = 65298;
    /**
     * Request code of the gallery pick; onActivityResult drops any result that carries a different
     * code.
     */
    public static final int REQUEST_PICK_IMAGE = 65299;

    /**
     * Bound to the looper of the thread that creates the fragment; onActivityResult queues
     * ScrollToBottomTask on it instead of running it inside the result callback.
     */
    public final Handler handler = new Handler();
    /**
     * Paths in pick order; the adapter reads them by position and fillEntity adds one "file" part
     * per entry, so a picture picked twice is listed and sent twice.
     */
    public final List<String> imagePaths = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Reads imagePaths directly, so it must be notified after every change to that list.
     */
    public ImageListAdapter adapter;
    public EditText titleEdit;
    public EditText contentEdit;
    public View panel;
    public View loadingView;
    /**
     * Written only through setEditing and enableEditing and read through isEditing; nothing in
     * this class branches on it.
     */
    public boolean editing;
    /**
     * Null when the fragment was created without arguments; getUploadParam hands it to the upload
     * code.
     */
    public String groupId;

    /** The picked pictures, by their file names. */
    public class ImageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The root view of simple_list_item_1 is a TextView, which onBindViewHolder relies on
            // when it casts itemView.
            View view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
            // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass serves as a
            // plain holder.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(new File(imagePaths.get(position)).getName());
        }

        @Override
        public int getItemCount() {
            return imagePaths.size();
        }
    }

    /** Posts the topic and tells how it went. */
    public class SelectableItemController implements LoaderManager.LoaderCallbacks<Result> {
        /**
         * Filled by the caller before the loader starts; this object only hands it to DataLoader.
         */
        private final MultipartEntity entity;

        public SelectableItemController(MultipartEntity entity) {
            this.entity = entity;
        }

        @Override
        public Loader<Result> onCreateLoader(int id, Bundle args) {
            return new DataLoader(getActivity(), args, entity);
        }

        @Override
        public void onLoadFinished(Loader<Result> loader, Result result) {
            // Destroying the loader first means the next publish builds a new loader instead of
            // receiving this result again.
            getLoaderManager().destroyLoader(LOADER_PUBLISH);
            loadingView.setVisibility(View.GONE);
            // Only a non-null result with status 1 counts as success; for example, a null result
            // or status 0 takes the failure branch.
            if (result != null && result.getStatus() == 1) {
                showToast(LoaderHelper2.this, getString(R.string.topic_publish_done));
                // The opener gets RESULT_OK before the activity finishes, so it can tell that a
                // topic was published.
                getActivity().setResult(Activity.RESULT_OK);
                getActivity().finish();
            } else {
                // The failure runnable runs right here on this thread; the form and the picked
                // pictures are kept, so the user can publish again.
                new PublishFailToastRunnable(new UploadRunnable(LoaderHelper2.this)).run();
            }
        }

        @Override
        public void onLoaderReset(Loader<Result> loader) {
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_topic_publish, container, false);
        // A missing argument bundle leaves groupId null instead of throwing.
        groupId = getArguments() == null ? null : getArguments().getString("groupId");
        titleEdit = (EditText) view.findViewById(R.id.etTitle);
        contentEdit = (EditText) view.findViewById(R.id.etContent);
        contentEdit.setOnFocusChangeListener(new EditFocusChangeListener(this));
        panel = view.findViewById(R.id.llPanel);
        loadingView = view.findViewById(R.id.pbLoading);
        recyclerView = (RecyclerView) view.findViewById(R.id.rvImages);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ImageListAdapter();
        recyclerView.setAdapter(adapter);
        view.findViewById(R.id.btnClosePanel).setOnClickListener(new PanelCloseClickListener(this));
        view.findViewById(R.id.btnAddImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked image comes back to onActivityResult under REQUEST_PICK_IMAGE.
                startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_PICK_IMAGE);
            }
        });
        view.findViewById(R.id.btnPublish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publish();
            }
        });
        return view;
    }

    private void publish() {
        // Text made only of spaces counts as empty; the title and pictures are not checked, so a
        // topic with an empty title and no pictures can still be sent.
        if (contentEdit.getText().toString().trim().length() == 0) {
            showToast(this, getString(R.string.topic_publish_empty));
            return;
        }
        // Shown before the upload starts and hidden again in onLoadFinished on either outcome.
        loadingView.setVisibility(View.VISIBLE);
        // The upload is started off the main thread, so the click handler returns at once.
        new Thread(new UploadRunnable(this)).start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, other request codes and results without data or a URI are dropped
        // before anything changes.
        if (requestCode != REQUEST_PICK_IMAGE || resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String path = pathOf(data.getData());
        // A URI that resolves to no path is ignored, leaving the list and the panel untouched.
        if (path != null) {
            imagePaths.add(path);
            adapter.notifyDataSetChanged();
            setPanelShown(this, true);
            handler.post(new ScrollToBottomTask(this));
        }
    }

    private String pathOf(Uri uri) {
        // A file URI already carries the path; any other URI is looked up in the media store's
        // DATA column.
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        Cursor cursor = getActivity().getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        // The resolver can return no cursor, in which case the pick is dropped.
        if (cursor == null) {
            return null;
        }
        try {
            // Only the first row is read; an empty cursor yields null, so the picture is not
            // added.
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            // Closed in finally, whether or not a row was found.
            cursor.close();
        }
    }

    public static boolean isEditing(LoaderHelper2 owner) {
        return owner.editing;
    }

    public static void setEditing(LoaderHelper2 owner, boolean editing) {
        owner.editing = editing;
    }

    /** Leaving the text closes the picture panel so the keyboard and panel do not overlap. */
    public static void enableEditing(LoaderHelper2 owner, boolean editing) {
        owner.editing = editing;
        // The panel is hidden whatever value editing takes.
        setPanelShown(owner, false);
    }

    public static void setPanelShown(LoaderHelper2 owner, boolean shown) {
        owner.panel.setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    public static RecyclerView getRecyclerView(LoaderHelper2 owner) {
        return owner.recyclerView;
    }

    public static ImageListAdapter getAdapter(LoaderHelper2 owner) {
        return owner.adapter;
    }

    public static String getUploadParam(LoaderHelper2 owner) {
        return owner.groupId;
    }

    /** The topic's title, text and pictures, as the form fields of the post. */
    public static void fillEntity(LoaderHelper2 owner, MultipartEntity entity) throws Exception {
        Charset utf8 = Charset.forName("UTF-8");
        entity.addPart("title", new StringBody(owner.titleEdit.getText().toString(), utf8));
        entity.addPart("content", new StringBody(owner.contentEdit.getText().toString(), utf8));
        // Every picture goes under the same part name "file", in pick order; with no pictures the
        // post carries only the title and content.
        for (String path : owner.imagePaths) {
            entity.addPart("file", new FileBody(new File(path)));
        }
    }

    public static Handler getHandler(LoaderHelper2 owner) {
        return owner.handler;
    }

    public static LoaderManager getLoaderManager(LoaderHelper2 owner) {
        return owner.getLoaderManager();
    }

    public static Activity getHostActivity(LoaderHelper2 owner) {
        return owner.getActivity();
    }

    public static void showToast(LoaderHelper2 owner, String message) {
        Toast.makeText(owner.getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
