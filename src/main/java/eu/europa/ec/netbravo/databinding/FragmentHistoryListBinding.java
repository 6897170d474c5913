/*
 * Binds a layout whose RelativeLayout root contains a ListView with ID history_listview and a
 * LinearLayout with ID progressbar_view. These are the same two IDs that FragmentHistoryBinding
 * binds for its own layout. inflate produces the root and passes it to bind, which resolves both
 * views, throws at the first absent one and otherwise builds an immutable holder.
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
 * View binding implementation for {@link eu.europa.ec.netbravo.R.layout#fragment_history_list fragment_history_list.xml}.
 */
public final class FragmentHistoryListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Found by searching only under this binding's root. The same ID in another inflated layout
     * does not affect the result.
     */
    @NonNull
    public final ListView historyListview;

    @NonNull
    public final LinearLayout progressbarView;

    private FragmentHistoryListBinding(@NonNull RelativeLayout rootView,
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
    public static FragmentHistoryListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryListBinding inflate(@NonNull LayoutInflater inflater,
                                                     @Nullable ViewGroup parent,
                                                     boolean attachToParent) {
        // attachToRoot false keeps the returned view as the layout root, so bind searches and
        // casts the correct view.
        View root = inflater.inflate(R.layout.fragment_history_list, parent, false);
        // parent is dereferenced on this branch, so attachToParent true with a null parent is not
        // allowed.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * history_listview is checked before progressbar_view, and the first absent one is named in
     * the exception.
     */
    @NonNull
    public static FragmentHistoryListBinding bind(@NonNull View rootView) {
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

        // The cast to RelativeLayout happens only after both children are found, so a wrong root
        // type fails here with ClassCastException.
        return new FragmentHistoryListBinding((RelativeLayout) rootView, historyListview, progressbarView);
    }

    /**
     * Always throws. It turns the ID into its full resource name for the error message.
     */
    @NonNull
    private static FragmentHistoryListBinding missingId(@NonNull View rootView, int id) {
        String name = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }
}
