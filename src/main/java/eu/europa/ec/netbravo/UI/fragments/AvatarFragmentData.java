/*
 * Shows avatar data as two swipeable tabs, devices and statistics, by pairing a ViewPager and its
 * page adapter with a sliding tab strip that uses one indicator colour for every tab.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.adapters.AvatarViewPagesAdapter;
import eu.europa.ec.netbravo.glib.SlidingTabLayout;

public class AvatarFragmentData  extends Fragment {

    AvatarViewPagesAdapter adapter;
    ViewPager pager;
    SlidingTabLayout tabs;

    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_avatar_data, container, false);

        // define view and adapter
        CharSequence TabTitles[] = {getString(R.string.fragment_avatar_data_tab_devices),getString(R.string.fragment_avatar_data_tab_stats)};
        // Must equal the length of TabTitles, since the adapter receives both.
        int TabNumber = 2;

        // Uses the child fragment manager because the pages are nested inside this fragment.
        adapter =  new AvatarViewPagesAdapter(getChildFragmentManager(),TabTitles,TabNumber);
        pager = view.findViewById(R.id.pager);
        pager.setAdapter(adapter);

        // define sliding tabs
        tabs = view.findViewById(R.id.tabs);
        tabs.setDistributeEvenly(true);
        // Returns the same colour for every position.
        tabs.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.tabStrip_tabs_Scroll_color);
            }
        });
        // Called after the pager has its adapter, so the tab strip can build its tabs from the
        // adapter's pages.
        tabs.setViewPager(pager);

        return view;
    }
}
