package app.mobile.main.recognition.ocr;

/**
 * Receives the text that a photo's recognition found.
 */
public interface RecognitionCallback {

    void onContentReceived(String content);
}
