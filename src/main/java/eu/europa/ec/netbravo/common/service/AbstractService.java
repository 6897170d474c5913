package eu.europa.ec.netbravo.common.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Foreground service that talks to its ServiceManager clients through Messengers. A client
 * registers with 9991 (answered 10101) and leaves with 9992 (answered 10102); every other message
 * goes to onReceiveMessage, and send delivers a message to all registered clients.
 */
public abstract class AbstractService extends Service {
    private static final String LOG_TAG = "AbstractService";
    private static final int MSG_REGISTER_CLIENT = 9991;
    private static final int MSG_UNREGISTER_CLIENT = 9992;
    private static final int MSG_CLIENT_REGISTERED = 10101;
    private static final int MSG_CLIENT_UNREGISTERED = 10102;

    // send is called from listener, timer and test threads while the handler edits the list
    private final List<Messenger> clients = new CopyOnWriteArrayList<>();
    private final Messenger messenger = new Messenger(new IncomingHandler());
    private boolean started = false;

    protected abstract String getChannelId();

    protected abstract Notification getNotification();

    public abstract void onStartService();

    public abstract void onStopService();

    public abstract void onReceiveMessage(Message msg);

    /**
     * The first start command creates the channel, moves the service to the foreground and calls
     * onStartService; later start commands find it already running.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // started is only read and written in lifecycle callbacks, which run on the main thread.
        if (!started) {
            started = true;
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            // The channel id doubles as its user-visible name. IMPORTANCE_LOW keeps the ongoing
            // notification quiet.
            manager.createNotificationChannel(new NotificationChannel(getChannelId(), getChannelId(),
                    NotificationManager.IMPORTANCE_LOW));
            // One id per channel, so two services in the foreground keep separate notifications.
            startForeground(getChannelId().hashCode(), getNotification());
            onStartService();
        }
        // After the system kills and recreates the service, started is false again, so
        // onStartService runs again. The intent may then be null, and this method never reads it.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A service that was only bound never ran onStartService, so there is nothing to stop.
        if (started) {
            started = false;
            onStopService();
        }
        // Clients are dropped without an unregister reply.
        clients.clear();
    }

    /**
     * Sends a copy of the message to each registered client; a client that cannot be reached is
     * dropped.
     */
    public void send(Message msg) {
        for (Messenger client : clients) {
            try {
                // Each client gets its own copy, so the caller's msg itself is never sent.
                client.send(Message.obtain(msg));
            } catch (RemoteException e) {
                SmartDebugUtils.logError(LOG_TAG, "Client unreachable, removed: " + e.getMessage(), e);
                // Removing inside the loop is allowed: the CopyOnWriteArrayList iterator walks a
                // snapshot, so every client present at the start is still visited.
                clients.remove(client);
            }
        }
    }

    private void reply(Messenger client, int what) {
        try {
            client.send(Message.obtain(null, what));
        } catch (RemoteException e) {
            SmartDebugUtils.logError(LOG_TAG, "Handshake reply failed: " + e.getMessage(), e);
        }
    }

    private class IncomingHandler extends Handler {

        IncomingHandler() {
            // Bound to the main looper, so register, unregister and onReceiveMessage run on the
            // main thread, one message at a time.
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_REGISTER_CLIENT:
                    // A message without replyTo can neither be answered nor added, so it is
                    // ignored.
                    if (msg.replyTo != null) {
                        // A client that registers twice is kept once but still gets the reply, so
                        // a repeated handshake does not double its messages.
                        if (!clients.contains(msg.replyTo)) {
                            clients.add(msg.replyTo);
                        }
                        reply(msg.replyTo, MSG_CLIENT_REGISTERED);
                    }
                    break;
                case MSG_UNREGISTER_CLIENT:
                    if (msg.replyTo != null) {
                        clients.remove(msg.replyTo);
                        reply(msg.replyTo, MSG_CLIENT_UNREGISTERED);
                    }
                    break;
                default:
                    onReceiveMessage(msg);
                    break;
            }
        }
    }
}
