/*
 * Callback that receives the text of the option a user picks.
 */
package app.course.chapter;

public interface OptionSelectListener {

  void onOptionSelected(String option);
}
