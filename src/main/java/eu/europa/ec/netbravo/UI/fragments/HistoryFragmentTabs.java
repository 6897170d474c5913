/*
 * Hosts two tabs, the history list and the history map, in a FragmentTabHost that is built in code
 * and filled with the history tabs layout. The host uses the child fragment manager and the
 * realtabcontent container, so each tab's fragment is created and swapped in there. Each tab uses
 * the same string for its tag and its label.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTabHost;

import eu.europa.ec.netbravo.R;

public class HistoryFragmentTabs extends Fragment implements TabHost.OnTabChangeListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        FragmentTabHost mTabHost;
        mTabHost = new FragmentTabHost(getActivity());
        // Because the root is non-null, the layout is attached to mTabHost and the call returns
        // the host itself, so the returned view is the tab host.
        View view = inflater.inflate(R.layout.fragment_history_tabs, mTabHost);
        // setup must run before addTab, since it binds the host to the manager and the container
        // that the added tabs use.
        mTabHost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);

        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.fragment_history_tab_list)).setIndicator(getString(R.string.fragment_history_tab_list)), HistoryFragmentList.class, null);
        mTabHost.addTab(mTabHost.newTabSpec(getString(R.string.fragment_history_tab_map)).setIndicator(getString(R.string.fragment_history_tab_map)), HistoryFragmentMap.class, null);

        mTabHost.setOnTabChangedListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onTabChanged(String tabId) {
    }
}
