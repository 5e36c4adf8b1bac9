package app.group.reply;

import android.os.AsyncTask;

public class TextAsyncTask extends AsyncTask {
    public String text;
    public TextAsyncTask(String text) {
        this.text = text;
    }
    @Override
    public Object doInBackground(Object... params) {
        return null;
    }
}
