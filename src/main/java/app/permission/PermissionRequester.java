package app.permission;

// SKELETON
public class PermissionRequester {
}
