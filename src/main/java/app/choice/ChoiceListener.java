package app.choice;

// SKELETON
public class ChoiceListener {
}
