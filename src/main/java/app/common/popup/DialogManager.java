package app.common.popup;

// SKELETON
public class DialogManager {
}
