package ui.popup;

// SKELETON
public class ExifHelper {
}
