package app.editor2;

// SKELETON
public class HtmlEditorBridge {
}
