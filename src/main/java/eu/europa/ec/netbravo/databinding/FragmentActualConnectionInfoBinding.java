/*
 * Gives typed access to the five text views of the fragment_actual_connection_info layout. inflate
 * builds the view tree and hands it to bind. bind finds each TextView by id in turn and calls the
 * private constructor only once all five exist, so no field of an instance is null. A missing id
 * stops the lookups at that point and raises a NullPointerException that carries the id's resource
 * name.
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

public final class FragmentActualConnectionInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView connectionInfoActivity;

  @NonNull
  public final TextView connectionInfoDetail;

  /**
   * The connection_info_header id is also used by the about layout. Each binding searches only
   * under its own root, so each gets its own view instance.
   */
  @NonNull
  public final TextView connectionInfoHeader;

  @NonNull
  public final TextView connectionInfoIp;

  @NonNull
  public final TextView connectionInfoType;

  /**
   * The constructor is private, so instances come only from bind, after every view has been found.
   */
  private FragmentActualConnectionInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView connectionInfoActivity, @NonNull TextView connectionInfoDetail,
      @NonNull TextView connectionInfoHeader, @NonNull TextView connectionInfoIp,
      @NonNull TextView connectionInfoType) {
    this.rootView = rootView;
    this.connectionInfoActivity = connectionInfoActivity;
    this.connectionInfoDetail = connectionInfoDetail;
    this.connectionInfoHeader = connectionInfoHeader;
    this.connectionInfoIp = connectionInfoIp;
    this.connectionInfoType = connectionInfoType;
  }

  /**
   * Returns the LinearLayout that was passed to bind; it is the view to place on screen.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentActualConnectionInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with parent only for layout params, then attaches by hand when attachToParent is
   * true. In that case parent must be non-null.
   */
  @NonNull
  public static FragmentActualConnectionInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_actual_connection_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentActualConnectionInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // The lookups run in the order activity, detail, header, ip, type. If connection_info_ip is
    // absent, the first three have already been found and the break leaves id equal to
    // R.id.connection_info_ip.
    missingId: {
      id = R.id.connection_info_activity;
      TextView connectionInfoActivity = ViewBindings.findChildViewById(rootView, id);
      if (connectionInfoActivity == null) {
        break missingId;
      }

      id = R.id.connection_info_detail;
      TextView connectionInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (connectionInfoDetail == null) {
        break missingId;
      }

      id = R.id.connection_info_header;
      TextView connectionInfoHeader = ViewBindings.findChildViewById(rootView, id);
      if (connectionInfoHeader == null) {
        break missingId;
      }

      id = R.id.connection_info_ip;
      TextView connectionInfoIp = ViewBindings.findChildViewById(rootView, id);
      if (connectionInfoIp == null) {
        break missingId;
      }

      id = R.id.connection_info_type;
      TextView connectionInfoType = ViewBindings.findChildViewById(rootView, id);
      if (connectionInfoType == null) {
        break missingId;
      }

      // This line is reached only when all five text views were found. The root must be a
      // LinearLayout for the cast to succeed.
      return new FragmentActualConnectionInfoBinding((LinearLayout) rootView, connectionInfoActivity,
          connectionInfoDetail, connectionInfoHeader, connectionInfoIp, connectionInfoType);
    }
    // Turns the failing id back into its resource name, so the error names the entry that is
    // missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
