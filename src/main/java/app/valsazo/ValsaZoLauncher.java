/*
 * Starts the live and replay screens, packing the parameters into Intent extras. The chapter entry
 * point queries the chapter table for the current account, course and chapter. If a row matches,
 * it launches the replay activity with local parameters built from that row; otherwise it launches
 * the same activity with the online parameters. Both replay paths go through openReplay.
 */
package app.valsazo;

import android.content.Context;
import android.content.Intent;

import com.elnoren.mobile.live.LiveParams;
import com.elnoren.mobile.valsazo.Rk46LiveParams;
import com.elnoren.mobile.valsazo.Rk46LivePlayActivity;
import com.elnoren.mobile.valsazo.Rk46LiveReplayActivity;
import com.elnoren.mobile.valsazo.Rk46LocalParams;
import com.elnoren.mobile.valsazo.RkChapterEntity;
import com.elnoren.mobile.valsazo.ValsaZoPlayActivity;
import com.elnoren.mobile.valsazo.ValsaZoReplayActivity;
import com.elnoren.mobile.valsazo.RkParams;
import com.elnoren.study.account.AccountManager;

import java.util.List;

public class ValsaZoLauncher {

    /**
     * The keys "live_params" and "title" must match what the target screens read. The same
     * "live_params" key also carries Rk46LiveParams for the Rk46 screens.
     */
    public static void startLivePlay(Context context, LiveParams params, String title) {
        Intent intent = new Intent(context, ValsaZoPlayActivity.class);
        intent.putExtra("live_params", params);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    public static void startLiveReplay(Context context, LiveParams params, String title) {
        Intent intent = new Intent(context, ValsaZoReplayActivity.class);
        intent.putExtra("live_params", params);
        intent.putExtra("title", title);
        context.startActivity(intent);
    }

    /**
     * Plays the chapter from its unzipped local copy when one exists, otherwise replays it online.
     */
    public static void startValsaZo(Context context, RkParams params, Rk46LiveParams liveParams) {
        // Values are concatenated straight into the WHERE clause. For puid 7, course 12 and
        // chapter 34 it reads "puid=7 and course_id=12 and id=34 and download_status=2 and
        // unzip_status=1".
        final String selection = "puid=" + AccountManager.getInstance().getCurrentAccount().getPuid() + " " +
                "and course_id=" + params.getCourseId() + " and id=" + params.getChapterId() + " and download_status=2 and unzip_status=1";
        List<RkChapterEntity> chapterList = RkChapterDao.getInstance(context).queryChapters(selection);
        // Only the first matching row is used, and a null or empty result falls back to the online
        // replay.
        if (chapterList != null && chapterList.size() > 0) {
            RkChapterEntity entity = chapterList.get(0);
            Rk46LocalParams localParams = new Rk46LocalParams();
            localParams.setCourseId(params.getCourseId());
            localParams.setChapterId(params.getChapterId());
            localParams.setCourseName(entity.getCourseName());
            localParams.setFilePath(entity.getFilePath());
            // The sub-room id comes from liveParams, not from the stored row, so liveParams must
            // be non-null even on the local path.
            localParams.setSubRoomId(liveParams.getSub_roomid());
            startLocalReplay(context, localParams);
        } else {
            startRk46Replay(context, params, liveParams);
        }
    }

    public static void startLocalReplay(Context context, Rk46LocalParams localParams) {
        // The local path passes null for both online parameter objects and sets is_local to true.
        openReplay(context, null, null, true, localParams);
    }

    public static void startRk46Play(Context context, RkParams rkParams, Rk46LiveParams liveParams) {
        Intent intent = new Intent(context, Rk46LivePlayActivity.class);
        intent.putExtra("rk_params", rkParams);
        intent.putExtra("live_params", liveParams);
        context.startActivity(intent);
    }

    public static void startRk46Replay(Context context, RkParams rkParams, Rk46LiveParams liveParams) {
        openReplay(context, rkParams, liveParams, false, null);
    }

    /**
     * Every extra is put even when null. With the two callers above, the replay activity gets
     * is_local and one non-null parameter set: the local params when isLocal is true, and the
     * online pair otherwise.
     */
    public static void openReplay(Context context, RkParams rkParams, Rk46LiveParams liveParams, boolean isLocal, Rk46LocalParams params) {
        Intent intent = new Intent(context, Rk46LiveReplayActivity.class);
        intent.putExtra("rk_params", rkParams);
        intent.putExtra("live_params", liveParams);
        intent.putExtra("is_local", isLocal);
        intent.putExtra("local_params", params);
        context.startActivity(intent);
    }
}
