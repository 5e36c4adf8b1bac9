/*
 * Runs on the presenter's background executor to decide whether its host can be used: a string
 * StringUtils3 accepts as a URL counts as reachable without probing, otherwise the name is
 * resolved and probed with a one-second timeout.
 */
package app.screenshare;

import app.common.util.StringUtils3;

import java.net.InetAddress;

public class HostCheckTask implements Runnable {

    public final StudentPushPresenter presenter;

    public HostCheckTask(StudentPushPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        boolean reachable = false;
        String host = "";
        if (StringUtils3.isUrl(presenter.host)) {
            reachable = true;
            host = presenter.host;
        }

        if (!reachable) {
            try {
                InetAddress address = InetAddress.getByName(presenter.host);
                if (address.isReachable(1000)) {
                    reachable = true;
                    host = presenter.host;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // A failed lookup or probe leaves reachable false and host empty for the main-thread
        // result.
        presenter.handler.post(presenter.new PushResultTask(reachable, host));
    }
}
