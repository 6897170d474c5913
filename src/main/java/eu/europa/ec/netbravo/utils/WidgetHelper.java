/*
 * Builds the home-screen widget's views from the current network state and pushes them to every
 * instance of WidgetProvider. updateWidget reads the active network, fills a WidgetDisplayInfo for
 * Wi-Fi, mobile or no connection, and hands it to updateWidgetView to turn into RemoteViews.
 * updateWidgetStatusIcon changes only the status icon, through a partial update. Both public
 * methods do nothing unless the active flag that WidgetProvider keeps in default shared
 * preferences is true. Both attach the same click intent that opens SplashActivity before pushing,
 * so the views keep their click handling after any update.
 */
package eu.europa.ec.netbravo.utils;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Message;
import android.telephony.CellSignalStrength;
import android.util.Log;
import android.widget.RemoteViews;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.UI.SplashActivity;
import eu.europa.ec.netbravo.beans.WidgetDisplayInfo;
import eu.europa.ec.netbravo.common.helpers.CompleteCellularInfo;
import eu.europa.ec.netbravo.common.helpers.NetworkHelper;
import eu.europa.ec.netbravo.common.helpers.TelephonyHelper;

public class WidgetHelper {

	private static final String LOG_TAG = WidgetHelper.class.getName();
	ICallbackListener listener;
    Context context;
    /**
     * Both system services are fetched once in the constructor and reused on each update.
     */
    private final WifiManager mainWifi;
    private final ConnectivityManager conMgr;

    public WidgetHelper(Context context, ICallbackListener callbackListener)
	{

		listener = callbackListener;

		this.context = context;

		conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        mainWifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

	}
    /**
     * appWidgetId is not read: the views are pushed to all instances through the provider's
     * ComponentName.
     */
    public void updateWidget(AppWidgetManager appWM, int appWidgetId) {
        if(WidgetProvider.isWidgetActive(context)) {
            // Stays null when no branch builds views, for example Wi-Fi skipped, no cellular
            // signal strength, another network type, or an exception; the finally block then
            // pushes a blank layout.
            RemoteViews remoteViews = null;
            try {
                NetworkInfo ni = conMgr.getActiveNetworkInfo();

                WidgetDisplayInfo wdi = new WidgetDisplayInfo();


                // When connected but the network type is neither Wi-Fi nor mobile, no display info
                // is built.
                if(NetworkHelper.isConnectedToInternet(context)) {
                    if(ni != null) {

                        if(ni.getType() == ConnectivityManager.TYPE_WIFI) {
                            WifiInfo wifiInfo = mainWifi.getConnectionInfo();

                            if (!mainWifi.isWifiEnabled() || wifiInfo.getSSID() != null) {
                                Log.i(LOG_TAG,"Found wifi bssid");


                                // WifiManager reports a UTF-8 SSID wrapped in double quotes, so
                                // they are stripped for display.
                                wdi.setInfoOne(wifiInfo.getSSID().replace("\"", ""));
                                wdi.setInfoTwo(String.valueOf(wifiInfo.getLinkSpeed()) + " Mb/s");

                                //Android method out of 5
                                wdi.setLevel((wifiInfo.getRssi() + 110) / 16);

                                // The level above uses integer division, which truncates toward
                                // zero. RSSI -60 gives 50/16 = 3 (level4 drawable), -100 gives 0,
                                // and -126 gives -16/16 = -1 (disconnected drawable). RSSI -30
                                // gives 80/16 = 5, which matches no case in updateWidgetView.
                                wdi.setPower(wifiInfo.getRssi());
                                remoteViews = updateWidgetView(wdi);

                            }


                        } else if(ni.getType() == ConnectivityManager.TYPE_MOBILE) {
                            CompleteCellularInfo cellularInfo = new CompleteCellularInfo(this.context);
                            // CellSignalStrength.getLevel returns 0 to 4, which matches the level
                            // cases in updateWidgetView.
                            CellSignalStrength cellSignalStrength = TelephonyHelper.getNewApiSignalStrength(context.getApplicationContext());

                            // If no signal strength is available, remoteViews stays null and the
                            // blank fallback is pushed.
                            if(cellSignalStrength != null) {
                                wdi.setPower(cellSignalStrength.getDbm());
                                wdi.setLevel(cellSignalStrength.getLevel());
                                wdi.setInfoOne(cellularInfo.getNetworkOperatorName());
                                wdi.setInfoTwo(TelephonyHelper.getAlphaNetworkTypes(context, cellularInfo.getNetworkType(), true));
                                remoteViews = updateWidgetView(wdi);
                            }
                        }
                    }

                } else {
                    // Power 0 blanks the dBm text, because only negative values are printed, and
                    // level -1 selects the disconnected drawable.
                    wdi.setPower(0);
                    wdi.setLevel(-1);
                    wdi.setInfoOne(context.getString(R.string.connection_info_noconnection));
                    wdi.setInfoTwo("");
                    remoteViews = updateWidgetView(wdi);
                }

            }
            catch (Exception ex)
            {
                Log.e(LOG_TAG, "error in updateWidget: " + ex.getMessage(), ex);
                ex.printStackTrace();
            } finally {
                if (remoteViews == null){
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                }

                Log.i(LOG_TAG, "run updateAppWidget");

                // WidgetProvider.onReceive passes a null manager, so one is looked up here.
                if (appWM == null) {
                    appWM = AppWidgetManager.getInstance(context.getApplicationContext());
                }

                // Names the provider class, so updateAppWidget below replaces the views of every
                // instance, not a single id.
                ComponentName me = new ComponentName("eu.europa.ec.netbravo", WidgetProvider.class.getName());

                Intent intent = new Intent(context, SplashActivity.class);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent across calls.
                // FLAG_IMMUTABLE is required when targeting Android 12 and later.
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Attach an on-click listener that opens the app
                remoteViews.setOnClickPendingIntent(R.id.strength_image, pendingIntent);
                remoteViews.setOnClickPendingIntent(R.id.widget_all_layout, pendingIntent);

                // A full update replaces the whole view tree, so icon_image falls back to its
                // layout value until updateWidgetStatusIcon runs again.
                appWM.updateAppWidget(me, remoteViews);
            }
        }

    }

	/**
	 * Sets the status icon by a partial update, which keeps the text and level that updateWidget
	 * set.
	 */
	public void updateWidgetStatusIcon(AppWidgetManager appWM, final int resource) {

		if (WidgetProvider.isWidgetActive(context))
		{
            RemoteViews remoteViews = null;
			try {
				// Only the icon action is recorded on these views, so the partial update below
				// leaves the text and strength image alone.
				remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

				// set the status icon
				remoteViews.setImageViewResource(R.id.icon_image, resource);
			}
			catch (Exception ex)
			{
				Log.e(LOG_TAG, "error in updateWidget: " + ex.getMessage(), ex);
				ex.printStackTrace();
			} finally {
                if (remoteViews == null){
                    remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);
                }

                Log.i(LOG_TAG, "run updateAppWidget");

                if (appWM == null) {
                    appWM = AppWidgetManager.getInstance(context.getApplicationContext());
                }

                ComponentName me = new ComponentName("eu.europa.ec.netbravo", WidgetProvider.class.getName());

                Intent intent = new Intent(context, SplashActivity.class);
                PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                // Attach an on-click listener that opens the app
                remoteViews.setOnClickPendingIntent(R.id.strength_image, pendingIntent);
                remoteViews.setOnClickPendingIntent(R.id.widget_all_layout, pendingIntent);

                // A partial update needs explicit ids, taken here for every instance of the
                // provider.
                appWM.partiallyUpdateAppWidget(appWM.getAppWidgetIds(me), remoteViews);
            }
		}
	}



    /**
     * Maps WidgetDisplayInfo onto a fresh copy of widget_layout: the two text lines, the dBm text
     * and the strength image.
     */
    private RemoteViews updateWidgetView(WidgetDisplayInfo wdi) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_layout);

        remoteViews.setTextViewText(R.id.appwidget_info_one, wdi.getInfoOne());
        remoteViews.setTextViewText(R.id.appwidget_info_two, wdi.getInfoTwo());

        // Zero or positive power marks an unknown or absent reading and shows no dBm text.
        if(wdi.getPower() < 0) {
            remoteViews.setTextViewText(R.id.appwidget_power, wdi.getPower()+ " dBm");
        } else {
            remoteViews.setTextViewText(R.id.appwidget_power, "");
        }

        // Levels 0 to 4 select level1 to level5 and -1 selects disconnected. Any other value sets
        // no image, so the layout default stays.
        switch(wdi.getLevel()) {

            case 0:
                remoteViews.setImageViewResource(R.id.strength_image, R.drawable.level1);
                break;
            case 1:
                remoteViews.setImageViewResource(R.id.strength_image, R.drawable.level2);
                break;
            case 2:
                remoteViews.setImageViewResource(R.id.strength_image, R.drawable.level3);
                break;
            case 3:
                remoteViews.setImageViewResource(R.id.strength_image, R.drawable.level4);
                break;
            case 4:
                remoteViews.setImageViewResource(R.id.strength_image, R.drawable.level5);
                break;
            case -1:
                remoteViews.setImageViewResource(R.id.strength_image, R.drawable.disconnected);
                break;

        }

        return remoteViews;
    }

    public interface ICallbackListener
	{
		void sendMessage(Message msg);
	}

}
