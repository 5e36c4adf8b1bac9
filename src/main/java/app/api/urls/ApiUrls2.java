package app.api.urls;

// SKELETON
public class ApiUrls2 {
}
