package app.resource.ui;

// SKELETON
public class AddSubjectDialogLauncher {
}
