package app.resource.ui;

public class ItemClickHandler {
}
