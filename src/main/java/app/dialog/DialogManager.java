package app.dialog;

// SKELETON
public class DialogManager {
}
