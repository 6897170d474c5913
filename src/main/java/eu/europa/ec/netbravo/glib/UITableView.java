/*
 * Builds a grouped list of title/subtitle rows inside the list_container layout. Items are only
 * recorded by addBasicItem; commit inflates one row per item into the buttonsContainer view,
 * choosing the row layout from the item's place, and setupRow fills its texts, chevron and click
 * handling. The click listener is read when a row is tapped, so it may be set before or after
 * commit.
 */
package eu.europa.ec.netbravo.glib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical list of title/subtitle rows in a rounded container. Rows are collected with
 * addBasicItem and built by commit: the first, middle and last rows (or a single row) use their
 * own layouts, and clickable rows show a chevron and report their index to the click listener.
 */
public class UITableView extends LinearLayout {

    public interface ClickListener {
        void onClick(int index);
    }

    private static class BasicItem {
        final String title;
        final String subtitle;
        final boolean clickable;

        BasicItem(String title, String subtitle, boolean clickable) {
            this.title = title;
            this.subtitle = subtitle;
            this.clickable = clickable;
        }
    }

    /**
     * Kept after commit, so a second commit rebuilds earlier items as well as new ones; a row's
     * index is its place in this list.
     */
    private final List<BasicItem> items = new ArrayList<>();
    private final LinearLayout listContainer;
    private ClickListener clickListener;

    public UITableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Inflated without attaching so that addView can apply its own full-width params.
        View mainContainer = LayoutInflater.from(context).inflate(R.layout.list_container, this, false);
        addView(mainContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        listContainer = mainContainer.findViewById(R.id.buttonsContainer);
    }

    /**
     * Adds a clickable row.
     */
    public void addBasicItem(String title, String subtitle) {
        addBasicItem(title, subtitle, true);
    }

    public void addBasicItem(String title, String subtitle, boolean clickable) {
        items.add(new BasicItem(title, subtitle, clickable));
    }

    public void setClickListener(ClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Builds the rows from the items added so far, replacing any rows built before.
     */
    public void commit() {
        listContainer.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // An empty list gives -1, so the loop builds nothing and the container is only cleared.
        int last = items.size() - 1;
        for (int index = 0; index <= last; index++) {
            int layout;
            // E.g. one item uses single; two use top then bottom; three use top, middle, bottom.
            if (last == 0) layout = R.layout.list_item_single;
            else if (index == 0) layout = R.layout.list_item_top;
            else if (index == last) layout = R.layout.list_item_bottom;
            else layout = R.layout.list_item_middle;

            View row = inflater.inflate(layout, listContainer, false);
            setupRow(row, items.get(index), index);
            listContainer.addView(row);
        }
    }

    private void setupRow(View row, BasicItem item, final int index) {
        ((TextView) row.findViewById(R.id.title)).setText(item.title);

        TextView subtitle = row.findViewById(R.id.subtitle);
        // A null subtitle hides its view with GONE, so the row takes no space for it.
        if (item.subtitle != null) {
            subtitle.setText(item.subtitle);
            subtitle.setVisibility(View.VISIBLE);
        } else {
            subtitle.setVisibility(View.GONE);
        }

        row.findViewById(R.id.chevron).setVisibility(item.clickable ? View.VISIBLE : View.GONE);
        if (item.clickable) {
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // index is the row's position, captured separately for each row.
                    if (clickListener != null) clickListener.onClick(index);
                }
            });
        } else {
            // Non-clickable rows get no listener and no chevron.
            row.setClickable(false);
        }
    }
}
