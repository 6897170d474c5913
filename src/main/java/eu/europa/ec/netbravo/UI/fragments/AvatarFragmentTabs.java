package eu.europa.ec.netbravo.UI.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import eu.europa.ec.netbravo.R;

/**
 * This fragment hosts the avatar login and create tabs.
 * This class uses a {@link FragmentTabHost} for tabs
 */
public class AvatarFragmentTabs extends Fragment  implements TabHost.OnTabChangeListener {

	/**
	 * User's callback instance for this class
	 */
	IAvatarFragmentStateListener listener;

	/**
	 * Setter for the listener
	 *
	 * @param listener the listener to set
	 */

	public void setListener(IAvatarFragmentStateListener listener) {
		this.listener = listener;
	}



	/**
	 * Android lifecycle method
	 *
	 * @param inflater           an {@link LayoutInflater} instance to create this {@link Fragment} view
	 * @param container          the container where {@link Fragment} will be set at the end
	 * @param savedInstanceState the last saved instance state of this {@link Fragment}
	 * @return Returns the root view of the {@link Fragment} as a {@link View}.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// The tab host is created in code and the layout is inflated into it, so the inflated root
		// returned below is the tab host itself.
		FragmentTabHost tabHost = new FragmentTabHost(getActivity());
		View view = inflater.inflate(R.layout.fragment_avatar_tabs, tabHost);

		// The tab content is placed into the realtabcontent container using the child fragment
		// manager, so the tab fragments belong to this fragment.
		tabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
		// The tab tag is the same string as the indicator label, and setSubListeners finds the
		// child fragment by that same tag.
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.fragment_avatar_tab_login)).setIndicator(getString(R.string.fragment_avatar_tab_login)), AvatarFragmentLogin.class, null);
		tabHost.addTab(tabHost.newTabSpec(getString(R.string.fragment_avatar_tab_create)).setIndicator(getString(R.string.fragment_avatar_tab_create)), AvatarFragmentCreate.class, null);

		tabHost.setOnTabChangedListener(this);

		return view;
	}

	/**
	 * Android lifecycle method. This method is called just after the activity and this fragment have been created.
	 *
	 * @param savedInstanceState an Android {@link Bundle} object with previous saved Instance state, <tt>null</tt> if is not present.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	/**
	 * Android lifecycle method. This is executed when this instance becomes visible and
	 * propagates the listener to the tab fragments.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// Pending child transactions are run first so the tab fragments can be found by tag before
		// the listener is passed on.
		getChildFragmentManager().executePendingTransactions();
		delaySetSubListeners();
	}

	/**
	 * Propagate the listener to the sub-fragments
	 */
	private void setSubListeners() {
		// A tab fragment exists only after it has been shown once, so either lookup may return
		// null and is then skipped.
		AvatarFragmentLogin tab1 = (AvatarFragmentLogin) getChildFragmentManager().findFragmentByTag(getString(R.string.fragment_avatar_tab_login));
		if (tab1!=null) {
			tab1.setListener(listener);
		}
		AvatarFragmentCreate tab2 = (AvatarFragmentCreate) getChildFragmentManager().findFragmentByTag(getString(R.string.fragment_avatar_tab_create));
		if (tab2!= null) {
			tab2.setListener(listener);
		}
	}

	/**
	 * Helper to setup the listener for sub fragments in the ViewTab.
	 * We need to delay the call to ensure the fragment is added, retrying once if it is not yet.
	 */
	private void delaySetSubListeners() {
		final Handler h = new Handler();
		// The listener is passed on after 500 ms, with one more try 500 ms later if this fragment
		// is not yet added; if both tries miss, the listener is not passed on.
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (isAdded()) {
					setSubListeners();
				} else {
					h.postDelayed(new Runnable() {
						@Override
						public void run() {
							if (isAdded()) {
								setSubListeners();
							}
						}
					},500);
				}
			}
		},500);
	}

	@Override
	public void onTabChanged(String tabId) {
		// Switching tabs can create the other tab's fragment, so the listener is passed on again.
		delaySetSubListeners();
	}
}
