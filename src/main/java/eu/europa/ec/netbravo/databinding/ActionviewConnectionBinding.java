/*
 * Holds typed references to the views of the actionview_connection layout: a LinearLayout root and
 * its txtConnectionInfo TextView. Callers either inflate the layout, which then calls bind, or
 * hand an already inflated view straight to bind.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class ActionviewConnectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView txtConnectionInfo;

  private ActionviewConnectionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtConnectionInfo) {
    this.rootView = rootView;
    this.txtConnectionInfo = txtConnectionInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionviewConnectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionviewConnectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the call return the layout root rather than the
    // parent; when attachToParent is true the view is added below, which then needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.actionview_connection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionviewConnectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.txt_connection_info;
      TextView txtConnectionInfo = ViewBindings.findChildViewById(rootView, id);
      // A missing child jumps out of the labeled block with id still naming the lookup that
      // failed, so the exception below reports that exact resource name.
      if (txtConnectionInfo == null) {
        break missingId;
      }

      return new ActionviewConnectionBinding((LinearLayout) rootView, txtConnectionInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
