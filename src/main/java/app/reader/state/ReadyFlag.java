package app.reader.state;

import app.reader.base.AsyncHttpClient;

/**
 * Set once the open book has been loaded; readers on other threads wait for it.
 */
public class ReadyFlag implements AsyncHttpClient {
    public volatile boolean ready;

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    @Override
    public boolean isReady() {
        return ready;
    }
}
