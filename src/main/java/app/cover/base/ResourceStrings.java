package app.cover.base;

// SKELETON
public class ResourceStrings {
}
