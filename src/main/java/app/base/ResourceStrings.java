package app.base;

// SKELETON
public class ResourceStrings {
}
