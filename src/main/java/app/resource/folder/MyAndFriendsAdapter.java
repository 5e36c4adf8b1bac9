package app.resource.folder;

public class MyAndFriendsAdapter {
}
