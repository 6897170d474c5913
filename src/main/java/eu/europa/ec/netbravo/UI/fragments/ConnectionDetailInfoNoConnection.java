/*
 * Shows a fixed placeholder layout in the detail slot when the device has no active network. It
 * holds no state and updates nothing, and the parent screen replaces it once Wi-Fi or mobile data
 * appears.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import eu.europa.ec.netbravo.R;

public class ConnectionDetailInfoNoConnection extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View result = inflater.inflate(R.layout.fragment_detail_noconnection, container, false);

        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
