package app.group.reply;

// SKELETON
public class ContactChangeNotifier {
}
