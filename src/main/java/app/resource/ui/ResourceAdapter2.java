package app.resource.ui;

public class ResourceAdapter2 {
}
