/*
 * Holds typed references to the views of the extreme_test_history_row layout, so a history row can
 * be filled without repeated id lookups. Both inflate overloads create the layout and pass the new
 * view to bind. bind resolves each child id in a fixed order and only then builds the object
 * through the private constructor, so every public field is non-null once an instance exists. If
 * any expected id is absent, bind throws a NullPointerException naming that id, and a root that is
 * not a LinearLayout fails the cast.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class ExtremeTestHistoryRowBinding implements ViewBinding {
  /**
   * The root of the inflated layout is kept private and is only exposed through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each view field is final and is assigned once by the constructor from a view that bind has
   * already found, so it points at the same view for the life of this binding.
   */
  @NonNull
  public final TextView historyRowConninfo;

  @NonNull
  public final TextView historyRowDate;

  @NonNull
  public final TextView historyRowDownload;

  @NonNull
  public final TextView historyRowLocation;

  @NonNull
  public final TextView historyRowPing;

  @NonNull
  public final TextView historyRowUpload;

  @NonNull
  public final ImageView nettypeIcon;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument against null.
   */
  private ExtremeTestHistoryRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView historyRowConninfo, @NonNull TextView historyRowDate,
      @NonNull TextView historyRowDownload, @NonNull TextView historyRowLocation,
      @NonNull TextView historyRowPing, @NonNull TextView historyRowUpload,
      @NonNull ImageView nettypeIcon, @NonNull TextView textView4, @NonNull TextView textView5,
      @NonNull TextView textView6) {
    this.rootView = rootView;
    this.historyRowConninfo = historyRowConninfo;
    this.historyRowDate = historyRowDate;
    this.historyRowDownload = historyRowDownload;
    this.historyRowLocation = historyRowLocation;
    this.historyRowPing = historyRowPing;
    this.historyRowUpload = historyRowUpload;
    this.nettypeIcon = nettypeIcon;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no layout params from a container and is not attached to
   * anything.
   */
  @NonNull
  public static ExtremeTestHistoryRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is given to inflate only so the root's layout params are built for it, and
   * attaching is done by hand afterwards. If attachToParent is true, parent must be non-null
   * because addView is called on it directly.
   */
  @NonNull
  public static ExtremeTestHistoryRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.extreme_test_history_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are resolved in the order listed, and the first id that is not found stops the
   * lookups, so later ids are never checked.
   */
  @NonNull
  public static ExtremeTestHistoryRowBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // id is reassigned before each lookup, so after a break it still holds the id that failed. For
    // example, if history_row_date is absent, history_row_conninfo has been found and the break
    // leaves id equal to R.id.history_row_date.
    missingId: {
      id = R.id.history_row_conninfo;
      TextView historyRowConninfo = ViewBindings.findChildViewById(rootView, id);
      if (historyRowConninfo == null) {
        break missingId;
      }

      id = R.id.history_row_date;
      TextView historyRowDate = ViewBindings.findChildViewById(rootView, id);
      if (historyRowDate == null) {
        break missingId;
      }

      id = R.id.history_row_download;
      TextView historyRowDownload = ViewBindings.findChildViewById(rootView, id);
      if (historyRowDownload == null) {
        break missingId;
      }

      id = R.id.history_row_location;
      TextView historyRowLocation = ViewBindings.findChildViewById(rootView, id);
      if (historyRowLocation == null) {
        break missingId;
      }

      id = R.id.history_row_ping;
      TextView historyRowPing = ViewBindings.findChildViewById(rootView, id);
      if (historyRowPing == null) {
        break missingId;
      }

      id = R.id.history_row_upload;
      TextView historyRowUpload = ViewBindings.findChildViewById(rootView, id);
      if (historyRowUpload == null) {
        break missingId;
      }

      id = R.id.nettype_icon;
      ImageView nettypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (nettypeIcon == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.textView5;
      TextView textView5 = ViewBindings.findChildViewById(rootView, id);
      if (textView5 == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      // This line is reached only when all ten lookups have succeeded. The cast assumes the layout
      // root is a LinearLayout and throws ClassCastException otherwise.
      return new ExtremeTestHistoryRowBinding((LinearLayout) rootView, historyRowConninfo,
          historyRowDate, historyRowDownload, historyRowLocation, historyRowPing, historyRowUpload,
          nettypeIcon, textView4, textView5, textView6);
    }
    // getResourceName gives the full package:type/entry name, such as
    // eu.europa.ec.netbravo:id/history_row_date. This local and the block label share a name
    // without clashing, because Java keeps labels apart from variables.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
