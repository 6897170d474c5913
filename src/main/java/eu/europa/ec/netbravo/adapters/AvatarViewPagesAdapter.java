package eu.europa.ec.netbravo.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import eu.europa.ec.netbravo.UI.fragments.AvatarFragmentTabDevices;
import eu.europa.ec.netbravo.UI.fragments.AvatarFragmentTabStats;

/**
 * Tab adapter for the avatar screen. FragmentStatePagerAdapter may destroy off-screen tab
 * fragments and keep only their saved state.
 */
public class AvatarViewPagesAdapter extends FragmentStatePagerAdapter {
    // This will Store the Titles of the Tabs which are passed when the AvatarViewPagesAdapter object is created
    CharSequence[] Titles;
    // Store the number of tabs, this will also be passed when the AvatarViewPagesAdapter object is created
    int NumbOfTabs;


    // Build an AvatarViewPagesAdapter and pass it the tab titles and number of tabs.
    public AvatarViewPagesAdapter(FragmentManager fm, CharSequence mTitles[], int mNumbOfTabsumb) {
        super(fm);

        Titles = mTitles;
        NumbOfTabs = mNumbOfTabsumb;
    }

    //This method return the fragment for the every position in the View Pager
    @Override
    public Fragment getItem(int position) {

        // Position 0 is the devices tab. Every other position gets a new stats fragment, including
        // any position past 1.
        if (position == 0) {
            return new AvatarFragmentTabDevices();
        } else {
            return new AvatarFragmentTabStats();
        }

    }

    // This method returns the title for each Tab in the View Pager
    @Override
    public CharSequence getPageTitle(int position) {
        // Titles must hold at least NumbOfTabs entries, or asking for a later title throws
        // ArrayIndexOutOfBoundsException.
        return Titles[position];
    }

    // This method returns the number of Tabs for the AvatarViewPagesAdapter
    @Override
    public int getCount() {
        return NumbOfTabs;
    }


}
