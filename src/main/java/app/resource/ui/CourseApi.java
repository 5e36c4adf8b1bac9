package app.resource.ui;

public class CourseApi {
}
