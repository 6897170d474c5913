/*
 * Binds a layout whose RelativeLayout root contains a ListView with ID history_listview and a
 * LinearLayout with ID progressbar_view. inflate builds the root and passes it to bind. bind looks
 * up both views, throws through missingId at the first absent one, and otherwise wraps them in an
 * immutable holder. FragmentHistoryListBinding binds the same two IDs, but each binding searches
 * only under its own root.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

/**
 * View binding implementation for {@link eu.europa.ec.netbravo.R.layout#fragment_history fragment_history.xml}.
 */
public final class FragmentHistoryBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ListView historyListview;

    /**
     * Typed as LinearLayout, so the view at progressbar_view must be a LinearLayout and not a
     * ProgressBar, or the lookup in bind throws ClassCastException.
     */
    @NonNull
    public final LinearLayout progressbarView;

    private FragmentHistoryBinding(@NonNull RelativeLayout rootView,
                                   @NonNull ListView historyListview,
                                   @NonNull LinearLayout progressbarView) {
        this.rootView = rootView;
        this.historyListview = historyListview;
        this.progressbarView = progressbarView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // attachToRoot false makes the inflater return the layout root rather than parent.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        // parent is dereferenced here, so attaching needs a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The list is checked before the progress container. If both are absent, the message names
     * history_listview.
     */
    @NonNull
    public static FragmentHistoryBinding bind(@NonNull View rootView) {
        int R_id_history_listview = R.id.history_listview;
        ListView historyListview = ViewBindings.findChildViewById(rootView, R_id_history_listview);
        if (historyListview == null) {
            return missingId(rootView, R_id_history_listview);
        }

        int R_id_progressbar_view = R.id.progressbar_view;
        LinearLayout progressbarView = ViewBindings.findChildViewById(rootView, R_id_progressbar_view);
        if (progressbarView == null) {
            return missingId(rootView, R_id_progressbar_view);
        }

        // The cast to RelativeLayout runs only after both lookups succeed.
        return new FragmentHistoryBinding((RelativeLayout) rootView, historyListview, progressbarView);
    }

    /**
     * Always throws. The name from getResourceName is appended with concat, which produces the
     * same message as the + form used by the other bindings.
     */
    @NonNull
    private static FragmentHistoryBinding missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
