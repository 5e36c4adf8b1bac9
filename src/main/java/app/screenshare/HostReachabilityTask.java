/*
 * Picks the first usable host from the teacher's IP list on a background thread and posts it, with
 * the share settings, to the presenter's handler as a ShareResultTask. The first pass takes any
 * entry StringUtils3 accepts as a URL without network access; only if none matches does a second
 * pass probe each entry in list order.
 */
package app.screenshare;

import app.common.util.StringUtils3;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Iterator;

public class HostReachabilityTask implements Runnable {

    public final TeacherScreenPresenter presenter;

    public final ArrayList hostIps;
    public final String rtspPath;
    public final int rtspPort;
    public final String classId;
    public final String courseId;
    public final int screenShareType;

    public HostReachabilityTask(TeacherScreenPresenter presenter, ArrayList ips, String rtsp, int port, String cls, String course, int shareType) {
        this.presenter = presenter;
        hostIps = ips;
        rtspPath = rtsp;
        rtspPort = port;
        classId = cls;
        courseId = course;
        screenShareType = shareType;
    }

    @Override
    public void run() {
        String h = "";
        boolean isUrl = false;
        Iterator it = hostIps.iterator();
        while (it.hasNext()) {
            String ip = (String) it.next();
            if (StringUtils3.isUrl(ip)) {
                isUrl = true;
                h = ip;
                break;
            }
        }

        // Each probe waits up to one second, so three silent hosts hold this worker for about
        // three seconds.
        if (!isUrl) {
            // 逐个检测主机是否可达
            Iterator reachIt = hostIps.iterator();
            while (reachIt.hasNext()) {
                String ip = (String) reachIt.next();
                try {
                    InetAddress address = InetAddress.getByName(ip);
                    if (address.isReachable(1000)) {
                        isUrl = true;
                        h = ip;
                        break;
                    }
                } catch (Exception e) {
                    // A lookup failure on one entry moves on to the next.
                    e.printStackTrace();
                }
            }
        }

        // isUrl doubles as the reachable flag; h stays empty when no entry qualifies.
        presenter.handler.post(presenter.new ShareResultTask(isUrl, rtspPath, h, rtspPort, classId, courseId, screenShareType));
    }
}
