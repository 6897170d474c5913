/*
 * Shows live cellular details by hosting a ConnectionDetailInfoCellular child fragment and feeding
 * it telephony events while this fragment is resumed. onCreateView creates the child and places it
 * in the detail placeholder; onResume then registers a PhoneStateListener whose callbacks push
 * signal strength, cell location and service state changes into that child. onPause unregisters
 * the listener. The child reference and the telephony manager are shared between these lifecycle
 * methods, so onCreateView must run before any callback and onResume before onPause.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Message;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.SignalStrength;
import android.telephony.TelephonyDisplayInfo;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentTransaction;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.rest.DeviceAuthParameters;

public class CellDetailInfoMain extends ServiceConnectedFragment {

	final private String TAG = "CellInfo";
	private TelephonyManager mTelephonyManager;
	private PhoneStateListener mPhoneStateListener;
	/**
	 * Set in onCreateView and read by every listener callback; exceptions thrown there are
	 * swallowed by each callback's try block.
	 */
	private ConnectionDetailInfoCellular mCellularDetailFragment;

	@Override
	protected void initializeFragmentContents(View view, Activity myActivity) {

	}

	@Override
	protected String identifyThis() {
		return null;
	}


	/**
	 * {@inheritDoc}
	 *
	 * @param inflater
	 * @param container
	 * @param savedInstanceState
	 * @return
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(eu.europa.ec.netbravo.R.layout.fragment_details, container, false);

		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		try {

			mCellularDetailFragment = new ConnectionDetailInfoCellular();

			transaction.replace(R.id.dt_detail_placeholder, mCellularDetailFragment);


		} catch(Exception e) {

			Toast.makeText(getActivity(), "error loading detail! ", Toast.LENGTH_LONG).show();
			SmartDebugUtils.logError(TAG, "Error loading details " + e.getLocalizedMessage(), e);

		}
		finally {
			// Committing in finally adds the child even when a later step fails; if construction
			// itself threw, the transaction is committed empty and the placeholder stays blank.
			transaction.commit();
		}

		return view;

	}

	@Override
	public void onResume() {
		super.onResume();

		new DeviceAuthParameters(getActivity());

		mTelephonyManager = (TelephonyManager)
				getActivity().getSystemService(Context.TELEPHONY_SERVICE);

		// The listener is built once and reused on later resumes, so the instance unregistered in
		// onPause is the same one registered here.
		if (mPhoneStateListener == null)
		{

			mPhoneStateListener = new PhoneStateListener() {
				/*
				 * Get the Signal strength from the provider, each time
				 * there is an update
				 */
				@Override
				public void onSignalStrengthsChanged(SignalStrength mSignalStrength) {
					try {

						if(mSignalStrength!=null)
						{

							// The returned array is read by updateCellularStrength at indexes 0 to
							// 2 and 4 to 8.
							int[] strengthValues = TelephonyHelper.getStrenghtInfo(getActivity().getApplicationContext(), mSignalStrength);

							mCellularDetailFragment.updateCellularStrength(getActivity(), strengthValues);

						}

						super.onSignalStrengthsChanged(mSignalStrength);
					} catch (Exception e) {

					}
				}

				@Override
				public void onCellLocationChanged(CellLocation location) {
					try {

						Context context = getActivity().getApplicationContext();
						mCellularDetailFragment.updateCellularFixedInfo(context);
						mCellularDetailFragment.updateCellularInfo(context);

						// The display updates above have already run, so a missing fine location
						// permission skips only the superclass call.
						if (ActivityCompat.checkSelfPermission(getActivity().getApplicationContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
							return;
						}
						super.onCellLocationChanged(location);
					} catch (Exception e) {

					}
				}


				/*
				 * Get any change to the service state
				 */
				@Override
				public void onServiceStateChanged(ServiceState mServiceState) {
					try {
						mCellularDetailFragment.updateCellularInfo(getActivity().getApplicationContext());
						super.onServiceStateChanged(mServiceState);
					} catch (Exception e) {
					}
				}

				@Override
				public void onDisplayInfoChanged(TelephonyDisplayInfo displayInfo) {
				}


			};
		}
		// Registers for four event kinds; the listener has no handling for display info changes.
		mTelephonyManager.listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_SIGNAL_STRENGTHS
						| PhoneStateListener.LISTEN_SERVICE_STATE
						| PhoneStateListener.LISTEN_CELL_LOCATION
						| PhoneStateListener.LISTEN_DISPLAY_INFO_CHANGED);

	}
/*
 * Stop listening to telephony updates when the fragment is paused
 */

	@Override
	public void onPause() {
		// Relies on onResume having assigned mTelephonyManager; LISTEN_NONE stops all updates
		// until the next resume.
		mTelephonyManager.listen(mPhoneStateListener,
				PhoneStateListener.LISTEN_NONE);
		super.onPause();
	}

	@Override
	public void onMessageReceived(Message msg) {

	}
}
