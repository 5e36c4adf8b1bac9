package app.common.image.loader;

// SKELETON
public class ImageOptions {

    public static class ImageOptionsBuilder {
    }

    public static class Builder {
    }
}
