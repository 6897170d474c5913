/*
 * Base for fragments that talk to the background service. When the host activity is created, it
 * gets a ServiceManager from ServiceHelper, passing itself as the message receiver, and only then
 * lets the subclass build its contents. Subclasses send requests through sendMessageToService and
 * get replies through onMessageReceived. When the view is destroyed, the fragment unregisters and
 * drops the manager, so later sends are only logged.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import eu.europa.ec.netbravo.UI.MainUIActivity;
import eu.europa.ec.netbravo.common.helpers.ServiceHelper;
import eu.europa.ec.netbravo.common.service.IApplicationBindedToService;
import eu.europa.ec.netbravo.common.service.ServiceManager;

public abstract class ServiceConnectedFragment extends Fragment implements ServiceManager.IServiceMessagesReceiver
{
    protected static final String LOG_TAG = "Main_SCF";

    private ServiceManager serviceManager;

    /**
     * Identifies current fragment.
     *
     * @return A string that identifies the current fragment
     */
    protected abstract String identifyThis();

    /**
     * Initializes the fragment on the onActivityCreated method.
     *
     * @param view current fragment view
     * @param activity the current activity
     */
    protected abstract void initializeFragmentContents(View view, Activity activity);

    /**
     * Sends a message to the service.
     *
     * @param message Message intended for the service
     */
    protected void sendMessageToService(Message message){
        try {
            // If serviceManager is null (before onActivityCreated or after onDestroyView), the
            // NullPointerException is caught and logged. A RemoteException from the send is also
            // only logged, so callers never see a failure.
            this.serviceManager.send(message);
        } catch (NullPointerException e){
            Log.e(LOG_TAG, identifyThis()+": not connected to service");
        } catch (RemoteException e) {
            Log.e(LOG_TAG, identifyThis()+": remote exception");
        }
    }

    protected boolean isConnectedtoService(){
        return serviceManager!=null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        // The application context must implement IApplicationBindedToService, or this cast throws
        // ClassCastException.
        IApplicationBindedToService applicationReferencedToService = (IApplicationBindedToService)getActivity().getApplicationContext();
        // The connection is made before initializeFragmentContents so that subclasses can already
        // send messages while they initialize.
        serviceManager = ServiceHelper.connectToService(applicationReferencedToService, this, MainUIActivity.class.getName());


        // getView returns the view the subclass built in onCreateView.
        initializeFragmentContents(getView(), getActivity());
    }

    @Override
    public void onStart()
    {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        // Unregisters before clearing the field, so replies stop arriving once the view is gone.
        // Later sends then take the "not connected" path.
        if (isConnectedtoService()){
            serviceManager.removeServiceMessagesReceiver(this);
            serviceManager = null;
        }
        super.onDestroyView();
    }
}
