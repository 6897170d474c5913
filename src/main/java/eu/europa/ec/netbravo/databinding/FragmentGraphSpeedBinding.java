/*
 * Binds a layout whose RelativeLayout root contains a GraphView from the jjoe64 GraphView library
 * and a ProgressBar. inflate creates the root without letting the inflater attach it and passes it
 * to bind. bind resolves both children, throws through missing if either is absent, and wraps them
 * with the root in an immutable holder.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

/**
 * View binding for {@code fragment_graph_speed.xml}.
 */
public final class FragmentGraphSpeedBinding implements ViewBinding {

    // ── Root view ─────────────────────────────────────────────────────────────

    @NonNull
    private final RelativeLayout rootView;

    // ── Views — field names follow the android:id values in the layout ────────

    @NonNull
    public final com.jjoe64.graphview.GraphView graphSpeedDw;

    /**
     * Typed as ProgressBar. If the view at this ID has another class, the generic lookup in bind
     * fails with ClassCastException.
     */
    @NonNull
    public final ProgressBar teststartSpinner;

    // ── Constructor (private; use inflate / bind below) ───────────────────────

    private FragmentGraphSpeedBinding(
            @NonNull RelativeLayout rootView,
            @NonNull com.jjoe64.graphview.GraphView graphSpeedDw,
            @NonNull ProgressBar teststartSpinner) {
        this.rootView         = rootView;
        this.graphSpeedDw     = graphSpeedDw;
        this.teststartSpinner = teststartSpinner;
    }

    // ── ViewBinding contract ──────────────────────────────────────────────────

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    // ── inflate / bind ────────────────────────────────────────────────────────

    @NonNull
    public static FragmentGraphSpeedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGraphSpeedBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout's own root, which bind then
        // searches and casts.
        View view = inflater.inflate(R.layout.fragment_graph_speed, parent, false);
        // parent is dereferenced only on this branch, so attachToParent true requires a non-null
        // parent.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * The graph is checked before the spinner, so when both are absent the message names
     * graph_speed_dw.
     */
    @NonNull
    public static FragmentGraphSpeedBinding bind(@NonNull View view) {
        int id;

        id = R.id.graph_speed_dw;
        com.jjoe64.graphview.GraphView graphSpeedDw =
                ViewBindings.findChildViewById(view, id);
        if (graphSpeedDw == null) {
            return missing(view, id);
        }

        id = R.id.teststart_spinner;
        ProgressBar teststartSpinner = ViewBindings.findChildViewById(view, id);
        if (teststartSpinner == null) {
            return missing(view, id);
        }

        // The root must be a RelativeLayout. The cast runs only after both children are found.
        return new FragmentGraphSpeedBinding(
                (RelativeLayout) view,
                graphSpeedDw,
                teststartSpinner);
    }

    /**
     * Never returns. It converts the ID to its full resource name for the NullPointerException
     * message.
     */
    @NonNull
    private static FragmentGraphSpeedBinding missing(@NonNull View view, int id) {
        throw new NullPointerException(
                "Missing required view with ID: " + view.getResources().getResourceName(id));
    }
}
