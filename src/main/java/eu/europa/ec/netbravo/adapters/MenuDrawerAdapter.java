/*
 * Turns a menu resource into rows for a drawer list. The constructor inflates the resource into a
 * MenuBuilder once, and only items that are visible at call time count as rows. getCount counts
 * the visible items, and visibleIndex maps a row position to a menu index by skipping hidden
 * items. getItem, getItemId and getView all go through that mapping, so changing an item's
 * visibility changes which item each row shows.
 */
package eu.europa.ec.netbravo.adapters;

import android.app.Activity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;

import eu.europa.ec.netbravo.R;

public class MenuDrawerAdapter extends BaseAdapter {

    private final Activity activity;

    private static class ViewHolder {
        TextView menuName;
        ImageView icon;
    }

    private final Menu menu;

    public MenuDrawerAdapter(Activity a, int menuResource) {
        activity = a;
        // MenuBuilder is the appcompat Menu implementation. It supplies a Menu instance that the
        // MenuInflater can fill outside an options menu.
        menu = new MenuBuilder(a);
        a.getMenuInflater().inflate(menuResource, menu);
    }

    @Override
    public int getCount() {
        int numItems = 0;

        if (menu != null) {
            for (int index = 0; index < menu.size(); ++index) {

                if (menu.getItem(index).isVisible()) {

                    numItems++;
                }
            }

            return numItems;
        }

        return 0;
    }

    // Returns the menu index of the visible item at the given row, or -1 if there is none.
    private int visibleIndex(int position) {
        for (int index = 0; index < menu.size(); ++index) {
            // The check on position runs only for visible items, because && short-circuits. For
            // example, with items visible, hidden, visible and position 1: index 0 compares 1 (no
            // match) and position becomes 0, index 1 is skipped, and index 2 matches and is
            // returned.
            if (menu.getItem(index).isVisible() && position-- == 0) {
                return index;
            }
        }
        return -1;
    }

    @Override
    public Object getItem(int position) {

        int index = visibleIndex(position);
        if (index >= 0) {

            return menu.getItem(index);
        }

        return null;
    }

    @Override
    public long getItemId(int position) {

        // A negative position, or a position past the last visible item, gives id 0.
        if (position >= 0) {

            MenuItem menuItem = (MenuItem) getItem(position);

            if (menuItem != null) {

                return menuItem.getItemId();
            }
        }

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MenuItem menuItem = (MenuItem) getItem(position);
        // A new row is inflated on every call, and convertView is not reused.
        View view = activity.getLayoutInflater().inflate(R.layout.drawer_list_item, parent, false);
        ViewHolder mViewHolder = new ViewHolder();
        mViewHolder.icon = (ImageView) view.findViewById(R.id.img_icon);
        mViewHolder.menuName = (TextView) view.findViewById(R.id.menu_text);

        if (menuItem != null) {
            mViewHolder.menuName.setText(menuItem.getTitle());
            mViewHolder.icon.setImageDrawable(menuItem.getIcon());

            if (!menuItem.isVisible()) {
                view.setVisibility(View.GONE);
            }
        }

        return view;
    }


}
