package app.choice;

// SKELETON
public interface ChoiceHost {
}
