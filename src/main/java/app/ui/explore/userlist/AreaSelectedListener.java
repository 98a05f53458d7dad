/*
 * Forwards area spinner selections to the fragment's area user list, storing the index on the
 * fragment so that a repeat of the current choice is ignored.
 */
package app.ui.explore.userlist;

import android.view.View;
import android.widget.AdapterView;

public class AreaSelectedListener implements AdapterView.OnItemSelectedListener {
	public final VideoChatFragment fragment;

	public AreaSelectedListener(VideoChatFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// selectedArea starts at 0, so a first selection of position 0 is skipped; picking
		// position 2 stores 2 and then calls setArea(2).
		if (position != VideoChatFragment.getSelectedArea(fragment)) {
			VideoChatFragment.setSelectedArea(fragment, position);
			VideoChatFragment.getAreaFragment(fragment).setArea(VideoChatFragment.getSelectedArea(fragment));
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}
}
