package eu.europa.ec.netbravo.UI.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import eu.europa.ec.netbravo.R;

import java.util.List;

/**
 * Simple fragment to indicate the bluetooth status to the user
 */
public class BluetoothIndicatorFragment extends ServiceConnectedFragment {

	private TextView statusTextWdg;
	/**
	 * This flag drives the tap handler and whether device counts are shown; it changes only when a
	 * state message arrives.
	 */
	private boolean isBtEnabled = false;
	private ImageView btImageWdg;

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
		return inflater.inflate(R.layout.fragment_bluetooth_indicator, container, false);
	}


	/**
	 * Overridden parent method to capture the message being sent by the bluetooth service and react accordingly.
	 *
	 * @param msg
	 */
	@Override
	public void onMessageReceived(Message msg) {
		ImageView btImageWidget = getBtImage();
		TextView statusText = getStatusText();

		// 7: list of found devices, 6: bluetooth adapter state
		if (msg.what == 7) {
			// Device counts are ignored while Bluetooth is off, so the disabled text is not
			// overwritten.
			if (isBtEnabled && statusText != null) {
				// display a small info number
				int size = ((List) msg.obj).size();
				if (size <= 0) {
					statusText.setText(R.string.bt_no_devices);
				} else {
					statusText.setText(String.valueOf(size));
				}
			}
		} else if (msg.what == 6) {
			// Message 6 is expected to carry a boxed int; a null obj would throw on unboxing.
			int state = (int) msg.obj;
			switch (state) {
				case BluetoothAdapter.STATE_ON: {
					isBtEnabled = true;
					if (btImageWidget != null) {
						// full opacity
						btImageWidget.setAlpha(255);
					}
					if (statusText != null) {
						// no devices known yet
						statusText.setText(R.string.bt_no_devices);
					}
					break;
				}
				case BluetoothAdapter.STATE_OFF: {
					isBtEnabled = false;
					if (btImageWidget != null) {
						// low opacity
						btImageWidget.setAlpha(80);
					}
					if (statusText != null) {
						// display a small info meaning 'bluetooth is disabled'
						statusText.setText(R.string.bt_disabled);
					}
					break;
				}
				// Integer.MIN_VALUE in the state message means there is no Bluetooth adapter. The
				// enabled flag is left as it was.
				case Integer.MIN_VALUE: {
					if (btImageWidget != null) {
						// low opacity
						btImageWidget.setAlpha(80);
					}
					if (statusText != null) {
						// display a small info meaning 'bluetooth is absent'
						statusText.setText(R.string.bt_absent);
					}
				}
			}
		}
	}

	/**
	 * Initialize content on fragment creation
	 *
	 * @param view
	 * @param myActivity
	 */
	@Override
	protected void initializeFragmentContents(View view, Activity myActivity) {

		// renew state and list items
		sendMessageToService(Message.obtain(null, 6, null));
		// The state is requested before the device list, so isBtEnabled can be set before the
		// count arrives.
		sendMessageToService(Message.obtain(null, 7, null));

		// react to taps on the image
		View.OnClickListener btIconOnClickListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// on bluetooth disabled we request bluetooth activation (if allowed)
				if (!isBtEnabled) {
					Intent enableBluetoothIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
					startActivityForResult(enableBluetoothIntent, 0);
				}
			}
		};

		// all clicks will be managed the same way
		ImageView btImage = getBtImage();
		TextView statusText = getStatusText();
		// The image and text are looked up only after the view exists, since they are fetched from
		// getView() on first use.
		btImage.setOnClickListener(btIconOnClickListener);
		statusText.setOnClickListener(btIconOnClickListener);
	}

	/**
	 * Fragment identifier
	 *
	 * @return
	 */
	@Override
	protected String identifyThis() {
		return this.getClass().getName();
	}


	/**
	 * Returns the bluetooth image widget instance on this fragment
	 *
	 * @return The bluetooth image widget instance
	 */
	protected ImageView getBtImage() {
		// Widgets are looked up once and kept, and the lookup only happens when the fragment has a
		// view.
		if (btImageWdg == null && getView() != null) {
			btImageWdg = getView().findViewById(R.id.bti_image);
		}
		return btImageWdg;
	}

	/**
	 * Returns the status text widget instance on this fragment
	 *
	 * @return The status text widget instance
	 */
	protected TextView getStatusText() {
		if (statusTextWdg == null && getView() != null) {
			statusTextWdg = getView().findViewById(R.id.bti_status_text);
		}
		return statusTextWdg;
	}
}
