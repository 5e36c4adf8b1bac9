package app.dalnetia;

// SKELETON
public class UploadTask2 {

    public static class UploadListener {
    }

    public interface RecognizeListener {
    }
}
