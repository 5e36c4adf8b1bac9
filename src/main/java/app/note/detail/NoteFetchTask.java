package app.note.detail;

import android.os.AsyncTask;
import android.view.View;

import app.api.urls.ReaderUrls;
import app.common.task.ApiLoaderTask;
import app.common.util.ToastUtils2;
import app.note.video.VideoNoteLoader;

import com.elnoren.mobile.note.Note;
import com.elnoren.study.account.AccountManager;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class NoteFetchTask extends AsyncTask<Void, Void, Note> {
    public final NoteEditorFragment fragment;

    public NoteFetchTask(NoteEditorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Note doInBackground(Void... params) {
        VideoNoteLoader videoNoteLoader = VideoNoteLoader.create(NoteEditorFragment.getContextOf(fragment));
        return videoNoteLoader.load(NoteEditorFragment.getNote(fragment));
    }

    @Override
    public void onPreExecute() {
        NoteEditorFragment.getLoadingView(fragment).setVisibility(View.VISIBLE);
    }

    @Override
    public void onPostExecute(Note note) {
        super.onPostExecute(note);
        // A null note means the load failed: the loading view is hidden, the title bar's right
        // button becomes clickable again so another attempt is possible, and a fixed failure toast
        // is shown.
        if (note == null) {
            NoteEditorFragment.getLoadingView(fragment).setVisibility(View.GONE);
            NoteEditorFragment.getTitleBar(fragment).rightButton.setClickable(true);
            ToastUtils2.showToast(fragment.getActivity(), "发表失败请稍后再试");
            return;
        }
        List nameValuePairs = new ArrayList();
        nameValuePairs.add(new BasicNameValuePair("uuid", note.getCid()));
        // puid comes from the account that is current at submit time, not from the note.
        nameValuePairs.add(new BasicNameValuePair("puid", AccountManager.getInstance().getCurrentAccount().getPuid()));
        nameValuePairs.add(new BasicNameValuePair("courseId", NoteEditorFragment.getCourseId(fragment)));
        nameValuePairs.add(new BasicNameValuePair("title", note.getTitle()));
        nameValuePairs.add(new BasicNameValuePair("content", note.getEditorData().getContent()));
        String url = ReaderUrls.getSubmitUrl();
        new ApiLoaderTask(fragment.getActivity(), url, nameValuePairs, String.class, new NoteSubmitCallback(this)).execute(new String[]{url});
    }
}
