/*
 * Shows a ViewPager's pages as a scrollable row of title tabs with a coloured bar under the
 * current one. setViewPager builds one TextView per adapter page inside the inner TabStrip and
 * hooks a page change listener. As the pager scrolls, the listener passes position and fraction to
 * TabStrip.moveIndicator, which redraws the bar, and to scrollToTab, which keeps the tab on
 * screen. Selection is marked with setSelected, which the tabs' colour state list turns into text
 * colour, and a tap on a tab calls setCurrentItem, which feeds back through the same listener.
 */
package eu.europa.ec.netbravo.glib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Horizontal strip of a ViewPager's page titles with an indicator under the current page. The
 * indicator follows the pager while it scrolls, and a tap on a title selects that page.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Gives the indicator colour of the tab at a position.
     */
    public interface TabColorizer {
        /**
         * Returns an ARGB colour; called on each draw of the strip with the position the indicator
         * starts from.
         */
        int getIndicatorColor(int position);
    }

    private static final int TAB_PADDING_DIPS = 16;
    private static final int TAB_TEXT_SIZE_SP = 12;
    private static final int INDICATOR_THICKNESS_DIPS = 3;
    private static final int TITLE_OFFSET_DIPS = 24;
    private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;

    private final TabStrip tabStrip;
    /**
     * Pixels of the previous tab that scrollToTab leaves visible; fixed at construction from the
     * display density.
     */
    private final int titleOffset;
    private ViewPager viewPager;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the view's width, so tabs with weight 1 have room to
        // share when distributeEvenly is set.
        setFillViewport(true);
        titleOffset = dips(TITLE_OFFSET_DIPS);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * With true, the tabs share the strip's width equally; call it before setViewPager.
     */
    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setCustomTabColorizer(TabColorizer tabColorizer) {
        // The colorizer is read only in TabStrip.onDraw, so the invalidate is what makes the new
        // colours show.
        tabStrip.colorizer = tabColorizer;
        tabStrip.invalidate();
    }

    /**
     * Builds one tab per page of the pager's adapter, titled with its page title.
     */
    public void setViewPager(ViewPager pager) {
        // Tabs of an earlier pager go first; a null pager leaves the strip empty.
        tabStrip.removeAllViews();
        viewPager = pager;
        if (pager == null) return;

        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            private int scrollState;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tabStrip.moveIndicator(position, positionOffset);
                View tab = tabStrip.getChildAt(position);
                // Scrolls by the same fraction of the tab's width: position 1 at offset 0.5 on a
                // 200 px tab gives a target of that tab's left plus 100 px, less titleOffset.
                scrollToTab(position, tab != null ? (int) (positionOffset * tab.getWidth()) : 0);
            }

            @Override
            public void onPageSelected(int position) {
                // While dragging or settling onPageScrolled already moves the indicator.
                if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                    tabStrip.moveIndicator(position, 0f);
                    scrollToTab(position, 0);
                }
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                scrollState = state;
            }
        });

        PagerAdapter adapter = pager.getAdapter();
        int count = adapter != null ? adapter.getCount() : 0;
        for (int i = 0; i < count; i++) {
            TextView tab = createTabView(adapter.getPageTitle(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the field at click time, so the tab drives whichever pager is set
                    // then.
                    viewPager.setCurrentItem(position);
                }
            });
            tabStrip.addView(tab);
        }
        // Places the bar and the selected state on the pager's current page before any scroll
        // event arrives.
        tabStrip.moveIndicator(pager.getCurrentItem(), 0f);
        selectTab(pager.getCurrentItem());
    }

    private TextView createTabView(CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        tab.setTypeface(Typeface.DEFAULT_BOLD);
        tab.setAllCaps(true);
        // The colour state list picks the text colour from the selected state that selectTab sets.
        tab.setTextColor(getResources().getColorStateList(R.color.avatar_data_tab_selector, getContext().getTheme()));
        TypedValue background = new TypedValue();
        getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true);
        tab.setBackgroundResource(background.resourceId);
        int padding = dips(TAB_PADDING_DIPS);
        tab.setPadding(padding, padding, padding, padding);
        if (distributeEvenly) {
            // Width 0 with weight 1 gives every tab an equal share; the choice is fixed when the
            // tab is made.
            tab.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        } else {
            tab.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        return tab;
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            // Exactly one tab is selected, or none when the position is outside the tabs.
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (viewPager != null) scrollToTab(viewPager.getCurrentItem(), 0);
    }

    /**
     * Scrolls the strip so that the tab (moved by extraOffset pixels) stays in view, keeping
     * titleOffset pixels of the previous tab visible.
     */
    private void scrollToTab(int position, int extraOffset) {
        View tab = tabStrip.getChildAt(position);
        if (tab == null) return;
        int target = tab.getLeft() + extraOffset;
        // The first tab at rest scrolls to 0; otherwise titleOffset is taken off, e.g. a tab at
        // 300 px with titleOffset 48 px (24 dp at density 2) gives 252.
        if (position > 0 || extraOffset > 0) target -= titleOffset;
        scrollTo(target, 0);
    }

    private int dips(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    /**
     * The row of tabs; draws the indicator under the current tab, sliding towards the next one by
     * the pager's scroll offset.
     */
    private class TabStrip extends LinearLayout {
        private final Paint indicatorPaint = new Paint();
        private final int indicatorThickness;
        private TabColorizer colorizer;
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            // A LinearLayout skips onDraw by default; this turns it on so the bar is painted.
            setWillNotDraw(false);
            indicatorThickness = dips(INDICATOR_THICKNESS_DIPS);
        }

        void moveIndicator(int position, float offset) {
            selectedPosition = position;
            selectionOffset = offset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View selected = getChildAt(selectedPosition);
            if (selected == null) return;
            int left = selected.getLeft();
            int right = selected.getRight();
            View next = getChildAt(selectedPosition + 1);
            if (selectionOffset > 0f && next != null) {
                // Linear blend towards the next tab, e.g. offset 0.25 between tabs spanning 0..100
                // and 100..250 gives left 25 and right 137 (137.5 truncated).
                left = (int) (selectionOffset * next.getLeft() + (1f - selectionOffset) * left);
                right = (int) (selectionOffset * next.getRight() + (1f - selectionOffset) * right);
            }
            indicatorPaint.setColor(colorizer != null ? colorizer.getIndicatorColor(selectedPosition) : DEFAULT_INDICATOR_COLOR);
            // The bar fills the bottom indicatorThickness pixels of the strip between left and
            // right.
            canvas.drawRect(left, getHeight() - indicatorThickness, right, getHeight(), indicatorPaint);
        }
    }
}
