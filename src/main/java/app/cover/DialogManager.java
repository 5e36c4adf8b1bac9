package app.cover;

// SKELETON
public class DialogManager {
}
