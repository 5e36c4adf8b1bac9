package app.base.dialog;

// SKELETON
public class DialogManager {
}
