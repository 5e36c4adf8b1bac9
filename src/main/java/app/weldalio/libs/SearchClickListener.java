/*
 * Copies the typed text into the owner's input view, then starts an upload with that same text.
 */
package app.weldalio.libs;

import android.view.View;
import android.widget.EditText;

public class SearchClickListener implements View.OnClickListener {

	private final StudentListController owner;
	private final EditText input;

	public SearchClickListener(StudentListController owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		StudentListController.getInputView(owner).setText(input.getText());
		StudentListController.uploadFile(owner, owner.getActivity(), input.getText().toString());
	}

}
