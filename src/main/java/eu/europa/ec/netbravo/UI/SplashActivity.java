/*
 * Launcher screen that asks Functional to load the disclaimer in the background and then reacts to
 * one of its callbacks. The disclaimer can arrive as HTML to show, fail to download and show an
 * error text, or be unnecessary and open the main screen at once. Accepting it records the
 * acceptance through Functional before MainUIActivity opens.
 */
package eu.europa.ec.netbravo.UI;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.databinding.SplashLayoutBinding;
import eu.europa.ec.netbravo.rest.Functional;

/**
 * Launcher: shows the disclaimer until it is accepted, then opens the main screen.
 */
public class SplashActivity extends AppCompatActivity implements Functional.DisclaimerLoadingListener {

    private SplashLayoutBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = SplashLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Next follows the checkbox, so unchecking it disables Next again.
        binding.splashDisclaimerCheck.setOnCheckedChangeListener((button, checked) -> binding.splashNext.setEnabled(checked));
        binding.splashNext.setOnClickListener(v -> {
            Functional.Instance(getApplicationContext()).setDisclaimerAccepted();
            openMainScreen();
        });
        Functional.Instance(getApplicationContext()).loadDisclaimerAsync(this);
    }

    @Override
    public void disclaimerHtmlAvailableAsString(String htmlString) {
        binding.splashProgress.setVisibility(View.GONE);
        binding.splashDisclaimerParent.setVisibility(View.VISIBLE);
        // The HTML is passed as a UTF-8 string, with no base URL and no history URL.
        binding.splashDisclaimerContent.loadDataWithBaseURL(null, htmlString, "text/html", "UTF-8", null);
    }

    @Override
    public void errorDownloadingNewDisclaimer() {
        // Only the message text changes; the progress view and the disclaimer area keep their
        // current visibility.
        binding.splashSomeText.setText(R.string.messages_upload_fail_connection);
    }

    @Override
    public void noNeedToShowDisclaimer() {
        openMainScreen();
    }

    private void openMainScreen() {
        startActivity(new Intent(this, MainUIActivity.class));
        // Finishing removes the splash from the task, so back from the main screen does not return
        // here.
        finish();
    }
}
