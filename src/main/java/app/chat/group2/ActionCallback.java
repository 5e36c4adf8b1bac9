/*
 * Both row actions open the same confirmation dialog. On OK a background task calls the delete URL
 * with the current account's puid and the homework id, and reads the JSON "status" flag. On
 * success the homework leaves the fragment's list and the adapter is refreshed; otherwise a toast
 * reports the failure.
 */
package app.chat.group2;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.support.v7.app.AlertDialog;

import com.elnoren.mobile.R;
import com.elnoren.mobile.misavio.HomeworkInfo;
import com.elnoren.study.account.AccountManager;

import org.json.JSONObject;

import app.common.config.ApiUrls;
import app.common.util.NetworkUtils2;
import app.common.util.ToastUtils2;
import app.misavio.listener.HomeworkAdapter;

/**
 * A homework row's remove and delete buttons on HomeworkListFragment: each asks first, and a
 * confirmed homework is deleted on the server and taken off the list.
 */
public class ActionCallback implements HomeworkAdapter.HomeworkActionListener {

    public final HomeworkListFragment fragment;

    public ActionCallback(HomeworkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRemove(HomeworkInfo info) {
        confirm(info, new DismissDialogClickListener(this));
    }

    @Override
    public void onDelete(HomeworkInfo info) {
        confirm(info, new DismissDialogClickListener(this));
    }

    protected void confirm(final HomeworkInfo info, DialogInterface.OnClickListener cancel) {
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(R.string.homework_delete_confirm)
                .setNegativeButton(R.string.cancel, cancel)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The puid is read when OK is tapped, so it belongs to the account current
                        // at that moment; both values reach the task as strings, puid first.
                        new DeleteTask(info).execute(AccountManager.getInstance().getCurrentAccount().getPuid(),
                                String.valueOf(info.getId()));
                    }
                }).show();
    }

    private class DeleteTask extends AsyncTask<String, Void, Boolean> {
        private final HomeworkInfo info;

        DeleteTask(HomeworkInfo info) {
            this.info = info;
        }

        @Override
        protected Boolean doInBackground(String... params) {
            try {
                // The two params fill the URL format in order; a reply without a "status" key
                // reads as false.
                return new JSONObject(NetworkUtils2.get(String.format(ApiUrls.deleteHomeworkUrl(), params[0], params[1])))
                        .optBoolean("status");
            } catch (Exception e) {
                // Network or JSON errors count as not deleted, so the user sees the failure toast.
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean deleted) {
            // The fragment may have left its activity while the request ran; then nothing is
            // touched.
            if (fragment.getActivity() == null) {
                return;
            }
            if (deleted) {
                // remove finds the row through HomeworkInfo's equality.
                HomeworkListFragment.getHomeworks(fragment).remove(info);
                HomeworkListFragment.getAdapter(fragment).notifyDataSetChanged();
            } else {
                ToastUtils2.show(fragment.getActivity(), R.string.homework_delete_failed);
            }
        }
    }
}
