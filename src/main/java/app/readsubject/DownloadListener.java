package app.readsubject;

/**
 * Events of one queued transfer, keyed by its task id: started, stopped (-2: cancelled), bytes so
 * far, finished with the server's status code and answer, failed.
 */
public interface DownloadListener {

    void onStart(String taskId, int status);

    void onStop(String taskId, int status);

    void onProgress(String taskId, long current, long total);

    void onComplete(String taskId, int statusCode, String result);

    void onError(String taskId, Throwable error, int errCode);
}
