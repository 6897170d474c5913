// Stand-in for the home screen that hosts the app's widget: Robolectric's AppWidgetManager updates
// widgets only by id, while the app addresses its updates to its provider's component, as the
// platform allows; this applies such an update to every widget of that provider. A partial update
// is merged into the widget's last views, as the platform's widget service does.
package host;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.widget.RemoteViews;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.util.HashMap;
import java.util.Map;

@Implements(AppWidgetManager.class)
public class WidgetHost extends ShadowAppWidgetManager {
    private final Map<Integer, RemoteViews> lastViews = new HashMap<>();

    @Implementation
    protected void updateAppWidget(ComponentName provider, RemoteViews views) {
        updateAppWidget(getAppWidgetIds(provider), views);
    }

    @Implementation
    @Override
    protected void updateAppWidget(int appWidgetId, RemoteViews views) {
        lastViews.put(appWidgetId, views);
        super.updateAppWidget(appWidgetId, views);
    }

    @Implementation
    protected void partiallyUpdateAppWidget(int[] appWidgetIds, RemoteViews views) {
        for (int appWidgetId : appWidgetIds) {
            RemoteViews merged = lastViews.get(appWidgetId);
            if (merged == null) {
                merged = views;
            } else {
                merged.mergeRemoteViews(views);
            }
            updateAppWidget(appWidgetId, merged);
        }
    }
}
