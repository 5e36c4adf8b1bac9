/*
 * Fetches one URL on whatever thread runs it, discarding the response and only printing any
 * exception.
 */
package app.group.listener;

import app.common.util.NetworkUtils2;

public final class UrlRequestTask implements Runnable {

public final String url;

public UrlRequestTask(String url) {
this.url = url;
}

@Override
public void run() {
try {
NetworkUtils2.fetch(url);
} catch (Exception e) {
e.printStackTrace();
}
}

}
