/*
 * Draws a horizontal row of equal bars and fills, from the left, a share of them proportional to
 * level over maxLevel, animating each change. Configuration reads the XML attributes once.
 * onMeasure then derives the bar count, bar width and a centring offset from the measured width in
 * one of two modes. setLevel and setMaxLevel start a ValueAnimator from the level currently shown
 * to the target; each update stores animationLevel and invalidates, and onDraw paints the bars
 * from animationLevel.
 */
package eu.europa.ec.netbravo.glib;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PowerLevelBar extends View {
	
	private Configuration config;
	private Paint fullBarPaint, emptyBarPaint;
	
	private int level;
	private int maxLevel;
	
	private int barNumber, barWidth;
	private int pixelsOffsetHorizontal;
	
	/**
	 * Starts as a 0-to-0 animator so setLevel can call isStarted before any real animation exists.
	 */
	private ValueAnimator levelAnimator = ValueAnimator.ofInt(0, 0);
	private int animationLevel;
	private int lastLevel;
	
	public PowerLevelBar(Context context){
		this(context, null, 0);
	}
	
	public PowerLevelBar(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}
	
	public PowerLevelBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialize(context, attrs, defStyle);
    }
	
	private void initialize(Context context, AttributeSet attrs, int defStyle){
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PowerLevelBar, defStyle, 0);
		config = new Configuration(context, a);
		a.recycle();
		
		setWillNotDraw(false); // onDraw(Canvas) will be called
		
		fullBarPaint = new Paint();
		fullBarPaint.setStyle(Paint.Style.FILL);
		fullBarPaint.setColor(config.fullColor);
		
		emptyBarPaint = new Paint();
		emptyBarPaint.setStyle(Paint.Style.FILL);
		emptyBarPaint.setColor(config.emptyColor);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	
		if(config.drawMode == Configuration.DRAW_MODE_FIXED_BARS_WIDTH){
			barWidth = config.drawModeFixedBarsWidthPixels;
			// Fits as many fixed-width bars as possible, adding one spacing to the width because n
			// bars need only n-1 gaps: width 200, bar 20 and spacing 5 give 205/25 = 8 bars using
			// 195 pixels, so the offset is (200-195)/2 = 2.
			barNumber = (getMeasuredWidth() + config.spacingBetweenBars) 
					/
					(barWidth + config.spacingBetweenBars);
			
			pixelsOffsetHorizontal = (getMeasuredWidth() 
					- (barNumber * config.drawModeFixedBarsWidthPixels + (barNumber-1) * config.spacingBetweenBars))
					/2;
			
		}else if(config.drawMode == Configuration.DRAW_MODE_FIXED_BARS_NUMBER){
			barNumber = config.drawModeFixedBarsNumber;
			// Bar width takes whatever the gaps leave: width 200, 30 bars and spacing 5 give
			// (200-145)/30 = 1 pixel each, 175 pixels used and an offset of 12.
			barWidth = (getMeasuredWidth() - (barNumber-1) * config.spacingBetweenBars) / barNumber;
			pixelsOffsetHorizontal = (getMeasuredWidth() - (barWidth*barNumber + (barNumber-1)*config.spacingBetweenBars))/2;
		}
	}
	
	public synchronized int getLevel(){
		return level;
	}
	
	public synchronized void setLevel(int level){
		if(levelAnimator.isStarted()){
			levelAnimator.cancel();
		}

		// Starting from animationLevel rather than the old target lets a new level continue from
		// wherever a cancelled animation stopped; only values above maxLevel are clamped.
		lastLevel = animationLevel;
		this.level = level > maxLevel ? maxLevel : level; 
		startLevelChangedAnimation();
	}
	
	public synchronized void setMaxLevel(int maxLevel){
		// Rescales the shown level to the new maximum: showing 50 of 100, a new maximum of 200
		// starts the animation from 100, while the target level is only clamped, not rescaled.
		// When this runs from the Configuration constructor, maxLevel and level are both 0, so no
		// animation starts and the not yet assigned config is never read.
		lastLevel = this.maxLevel > 0 ? (animationLevel * maxLevel) / this.maxLevel : 0;
		
		if(this.level > maxLevel)
			this.level = maxLevel;
		this.maxLevel = maxLevel;
		startLevelChangedAnimation();
	}
	
	public int getMaxLevel(){
		return this.maxLevel;
	}
	
	private void startLevelChangedAnimation(){
		if(lastLevel != level){
			levelAnimator = ValueAnimator.ofInt(lastLevel, level);
			levelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
				
				@Override
				public void onAnimationUpdate(ValueAnimator animation) {
					animationLevel = (Integer) animation.getAnimatedValue();
					// The clamp keeps a running animation within a maximum that was lowered after
					// it started.
					if(animationLevel > maxLevel){
						animationLevel = maxLevel;
					}
					invalidate();
				}
			});
			// Duration scales with the number of bars crossed, in integer math: going from 0 to 50
			// with 30 bars and maximum 100 crosses 15 bars, which at the default 50 ms per bar is
			// 750 ms; before onMeasure barNumber is 0, so the duration is 0.
			int currentBarsNumber = Math.abs(level-lastLevel) * barNumber / maxLevel;
			levelAnimator.setDuration((long) config.levelAnimDurationPerBarMs * currentBarsNumber);
			levelAnimator.start();
		}
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		int barToPaintOffsetX = pixelsOffsetHorizontal;
		// The filled bar count rounds down: animationLevel 50 of 100 with 30 bars fills 15.
		int paintThose = (animationLevel * barNumber) / maxLevel;
		
		for(int i=0; i<barNumber; i++){
			Paint paintColor = i < paintThose ? fullBarPaint : emptyBarPaint;
			canvas.drawRect(barToPaintOffsetX, 0, barToPaintOffsetX + barWidth, getHeight(), paintColor);
			barToPaintOffsetX += barWidth + config.spacingBetweenBars;
		}
	}
	
	/**
	 * An inner, non-static class, so its constructor can call setMaxLevel on the enclosing view.
	 */
	private class Configuration{

		private static final int DRAW_MODE_FIXED_BARS_NUMBER = 1;
		private static final int DRAW_MODE_FIXED_BARS_WIDTH = 2;
		
		// atributes
		
		private static final int ATTR_DEF_DRAW_MODE = DRAW_MODE_FIXED_BARS_NUMBER;
		private static final int ATTR_DEF_DRAW_MODE_FIXED_BARS_NUMBER = 30;
		private static final int ATTR_DEF_DRAW_MODE_FIXED_BARS_WIDTH = 20;
		private static final int ATTR_DEF_SPACING_BETWEEN_BARS = 5;
		private static final int ATTR_DEF_MAX_LEVEL = 100;
		private static final int ATTR_DEF_FULL_COLOR = 0xFF0000FF; // blue
		private static final int ATTR_DEF_EMPTY_COLOR = 0xFF888888; // gray
		private static final int ATTR_DEF_LEVEL_ANIMATION_DURATION_PER_BAR_MS = 50;
		
		private int drawMode;
		private int drawModeFixedBarsNumber;
		private int drawModeFixedBarsWidthPixels;
		private int spacingBetweenBars;
		private int fullColor;
		private int emptyColor;
		private int levelAnimDurationPerBarMs;	
	
		public Configuration(Context context, TypedArray attr) throws IllegalArgumentException{
			drawMode = ATTR_DEF_DRAW_MODE;
			drawModeFixedBarsWidthPixels = ATTR_DEF_DRAW_MODE_FIXED_BARS_WIDTH;
			drawModeFixedBarsNumber = ATTR_DEF_DRAW_MODE_FIXED_BARS_NUMBER;
			spacingBetweenBars = ATTR_DEF_SPACING_BETWEEN_BARS;
			fullColor = ATTR_DEF_FULL_COLOR;
			emptyColor = ATTR_DEF_EMPTY_COLOR;
			levelAnimDurationPerBarMs = ATTR_DEF_LEVEL_ANIMATION_DURATION_PER_BAR_MS;
			
			if(attr != null){
				drawMode = attr.getInt(R.styleable.PowerLevelBar_drawMode, 
						ATTR_DEF_DRAW_MODE);
				
				drawModeFixedBarsWidthPixels = attr.getDimensionPixelSize(R.styleable.PowerLevelBar_drawModeMustFitBarsWidth, 
						ATTR_DEF_DRAW_MODE_FIXED_BARS_WIDTH);
				
				drawModeFixedBarsNumber = attr.getInteger(R.styleable.PowerLevelBar_drawModeFixedBarsNumber, 
						ATTR_DEF_DRAW_MODE_FIXED_BARS_NUMBER);
				
				// Spacing and both colors are read as plain integers, so the spacing is in raw
				// pixels, unlike the bar width, which is read as a dimension.
				spacingBetweenBars = attr.getInteger(R.styleable.PowerLevelBar_spacingBetweenBars, 
						ATTR_DEF_SPACING_BETWEEN_BARS);
				
				fullColor = attr.getInteger(R.styleable.PowerLevelBar_barfullColor, 
						ATTR_DEF_FULL_COLOR);
				
				emptyColor = attr.getInteger(R.styleable.PowerLevelBar_baremptyColor, 
						ATTR_DEF_EMPTY_COLOR);
				
				levelAnimDurationPerBarMs = attr.getInteger(R.styleable.PowerLevelBar_progressAnimDurationPerBar, 
						ATTR_DEF_LEVEL_ANIMATION_DURATION_PER_BAR_MS);
				
				setMaxLevel(attr.getInteger(R.styleable.PowerLevelBar_maxProgress, 
						ATTR_DEF_MAX_LEVEL));
				
				// Runs only when attributes were supplied; an unknown drawMode then throws out of
				// the view constructor.
				validate();
			}
		}
		
		private void validate() throws IllegalArgumentException{
			if(drawMode != DRAW_MODE_FIXED_BARS_NUMBER
					&&
				drawMode != DRAW_MODE_FIXED_BARS_WIDTH){
				
				throw new IllegalArgumentException("unknown drawMode " 
						+ drawMode);
			}
		}
	}
}
