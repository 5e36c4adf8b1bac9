/*
 * Backs the course video player: it forwards page and report requests to a CourseRepository, picks
 * the quiz question for the current playback second, sends quiz answers and progress reports built
 * from TestItem and CourseVideo fields, and reads and writes the local play record in
 * VideoDatabaseHelper keyed by the video's objectid. lastSecond, lastReportSecond and lastDragFlag
 * remember the last handled second so repeated calls within one second do nothing; this state
 * persists across calls on the same instance. Map and video loading run on an I/O thread through
 * RxJava and deliver into LiveData on the main thread.
 */
package com.elnoren.mobile.player.course.viewmodel;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.Context;

import app.core.video.db.VideoDatabaseHelper;
import app.course.player.remote.CourseRepository;
import app.common.util.Base64Codec;
import app.common.util.StringUtils3;
import player.course.rx.CourseMapObserver;
import player.course.rx.CourseVideoObserver;
import player.course.rx.CourseVideoSource;
import player.course.rx.VideoPathSource;

import com.elnoren.mobile.player.course.model.CourseVideo;
import com.elnoren.mobile.player.course.model.TestItem;
import com.elnoren.study.account.AccountManager;
import com.elnoren.video.database.SSVideoPlayListBean;
import com.fanzhou.loader.Result;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

public class CourseViewModel extends ViewModel {

    public CourseRepository repository;
    public double lastSecond;

    public int lastReportSecond;
    public int lastDragFlag;

    public MutableLiveData<Result> reportResult = new MutableLiveData<>();
    public MutableLiveData<Result> playResult = new MutableLiveData<>();

    public CourseViewModel() {
        repository = new CourseRepository();
    }

    /**
     * The three fetch methods return the repository's LiveData directly, each through a different
     * repository call, with no caching or transformation here.
     */
    public LiveData<Result> fetchCourseInfo(Context context, String url) {
        return repository.fetchSubtitle(context, url);
    }

    public LiveData<Result> fetchChapterInfo(Context context, String url) {
        return repository.fetchUrlResult(context, url);
    }

    public LiveData<Result> fetchCourseOutline(Context context, String url) {
        return repository.fetchResult(context, url);
    }

    /**
     * 查找当前播放时间对应的习题
     * @param time 毫秒
     * @return 对应的习题对象
     */
    public TestItem findTestItemAtTime(List<TestItem> items, int time) {
        // time is in milliseconds, so 12345 becomes second 12.
        double requestTime = Math.floor(time / 1000);
        //防止多次重复调用
        if (lastSecond == requestTime) {
            return null;
        }
        System.out.println("last time: " + lastSecond + "    time:" + requestTime);
        lastSecond = requestTime;
        for (TestItem item : items) {
            // Because second 0 never gets past the check above on a new instance, items starting
            // at 0 are moved to 1, which changes the caller's list in place.
            if (item.getStartTime() == 0) {//习题第一秒开始不出现的bug
                item.setStartTime(1);
            }
            // With whole-second start times this holds only when requestTime equals startTime; the
            // first matching item in list order is returned.
            if (requestTime >= item.getStartTime() && requestTime < item.getStartTime() + 1) {
                return item;
            }
        }
        return null;
    }

    /**
     * 获取当前视频播放进度
     */
    public int getSavedPlayTime(Context ctx, CourseVideo courseVideo) {
        // Looks up the stored record by objectid and returns its current play time, or 0 when
        // there is no record or the database call throws.
        try {
            VideoDatabaseHelper db = VideoDatabaseHelper.getInstance(ctx);
            SSVideoPlayListBean bean = db.findBean(courseVideo.getObjectid());
            return (bean != null ? bean.getnCurrentPlayTime() : 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /***
     * 上传习题解答结果
     */
    public void submitTestAnswer(Context context, TestItem testItem, List<String> selectedAnswers, String classId) {
        if (testItem == null || testItem.getMemberinfo() == null) {
            return;
        }
        StringBuilder builder = new StringBuilder();
        // Answers are joined with commas and the trailing comma removed, so ["A","C"] gives "A,C";
        // a null or empty list leaves answerContent empty.
        if (selectedAnswers != null && !selectedAnswers.isEmpty()) {
            for (String selectedAnswer : selectedAnswers) {
                builder.append(selectedAnswer + ",");
            }
            builder.deleteCharAt(builder.length() - 1);
        }
        String url = testItem.getErrorReportUrl() + "?memberinfo=" + testItem.getMemberinfo() +
                "&eventid=" + testItem.getResourceId() + "&answerContent=" +  builder.toString()
                + "&classid=" + classId + "&view=json";
        // Sent through prefetchUrl with the application context; no result reaches the caller.
        repository.prefetchUrl(context.getApplicationContext(), url);
    }

    /**
     * 上报当前视频播放进度
     * @param progress 毫秒
     */
    public LiveData<Result> reportPlayProgress(Context ctx, int progress, int dragFlag,
                                               int lastProgress, CourseVideo courseVideo,
                                               String identity) {
        String reportUrl = courseVideo.getReportUrl();
        // Reports go out only for the "student" identity with both a report address and a jobid;
        // otherwise a fresh MutableLiveData is returned that this code never sets.
        if (StringUtils3.isEmpty(reportUrl) || !StringUtils3.equals("student", identity)
                || StringUtils3.isEmpty(courseVideo.getJobid())) {
            return new MutableLiveData<>();
        }
        int second = progress / 1000;
        // Skips a report with the same second and drag flag as the last one sent. Both start at 0,
        // so on a new instance a report at second 0 with dragFlag 0 is skipped.
        if (second == lastReportSecond && dragFlag == lastDragFlag) {
            return new MutableLiveData<>();
        }
        lastReportSecond = second;
        lastDragFlag = dragFlag;
        String playingTime = "" + second;
        // For a drag (dragFlag 1) the playing time becomes a range from the previous position:
        // lastProgress 30000 and progress 65400 give "30-65".
        if (dragFlag == 1) {
            playingTime = lastProgress / 1000 + "-" + playingTime;
        }
        int duration = courseVideo.getDuration();
        String ct;
        // The clip range is vbegin_vend when vend is set, otherwise 0 to duration, e.g. "0_300"
        // for a duration of 300.
        if (courseVideo.getVend() != 0) {
            ct = courseVideo.getVbegin() + "_" + courseVideo.getVend();
        } else {
            ct = "0" + "_" + duration;
        }
        String puid = AccountManager.getInstance().getCurrentAccount().getPuid();
        String key = "YOUR_REPORT_SALT";
        // enc is built from bracketed fields in a fixed order (class id, puid, jobid, objectid,
        // second*1000, key, duration*1000, clip range) and passed to Base64Codec.encode;
        // second*1000 means progress 65400 contributes 65000. Changing the order or formatting
        // changes enc.
        String enc = Base64Codec.encode("[" + courseVideo.getClazzId()
                + "][" + puid
                + "][" + courseVideo.getJobid()
                + "][" + courseVideo.getObjectid() +
                "][" + second * 1000
                + "][" + key
                + "][" + duration * 1000
                + "][" + ct + "]");

        // The query repeats the same values in plain form; playingTime may be a range while enc
        // always carries only the current second.
        String url = reportUrl +
                String.format("?otherInfo=%s&playingTime=%s&duration=%d&akid=null&" +
                "jobid=%s&clipTime=%s&clazzId=%s&objectId=%s&userid=%s&isdrag=%d&enc=%s&dtype=Video&view=json",
                courseVideo.getOtherInfo(), playingTime, duration,
                courseVideo.getJobid(), ct, courseVideo.getClazzId(),
                courseVideo.getObjectid(), puid, dragFlag, enc);
        return repository.fetchResult(ctx, url);
    }

    /**
     * 在子线程中完成Map的加载并返回
     */
    public LiveData<Map<String, Object>> loadCourseMap(String clazzId) {
        // The LiveData is returned at once and filled later: VideoPathSource runs on an I/O thread
        // with this view model and clazzId, and CourseMapObserver receives its output on the main
        // thread together with the LiveData to set.
        MutableLiveData<Map<String, Object>> mapMutableLiveData = new MutableLiveData<>();
        Observable.create(new VideoPathSource(this, clazzId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CourseMapObserver(this, mapMutableLiveData));
        return mapMutableLiveData;
    }

    public LiveData<CourseVideo> loadCourseVideo(String courseId, String objectId) {
        MutableLiveData<CourseVideo> courseVideoMutableLiveData = new MutableLiveData<>();
        // Same pattern as loadCourseMap, using CourseVideoSource and CourseVideoObserver for one
        // video chosen by course id and object id.
        Observable.create(new CourseVideoSource(this, courseId, objectId))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CourseVideoObserver(this, courseVideoMutableLiveData));
        return courseVideoMutableLiveData;
    }

    /***
     * 获取当前视频的上次播放进度
     */
    public int getSavedProgress(Context ctx, CourseVideo courseVideo) {
        // Same lookup as getSavedPlayTime, but returns the record's last progress instead of its
        // current play time.
        try {
            VideoDatabaseHelper db = VideoDatabaseHelper.getInstance(ctx);
            SSVideoPlayListBean bean = db.findBean(courseVideo.getObjectid());
            return bean != null ? bean.getLastProgress() : 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /***
     * 保存当前视频播放记录到本地
     */
    public void saveVideoRecord(Context ctx, CourseVideo courseVideo, int videoStyle) {
        try {
            VideoDatabaseHelper db = VideoDatabaseHelper.getInstance(ctx);
            SSVideoPlayListBean bean = db.findBean(courseVideo.getObjectid());
            // A record is inserted only when none exists for this objectid; an existing one is
            // left unchanged, and progress is written by updateVideoRecord. Errors are printed and
            // ignored.
            if (bean == null) {
                bean = buildPlayListBean(courseVideo, videoStyle);
                db.insert(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The objectid serves as both video id and series id, and the title becomes the file name.
     */
    public SSVideoPlayListBean buildPlayListBean(CourseVideo courseVideo, int videoStyle) {
        SSVideoPlayListBean bean = new SSVideoPlayListBean();
        bean.setnVideoType(videoStyle);
        bean.setStrVideoId(courseVideo.getObjectid());
        bean.setStrSeriesId(courseVideo.getObjectid());
        bean.setStrVideoFileName(courseVideo.getTitle());
        return bean;
    }

    /***
     * 保存当前视频播放进度到本地
     */
    public void updateVideoRecord(Context ctx, CourseVideo courseVideo, int progress, int dragFlag) {
        // Unlike the read and save methods, this has no try/catch, so a database failure reaches
        // the caller.
        VideoDatabaseHelper db = VideoDatabaseHelper.getInstance(ctx);
        db.updateRecord(courseVideo.getObjectid(), 0, progress, dragFlag, 1, 0, courseVideo.getTitle());
    }
}
