package app.resource.ui;

public class FolderHelper {
}
