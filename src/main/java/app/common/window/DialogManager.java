package app.common.window;

// SKELETON
public class DialogManager {
}
