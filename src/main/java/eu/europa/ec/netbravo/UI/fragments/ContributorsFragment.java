package eu.europa.ec.netbravo.UI.fragments;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.SmartMonitorConstants;
import eu.europa.ec.netbravo.rest.Functional;

/**
 * The contributors page of the SRM server, loaded with the auth headers by the base class.
 */
public class ContributorsFragment extends AbstractWebViewFragment {

    @Override
    protected String getUrl() {
        // Built from the current configuration on each call; needs the fragment to be attached.
        return Functional.Instance(getActivity()).getConfiguration().getSRMServer().buildURL(SmartMonitorConstants.CONTRIBUTORS_URL);
    }

    @Override
    protected int getFragmentLayout() {
        return R.layout.fragment_contributors;
    }
}
