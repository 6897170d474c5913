/*
 * Scrollable list of property rows keyed by name, held in a vertical LinearLayout that is the
 * scroll view's only child. setItem adds a row the first time a name is seen, with a grey
 * separator before it. Later calls restyle and refill that same row, found through its tag. Colors
 * come from configureColorsWithColorsIds, which must run before setItem for rows to use them, and
 * animateItem shows or hides a row's progress spinner.
 */
package eu.europa.ec.netbravo.glib;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.HashMap;

public class ItemsPseudoList extends ScrollView {

	private LinearLayout base;
	/**
	 * Only the keys are read, to know which names already have a row; the stored value is the
	 * first one given and is not replaced on later updates.
	 */
	private HashMap<String, Object> keptItems;
	/**
	 * These stay 0, a fully transparent ARGB color, until configureColorsWithColorsIds is called.
	 */
	private int highlightBackgroundColor, highlightFontColor, idleBackgroundColor, idleFontColor;
	
	public ItemsPseudoList(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public ItemsPseudoList(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ItemsPseudoList(Context context) {
		super(context);
		init();
	}
	
	private void init(){
		base = new LinearLayout(getContext());
		base.setOrientation(LinearLayout.VERTICAL);
		addView(base, new FrameLayout.LayoutParams(
						 FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		keptItems = new HashMap<String, Object>();
	}

	/**
	 * The listener goes to the inner layout, so the rows' container receives the clicks.
	 */
	@Override
	public void setOnClickListener(View.OnClickListener listener){
		base.setOnClickListener(listener);
	}
	
	public void setItem(String propertyName, Object value, boolean highlightEnable,
						boolean divideProps, boolean useIcons){
		synchronized(this){
			View currentItem = null;
			
			if(keptItems.containsKey(propertyName)){
				currentItem = findViewWithTag(propertyName);
			}else{
				// A separator only goes in when rows already exist, so n rows get n-1 separators:
				// the second item adds the separator as child 1 and itself as child 2.
				if(base.getChildCount() > 0){
					View separator = new View(getContext());
					separator.setBackgroundColor(getResources().getColor(R.color.layout_grey_separator));
					FrameLayout.LayoutParams p = new FrameLayout.LayoutParams(
							FrameLayout.LayoutParams.MATCH_PARENT, 
							getResources().getDimensionPixelSize(R.dimen.itemspseudolist_separator_thickness));
					base.addView(separator, p);
				}
				
				LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				if(!useIcons){
					currentItem = inflater.inflate(R.layout.itemspseudolist_item, base, false);
				}else{
					currentItem = inflater.inflate(R.layout.itempseudolist_item_icons, base, false);
				}
				
				// The tag is what findViewWithTag matches on during later updates and in
				// animateItem.
				currentItem.setTag(propertyName);
				currentItem.setEnabled(false);
				// The spinner starts hidden; only animateItem makes it visible.
				setProgress(currentItem, View.INVISIBLE);
				base.addView(currentItem);
				keptItems.put(propertyName, value);
			}
			
			int fontColor;
			if(highlightEnable){
				currentItem.setBackgroundColor(highlightBackgroundColor);
				fontColor = highlightFontColor;
			}else{
				currentItem.setBackgroundColor(idleBackgroundColor);
				fontColor = idleFontColor;
			}
			
			if(divideProps){
				TextView proTv = (TextView) currentItem.findViewById(R.id.itemspseudolist_property);
				proTv.setText(propertyName);
				proTv.setTextColor(fontColor);
			}
			
			if(!useIcons){
				TextView valTv = (TextView) currentItem.findViewById(R.id.itemspseudolist_value);
				valTv.setText(value.toString());
				valTv.setTextColor(fontColor);
			}else{
				ImageView iconIv = (ImageView) currentItem.findViewById(R.id.itempseudolist_icon);
				// Null clears the icon and a Boolean picks the ok or nok drawable; any other type
				// throws a ClassCastException that the empty catch swallows, leaving the icon as
				// it was.
				try{
					if(value == null){
						iconIv.setImageDrawable(null);
					}else if((Boolean) value)
						iconIv.setImageResource(R.drawable.ic_ok);
					else
						iconIv.setImageResource(R.drawable.ic_nok);
				}catch(Exception e){}
			}
		}
	}
	
	private void setProgress(View item, int visibility){
		ProgressBar progBar = (ProgressBar) item.findViewById(R.id.itempseudolist_progress);
		// The inflated layout may lack a progress bar, so a missing one is skipped.
		if(progBar != null)
			progBar.setVisibility(visibility);
	}
	
	public void animateItem(String propertyName, boolean enable){
		if(keptItems.containsKey(propertyName)){
			View wantedView = findViewWithTag(propertyName);
			setProgress(wantedView, enable? View.VISIBLE : View.INVISIBLE);
		}
	}
	
	/**
	 * Arguments are color resource ids resolved once here; rows that are already styled keep their
	 * old colors until their next setItem.
	 */
	public void configureColorsWithColorsIds(int hBg, int hFont, int iBg, int iFont){
		Resources ress = getResources();
		highlightBackgroundColor = ress.getColor(hBg);
		highlightFontColor = ress.getColor(hFont);
		idleBackgroundColor = ress.getColor(iBg);
		idleFontColor = ress.getColor(iFont);
	}
}
