package com.veltavo.eldelin.activity;

import android.view.View;

/**
 * A tap on a drawer row selects that row's profile; row 0 is Auto.
 */
class ProfileRowClickListener implements View.OnClickListener {
	final EldeLinActivity activity;
	final int row;

	ProfileRowClickListener(EldeLinActivity pActivity, int pRow) {
		activity = pActivity;
		row = pRow;
	}

	@Override
	public void onClick(final View v) {
		// The row position is passed as the profile id, so the rows must stay in id order.
		activity.selectProfile(row);
	}
}
