package app.resource.folder;

public class MyAndFriendsAdapter extends android.widget.BaseAdapter {
}
