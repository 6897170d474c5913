package eu.europa.ec.netbravo.glib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * The speed dial view of the speed gauge layout (FragmentSpeedgaugeBinding). No screen of the app
 * shows that layout, so the view draws nothing of its own.
 */
public class SpeedGauge extends View {

    public SpeedGauge(Context context, AttributeSet attrs) {
        // Only View's own defaults apply; there is no custom drawing or measuring.
        super(context, attrs);
    }
}
