package eu.europa.ec.netbravo.UI.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.helpers.CompleteCellularInfo;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;

import java.util.Objects;

public class ConnectionDetailInfoCellular extends Fragment {

	public ConnectionDetailInfoCellular() {
		// Required empty public constructor
	}

	/**
	 * Overridden from {@link Fragment#onCreateView(LayoutInflater, ViewGroup, Bundle)}
	 * @param inflater           The LayoutInflater object that can be used to inflate
	 * any views in the fragment,
	 * @param container          If non-null, this is the parent view that the fragment's
	 * UI should be attached to.  The fragment should not add the view itself,
	 * but this can be used to generate the LayoutParams of the view.
	 * @param savedInstanceState If non-null, this fragment is being re-constructed
	 * from a previous saved state as given here.
	 * @return The view to be displayed when this fragment load
	 */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		return inflater.inflate(R.layout.fragment_detail_cellular, container, false);

	}



	@Override
	public void onStart() {
		super.onStart();
		// The fields are filled as soon as the view is visible, before any telephony callback
		// arrives.
		updateCellularFixedInfo(getActivity());
		updateCellularInfo(getActivity());

	}




	/**
	 * Returns without changes when no context is given, for example when the fragment is detached.
	 */
	public void updateCellularInfo(Context mContext){

		if (mContext != null) {
			CompleteCellularInfo mTelephonyMetric = new CompleteCellularInfo(mContext);


			defaultSetText(R.id.txt_cellular_technology_value, mTelephonyMetric.getAlphaNetworkType(true));

			defaultSetText(R.id.txt_cellular_data_state_value, mTelephonyMetric.getAlphaDataState());

			defaultSetText(R.id.txt_cellular_data_activity_value, mTelephonyMetric.getAlphaDataActivity());

			defaultSetText(R.id.txt_cellular_roaming_value, mTelephonyMetric.isNetworkRoaming() ? mContext.getString(eu.europa.ec.netbravo.R.string.generalYes) : mContext.getString(eu.europa.ec.netbravo.R.string.generalNo));


		}
	}

	public void updateCellularFixedInfo(Context mContext){

		if(mContext!=null) {

			CompleteCellularInfo mTelephonyMetric = new CompleteCellularInfo(mContext);



			defaultSetText(R.id.txt_cellular_phonetype_value, mTelephonyMetric.getAlphaPhoneType());


			defaultSetText(R.id.txt_cellular_simoperatorcode_value, mTelephonyMetric.getSimOperator());

			// A null or empty SIM operator name is shown as "n.d.".
			defaultSetText(R.id.txt_cellular_simoperator_value, (mTelephonyMetric.getSimOperatorName() != null && !Objects.equals(mTelephonyMetric.getSimOperatorName(), "")) ?
					mTelephonyMetric.getSimOperatorName() : "n.d.");

			defaultSetText(R.id.txt_cellular_netoperatorcode_value, mTelephonyMetric.getNetworkOperator());

			defaultSetText(R.id.txt_cellular_netoperator_value, mTelephonyMetric.getNetworkOperatorName());

			defaultSetText(R.id.txt_cellular_cell_value, mTelephonyMetric.getReadableLocation());


		}
	}




	/**
	 * Method will update value to the respective field's TextView
	 * @param mContext the context used to resolve the level text
	 * @param metricsArray an int array with all metrics values that will be presented
	 */
	public void updateCellularStrength(Context mContext, int[] metricsArray){

		//Set GSM Strenght ("RSSI")

		defaultSetText(R.id.txt_cellular_strengh_value, metricsArray[0] < -1 ? (metricsArray[0] + " dBm") : " - ");

		// Values of -1 or higher mean no reading and are shown as " - ", for example -85 shows
		// "-85 dBm" and -1 shows " - ". Negative ASU values also show " - ".
		defaultSetText(R.id.txt_cellular_asu_value, metricsArray[1] >= 0 ? (String.valueOf(metricsArray[1])) : " - ");

		defaultSetText(R.id.txt_cellular_level_value, TelephonyHelper.getAlphaLevel(mContext,metricsArray[2]));

		// Index 4 holds the network type. When it equals 13, the LTE values at indexes 5 to 8 are
		// shown; any other type shows "n.a.".
		if(metricsArray[4] == 13)
		{

			defaultSetText(R.id.txt_lte_cqi_value, String.valueOf(metricsArray[5]));

			defaultSetText(R.id.txt_lte_rsrp_value, metricsArray[6] + "dBm");

			defaultSetText(R.id.txt_lte_rsrq_value, metricsArray[7] + "dB");

			// RSSNR is divided by 10 using integer division, so 125 shows "12dB" and -15 shows
			// "-1dB".
			defaultSetText(R.id.txt_lte_rssnr_value, (metricsArray[8]/10) + "dB");

		}
		else
		{
			defaultSetText(R.id.txt_lte_cqi_value, "n.a.");

			defaultSetText(R.id.txt_lte_rsrp_value, "n.a.");

			defaultSetText(R.id.txt_lte_rsrq_value, "n.a.");

			defaultSetText(R.id.txt_lte_rssnr_value, "n.a.");

		}
	}


	/**
	 * Method to set a value to a TextView
	 * @param valueId the identification of the field
	 * @param valueToSet the value that will be set
	 */
	private void defaultSetText(int valueId, String valueToSet){

		TextView mTextView = null;

		// Updates that arrive before the view exists or after it is destroyed are ignored.
		if(getView() !=  null){
			mTextView = getView().findViewById(valueId);
		}
		if (mTextView != null) {
			mTextView.setText(valueToSet);
		}
	}
}
