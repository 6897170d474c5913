/*
 * Gives typed access to the fragment_neutrality layout: a progress bar and three text views under
 * a LinearLayout root. inflate builds the view tree from the layout resource and hands the root to
 * bind; bind can also wrap a root inflated elsewhere. bind checks four ids in a fixed order and
 * constructs the binding only when each is found. A missing view therefore shows up as an
 * exception at bind time rather than as a null field later.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentNeutralityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar itempseudolistProgress;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView txtNeutralityblocked;

  @NonNull
  public final TextView txtNeutralitypassed;

  private FragmentNeutralityBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar itempseudolistProgress, @NonNull TextView textView3,
      @NonNull TextView txtNeutralityblocked, @NonNull TextView txtNeutralitypassed) {
    this.rootView = rootView;
    this.itempseudolistProgress = itempseudolistProgress;
    this.textView3 = textView3;
    this.txtNeutralityblocked = txtNeutralityblocked;
    this.txtNeutralitypassed = txtNeutralitypassed;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNeutralityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNeutralityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never lets the inflater attach, so the returned root is the layout's own
    // LinearLayout; attaching, when asked, is done afterward with addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_neutrality, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNeutralityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Order matters only for the message: the first absent id, for example
      // itempseudolist_progress, is the one reported, even if later ones are also absent.
      id = R.id.itempseudolist_progress;
      ProgressBar itempseudolistProgress = ViewBindings.findChildViewById(rootView, id);
      if (itempseudolistProgress == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.txt_neutralityblocked;
      TextView txtNeutralityblocked = ViewBindings.findChildViewById(rootView, id);
      if (txtNeutralityblocked == null) {
        break missingId;
      }

      id = R.id.txt_neutralitypassed;
      TextView txtNeutralitypassed = ViewBindings.findChildViewById(rootView, id);
      if (txtNeutralitypassed == null) {
        break missingId;
      }

      return new FragmentNeutralityBinding((LinearLayout) rootView, itempseudolistProgress,
          textView3, txtNeutralityblocked, txtNeutralitypassed);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
