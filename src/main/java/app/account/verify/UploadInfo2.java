/*
 * Mutable holder for one upload: file path, target URL, title, message, an upload id, and integer
 * type, status and result codes. There is no constructor, so strings start as null and ints as 0
 * until set. Nothing validates or links the fields, so callers decide what the codes mean.
 */
package app.account.verify;

public class UploadInfo2 {
    public String filePath;
    public String url;
    public String message;
    public String title;
    public int type;
    public int status;
    public int result;
    public String uploadId;

    public void setResult(int result) {
        this.result = result;
    }
    public void setMessage(String message) {
        this.message = message;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public void setType(int type) {
        this.type = type;
    }
    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public int getResult() {
        return result;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }
    public String getUploadId() {
        return uploadId;
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    public String getFilePath() {
        return filePath;
    }
}
