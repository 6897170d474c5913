package eu.europa.ec.netbravo.UI.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.utils.Avatar;

import java.util.List;

/**
 * Fragment to show the user statistics based on the traffic profiled until now
 */
public class AvatarFragmentTabStats extends Fragment {

	/**
	 * Android lifecycle callback
	 *
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return The view to be displayed when this fragment load
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_avatar_tab_stats, container, false);
	}

	/**
	 * Android lifecycle callback invoked when the fragment is completely set up in this fragment's hosting activity
	 *
	 * @param savedInstanceState
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		View v = getView();
		FragmentActivity a = getActivity();

		if (v == null || a == null) {
			// fail gracefully
			// @TODO add some error handling
			return;
		}

		// fill list view
		ListView lv = getView().findViewById(R.id.stat_listview);
		Avatar avatar = Avatar.getInstance(a);
		// The stats list mixes separator rows and value rows; each entry's isSeparator flag
		// decides which layout it uses.
		List<Avatar.StatListItem> itemlist = avatar.getStatDevices(a);
		lv.setAdapter(new AvatarStatAdapter(a,itemlist));

	}

	/**
	 * Adapter class for the listview instance in this fragment
	 */
	private class AvatarStatAdapter extends BaseAdapter {

		private final List<Avatar.StatListItem> items;
		private final Activity activity;

		public AvatarStatAdapter(Activity a, List<Avatar.StatListItem> items) {
			this.activity = a;
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int i) {
			return items.get(i);
		}

		@Override
		public long getItemId(int i) {
			// Positions are used as ids because stat entries carry no id of their own.
			return i;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			// The recycled view is never reused here, because a recycled view could be either the
			// separator layout or the item layout.
			View v;

			LayoutInflater inflater = activity.getLayoutInflater();
			Avatar.StatListItem item = items.get(i);

			if (item.isSeparator) {
				v = inflater.inflate(R.layout.fragment_avatar_tab_stat_separator,viewGroup,false);
				TextView tv = v.findViewById(R.id.stat_separator_text);
				if (tv!=null) {
					// Separator rows show only the device name and leave the stat fields unused.
					tv.setText(item.deviceDisplayName);
				}
			} else {
				v = inflater.inflate(R.layout.fragment_avatar_tab_stat_item, viewGroup, false);
				TextView tvName = v.findViewById(R.id.stat_name);
				if (tvName != null) {
					tvName.setText(item.statName);
				}
				TextView tvVal = v.findViewById(R.id.stat_value);
				if (tvVal != null) {
					tvVal.setText(item.valueInString);
				}
			}

			return v;
		}
	}
}
