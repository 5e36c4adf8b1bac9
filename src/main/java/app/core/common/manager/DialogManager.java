package app.core.common.manager;

// SKELETON
public class DialogManager {
}
