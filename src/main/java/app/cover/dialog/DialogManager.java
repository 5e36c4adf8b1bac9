package app.cover.dialog;

// SKELETON
public class DialogManager {
}
