package eu.europa.ec.netbravo.glib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A Wifi Graph that shows the presence (power and channel) of various Wifis. Can
 * be used in two modes: simplified and full mode. The full mode shows
 * coordinates on the axes.
 * <p/>
 * Considers a power minimum value (should be the minimum power absolute value
 * for Wifi systems same as 0 for other unitless systems) and a power maximum. A
 * power step is provided for easy scaling.
 * <p/>
 * The graph handles updated versions of the same Wifi SSID (given by the BSSID
 * information in the network) and animates smoothly the transitions.
 */
public class WifiGraph extends ViewGroup {
	private static final String DRAWABLE_TITLE_BACKGROUND = "d_t_b";

	private static final String COLOR_TITLE_TEXT = "c_t_t";

	private static final String COLOR_ENTITY_SELECT_FILL = "c_e_s_f";

	private static final String COLOR_ENTITY_SELECT_MARGIN = "c_e_s_m";

	private static final String COLOR_ENTITY_FILL = "c_e_f";

	private static final String COLOR_ENTITY_MARGIN = "c_e_m";

	/**
	 * The configuration used for customizing the {@link WifiGraph}.
	 */
	private class Configuration {
		private static final String TITLE_SHORT_MODE_ELLIPSIZE_SYMBOLS = "…";
		private final static int ATTR_DEF_CHANNEL_MIN_NR = 0;
		private final static int ATTR_DEF_CHANNEL_MAX_NR = 10;
		private final static int ATTR_DEF_POWER_MIN = 20;
		private final static int ATTR_DEF_POWER_MAX = 100;
		private final static int ATTR_DEF_POWER_STEP = 10;
		private final static boolean ATTR_DEF_IS_FULL_MODE = true;
		private final static int ATTR_DEF_ELLIPSE_THICKNESS = 5;
		private final static float ATTR_DEF_MIN_TRANSPARENCY = 0.1f;
		private final static float ATTR_DEF_MAX_TRANSPARENCY = 1f;
		private final static boolean ATTR_DEF_HAS_TO_APROXIMATE_ELLIPSES_WITH_RECTANGLES_FOR_TOUCH = false;
		private final static int ATTR_DEF_DURATION_REMOVE_ENTITY = 800;
		private final static int ATTR_DEF_DURATION_POWER_CHANGED = 500;
		private final static int ATTR_DEF_ANIM_ENTITY_REMOVE_INTERPOLATOR = android.R.anim.accelerate_interpolator;
		private final static int ATTR_DEF_ANIM_ENTITY_POWER_CHANGED_INTERPOLATOR = android.R.anim.decelerate_interpolator;
		private final static int ATTR_DEF_TITLE_PADDING_HORIZONTAL = 20;
		private final static int ATTR_DEF_TITLE_PADDING_VERTICAL = 10;
		private final static int ATTR_DEF_TITLE_SHORT_MODE_LETTERS_NUMBER = 3;
		private final static int ATTR_DEF_TITLE_FONT_SIZE = 20;
		private final static int ATTR_DEF_GRAPH_TEXT_COLOR = 0xFF000000;
		private final static int ATTR_DEF_GRAPH_LINES_COLOR = 0xAACCCCCC;
		private final static int ATTR_DEF_GRAPH_TEXT_SPACING_PIXELS = 10;
		private final static int ATTR_DEF_GRAPH_VERTICAL_DASHED_LINE_STROKE_LENGTH = 10;
		private final static int ATTR_DEF_GRAPH_VERTICAL_DASHED_LINE_GAP_LENGTH = 6;
		private final static int ATTR_DEF_GRAPH_TEXT_SIZE = 14;
		private final static int ATTR_DEF_GRAPH_LINES_WIDTH = 1;
		private final static int ATTR_DEF_CHANNEL_MARKING_LENGTH = 20;
		private final static int ATTR_DEF_CHANNEL_MARKING_THICKNESS = 2;
		private final static int ATTR_DEF_PERCENT_FOR_SMALL_BACKGROUND = 50;

		private final int percentSmallBackground;
		private final int graphLinesColor;
		private final int graphTextColor;
		private int channelMinNumber;
		private int channelMaxNumber;
		private final int powerMin;
		private final int powerMax;
		private final int powerStep;
		private final int ellipseThickness;
		private final float minimumTransparency;
		private final float maximumTransparency;
		private final boolean hasToAproximateEllipsesWithRectanglesWhenComputingTouch;
		private final int animDurationRemoveEntity;
		private final int animDurationPowerChanged;
		private final Interpolator animInterpolatorEntityRemoved;
		private final Interpolator animInterpolatorPowerChanged;
		private final int titlePaddingHorizontal;
		private final int titlePaddingVertical;
		private final int titleShortModeLettersNumber;
		private final float titleFontSize;
		private final int graphTextExtraSpacingPixels;
		private final int graphVerticalDashedLineStrokeLengthPixels;
		private final int graphVerticalDashedLineGapLengthPixels;
		private final int graphTextSizePixels;
		private final int graphLinesWidthPixels;
		private final float scaleRatio;
		private boolean fullMode;
		private int channelMarkingsLengthPx = 20;
		private int channelMarkingsThicknessPx = 2;

		/**
		 * Uses the configuration attributes provided (if any) at construction,
		 * falling back to the default ones (for any custom attribute not set at
		 * construction).
		 * 
		 * @param a
		 *            the attributes to be custom set for this view
		 * @throws IllegalArgumentException
		 *             if these are wrong or unsupported uses for some of them
		 */
		public Configuration(Context context, TypedArray a)
				throws IllegalArgumentException {
			graphLinesColor = ATTR_DEF_GRAPH_LINES_COLOR;
			graphTextColor = ATTR_DEF_GRAPH_TEXT_COLOR;

			// The density is needed to turn titleFontSize back into a value that
			// TextView.setTextSize treats as scaled units.
			scaleRatio = getResources().getDisplayMetrics().density;

			channelMinNumber = a.getInteger(
					R.styleable.WifiGraph_channelMinNumber,
					ATTR_DEF_CHANNEL_MIN_NR);
			channelMaxNumber = a.getInteger(
					R.styleable.WifiGraph_channelMaxNumber,
					ATTR_DEF_CHANNEL_MAX_NR);

			powerMin = a.getInteger(R.styleable.WifiGraph_powerMin,
					ATTR_DEF_POWER_MIN);
			powerMax = a.getInteger(R.styleable.WifiGraph_powerMax,
					ATTR_DEF_POWER_MAX);
			powerStep = a.getInteger(R.styleable.WifiGraph_powerStep,
					ATTR_DEF_POWER_STEP);
			ellipseThickness = a.getDimensionPixelSize(
					R.styleable.WifiGraph_ellipseMarginThickness,
					ATTR_DEF_ELLIPSE_THICKNESS);
			minimumTransparency = a.getFloat(
					R.styleable.WifiGraph_minimumTransparency,
					ATTR_DEF_MIN_TRANSPARENCY);
			maximumTransparency = a.getFloat(
					R.styleable.WifiGraph_maximumTransparency,
					ATTR_DEF_MAX_TRANSPARENCY);
			hasToAproximateEllipsesWithRectanglesWhenComputingTouch = a
					.getBoolean(
							R.styleable.WifiGraph_hasToAproximateTouch,
							ATTR_DEF_HAS_TO_APROXIMATE_ELLIPSES_WITH_RECTANGLES_FOR_TOUCH);

			animDurationRemoveEntity = a.getInteger(
					R.styleable.WifiGraph_animDurationEntityRemoved,
					ATTR_DEF_DURATION_REMOVE_ENTITY);
			animDurationPowerChanged = a.getInteger(
					R.styleable.WifiGraph_animDurationPowerChanged,
					ATTR_DEF_DURATION_POWER_CHANGED);
			animInterpolatorEntityRemoved = loadInterpolatorOrFallBackToDefault(
					context, a,
					R.styleable.WifiGraph_animInterpolatorEntityRemoved,
					ATTR_DEF_ANIM_ENTITY_REMOVE_INTERPOLATOR);
			animInterpolatorPowerChanged = loadInterpolatorOrFallBackToDefault(
					context, a,
					R.styleable.WifiGraph_animInterpolatorPowerChanged,
					ATTR_DEF_ANIM_ENTITY_POWER_CHANGED_INTERPOLATOR);
			titlePaddingHorizontal = a.getDimensionPixelSize(
					R.styleable.WifiGraph_titlePaddingHorizontal,
					ATTR_DEF_TITLE_PADDING_HORIZONTAL);
			titlePaddingVertical = a.getDimensionPixelSize(
					R.styleable.WifiGraph_titlePaddingVertical,
					ATTR_DEF_TITLE_PADDING_VERTICAL);
			titleShortModeLettersNumber = a.getInteger(
					R.styleable.WifiGraph_titleShortModeLettersNumber,
					ATTR_DEF_TITLE_SHORT_MODE_LETTERS_NUMBER);
			// getDimension returns pixels, and TextView.setTextSize(float) takes scaled units, so
			// the value is divided by density to avoid scaling twice.
			titleFontSize = a.getDimension(
					R.styleable.WifiGraph_titleFontSize,
					ATTR_DEF_TITLE_FONT_SIZE)
					/ scaleRatio;
			graphTextExtraSpacingPixels = a.getDimensionPixelSize(
					R.styleable.WifiGraph_graphTextExtraSpacing,
					ATTR_DEF_GRAPH_TEXT_SPACING_PIXELS);
			graphVerticalDashedLineStrokeLengthPixels = a
					.getDimensionPixelSize(
							R.styleable.WifiGraph_graphVerticalDashedLineStrokeLength,
							ATTR_DEF_GRAPH_VERTICAL_DASHED_LINE_STROKE_LENGTH);
			graphVerticalDashedLineGapLengthPixels = a.getDimensionPixelSize(
					R.styleable.WifiGraph_graphVerticalDashedLineGapLength,
					ATTR_DEF_GRAPH_VERTICAL_DASHED_LINE_GAP_LENGTH);
			graphTextSizePixels = a.getDimensionPixelSize(
					R.styleable.WifiGraph_graphTextSize,
					ATTR_DEF_GRAPH_TEXT_SIZE);
			graphLinesWidthPixels = a.getDimensionPixelSize(
					R.styleable.WifiGraph_graphLinesWidth,
					ATTR_DEF_GRAPH_LINES_WIDTH);
			fullMode = a.getBoolean(R.styleable.WifiGraph_fullMode,
					ATTR_DEF_IS_FULL_MODE);
			channelMarkingsLengthPx = a.getDimensionPixelSize(
					R.styleable.WifiGraph_channelMarkingLength,
					ATTR_DEF_CHANNEL_MARKING_LENGTH);
			channelMarkingsThicknessPx = a.getDimensionPixelSize(
					R.styleable.WifiGraph_channelMarkingThickness,
					ATTR_DEF_CHANNEL_MARKING_THICKNESS);
			percentSmallBackground = a.getInteger(R.styleable.WifiGraph_percentSmallBackground, ATTR_DEF_PERCENT_FOR_SMALL_BACKGROUND);

			validate();
		}

		private Interpolator loadInterpolatorOrFallBackToDefault(
				Context context, TypedArray a,
				int resIdInterpolatorStyleableAttr, int defaultResId) {
			// The default resource is used both when the attribute is absent and when the given
			// resource fails to load.
			int resId = a.getResourceId(resIdInterpolatorStyleableAttr,
					defaultResId);
			Interpolator result;
			try {
				result = AnimationUtils.loadInterpolator(context, resId);
			} catch (Resources.NotFoundException e) {
				// fallback to default
				result = AnimationUtils.loadInterpolator(context, defaultResId);
			}

			return result;
		}

		/**
		 * These checks hold the invariants that the sizing math relies on: no zero divisors in
		 * onSizeChanged, a whole number of power steps, and a positive alpha slope.
		 */
		private void validate() throws IllegalArgumentException {
			if (channelMinNumber >= channelMaxNumber)
				throw new IllegalArgumentException(
						"reversed channel values, TODO: detail");

			if (powerMin >= powerMax)
				throw new IllegalArgumentException(
						"reversed power values, TODO: detail");

			// powerStep must not exceed the range, otherwise (max - min) / step would be 0 and
			// onSizeChanged would divide by zero.
			if (powerStep > powerMax - powerMin)
				throw new IllegalArgumentException("range too small, TODO: detail");

			// Both ends must be multiples of the step, so the labels generated from powerMin land
			// exactly on powerMax. A powerStep of 0 throws ArithmeticException here.
			if (powerMin % powerStep != 0 || powerMax % powerStep != 0)
				throw new IllegalArgumentException(
						"power values not a multiple of power step, TODO: detail");

			if (minimumTransparency < 0 || maximumTransparency > 1
					|| maximumTransparency <= minimumTransparency)
				throw new IllegalArgumentException(
						"transparency values must be floats in [0,1] interval, with min < max");
		}
	}

	/**
	 * A String identifier for the color configuration of free Wifis.
	 */
	public static final String CC_FREE_WIFI = "cc_free";
	/**
	 * A String identifier for the color configuration of secured Wifis.
	 */
	public static final String CC_SECURED_WIFI = "cc_sec";

	private static class WifiEntry {
		private final int channelCenterNumber;
		private final int channelWidth;
		private final String ssid;
		private final String bssid;
		private final int power;
		private final String colorConfigurationKey;
		private TextView titleEntity;
		private int zOrder;
		private View ellipseEntity;
		private TextDrawUnit channelDrawUnit;

		public WifiEntry(String bssid, String ssid, int power,
				int channelCenterNumber, int channelWidth,
				String colorConfigurationKey) {
			this.channelCenterNumber = channelCenterNumber;
			this.channelWidth = channelWidth;
			this.ssid = ssid;
			this.bssid = bssid;
			this.power = power;
			this.colorConfigurationKey = colorConfigurationKey;
		}

		private void assignEntities(View ellipseEntity, TextView titleEntity) {
			this.ellipseEntity = ellipseEntity;
			this.titleEntity = titleEntity;
		}
	}

	/**
	 * A text label centered on a given point and kept inside the view bounds.
	 */
	private static class TextDrawUnit {
		private int x;
		private int y;
		private final String text;
		private final Paint textPaint;

		public TextDrawUnit(int centerX, int centerY, String text,
				Paint textPaint, int maxWidth, int maxHeight)
				throws IllegalStateException {
			if (textPaint.getTextAlign() != Paint.Align.LEFT)
				throw new IllegalStateException(
						"Paint object must be configured with text align to left.");

			// The text size stands in for the glyph height. Since drawText takes a baseline y, the
			// text is shifted down by half its height to centre it on centerY.
			int textWidth = (int) Math.ceil(textPaint.measureText(text));
			int textHeight = (int) Math.ceil(textPaint.getTextSize());
			int halfWidth = textWidth / 2;
			int halfHeight = textHeight / 2;

			x = centerX - halfWidth;
			y = centerY + halfHeight;

			// keep the text inside the view
			if (x + textWidth > maxWidth)
				x = maxWidth - textWidth;
			if (x < 0)
				x = 0;
			// The bottom test uses half the height, while the correction uses the full height.
			if (y + halfHeight > maxHeight)
				y = maxHeight - textHeight;
			if (y < 0)
				y = 0;

			this.text = text;
			this.textPaint = textPaint;
		}

		public void draw(Canvas canvas) {
			canvas.drawText(text, x, y, textPaint);
		}
	}

	/**
	 * A class representing the attached click listener which is triggered by
	 * the {@link WifiGraph#clickOccuredAt(float, float)} method.
	 */
	public static interface OnClickedEntryListener {
		/**
		 * Triggered in full mode when the click touched at least one Wifi
		 * entry, and in simple mode (with a null list) for any click on the
		 * view.
		 * 
		 * @param ssidsList
		 *            a list of the BSSIDs of the entries that were touched at the
		 *            click point (the topmost first), or null in simple mode.
		 */
		public void onEntryClicked(List<String> ssidsList);
	}

	private Paint channelMarkingPaint;
	private int pixelsOffsetBecauseOfTextForHorizontalAxis;
	private int pixelsPerPowerStep;
	private Paint marginLinesPaint;
	private Paint graphTextPaint;
	private float pixelsPerChannelsStep;
	private final ArrayList<TextDrawUnit> textUnitsPower = new ArrayList<TextDrawUnit>(
			16);
	private final ArrayList<TextDrawUnit> textUnitsChannels;
	private final Path verticalLines = new Path();
	private Paint verticalLinesPaint;
	private int pixelsOffsetBecauseOfTextForVerticalAxis;
	private final Map<String, WifiEntry> wifiEntries = new HashMap<String, WifiGraph.WifiEntry>();
	private Configuration config;
	private float lastCickedPositionX;
	private float lastClickedPositionY;
	private ImageView smallerBackground;

	private final View.OnClickListener clickOnEntities = new OnClickListener() {

		@Override
		public void onClick(View v) {
			clickOccuredAt(lastCickedPositionX, lastClickedPositionY);
		}
	};

	private final View.OnClickListener clickOnEntireView = new OnClickListener() {

		@Override
		public void onClick(View v) {

			if (clickEntryListener != null)
				clickEntryListener.onEntryClicked(null);
		}
	};

	private OnClickedEntryListener clickEntryListener;

	private final HashMap<String, Map<String, Integer>> colorConfiguration = new HashMap<String, Map<String, Integer>>();

	/**
	 * The constructor that the SDK default class constructor uses to build the
	 * view.
	 * 
	 * @throws IllegalArgumentException
	 *             if the provided attributes contain some unsupported or
	 *             incompatible values.
	 */
	public WifiGraph(Context context, AttributeSet attrs, int defStyle)
			throws IllegalArgumentException {
		super(context, attrs, defStyle);
		initialize(context, attrs, defStyle);
		// This list is assigned after initialize(), so initialize must not use textUnitsChannels.
		textUnitsChannels = new ArrayList<TextDrawUnit>(16);
	}

	/**
	 * The constructor that the SDK default class constructor uses to build the
	 * view.
	 * 
	 */
	public WifiGraph(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Gets the maximum power (signal level) for this {@link WifiGraph}.
	 */
	public int getMaxPower() {
		return config.powerMax;
	}

	/**
	 * Gets the minimum power (signal level) for this {@link WifiGraph}.
	 */
	public int getMinPower() {
		return config.powerMin;
	}

	/**
	 * Sets the normal properties and custom attributes. Also initializes the
	 * paint objects used to draw on the canvas.
	 * 
	 * @throws IllegalArgumentException
	 *             if the custom configuration has some unsupported values.
	 * 
	 * @param context
	 *            the normal context given when asking to create a view
	 * @param attrs
	 *            the normal attributes provided when asking to create a view
	 * @param defStyle
	 *            the normal default style (int or 0 if none provided) when
	 *            asking to create a view
	 */
	private void initialize(Context context, AttributeSet attrs, int defStyle)
			throws IllegalArgumentException {
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.WifiGraph, defStyle, 0);

		// custom configuration
		config = new Configuration(context, a);
		a.recycle();

		// A ViewGroup skips its own drawing by default, and the grid, labels and margin are drawn
		// in dispatchDraw.
		setWillNotDraw(false);

		setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The touch position is only recorded here. Returning false lets the normal click
				// detection run, and the click listener then reads this stored point.
				lastCickedPositionX = event.getX();
				lastClickedPositionY = event.getY();

				// The click listener reads these coordinates later, so they must be stored before
				// the click fires.
				return false; // handle event in the click listener
			}
		});

		// Full mode is the default click behaviour. setFullMode switches between this listener and
		// the whole-view one.
		setOnClickListener(clickOnEntities);

		initPaints();
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setBackgroundResource(int resid) {
		// The background is added as a child view rather than as a real background, so it takes
		// part in hit testing and drawing with the other children. Any previous one is removed
		// first.
		if (smallerBackground != null) {
			removeView(smallerBackground);
		}
		smallerBackground = new ImageView(getContext());
		Drawable bg = getResources().getDrawable(resid);
		smallerBackground.setImageDrawable(bg); 
		smallerBackground.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		addView(smallerBackground, new LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT));
	}

	/**
	 * Sets-up the paint objects depending on the custom configuration used.
	 */
	private void initPaints() {
		graphTextPaint = new Paint();
		graphTextPaint.setColor(config.graphTextColor);
		graphTextPaint.setTextSize(config.graphTextSizePixels);

		marginLinesPaint = new Paint();
		marginLinesPaint.setColor(config.graphLinesColor);
		marginLinesPaint.setStyle(Paint.Style.STROKE);
		marginLinesPaint.setStrokeWidth(config.graphLinesWidthPixels);

		verticalLinesPaint = new Paint();
		verticalLinesPaint.setColor(config.graphLinesColor);
		verticalLinesPaint.setStyle(Paint.Style.STROKE);
		float[] arr = new float[] {
				config.graphVerticalDashedLineStrokeLengthPixels,
				config.graphVerticalDashedLineGapLengthPixels };
		verticalLinesPaint.setPathEffect(new DashPathEffect(arr, 0));
		verticalLinesPaint.setStrokeWidth(config.graphLinesWidthPixels);

		channelMarkingPaint = new Paint();
		channelMarkingPaint.setColor(config.graphLinesColor);
		channelMarkingPaint.setStyle(Paint.Style.STROKE);
		channelMarkingPaint.setStrokeWidth(config.channelMarkingsThicknessPx);
	}

	/**
	 * This attaches an event listener implementation for the callback method.
	 * 
	 * @see OnClickedEntryListener#onEntryClicked(List)
	 * @param clickEntryListener
	 */
	public void setOnEntryClickedListener(OnClickedEntryListener clickEntryListener) {
		this.clickEntryListener = clickEntryListener;
	}

	/**
	 * Solves the click event on the view (a canvas containing sub-views per
	 * entity). It notifies (by means of {@link OnClickedEntryListener} callback
	 * registered on the {@link WifiGraph} class) the WiFi entities which were
	 * touched at the click point, the topmost first. Nothing is notified when
	 * no entity was touched.
	 * 
	 * @param x
	 *            the x coordinate of the click event in the view (relative to
	 *            the left margin)
	 * @param y
	 *            the y coordinate of the click event in the view (relative to
	 *            the top margin)
	 */
	private synchronized void clickOccuredAt(float x, float y) {

		ArrayList<WifiEntry> ssids = new ArrayList<WifiEntry>();
		Rect r = new Rect();

		int c = getChildCount();
		// Children are walked in drawing order, so the index i serves as z-order: a later child is
		// drawn on top.
		for (int i = 0; i < c; i++) {
			View v = getChildAt(i);

			v.getHitRect(r);

			if (r.contains((int) x, (int) y)) {

				// In rectangle mode any tagged child whose hit rectangle holds the point counts,
				// and that includes titles. Otherwise an ellipse counts only if the point is
				// inside its semi-ellipse shape.
				if (config.hasToAproximateEllipsesWithRectanglesWhenComputingTouch) {
					Object obj = v.getTag();
					if (obj != null && obj instanceof WifiEntry) {
						WifiEntry e = (WifiEntry) obj;
						e.zOrder = i;
						ssids.add(e);
					}
				} else {
					Drawable background = v.getBackground();
					if (background != null) {
						if (background instanceof SemiEllipseDrawable) {
							// The ellipse test takes coordinates local to the child, hence the
							// subtraction of the child's left and top.
							if (((SemiEllipseDrawable) background).contains(x - v.getLeft(), y - v.getTop())) {
								WifiEntry e = (WifiEntry) v.getTag();
								e.zOrder = i;
								ssids.add(e);
							}
						} else {
							// Children with a non-ellipse background, such as titles, are matched
							// by their rectangle. The contains check stops one entry from being
							// listed twice.
							Object obj = v.getTag();
							if (obj != null && obj instanceof WifiEntry) {
								((WifiEntry) obj).zOrder = i;
								WifiEntry e = (WifiEntry) v.getTag();
								if (!ssids.contains(e))
									ssids.add(e);
							}
						}
					}
				}
			}
		}

		if (ssids.size() > 0) {
			Collections.sort(ssids, new Comparator<WifiEntry>() {
				@Override
				public int compare(WifiEntry a, WifiEntry b) {
					// Sorting by descending z-order puts the topmost entry first, as the listener
					// contract promises.
					return -(a.zOrder - b.zOrder);
				}
			});

			ArrayList<String> ssidsStr = new ArrayList<String>(ssids.size());
			for (WifiEntry e : ssids) {
				ssidsStr.add(e.bssid);
			}

			if (clickEntryListener != null) {
				clickEntryListener.onEntryClicked(ssidsStr);
			}
		}
		// else: nothing to run the callback with
	}

	/**
	 * Selects the Wifi entry from this graph which has the provided BSSID. The
	 * selection is highlighted with the selection fill and margin colors and
	 * the title shows its full text.
	 * 
	 * @param bssid
	 *            the identifier of the Wifi entry
	 */
	public void selectEntryWithBSSID(String bssid) {
		WifiEntry e = wifiEntries.get(bssid);
		if (e == null)
			return;

		Map<String, Integer> cc = colorConfiguration
				.get(e.colorConfigurationKey);

		// This assumes an entry exists and that setColorConfiguration was called for its key;
		// otherwise cc is null and unboxing fails.
		SemiEllipseDrawable d = (SemiEllipseDrawable) e.ellipseEntity
				.getBackground();
		d.setColors(cc.get(COLOR_ENTITY_SELECT_FILL),
				cc.get(COLOR_ENTITY_SELECT_MARGIN));
		e.ellipseEntity.invalidate();

		textifyAndPositionTitle(e, e.titleEntity, e.ellipseEntity, false);
	}

	/**
	 * Clears the selection for the entry with the provided BSSID.
	 * 
	 * @param bssid
	 *            the identifier of the Wifi entry from this graph
	 */
	public void clearSelectionForEntryWithSSID(String bssid) {
		WifiEntry e = wifiEntries.get(bssid);
		if (e == null)
			return;

		Map<String, Integer> cc = colorConfiguration
				.get(e.colorConfigurationKey);

		SemiEllipseDrawable d = (SemiEllipseDrawable) e.ellipseEntity
				.getBackground();
		d.setColors(cc.get(COLOR_ENTITY_FILL), cc.get(COLOR_ENTITY_MARGIN));
		e.ellipseEntity.invalidate();
		textifyAndPositionTitle(e, e.titleEntity, e.ellipseEntity);
	}

	/**
	 * Clears all the selections.
	 */
	public void clearAllSelections() {
		for (Map.Entry<String, WifiEntry> o : wifiEntries.entrySet()) {
			clearSelectionForEntryWithSSID(o.getKey());
		}
	}

	/**
	 * Fits the maximum coordinates on the axes depending on the paint objects
	 * used for drawing.
	 * 
	 */
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		int textHeight = (int) graphTextPaint.getTextSize();

		if (config.fullMode) {
			pixelsOffsetBecauseOfTextForHorizontalAxis = textHeight
					+ config.graphTextExtraSpacingPixels;
			// the max. number of digits should be ok. hopefully
			pixelsOffsetBecauseOfTextForVerticalAxis = (int) graphTextPaint
					.measureText("88") + config.graphTextExtraSpacingPixels;
		} else {
			pixelsOffsetBecauseOfTextForHorizontalAxis = 0;
			pixelsOffsetBecauseOfTextForVerticalAxis = 0;
		}

		int totalNumberOfChannels = config.channelMaxNumber
				- config.channelMinNumber;
		// Channels run along the vertical axis: the height minus the top text band is split into
		// (max - min) steps. For example, a height of 400, a 24-pixel band and channels 0..10 give
		// 37.6 pixels per channel.
		pixelsPerChannelsStep = ((float) getHeight() - pixelsOffsetBecauseOfTextForHorizontalAxis)
				/ totalNumberOfChannels;

		// include both powerMin and powerMax values :)
		int totalSignalLevelsNumber = (config.powerMax - config.powerMin)
				/ config.powerStep;
		int numberOfIntervals = totalSignalLevelsNumber + 1;
		// Power runs along the horizontal axis. With the defaults 20..100 in steps of 10 there are
		// 8 steps and 9 labels; a width of 500 minus a 30-pixel label column gives 58 pixels per
		// step, with integer division dropping the remainder.
		pixelsPerPowerStep = (getWidth() - pixelsOffsetBecauseOfTextForVerticalAxis)
				/ totalSignalLevelsNumber;

		textUnitsPower.clear();
		// One label is placed for each power level, spaced one step apart horizontally and centred
		// in the top text band.
		for (int i = 0, powerValue = config.powerMin, x = pixelsOffsetBecauseOfTextForVerticalAxis, y = pixelsOffsetBecauseOfTextForHorizontalAxis / 2; i < numberOfIntervals; i++, x += pixelsPerPowerStep, powerValue += config.powerStep) {
			textUnitsPower.add(new TextDrawUnit(x, y, "" + powerValue,
					graphTextPaint, getWidth(), getHeight()));
		}
		measureAndPositionSmallBackground();
	}

	/**
	 * All failures are swallowed. With no background set, smallerBackground is null, and a
	 * drawable with no intrinsic size can divide by zero.
	 */
	private void measureAndPositionSmallBackground() {
		try {
			// determine max size and ratio
			int maxSize = (getHeight() > getWidth()) ? getWidth() : getHeight();
			Drawable bg = smallerBackground.getDrawable();

			int w, h;
			// The longer side of the drawable is scaled to percentSmallBackground of the view's
			// shorter side, keeping its aspect ratio. For example, a 200x100 view, 50% and a 64x32
			// image give 50x25, centred at (75, 37).
			if (bg.getIntrinsicHeight() > bg.getIntrinsicWidth()){ 
				h = (maxSize * config.percentSmallBackground) / 100;
				w = (h * bg.getIntrinsicWidth()) / bg.getIntrinsicHeight();
			} else {
				w = (maxSize * config.percentSmallBackground) / 100;
				h = (w * bg.getIntrinsicHeight()) / bg.getIntrinsicWidth();
			}

			int l = (getWidth() - w) / 2;
			int t = (getHeight() - h) / 2; 
			smallerBackground.layout(l, t, l+w, t+h);
			
		} catch (Exception e) {
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		canvas.save();
		if (config.fullMode) {
			drawVerticalPowerLines(canvas);
			drawNumbers(canvas);
		} else {
			drawChannelMarkings(canvas);
		}
		// Children are clipped to the plot area so that entries never cover the axis labels drawn
		// before them.
		canvas.clipRect(pixelsOffsetBecauseOfTextForVerticalAxis,
				pixelsOffsetBecauseOfTextForHorizontalAxis, getWidth(),
				getHeight());
		super.dispatchDraw(canvas);
		if (config.fullMode) {
			drawMargin(canvas);
		}
		canvas.restore();
	}

	private void drawChannelMarkings(Canvas canvas) {
		// Zero before the first size pass. The zero check also stops the spacing loop below from
		// running forever.
		if (pixelsPerChannelsStep == 0)
			return;
		float x1 = pixelsOffsetBecauseOfTextForVerticalAxis, y1 = 0;
		int iters = config.channelMaxNumber - config.channelMinNumber + 1;
		for (int i = 0; i < iters; i++) {
			// Markings run from the label column offset to a fixed x of channelMarkingsLengthPx,
			// not to an offset plus that length.
			canvas.drawLine(x1, y1, config.channelMarkingsLengthPx, y1,
					channelMarkingPaint);
			int j = 1;
			float offset = pixelsPerChannelsStep;
			// Steps are merged until the gap is at least twice the marking thickness, so dense
			// channels do not blur into each other. i skips the merged channels.
			while (offset < 2 * config.channelMarkingsThicknessPx) {
				offset += pixelsPerChannelsStep;
				j++;
			}
			y1 += offset;
			i += j - 1;
		}
	}

	/**
	 * Draws all the numbers on the initialized grid. The positions for the
	 * values has been precomputed during the {@link android.view.View}'s sizes
	 * measuring.
	 * 
	 * @param canvas
	 *            the canvas used to draw.
	 */
	private void drawNumbers(Canvas canvas) {
		for (TextDrawUnit u : textUnitsPower) {
			u.draw(canvas);
		}
		for (TextDrawUnit u : textUnitsChannels) {
			u.draw(canvas);
		}
	}

	/**
	 * Draws a frame margin around all the {@link WifiGraph} area. The method
	 * {@link #drawVerticalPowerLines(Canvas)} draws the grid.
	 * 
	 * @see #drawVerticalPowerLines(Canvas)
	 * 
	 * @param canvas
	 *            the canvas onto which the {@link WifiGraph} item draws.
	 */
	private void drawMargin(Canvas canvas) {
		canvas.drawRect(pixelsOffsetBecauseOfTextForVerticalAxis,
				pixelsOffsetBecauseOfTextForHorizontalAxis, getWidth() - 1,
				getHeight() - 1, marginLinesPaint);
	}

	/**
	 * Draws the vertical grid lines. The step considers the power from the
	 * {@link WifiGraph} config instance.
	 * <p/>
	 * Clears the old {@link Path} drawn and recreates it.
	 * 
	 * @param canvas
	 *            the canvas on the view drawing is performed.
	 */
	private void drawVerticalPowerLines(Canvas canvas) {
		int numberOfSteps = (config.powerMax - config.powerMin)
				/ config.powerStep + 1;

		int y;

		// The line at i = 0 is skipped because the plot's left edge lies on the margin.
		for (int i = 1, x = pixelsOffsetBecauseOfTextForVerticalAxis + pixelsPerPowerStep; i < numberOfSteps; i++, x += pixelsPerPowerStep) {
			y = pixelsOffsetBecauseOfTextForHorizontalAxis;
			verticalLines.reset();
			verticalLines.moveTo(x, y);
			verticalLines.lineTo(x, getHeight());
			canvas.drawPath(verticalLines, verticalLinesPaint);
		}
	}

	/**
	 * This creates a new entity with appropriate shape (semi-ellipse), position
	 * and transparency.
	 * 
	 * @param wifiEntry
	 * 
	 * @return a new asset to be added on the view hierarchy
	 */
	private View createNewWifiEntityView(final WifiEntry wifiEntry) {

		TextView v = new TextView(getContext());

		positionEntry(v, wifiEntry);
		styleEntry(v, wifiEntry);
		v.setTag(wifiEntry);

		applyTransparencyLevelProportionalWithPower(v, wifiEntry);

		return v;
	}

	/**
	 * Creates a new rectangle representing the title view for this
	 * {@link WifiGraph} chart. It is the same for both the normal and the
	 * condensed mode.
	 * 
	 * @param wifiEntry
	 *            the configuration options for the input
	 * @param ellipse
	 *            the associated entity containing this title
	 * 
	 * @return the instance which was created to be added on the view hierarchy
	 */
	private TextView createNewWifiTitleView(WifiEntry wifiEntry, View ellipse) {
		TextView tv = new TextView(getContext());

		styleTitle(tv, wifiEntry);

		tv.setTag(wifiEntry);

		textifyAndPositionTitle(wifiEntry, tv, ellipse);

		applyTransparencyLevelProportionalWithPower(tv, wifiEntry);
		return tv;
	}

	private void styleEntry(View v, WifiEntry wifiEntry) {
		v.setWillNotDraw(false);
		v.setDrawingCacheEnabled(false);
		Map<String, Integer> cc = colorConfiguration
				.get(wifiEntry.colorConfigurationKey);
		// The colour configuration for the key must be registered before addWifi, because the
		// lookup is unboxed right away.
		v.setBackground(new SemiEllipseDrawable(cc.get(COLOR_ENTITY_FILL),
				SemiEllipseDrawable.Direction.RIGHT, config.ellipseThickness,
				cc.get(COLOR_ENTITY_MARGIN)));
	}

	private void styleTitle(TextView tv, WifiEntry wifiEntry) {
		Map<String, Integer> cc = colorConfiguration
				.get(wifiEntry.colorConfigurationKey);
		tv.setWillNotDraw(false);
		tv.setTextColor(cc.get(COLOR_TITLE_TEXT));
		tv.setTextSize(config.titleFontSize);
		tv.setBackground(tv.getContext().getResources()
				.getDrawable(cc.get(DRAWABLE_TITLE_BACKGROUND)));
		int vPadding = config.titlePaddingVertical;
		int hPadding = config.titlePaddingHorizontal;
		tv.setPadding(hPadding, vPadding, hPadding, vPadding);
	}

	private void textifyAndPositionTitle(WifiEntry wifiEntry, TextView tv,
			View ellipse) {
		textifyAndPositionTitle(wifiEntry, tv, ellipse, false);
	}

	/**
	 * Sets the title text (truncated in short mode) and positions the title
	 * next to its ellipse.
	 * 
	 * @param wifiEntry
	 * @param isShortMode
	 */
	private void textifyAndPositionTitle(WifiEntry wifiEntry, TextView tv,
			View ellipse, boolean isShortMode) {
		if (isShortMode) {
			// Text is shortened only when truncating saves more than the ellipsis adds. For
			// example, with 3 letters a 4-letter SSID is kept and a 5-letter one becomes "abc…".
			if (wifiEntry.ssid.length() > config.titleShortModeLettersNumber
					+ Configuration.TITLE_SHORT_MODE_ELLIPSIZE_SYMBOLS.length()) {
				tv.setText(wifiEntry.ssid.substring(0,
						config.titleShortModeLettersNumber) + "…");
			} else {
				tv.setText(wifiEntry.ssid);
			}
		} else {
			tv.setText(wifiEntry.ssid);
		}

		// The WRAP_CONTENT constants are passed as raw MeasureSpecs, which gives an UNSPECIFIED
		// measure, so the title takes its natural size.
		tv.measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		positionTitle(tv, ellipse);
	}

	/**
	 * Sets the opacity levels for this item taking into account the maximum and
	 * minimum values of the power and setting of the min and max transparency
	 * properties of the {@link WifiGraph}.
	 * 
	 * @param wifiEntry
	 */
	private void applyTransparencyLevelProportionalWithPower(View v,
			WifiEntry wifiEntry) {
		int pwr = wifiEntry.power;
		// Alpha is a linear map from [powerMin, powerMax] to [minimumTransparency,
		// maximumTransparency]. With defaults, power 20 gives 0.1, 60 gives 0.55 and 100 gives
		// 1.0. Power outside the range gives alpha outside [min, max], since nothing clamps it.
		float alphaRatio = (config.maximumTransparency - config.minimumTransparency)
				/ (config.powerMax - config.powerMin);
		float alpha = pwr * alphaRatio
				+ (config.minimumTransparency - config.powerMin * alphaRatio);
		v.setAlpha(alpha);
	}

	/**
	 * Determines the position of the {@link WifiEntry} so its entities match
	 * the channel number and the power (the levels on the axes).
	 * 
	 * @param wifiEntry
	 *            the description object of the entry
	 * @return the position coordinates (x-left, y-top, x-right, y-bottom)
	 */
	private Rect computePositionForEntry(WifiEntry wifiEntry) {
		// suppose these are correct TODO entity parameters validations
		float middle = pixelsPerChannelsStep
				* (config.channelMaxNumber - wifiEntry.channelCenterNumber);
		float leftSide = middle - pixelsPerChannelsStep * wifiEntry.channelWidth
				/ 2;
		float rightSide = middle + pixelsPerChannelsStep
				* wifiEntry.channelWidth / 2;

		// The right edge grows with power from the left edge of the plot at powerMin. For example,
		// power 60 with min 20, step 10 and 58 px/step gives 232. Like the left edge, the value is
		// offset by the label column.
		float right = pixelsOffsetBecauseOfTextForVerticalAxis
				+ pixelsPerPowerStep * (wifiEntry.power - config.powerMin)
				/ config.powerStep;

		return new Rect(pixelsOffsetBecauseOfTextForVerticalAxis,
				(int) leftSide, (int) right, (int) rightSide);
	}

	/**
	 * Sets the position of a new entity view for power measures, based on the
	 * sizes computed in {@link WifiGraph#onSizeChanged(int, int, int, int)}.
	 * 
	 * @param v
	 *            entry instance
	 * @param wifiEntry
	 *            the description object of the entry
	 */
	private void positionEntry(View v, WifiEntry wifiEntry) {
		Rect pos = computePositionForEntry(wifiEntry);
		v.layout(pos.left, pos.top, pos.right, pos.bottom);
	}

	/**
	 * Positions the title centered vertically on the right edge of its
	 * ellipse, kept inside the graph area.
	 * 
	 * @param tv
	 *            the title's Text View
	 * @param ellipse
	 *            the ellipse the title belongs to
	 */
	private void positionTitle(View tv, View ellipse) {
		int top = (ellipse.getTop() + ellipse.getBottom()) / 2
				- tv.getMeasuredHeight() / 2;
		// The title is centred on the ellipse's right edge, then pushed back inside the plot area.
		// The left/top limits are applied last, so they win when the title is larger than the
		// view.
		int left = ellipse.getRight() - tv.getMeasuredWidth() / 2;

		int width = tv.getMeasuredWidth();
		int height = tv.getMeasuredHeight();

		// just ensuring the child item is displayed all over on the ViewGroup
		// TODO handle missing measuring at dispatchLayout()
		if (left + width > getWidth())
			left = getWidth() - width;
		if (left < pixelsOffsetBecauseOfTextForVerticalAxis)
			left = pixelsOffsetBecauseOfTextForVerticalAxis;

		if (top + height > getHeight())
			top = getHeight() - height;
		if (top < pixelsOffsetBecauseOfTextForHorizontalAxis)
			top = pixelsOffsetBecauseOfTextForHorizontalAxis;

		tv.layout(left, top, left + tv.getMeasuredWidth(), top
				+ tv.getMeasuredHeight());
	}

	private void addChannelTextUnitForThisEntity(WifiEntry wifiEntry) {
		int ch = wifiEntry.channelCenterNumber;
		// The channel label sits centred in the left label column at the channel's centre y, using
		// the same mapping as computePositionForEntry.
		int x = pixelsOffsetBecauseOfTextForVerticalAxis / 2;
		int y = (int) (pixelsPerChannelsStep * (config.channelMaxNumber - ch));
		TextDrawUnit channelNumberTextUnit = new TextDrawUnit(x, y, "" + ch,
				graphTextPaint, getWidth(), getHeight());

		textUnitsChannels.add(channelNumberTextUnit);
		wifiEntry.channelDrawUnit = channelNumberTextUnit;
	}

	private void removeChannelTextUnitForThisEntity(WifiEntry wifiEntry) {
		textUnitsChannels.remove(wifiEntry.channelDrawUnit);
		invalidate();
	}

	/**
	 * Creates and adds this power representation to the view hierarchy (so the
	 * event handling propagates back to this view group element). Also, it
	 * stores the entities configuration for both the ellipse and the title.
	 * <p/>
	 * It is going to position both the ellipse (with appropriate margin color)
	 * and the title view (setting title properties, including shape and color
	 * of the background box/rounded rectangle).
	 * 
	 * @param wifiEntry
	 *            the data for this particular entry
	 */
	private void addNewWifiSSID(WifiEntry wifiEntry) {
		View ellipse = createNewWifiEntityView(wifiEntry);
		addView(ellipse);

		TextView title = createNewWifiTitleView(wifiEntry, ellipse);
		addView(title);

		wifiEntry.assignEntities(ellipse, title);

		addChannelTextUnitForThisEntity(wifiEntry);
	}

	private void updateWifiSSID(WifiEntry newEntry, WifiEntry oldEntry) {
		Rect oldPosition = computePositionForEntry(oldEntry);
		Rect newPosition = computePositionForEntry(newEntry);

		final View targetedEntity = oldEntry.ellipseEntity;
		final TextView targetedEntityTitle = oldEntry.titleEntity;

		// TODO generalize
		ValueAnimator ellipseAnimation = ValueAnimator.ofInt(oldPosition.right,
				newPosition.right);
		ellipseAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// Each frame re-lays the ellipse with only its right edge moved and drags the
				// title along, so the title stays centred on the moving edge.
				int v = (Integer) animation.getAnimatedValue();

				targetedEntity.layout(targetedEntity.getLeft(),
						targetedEntity.getTop(), v,
						targetedEntity.getBottom());

				positionTitle(targetedEntityTitle, targetedEntity);
			}
		});
		ellipseAnimation.setDuration(config.animDurationPowerChanged);
		ellipseAnimation.setInterpolator(config.animInterpolatorPowerChanged);
		ellipseAnimation.start();

		// the new entry reuses the views of the old one
		newEntry.assignEntities(targetedEntity, targetedEntityTitle);
		newEntry.channelDrawUnit = oldEntry.channelDrawUnit;

		applyTransparencyLevelProportionalWithPower(targetedEntity, newEntry); // for
																				// ellipse
		applyTransparencyLevelProportionalWithPower(targetedEntityTitle,
				newEntry); // and title
	}

	/**
	 * This method removes the Wifi SSID identified by the bssid argument from
	 * the view hierarchy and sets the full-text title of the remaining entry
	 * when only one other entry remains on the same channel.
	 * <p/>
	 * The removal is animated so it can take some time before the actual
	 * removal to be performed by the engine.
	 * 
	 * @param bssid
	 *            the SSID identifier which you can get with
	 *            {@link android.net.wifi.ScanResult#BSSID ScanResult.BSSID}
	 */
	public synchronized void removeWifi(String bssid) {
		WifiEntry entry = wifiEntries.remove(bssid);
		if (entry != null) {
			Animation fadeOut = new AlphaAnimation(entry.ellipseEntity
					.getAlpha(), 0f);
			fadeOut.setDuration(config.animDurationRemoveEntity);
			fadeOut.setInterpolator(config.animInterpolatorEntityRemoved);

			// The same Animation instance drives both views. They are removed from the hierarchy
			// right after starting it, so the fade may not be visible.
			entry.titleEntity.startAnimation(fadeOut);
			entry.ellipseEntity.startAnimation(fadeOut);

			removeView(entry.titleEntity);
			removeView(entry.ellipseEntity);

			// find out if there is only one entry at this level
			int count = 0;
			WifiEntry lastSelectedEntryi = null;
			for (WifiEntry i : wifiEntries.values()) {
				if (i == null)
					continue;
				if (i.channelCenterNumber == entry.channelCenterNumber) {
					count++;
					lastSelectedEntryi = i;
				}
			}

			if (count == 1) {
				textifyAndPositionTitle(lastSelectedEntryi,
						lastSelectedEntryi.titleEntity,
						lastSelectedEntryi.ellipseEntity, false);
			}

			// Only the channel label owned by this entry is removed. Labels for other entries on
			// the same channel stay, so duplicate labels can overlap.
			removeChannelTextUnitForThisEntity(entry);
		}
	}

	/**
	 * Adds a new SSID, or updates its configuration if the BSSID (unique
	 * identifier of the network, used as a key) is already present.
	 * 
	 * @param bssid
	 *            the BSSID of the SSID to add to this {@link WifiGraph}.
	 * @param ssid
	 *            the network name of the AP
	 * @param power
	 *            the power of the signal received from this Wifi
	 * @param channelCenterNumber
	 *            the center channel number of the current Wifi point
	 * @param channelWidth
	 *            the width (no. of channels) of the bandwidth occupied by the
	 *            AP
	 * @param colorConfigurationKey
	 *            an identifier object which allows this Wifi entry to be
	 *            customized with a different color then the default one
	 */
	public synchronized void addWifi(String bssid, String ssid, int power,
			int channelCenterNumber, int channelWidth,
			String colorConfigurationKey) {
		WifiEntry entry = new WifiEntry(bssid, ssid, power, channelCenterNumber, channelWidth, colorConfigurationKey);
		// BSSID is the key. put() returns the earlier entry for the same BSSID, so a repeat call
		// animates the existing views rather than adding a second set.
		WifiEntry obj = wifiEntries.put(bssid, entry);
		if (obj == null) {
			addNewWifiSSID(entry);
		} else {
			updateWifiSSID(entry, obj);
		}
	}

	/**
	 * Gets the minimum and maximum values of this WifiGraph's channel ranges.
	 */
	public int[] getRangeOfChannelValues() {
		return new int[] { config.channelMinNumber, config.channelMaxNumber };
	}

	/**
	 * Change the graph mode. In full mode a click reports the touched
	 * entries, otherwise a click reports the whole view.
	 * 
	 * @param fullmode
	 */
	public void setFullMode(boolean fullmode) {
		// Switching mode does not recompute the label offsets. They are refreshed only in
		// onSizeChanged.
		config.fullMode = fullmode;
		if (fullmode) {
			setOnClickListener(clickOnEntities);
		} else {
			setOnClickListener(clickOnEntireView);
		}
	}

	/**
	 * Sets the minimum and maximum channel values of this WifiGraph. See also
	 * {@link #getRangeOfChannelValues()}.
	 * 
	 * @param min
	 *            the lowest channel number
	 * @param max
	 *            the highest channel number
	 */
	public void setRangeOfChannelValues(int min, int max) {
		// The values are not validated. The channel step is recomputed from the current size.
		config.channelMinNumber = min;
		config.channelMaxNumber = max;
		pixelsPerChannelsStep = ((float) getHeight() - pixelsOffsetBecauseOfTextForHorizontalAxis)
				/ (max - min);
	}

	/**
	 * Gets the minimum and maximum power values of this WifiGraph.
	 * 
	 * @return the minimum and max. value of a Wifi signal's power levels (RSSI
	 *         values)
	 */
	public int[] getRangeOfPowerValues() {
		return new int[] { config.powerMin, config.powerMax };
	}

	/**
	 * Sets the colors to apply on the title box and the Ellipse entity on the
	 * Wireless entry where this color configuration is used.
	 * 
	 * @param cc
	 *            a color label; use the constants of the WifiGraph class (e.g.
	 *            {@link #CC_FREE_WIFI} or {@link #CC_SECURED_WIFI}).
	 * @param c_e_f
	 *            the color configuration's fill color for entity assets of
	 *            {@link WifiGraph}
	 * @param c_e_m
	 *            the margin color for an ellipsoid asset.
	 * @param c_e_s_f
	 *            highlighted color analog for the fill color
	 * @param c_e_s_m
	 *            highlighted color analog for the margin color
	 * @param d_t_b
	 *            pointer to the drawable resource for the title background
	 * @param c_t_t
	 *            the color for the text font on the title box
	 */
	public void setColorConfiguration(String cc, int c_e_f, int c_e_m,
			int c_e_s_f, int c_e_s_m, int d_t_b, int c_t_t) {
		Map<String, Integer> map = new HashMap<String, Integer>();

		map.put(COLOR_ENTITY_FILL, c_e_f);
		map.put(COLOR_ENTITY_MARGIN, c_e_m);
		map.put(COLOR_ENTITY_SELECT_FILL, c_e_s_f);
		map.put(COLOR_ENTITY_SELECT_MARGIN, c_e_s_m);
		map.put(DRAWABLE_TITLE_BACKGROUND, d_t_b);
		map.put(COLOR_TITLE_TEXT, c_t_t);

		this.colorConfiguration.put(cc, map);
	}

	/**
	 * Does nothing, entities layout themselves with the <code>layout()</code>
	 * method, i.e. {@link WifiEntry#ellipseEntity} &
	 * {@link WifiEntry#titleEntity} instances.
	 */
	@Override
	protected void onLayout(boolean arg0, int arg1, int arg2, int arg3, int arg4) {
		// we layout ourselves individually
	}
}
