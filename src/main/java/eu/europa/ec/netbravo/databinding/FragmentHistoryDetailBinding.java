/*
 * Resolves three FrameLayout containers directly under a LinearLayout root and keeps them in final
 * fields. inflate creates the root without the inflater attaching it, then defers to bind. bind
 * looks up the gauge, results and speed containers in that order and throws through missingId at
 * the first absent one. Only then does it construct the holder with the root cast to LinearLayout.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

/**
 * Binding for {@code fragment_history_detail.xml}.
 *
 * <p>Holds the three placeholder {@link FrameLayout}s ({@code tsdGaugefragmentPlaceholder},
 * {@code tsdTestSpeedPlaceholder}, {@code tsdTestResultsPlaceholder}).
 */
public final class FragmentHistoryDetailBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    /**
     * Like the other two fields, only ever set to a non-null lookup result from bind.
     */
    @NonNull
    public final FrameLayout tsdGaugefragmentPlaceholder;
    @NonNull
    public final FrameLayout tsdTestResultsPlaceholder;
    @NonNull
    public final FrameLayout tsdTestSpeedPlaceholder;

    /**
     * All three container parameters have the same type. Swapped arguments would compile and
     * quietly bind the wrong container, so results must come before speed here and in the call
     * from bind.
     */
    private FragmentHistoryDetailBinding(@NonNull LinearLayout rootView,
                                         @NonNull FrameLayout tsdGaugefragmentPlaceholder,
                                         @NonNull FrameLayout tsdTestResultsPlaceholder,
                                         @NonNull FrameLayout tsdTestSpeedPlaceholder) {
        this.rootView = rootView;
        this.tsdGaugefragmentPlaceholder = tsdGaugefragmentPlaceholder;
        this.tsdTestResultsPlaceholder   = tsdTestResultsPlaceholder;
        this.tsdTestSpeedPlaceholder     = tsdTestSpeedPlaceholder;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryDetailBinding inflate(@NonNull LayoutInflater inflater,
                                                        @Nullable ViewGroup parent,
                                                        boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's root, which bind expects to be
        // a LinearLayout.
        View root = inflater.inflate(R.layout.fragment_history_detail, parent, false);
        // The call on parent requires it to be non-null whenever attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The first absent ID in gauge, results, speed order is reported. Example: if the results and
     * speed containers are both missing, the message names tsd_testResults_placeholder.
     */
    @NonNull
    public static FragmentHistoryDetailBinding bind(@NonNull View rootView) {
        int R_id_tsd_gaugefragment_placeholder = R.id.tsd_gaugefragment_placeholder;
        FrameLayout tsdGaugefragmentPlaceholder =
                ViewBindings.findChildViewById(rootView, R_id_tsd_gaugefragment_placeholder);
        if (tsdGaugefragmentPlaceholder == null) {
            return missingId(rootView, R_id_tsd_gaugefragment_placeholder);
        }

        // Resource names are case-sensitive, so the mixed-case part must match the layout's
        // android:id exactly.
        int R_id_tsd_testResults_placeholder = R.id.tsd_testResults_placeholder;
        FrameLayout tsdTestResultsPlaceholder =
                ViewBindings.findChildViewById(rootView, R_id_tsd_testResults_placeholder);
        if (tsdTestResultsPlaceholder == null) {
            return missingId(rootView, R_id_tsd_testResults_placeholder);
        }

        int R_id_tsd_testSpeed_placeholder = R.id.tsd_testSpeed_placeholder;
        FrameLayout tsdTestSpeedPlaceholder =
                ViewBindings.findChildViewById(rootView, R_id_tsd_testSpeed_placeholder);
        if (tsdTestSpeedPlaceholder == null) {
            return missingId(rootView, R_id_tsd_testSpeed_placeholder);
        }

        // The argument order matches the constructor's parameter order (gauge, results, speed),
        // which must be preserved because all three are FrameLayouts.
        return new FragmentHistoryDetailBinding(
                (LinearLayout) rootView,
                tsdGaugefragmentPlaceholder,
                tsdTestResultsPlaceholder,
                tsdTestSpeedPlaceholder);
    }

    /**
     * Never returns normally. It reports the full resource name of the absent ID in a
     * NullPointerException.
     */
    @NonNull
    private static FragmentHistoryDetailBinding missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
