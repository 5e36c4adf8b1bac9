package app.resource.ui;

// SKELETON
public class ResourceUtils2 {
}
