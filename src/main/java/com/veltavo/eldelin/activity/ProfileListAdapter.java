package com.veltavo.eldelin.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.veltavo.eldelin.R;
import com.veltavo.eldelin.ui.WidgetProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The drawer's rows, one per VolumeProfile with the row index as the profile id: the name in the
 * profile's colour, its ringer mode and its six levels as five bars per stream. A row without a
 * list in children has no children.
 */
class ProfileListAdapter extends BaseExpandableListAdapter {
	final EldeLinActivity activity;
	final ArrayList groups;
	final ArrayList children;
	/**
	 * getChildView indexes this by group position, so there may be no more groups than profile
	 * names.
	 */
	int[] selectedChild = new int[Profile.profileNames.length];

	ProfileListAdapter(EldeLinActivity pActivity, ArrayList pGroups, ArrayList pChildren) {
		activity = pActivity;
		groups = pGroups;
		children = pChildren;
	}

	@Override
	public int getGroupCount() {
		return groups.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return groupPosition < children.size() ? ((List) children.get(groupPosition)).size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return ((List) children.get(groupPosition)).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// Ids are positions, which shift when rows move, so they can't be declared stable.
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		// A fresh row each time: a reused one would keep another profile's colour on Auto's name.
		View row = View.inflate(activity, R.layout.profile_row, null);
		VolumeProfile profile = (VolumeProfile) groups.get(groupPosition);

		TextView name = row.findViewById(R.id.profileName);
		name.setText(profile.name);
		// Auto has -1 here and keeps the plain text colour.
		if (profile.getColor() != -1) {
			name.setTextColor(profile.getColor());
		}

		// Auto's -1 shows no mode.
		TextView mode = row.findViewById(R.id.profileMode);
		int ringerMode = profile.getMode();
		if (ringerMode == -1) {
			mode.setText("");
		} else {
			mode.setText(EldeLinActivity.modeLabelIds[EldeLinActivity.modeIndex(ringerMode)]);
		}

		float[] levels = profile.getLevels();
		// levels, streamLabelIds and streamBarIds need an entry for every stream in streamViewIds.
		for (int stream = 0; stream < EldeLinActivity.streamViewIds.length; stream++) {
			((TextView) row.findViewById(EldeLinActivity.streamViewIds[stream])).setText(EldeLinActivity.streamLabelIds[stream]);
			int lit = WidgetProvider.litBars(levels[stream]);
			for (int bar = 0; bar < 5; bar++) {
				ImageView barView = row.findViewById(EldeLinActivity.streamBarIds[stream][bar]);
				// Each bar position has its own colour. It is set every time because rows are
				// never reused.
				barView.setImageResource(EldeLinActivity.barColorIcons[bar]);
				// INVISIBLE rather than GONE keeps the space of unlit bars, so the bars line up
				// from row to row.
				barView.setVisibility(bar < lit ? View.VISIBLE : View.INVISIBLE);
			}
		}

		// A new listener is made per build and carries this row's position as the profile id.
		row.setOnClickListener(new ProfileRowClickListener(activity, groupPosition));
		return row;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		// Child rows are built fresh as well. No convertView state carries over.
		TextView view = new TextView(activity);
		view.setText(String.valueOf(getChild(groupPosition, childPosition)));
		// Only the child whose position selectedChild holds for this group shows as activated.
		view.setActivated(selectedChild[groupPosition] == childPosition);
		return view;
	}
}
