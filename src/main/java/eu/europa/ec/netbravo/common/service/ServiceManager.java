package eu.europa.ec.netbravo.common.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Manages the interconnection between the application and the service it represents. <br>
 * So asks to Start, Stop, Bind and Unbind the Service. It could be said that it represents the
 * activity that hosts the service from the application side.
 */
public class ServiceManager {
  // The messenger representing the Service
  private Messenger mService = null;

  // used to identify if this activity is registered through the Messenger
  private boolean mIsBound;

  // The messenger that must be passed to the service when Bind(connect) is requested
  private final Messenger mMessenger = new Messenger(new IncomingHandler());

  // Contains the list on message Recievers. By default there is no receiver.
  private final List<IServiceMessagesReceiver> msgReceivers = new ArrayList<>(4);

  // to have a message wiating line.
  private final Queue<Message> messageQueue = new LinkedBlockingQueue<>();

  // Reference to the service implementation
  private final Class<? extends AbstractService> mServiceClass;

  // Reference to Activity that represents the service
  private final Context mActivity;

  // Service connection
  private ServiceConnection mLazyConnection = null;

  /**
   * Initializes the object. Both parameters are necessary.
   */
  public ServiceManager(Context act, Class<? extends AbstractService> serviceClass) {
    this.mActivity = act;
    this.mServiceClass = serviceClass;
    if (this.isRunning()) {
      // automatically binds to service when activity is recreated
      this.doBindService();
    }
  }

  /**
   * @return indicates if the service is currently binded, else it returns false.
   */
  public boolean isServiceBinded() {
    return mIsBound;
  }

  private void sendBindMessage(IBinder binder) {
    // service
    this.mService = new Messenger(binder);
    // attach message
    this.sendMessageToService(binder, 9991);
  }

  private void sendUnBindMessage(IBinder binder) {
    this.mService = null;
    // detach message
    this.sendMessageToService(binder, 9992);
  }

  /**
   * Rebuilds mService from the binder on every call, so after sendUnBindMessage clears it the
   * field is set again here; the message carries mMessenger as replyTo so the service can answer.
   */
  private void sendMessageToService(IBinder binder, int message) {
    // service
    this.mService = new Messenger(binder);
    Log.i("ServiceHandler", "Attached.");
    try {
      // A RemoteException is swallowed, so a failed attach or detach leaves mIsBound unchanged.
      Message msg = Message.obtain(null, message);
      msg.replyTo = mMessenger;
      this.mService.send(msg);
    } catch (RemoteException e) {
      // no pasa nada. hay bug => protocolo comunicación service
    }
  }

  /**
   * One connection object is reused so unbindService receives the same instance that bindService
   * registered; it is cleared only when the service replies 10102.
   */
  private ServiceConnection getServiceConnection() {
    if (this.mLazyConnection == null) {
      this.mLazyConnection =
          new ServiceConnection() {
            @Override
            public void onServiceConnected(
                ComponentName name, IBinder binder) { // Para sincronizar con servicio
              ServiceManager.this.sendBindMessage(binder);
            }

            // Reads mService.getBinder(), so this throws if mService is null at the time the
            // connection drops.
            @Override
            public void onServiceDisconnected(ComponentName name) {
              // This is called when the connection with the
              // service has been unexpectedly disconnected -- its
              // process crashed.
              ServiceManager.this.sendUnBindMessage(ServiceManager.this.mService.getBinder());
            }
          };
    }
    return this.mLazyConnection;
  }

  /** start service and bind to service */
  public void start() {

    this.doStartService();
    this.doBindService();
  }

  /** unbind from service and stop service */
  public void stop() {

    this.doUnbindService();
    this.doStopService();
  }

  /** stops only bind messages */
  public void unbind() {
    if (this.isRunning()) {
      this.doUnbindService();
    }
  }

  /** reconnects the binding. */
  public void bind() {
    this.doBindService();
  }

  /** @return indicates if the service is running. */
  public boolean isRunning() {
    // Matches on the service class name only, so any running instance of that class counts as
    // running.
    ActivityManager manager =
        (ActivityManager) this.mActivity.getSystemService(Context.ACTIVITY_SERVICE);
    for (ActivityManager.RunningServiceInfo service :
        manager.getRunningServices(Integer.MAX_VALUE)) { // Regresa las instancias en ejecución del
      // servicio indicado
      if (this.mServiceClass.getName().equals(service.service.getClassName())) {
        return true;
      }
    }
    return false;
  }

  /**
   * Called once the handshake reply arrives; messages go out in the order they were queued, and
   * one that fails to send is logged and dropped rather than requeued.
   */
  private void sendQueue() {
    // Vamos a enviar todos los mensajes de la cola
    while (!this.messageQueue.isEmpty()) {

      try {
        this.mService.send(this.messageQueue.poll());
      } catch (RemoteException e) {

        e.printStackTrace();
      }
    }
  }

  /**
   * Sends a message to the service, or queues it until the service is bound.
   *
   * @param message to send
   */
  public void send(Message message) throws RemoteException {
    // We enqueue it until we are registered
    // Encolamos hasta que estemos registrados

    if (this.mIsBound) {
      // When bound but mService is null, the message is silently discarded, not queued.
      if (this.mService != null) {
        this.mService.send(message);
      }

    } else {
      // not registered yet.
      // aun no estamos registrados.
      this.messageQueue.add(message);
    }
  }

  private void doStartService() {
    Intent intent = new Intent(this.mActivity, this.mServiceClass);
    // Uses startForegroundService, so the started service must move itself to the foreground
    // promptly or the platform stops it.
    this.mActivity.startForegroundService(intent);
  }

  private void doStopService() {
    this.mActivity.stopService(new Intent(this.mActivity, this.mServiceClass));
  }

  /**
   * BIND_AUTO_CREATE creates the service if it is not running; mIsBound stays false until the
   * service answers the attach message with 10101.
   */
  private void doBindService() {
    this.mActivity.bindService(
        new Intent(this.mActivity, this.mServiceClass),
        this.getServiceConnection(),
        Context.BIND_AUTO_CREATE);
  }

  /**
   * Does nothing unless the handshake completed and mService is known; the detach message is sent
   * after unbindService, so delivery can fail and is ignored.
   */
  private void doUnbindService() {
    if (this.mIsBound && this.mService != null) {
      // Detach our existing connection.
      this.mActivity.unbindService(this.getServiceConnection());
      try {
        // detach message
        Message msg = Message.obtain(null, 9992);
        msg.replyTo = this.mMessenger;
        this.mService.send(msg);
      } catch (RemoteException e) {
        // There is a bug. => service comunication protocol
      }
    }
  }

  /**
   * Adds a receiver for the messages coming from the service.
   */
  public void addServiceMessagesReceiver(IServiceMessagesReceiver rcv) {
    // This should have already the service bind
    if (!this.mIsBound) {
      // Only starts a bind; until the handshake completes, messages sent through send are queued.
      this.doBindService();
    }
    this.msgReceivers.add(rcv);
  }

  /** Removes a receiver of the messages coming from the service. */
  public void removeServiceMessagesReceiver(IServiceMessagesReceiver rcv) {
    this.msgReceivers.remove(rcv);
  }

  // Handle messages coming from the service
  private class IncomingHandler extends Handler {

    /**
     * Handle message.
     *
     * <p>Maneja los mensajes provenientes desde el service
     *
     * @see android.os.Handler#handleMessage(android.os.Message)
     */
    @Override
    public void handleMessage(Message msg) {
      // 10101 and 10102 are handshake replies consumed here; every other code goes to the
      // registered receivers in the order they were added.
      switch (msg.what) {
        case 10101:
          // Handshake performed correctly, now we can use bind
          // Handshake realizado correctamente, ahora podemos usar bind
          ServiceManager.this.mIsBound = true;
          // The flag is set before draining the queue so later send calls go straight to the
          // service instead of queuing.
          ServiceManager.this.sendQueue();
          break;
        case 10102:
          // Unregistered from the service
          ServiceManager.this.mIsBound = false;
          // Dropping the connection makes the next bind create a fresh ServiceConnection.
          ServiceManager.this.mLazyConnection = null;
          break;
        default:
          // clients could listen
          for (IServiceMessagesReceiver rcv : ServiceManager.this.msgReceivers) {
            rcv.onMessageReceived(msg);
          }
          break;
      }
    }
  }

  /** represents the interface service met by nbService messages receivers */
  public interface IServiceMessagesReceiver {
    void onMessageReceived(Message mesg);
  }
}
