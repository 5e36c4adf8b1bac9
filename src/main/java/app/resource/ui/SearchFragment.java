package app.resource.ui;

public class SearchFragment {
}
