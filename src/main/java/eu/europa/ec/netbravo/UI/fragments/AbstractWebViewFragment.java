/*
 * Base fragment for screens that show a single web page, with the layout and URL supplied by
 * subclasses. Once the activity exists, it finds the WebView and progress bar, enables JavaScript
 * and clears the cache. It then schedules the load through Functional's executeRestOperation,
 * sending the headers from populateAuthHeaders. The page stays hidden behind the progress bar
 * until a load finishes without a redirect, which is tracked by two flags shared by the
 * WebViewClient callbacks.
 */
package eu.europa.ec.netbravo.UI.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.utils.SmartDebugUtils;
import eu.europa.ec.netbravo.rest.Functional;

public abstract class AbstractWebViewFragment extends Fragment
{
    private final String LOG_TAG = "AbstractWebViewFragment";
    private WebView webview;
    private ProgressBar progress;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(getFragmentLayout(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if(getView() != null)
        {
            // The subclass layout must contain views with the ids Webview and progress.
            webview = getView().findViewById(R.id.Webview);
            progress = getView().findViewById(R.id.progress);
        }

        webview.getSettings().setJavaScriptEnabled(true);
        webview.clearCache(true);

        final Functional restService = Functional.Instance(getActivity());
        restService.executeRestOperation(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    webview.loadUrl(getUrl(), restService.populateAuthHeaders());
                }
                catch (Exception e)
                {
                    // Load failures are logged together with the URL rather than shown to the
                    // user.
                    SmartDebugUtils.logError(LOG_TAG, "Error loading page at address " + getUrl() + ": " + e.getMessage(), e);
                }
            }
        });

        webview.setVisibility(View.INVISIBLE);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString)
            {
                // A new URL requested before the previous page finished marks a redirect. The next
                // onPageFinished then only clears that mark, and the page is revealed when a later
                // finish arrives with no redirect pending.
                if (!loadingFinished) redirect = true;

                loadingFinished = false;
                // Returning true stops the WebView's own navigation. The link is reloaded here by
                // loadUrl, which is given no auth headers.
                webview.loadUrl(urlNewString);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap facIn)
            {
                loadingFinished = false;
            }

            @Override
            public void onPageFinished(WebView view, String url)
            {
                if (!redirect) loadingFinished = true;

                if (loadingFinished && !redirect)
                {
                    progress.setVisibility(View.INVISIBLE);
                    webview.setVisibility(View.VISIBLE);
                }
                else redirect = false;
            }
        });
    }

    private boolean loadingFinished = true;
    private boolean redirect = false;

    protected abstract String getUrl();

    protected abstract int getFragmentLayout();

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

}
