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

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * Tab to display the list of devices that have access to the avatar
 */
public class AvatarFragmentTabDevices extends Fragment {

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
		return inflater.inflate(R.layout.fragment_avatar_tab_devices, container, false);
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
		ListView lv = getView().findViewById(R.id.devices_listview);
		// The avatar is obtained from the hosting activity, so this runs only after the null
		// checks above have passed.
		Avatar avatar = Avatar.getInstance(a);
		// The adapter keeps the list it is given rather than a copy, so later changes to that list
		// show up only once the ListView is notified.
		lv.setAdapter(new AvatarDevicesAdapter(a, avatar.getDeviceList()));
	}


	/**
	 * Adapter class for the listview instance in this fragment
	 */
	private class AvatarDevicesAdapter extends BaseAdapter {

		private final List<Avatar.DeviceListItem> items;
		private final Activity activity;

		public AvatarDevicesAdapter(Activity a, List<Avatar.DeviceListItem> items) {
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
			// Each row's id is the device's own id, not its position, so ids stay tied to devices
			// if the order of the list changes.
			return items.get(i).deviceId;
		}

		@Override
		public View getView(int i, View view, ViewGroup viewGroup) {
			View v = view;
			if (v == null) {
				// Rows are inflated without a parent, so layout params come from the ListView when
				// the row is attached; recycled views are reused as they are.
				v = activity.getLayoutInflater().inflate(R.layout.fragment_avatar_tab_device_item, null);
			}
			Avatar.DeviceListItem item = items.get(i);
			TextView tv;
			tv = v.findViewById(R.id.device_title);
			if (tv != null) {
				tv.setText(String.format("%s (%s - %s %s)", item.deviceName, item.hardware, item.osName, item.osVersion));
			}
			tv = v.findViewById(R.id.device_time);
			if (tv != null) {
				// @TODO add correct resource string
				String since = "Since %s";
				String notFound = "unknown";
				// This text is what is shown if formatting the date fails below.
				String formatted = "Since: " + notFound;
				SimpleDateFormat month_date = new SimpleDateFormat("EEEE, MMMM d, yyyy 'at' h:mm a", Locale.getDefault());
				try {
					// If item.since cannot be formatted by SimpleDateFormat, the exception is
					// ignored and the "unknown" text stays.
					formatted = String.format(since,
							month_date.format(item.since)
					);
				} catch (Exception e) {
					// intentionally swallowed
				}
				tv.setText(formatted);
			}

			return v;
		}
	}
}
