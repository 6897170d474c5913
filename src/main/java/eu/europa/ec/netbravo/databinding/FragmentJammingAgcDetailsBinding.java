/*
 * Holds typed references to the views of the fragment_jamming_agc_details layout: one FrameLayout
 * placeholder, then per-position groups of LinearLayout, FrameLayout and TextView children, all
 * under a LinearLayout root. Callers either hand a LayoutInflater to one of the two inflate
 * overloads, which build the view tree and pass it to bind, or call bind directly on a tree they
 * already inflated. bind looks up every ID in a fixed order and calls the private constructor only
 * when all of them are found; otherwise it throws a NullPointerException naming the first missing
 * ID. Every field is final and set once, so a binding stays tied to the one tree it was built
 * from.
 */
package eu.europa.ec.netbravo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.europa.ec.netbravo.R;

public final class FragmentJammingAgcDetailsBinding implements ViewBinding {
  /**
   * Root of the bound tree, returned by getRoot; bind casts the view it receives to LinearLayout,
   * so a tree whose top is another view type fails with a ClassCastException instead of being
   * stored here.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only view bound here without a numeric suffix; like every other field it was found by ID under
   * the root before the constructor ran, so it is never null on a built binding.
   */
  @NonNull
  public final FrameLayout agcGraphPlaceholder;

  /**
   * First of fourteen LinearLayout cells whose two-digit suffix copies the cell_R_C resource ID,
   * with the first digit running 1 to 7 and the second 1 to 2, so cell52 is the view with ID
   * cell_5_2.
   */
  @NonNull
  public final LinearLayout cell11;

  @NonNull
  public final LinearLayout cell12;

  @NonNull
  public final LinearLayout cell21;

  @NonNull
  public final LinearLayout cell22;

  @NonNull
  public final LinearLayout cell31;

  @NonNull
  public final LinearLayout cell32;

  @NonNull
  public final LinearLayout cell41;

  @NonNull
  public final LinearLayout cell42;

  @NonNull
  public final LinearLayout cell51;

  @NonNull
  public final LinearLayout cell52;

  @NonNull
  public final LinearLayout cell61;

  @NonNull
  public final LinearLayout cell62;

  @NonNull
  public final LinearLayout cell71;

  @NonNull
  public final LinearLayout cell72;

  /**
   * Fourteen FrameLayouts using the same two-digit suffix scheme as the cells, bound from the
   * freq_color_R_C IDs; freqColor11 pairs by suffix with cell11, freqContainer11, txFreq11,
   * txMax11 and txVal11.
   */
  @NonNull
  public final FrameLayout freqColor11;

  @NonNull
  public final FrameLayout freqColor12;

  @NonNull
  public final FrameLayout freqColor21;

  @NonNull
  public final FrameLayout freqColor22;

  @NonNull
  public final FrameLayout freqColor31;

  @NonNull
  public final FrameLayout freqColor32;

  @NonNull
  public final FrameLayout freqColor41;

  @NonNull
  public final FrameLayout freqColor42;

  @NonNull
  public final FrameLayout freqColor51;

  @NonNull
  public final FrameLayout freqColor52;

  @NonNull
  public final FrameLayout freqColor61;

  @NonNull
  public final FrameLayout freqColor62;

  @NonNull
  public final FrameLayout freqColor71;

  @NonNull
  public final FrameLayout freqColor72;

  /**
   * Fourteen LinearLayouts bound from freq_container_R_C, again one for each suffix pair from 11
   * to 72.
   */
  @NonNull
  public final LinearLayout freqContainer11;

  @NonNull
  public final LinearLayout freqContainer12;

  @NonNull
  public final LinearLayout freqContainer21;

  @NonNull
  public final LinearLayout freqContainer22;

  @NonNull
  public final LinearLayout freqContainer31;

  @NonNull
  public final LinearLayout freqContainer32;

  @NonNull
  public final LinearLayout freqContainer41;

  @NonNull
  public final LinearLayout freqContainer42;

  @NonNull
  public final LinearLayout freqContainer51;

  @NonNull
  public final LinearLayout freqContainer52;

  @NonNull
  public final LinearLayout freqContainer61;

  @NonNull
  public final LinearLayout freqContainer62;

  @NonNull
  public final LinearLayout freqContainer71;

  @NonNull
  public final LinearLayout freqContainer72;

  /**
   * Seven TextViews carrying a single-digit suffix from 1 to 7, bound from lbl_constellation_N;
   * there is one per first digit of the two-digit groups, not one per suffix pair.
   */
  @NonNull
  public final TextView lblConstellation1;

  @NonNull
  public final TextView lblConstellation2;

  @NonNull
  public final TextView lblConstellation3;

  @NonNull
  public final TextView lblConstellation4;

  @NonNull
  public final TextView lblConstellation5;

  @NonNull
  public final TextView lblConstellation6;

  @NonNull
  public final TextView lblConstellation7;

  /**
   * Second single-digit series, seven TextViews bound from nr_constellation_N, matching
   * lblConstellation1 to lblConstellation7 by suffix.
   */
  @NonNull
  public final TextView nrConstellation1;

  @NonNull
  public final TextView nrConstellation2;

  @NonNull
  public final TextView nrConstellation3;

  @NonNull
  public final TextView nrConstellation4;

  @NonNull
  public final TextView nrConstellation5;

  @NonNull
  public final TextView nrConstellation6;

  @NonNull
  public final TextView nrConstellation7;

  /**
   * Fourteen TextViews from tx_freq_R_C; like the other two-digit groups they are listed in
   * row-then-column order, 11, 12, 21, 22 and so on up to 72.
   */
  @NonNull
  public final TextView txFreq11;

  @NonNull
  public final TextView txFreq12;

  @NonNull
  public final TextView txFreq21;

  @NonNull
  public final TextView txFreq22;

  @NonNull
  public final TextView txFreq31;

  @NonNull
  public final TextView txFreq32;

  @NonNull
  public final TextView txFreq41;

  @NonNull
  public final TextView txFreq42;

  @NonNull
  public final TextView txFreq51;

  @NonNull
  public final TextView txFreq52;

  @NonNull
  public final TextView txFreq61;

  @NonNull
  public final TextView txFreq62;

  @NonNull
  public final TextView txFreq71;

  @NonNull
  public final TextView txFreq72;

  /**
   * Fourteen TextViews from tx_max_R_C, laid out in the same suffix order as txFreq so the two
   * groups can be addressed with the same index pair.
   */
  @NonNull
  public final TextView txMax11;

  @NonNull
  public final TextView txMax12;

  @NonNull
  public final TextView txMax21;

  @NonNull
  public final TextView txMax22;

  @NonNull
  public final TextView txMax31;

  @NonNull
  public final TextView txMax32;

  @NonNull
  public final TextView txMax41;

  @NonNull
  public final TextView txMax42;

  @NonNull
  public final TextView txMax51;

  @NonNull
  public final TextView txMax52;

  @NonNull
  public final TextView txMax61;

  @NonNull
  public final TextView txMax62;

  @NonNull
  public final TextView txMax71;

  @NonNull
  public final TextView txMax72;

  /**
   * Last group, fourteen TextViews from tx_val_R_C, completing six two-digit groups of fourteen
   * views each.
   */
  @NonNull
  public final TextView txVal11;

  @NonNull
  public final TextView txVal12;

  @NonNull
  public final TextView txVal21;

  @NonNull
  public final TextView txVal22;

  @NonNull
  public final TextView txVal31;

  @NonNull
  public final TextView txVal32;

  @NonNull
  public final TextView txVal41;

  @NonNull
  public final TextView txVal42;

  @NonNull
  public final TextView txVal51;

  @NonNull
  public final TextView txVal52;

  @NonNull
  public final TextView txVal61;

  @NonNull
  public final TextView txVal62;

  @NonNull
  public final TextView txVal71;

  @NonNull
  public final TextView txVal72;

  /**
   * Private so that bind is the only way to build a binding, which keeps the rule that every
   * argument came from a successful lookup under rootView; the parameter order matches both the
   * field declarations and the argument list in bind, and a swap between two arguments of the same
   * view type would compile but bind the wrong view.
   */
  private FragmentJammingAgcDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout agcGraphPlaceholder, @NonNull LinearLayout cell11,
      @NonNull LinearLayout cell12, @NonNull LinearLayout cell21, @NonNull LinearLayout cell22,
      @NonNull LinearLayout cell31, @NonNull LinearLayout cell32, @NonNull LinearLayout cell41,
      @NonNull LinearLayout cell42, @NonNull LinearLayout cell51, @NonNull LinearLayout cell52,
      @NonNull LinearLayout cell61, @NonNull LinearLayout cell62, @NonNull LinearLayout cell71,
      @NonNull LinearLayout cell72, @NonNull FrameLayout freqColor11,
      @NonNull FrameLayout freqColor12, @NonNull FrameLayout freqColor21,
      @NonNull FrameLayout freqColor22, @NonNull FrameLayout freqColor31,
      @NonNull FrameLayout freqColor32, @NonNull FrameLayout freqColor41,
      @NonNull FrameLayout freqColor42, @NonNull FrameLayout freqColor51,
      @NonNull FrameLayout freqColor52, @NonNull FrameLayout freqColor61,
      @NonNull FrameLayout freqColor62, @NonNull FrameLayout freqColor71,
      @NonNull FrameLayout freqColor72, @NonNull LinearLayout freqContainer11,
      @NonNull LinearLayout freqContainer12, @NonNull LinearLayout freqContainer21,
      @NonNull LinearLayout freqContainer22, @NonNull LinearLayout freqContainer31,
      @NonNull LinearLayout freqContainer32, @NonNull LinearLayout freqContainer41,
      @NonNull LinearLayout freqContainer42, @NonNull LinearLayout freqContainer51,
      @NonNull LinearLayout freqContainer52, @NonNull LinearLayout freqContainer61,
      @NonNull LinearLayout freqContainer62, @NonNull LinearLayout freqContainer71,
      @NonNull LinearLayout freqContainer72, @NonNull TextView lblConstellation1,
      @NonNull TextView lblConstellation2, @NonNull TextView lblConstellation3,
      @NonNull TextView lblConstellation4, @NonNull TextView lblConstellation5,
      @NonNull TextView lblConstellation6, @NonNull TextView lblConstellation7,
      @NonNull TextView nrConstellation1, @NonNull TextView nrConstellation2,
      @NonNull TextView nrConstellation3, @NonNull TextView nrConstellation4,
      @NonNull TextView nrConstellation5, @NonNull TextView nrConstellation6,
      @NonNull TextView nrConstellation7, @NonNull TextView txFreq11, @NonNull TextView txFreq12,
      @NonNull TextView txFreq21, @NonNull TextView txFreq22, @NonNull TextView txFreq31,
      @NonNull TextView txFreq32, @NonNull TextView txFreq41, @NonNull TextView txFreq42,
      @NonNull TextView txFreq51, @NonNull TextView txFreq52, @NonNull TextView txFreq61,
      @NonNull TextView txFreq62, @NonNull TextView txFreq71, @NonNull TextView txFreq72,
      @NonNull TextView txMax11, @NonNull TextView txMax12, @NonNull TextView txMax21,
      @NonNull TextView txMax22, @NonNull TextView txMax31, @NonNull TextView txMax32,
      @NonNull TextView txMax41, @NonNull TextView txMax42, @NonNull TextView txMax51,
      @NonNull TextView txMax52, @NonNull TextView txMax61, @NonNull TextView txMax62,
      @NonNull TextView txMax71, @NonNull TextView txMax72, @NonNull TextView txVal11,
      @NonNull TextView txVal12, @NonNull TextView txVal21, @NonNull TextView txVal22,
      @NonNull TextView txVal31, @NonNull TextView txVal32, @NonNull TextView txVal41,
      @NonNull TextView txVal42, @NonNull TextView txVal51, @NonNull TextView txVal52,
      @NonNull TextView txVal61, @NonNull TextView txVal62, @NonNull TextView txVal71,
      @NonNull TextView txVal72) {
    // Plain assignments with no checks; the non-null guarantee rests entirely on bind having
    // stopped at the first null lookup.
    this.rootView = rootView;
    this.agcGraphPlaceholder = agcGraphPlaceholder;
    this.cell11 = cell11;
    this.cell12 = cell12;
    this.cell21 = cell21;
    this.cell22 = cell22;
    this.cell31 = cell31;
    this.cell32 = cell32;
    this.cell41 = cell41;
    this.cell42 = cell42;
    this.cell51 = cell51;
    this.cell52 = cell52;
    this.cell61 = cell61;
    this.cell62 = cell62;
    this.cell71 = cell71;
    this.cell72 = cell72;
    this.freqColor11 = freqColor11;
    this.freqColor12 = freqColor12;
    this.freqColor21 = freqColor21;
    this.freqColor22 = freqColor22;
    this.freqColor31 = freqColor31;
    this.freqColor32 = freqColor32;
    this.freqColor41 = freqColor41;
    this.freqColor42 = freqColor42;
    this.freqColor51 = freqColor51;
    this.freqColor52 = freqColor52;
    this.freqColor61 = freqColor61;
    this.freqColor62 = freqColor62;
    this.freqColor71 = freqColor71;
    this.freqColor72 = freqColor72;
    this.freqContainer11 = freqContainer11;
    this.freqContainer12 = freqContainer12;
    this.freqContainer21 = freqContainer21;
    this.freqContainer22 = freqContainer22;
    this.freqContainer31 = freqContainer31;
    this.freqContainer32 = freqContainer32;
    this.freqContainer41 = freqContainer41;
    this.freqContainer42 = freqContainer42;
    this.freqContainer51 = freqContainer51;
    this.freqContainer52 = freqContainer52;
    this.freqContainer61 = freqContainer61;
    this.freqContainer62 = freqContainer62;
    this.freqContainer71 = freqContainer71;
    this.freqContainer72 = freqContainer72;
    this.lblConstellation1 = lblConstellation1;
    this.lblConstellation2 = lblConstellation2;
    this.lblConstellation3 = lblConstellation3;
    this.lblConstellation4 = lblConstellation4;
    this.lblConstellation5 = lblConstellation5;
    this.lblConstellation6 = lblConstellation6;
    this.lblConstellation7 = lblConstellation7;
    this.nrConstellation1 = nrConstellation1;
    this.nrConstellation2 = nrConstellation2;
    this.nrConstellation3 = nrConstellation3;
    this.nrConstellation4 = nrConstellation4;
    this.nrConstellation5 = nrConstellation5;
    this.nrConstellation6 = nrConstellation6;
    this.nrConstellation7 = nrConstellation7;
    this.txFreq11 = txFreq11;
    this.txFreq12 = txFreq12;
    this.txFreq21 = txFreq21;
    this.txFreq22 = txFreq22;
    this.txFreq31 = txFreq31;
    this.txFreq32 = txFreq32;
    this.txFreq41 = txFreq41;
    this.txFreq42 = txFreq42;
    this.txFreq51 = txFreq51;
    this.txFreq52 = txFreq52;
    this.txFreq61 = txFreq61;
    this.txFreq62 = txFreq62;
    this.txFreq71 = txFreq71;
    this.txFreq72 = txFreq72;
    this.txMax11 = txMax11;
    this.txMax12 = txMax12;
    this.txMax21 = txMax21;
    this.txMax22 = txMax22;
    this.txMax31 = txMax31;
    this.txMax32 = txMax32;
    this.txMax41 = txMax41;
    this.txMax42 = txMax42;
    this.txMax51 = txMax51;
    this.txMax52 = txMax52;
    this.txMax61 = txMax61;
    this.txMax62 = txMax62;
    this.txMax71 = txMax71;
    this.txMax72 = txMax72;
    this.txVal11 = txVal11;
    this.txVal12 = txVal12;
    this.txVal21 = txVal21;
    this.txVal22 = txVal22;
    this.txVal31 = txVal31;
    this.txVal32 = txVal32;
    this.txVal41 = txVal41;
    this.txVal42 = txVal42;
    this.txVal51 = txVal51;
    this.txVal52 = txVal52;
    this.txVal61 = txVal61;
    this.txVal62 = txVal62;
    this.txVal71 = txVal71;
    this.txVal72 = txVal72;
  }

  /**
   * Satisfies the ViewBinding contract by returning the stored root, typed as LinearLayout rather
   * than View, so a fragment can hand it back from its view-creation callback without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload that inflates with no parent and no attachment; with a null parent the
   * inflater has no container to derive layout parameters from, so the root's own layout
   * parameters from the XML are not resolved against a parent.
   */
  @NonNull
  public static FragmentJammingAgcDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it in one call; when attachToParent is true the parent must be
   * non-null, because the method calls addView on it directly.
   */
  @NonNull
  public static FragmentJammingAgcDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes the parent to the inflater but always with attachToRoot false, so the parent only
    // supplies layout parameters for the new root and the inflater returns that root itself rather
    // than the parent.
    View root = inflater.inflate(R.layout.fragment_jamming_agc_details, parent, false);
    // Attaching is done here by hand after inflation, so the inflated root gets the parent-derived
    // layout parameters and is added as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound whether or not it was attached, so the binding is identical in both cases;
    // a layout missing any required ID makes bind throw after the view may already have been added
    // to the parent.
    return bind(root);
  }

  /**
   * Finds every required view under rootView by ID and returns a binding holding them, or throws
   * if any lookup fails; it does no inflation itself, so it also works on a tree inflated
   * elsewhere, as long as that tree has a LinearLayout at the top.
   */
  @NonNull
  public static FragmentJammingAgcDetailsBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up at each step; it is declared outside the labeled block so that,
    // after a break, it still names the ID whose lookup returned null.
    int id;
    // Labeled block used as an early exit: each failed lookup breaks to just past the closing
    // brace, skipping every remaining lookup and the constructor call. The local String declared
    // after the block shares this label's name, which Java allows because labels and variables
    // live in separate namespaces.
    missingId: {
      // Lookups run in the same order as the constructor's parameters, so the exception always
      // reports the first missing ID in that order, not all of them at once.
      id = R.id.agc_graph_placeholder;
      // findChildViewById is generic in its return type, so the assignment to FrameLayout adds a
      // checked cast; if the view with this ID is some other type, bind throws ClassCastException
      // rather than returning null.
      FrameLayout agcGraphPlaceholder = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with this ID was found under rootView; the break leaves id set
      // to R.id.agc_graph_placeholder, which the code after the block turns into the exception
      // text.
      if (agcGraphPlaceholder == null) {
        break missingId;
      }

      // Trace of a failure: if the layout has no cell_2_1, the lookups for agc_graph_placeholder,
      // cell_1_1 and cell_1_2 succeed, then id is set to R.id.cell_2_1, the lookup returns null,
      // the break fires, and the thrown message names cell_2_1 while no later ID is looked up.
      id = R.id.cell_1_1;
      LinearLayout cell11 = ViewBindings.findChildViewById(rootView, id);
      if (cell11 == null) {
        break missingId;
      }

      id = R.id.cell_1_2;
      LinearLayout cell12 = ViewBindings.findChildViewById(rootView, id);
      if (cell12 == null) {
        break missingId;
      }

      id = R.id.cell_2_1;
      LinearLayout cell21 = ViewBindings.findChildViewById(rootView, id);
      if (cell21 == null) {
        break missingId;
      }

      id = R.id.cell_2_2;
      LinearLayout cell22 = ViewBindings.findChildViewById(rootView, id);
      if (cell22 == null) {
        break missingId;
      }

      id = R.id.cell_3_1;
      LinearLayout cell31 = ViewBindings.findChildViewById(rootView, id);
      if (cell31 == null) {
        break missingId;
      }

      id = R.id.cell_3_2;
      LinearLayout cell32 = ViewBindings.findChildViewById(rootView, id);
      if (cell32 == null) {
        break missingId;
      }

      id = R.id.cell_4_1;
      LinearLayout cell41 = ViewBindings.findChildViewById(rootView, id);
      if (cell41 == null) {
        break missingId;
      }

      id = R.id.cell_4_2;
      LinearLayout cell42 = ViewBindings.findChildViewById(rootView, id);
      if (cell42 == null) {
        break missingId;
      }

      id = R.id.cell_5_1;
      LinearLayout cell51 = ViewBindings.findChildViewById(rootView, id);
      if (cell51 == null) {
        break missingId;
      }

      id = R.id.cell_5_2;
      LinearLayout cell52 = ViewBindings.findChildViewById(rootView, id);
      if (cell52 == null) {
        break missingId;
      }

      id = R.id.cell_6_1;
      LinearLayout cell61 = ViewBindings.findChildViewById(rootView, id);
      if (cell61 == null) {
        break missingId;
      }

      id = R.id.cell_6_2;
      LinearLayout cell62 = ViewBindings.findChildViewById(rootView, id);
      if (cell62 == null) {
        break missingId;
      }

      id = R.id.cell_7_1;
      LinearLayout cell71 = ViewBindings.findChildViewById(rootView, id);
      if (cell71 == null) {
        break missingId;
      }

      id = R.id.cell_7_2;
      LinearLayout cell72 = ViewBindings.findChildViewById(rootView, id);
      if (cell72 == null) {
        break missingId;
      }

      // Same find-then-check pattern for the freq_color group; each step overwrites id before its
      // lookup, which is what keeps the reported ID accurate whichever step fails.
      id = R.id.freq_color_1_1;
      FrameLayout freqColor11 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor11 == null) {
        break missingId;
      }

      id = R.id.freq_color_1_2;
      FrameLayout freqColor12 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor12 == null) {
        break missingId;
      }

      id = R.id.freq_color_2_1;
      FrameLayout freqColor21 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor21 == null) {
        break missingId;
      }

      id = R.id.freq_color_2_2;
      FrameLayout freqColor22 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor22 == null) {
        break missingId;
      }

      id = R.id.freq_color_3_1;
      FrameLayout freqColor31 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor31 == null) {
        break missingId;
      }

      id = R.id.freq_color_3_2;
      FrameLayout freqColor32 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor32 == null) {
        break missingId;
      }

      id = R.id.freq_color_4_1;
      FrameLayout freqColor41 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor41 == null) {
        break missingId;
      }

      id = R.id.freq_color_4_2;
      FrameLayout freqColor42 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor42 == null) {
        break missingId;
      }

      id = R.id.freq_color_5_1;
      FrameLayout freqColor51 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor51 == null) {
        break missingId;
      }

      id = R.id.freq_color_5_2;
      FrameLayout freqColor52 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor52 == null) {
        break missingId;
      }

      id = R.id.freq_color_6_1;
      FrameLayout freqColor61 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor61 == null) {
        break missingId;
      }

      id = R.id.freq_color_6_2;
      FrameLayout freqColor62 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor62 == null) {
        break missingId;
      }

      id = R.id.freq_color_7_1;
      FrameLayout freqColor71 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor71 == null) {
        break missingId;
      }

      id = R.id.freq_color_7_2;
      FrameLayout freqColor72 = ViewBindings.findChildViewById(rootView, id);
      if (freqColor72 == null) {
        break missingId;
      }

      // freq_container lookups; a view of the wrong class under one of these IDs fails with
      // ClassCastException at the assignment, not through the missing-ID path below.
      id = R.id.freq_container_1_1;
      LinearLayout freqContainer11 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer11 == null) {
        break missingId;
      }

      id = R.id.freq_container_1_2;
      LinearLayout freqContainer12 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer12 == null) {
        break missingId;
      }

      id = R.id.freq_container_2_1;
      LinearLayout freqContainer21 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer21 == null) {
        break missingId;
      }

      id = R.id.freq_container_2_2;
      LinearLayout freqContainer22 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer22 == null) {
        break missingId;
      }

      id = R.id.freq_container_3_1;
      LinearLayout freqContainer31 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer31 == null) {
        break missingId;
      }

      id = R.id.freq_container_3_2;
      LinearLayout freqContainer32 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer32 == null) {
        break missingId;
      }

      id = R.id.freq_container_4_1;
      LinearLayout freqContainer41 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer41 == null) {
        break missingId;
      }

      id = R.id.freq_container_4_2;
      LinearLayout freqContainer42 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer42 == null) {
        break missingId;
      }

      id = R.id.freq_container_5_1;
      LinearLayout freqContainer51 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer51 == null) {
        break missingId;
      }

      id = R.id.freq_container_5_2;
      LinearLayout freqContainer52 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer52 == null) {
        break missingId;
      }

      id = R.id.freq_container_6_1;
      LinearLayout freqContainer61 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer61 == null) {
        break missingId;
      }

      id = R.id.freq_container_6_2;
      LinearLayout freqContainer62 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer62 == null) {
        break missingId;
      }

      id = R.id.freq_container_7_1;
      LinearLayout freqContainer71 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer71 == null) {
        break missingId;
      }

      id = R.id.freq_container_7_2;
      LinearLayout freqContainer72 = ViewBindings.findChildViewById(rootView, id);
      if (freqContainer72 == null) {
        break missingId;
      }

      // Single-digit lbl_constellation lookups start here, seven in all, between the fourteen
      // freq_container lookups and the seven nr_constellation ones.
      id = R.id.lbl_constellation_1;
      TextView lblConstellation1 = ViewBindings.findChildViewById(rootView, id);
      if (lblConstellation1 == null) {
        break missingId;
      }

      id = R.id.lbl_constellation_2;
      TextView lblConstellation2 = ViewBindings.findChildViewById(rootView, id);
      if (lblConstellation2 == null) {
        break missingId;
      }

      id = R.id.lbl_constellation_3;
      TextView lblConstellation3 = ViewBindings.findChildViewById(rootView, id);
      if (lblConstellation3 == null) {
        break missingId;
      }

      id = R.id.lbl_constellation_4;
      TextView lblConstellation4 = ViewBindings.findChildViewById(rootView, id);
      if (lblConstellation4 == null) {
        break missingId;
      }

      id = R.id.lbl_constellation_5;
      TextView lblConstellation5 = ViewBindings.findChildViewById(rootView, id);
      if (lblConstellation5 == null) {
        break missingId;
      }

      id = R.id.lbl_constellation_6;
      TextView lblConstellation6 = ViewBindings.findChildViewById(rootView, id);
      if (lblConstellation6 == null) {
        break missingId;
      }

      id = R.id.lbl_constellation_7;
      TextView lblConstellation7 = ViewBindings.findChildViewById(rootView, id);
      if (lblConstellation7 == null) {
        break missingId;
      }

      // nr_constellation lookups, seven in all, matching the seven lbl_constellation views above
      // by suffix.
      id = R.id.nr_constellation_1;
      TextView nrConstellation1 = ViewBindings.findChildViewById(rootView, id);
      if (nrConstellation1 == null) {
        break missingId;
      }

      id = R.id.nr_constellation_2;
      TextView nrConstellation2 = ViewBindings.findChildViewById(rootView, id);
      if (nrConstellation2 == null) {
        break missingId;
      }

      id = R.id.nr_constellation_3;
      TextView nrConstellation3 = ViewBindings.findChildViewById(rootView, id);
      if (nrConstellation3 == null) {
        break missingId;
      }

      id = R.id.nr_constellation_4;
      TextView nrConstellation4 = ViewBindings.findChildViewById(rootView, id);
      if (nrConstellation4 == null) {
        break missingId;
      }

      id = R.id.nr_constellation_5;
      TextView nrConstellation5 = ViewBindings.findChildViewById(rootView, id);
      if (nrConstellation5 == null) {
        break missingId;
      }

      id = R.id.nr_constellation_6;
      TextView nrConstellation6 = ViewBindings.findChildViewById(rootView, id);
      if (nrConstellation6 == null) {
        break missingId;
      }

      id = R.id.nr_constellation_7;
      TextView nrConstellation7 = ViewBindings.findChildViewById(rootView, id);
      if (nrConstellation7 == null) {
        break missingId;
      }

      // tx_freq lookups; from here to the end every found view is a TextView, and the order still
      // follows row then column from 1_1 to 7_2.
      id = R.id.tx_freq_1_1;
      TextView txFreq11 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq11 == null) {
        break missingId;
      }

      id = R.id.tx_freq_1_2;
      TextView txFreq12 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq12 == null) {
        break missingId;
      }

      id = R.id.tx_freq_2_1;
      TextView txFreq21 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq21 == null) {
        break missingId;
      }

      id = R.id.tx_freq_2_2;
      TextView txFreq22 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq22 == null) {
        break missingId;
      }

      id = R.id.tx_freq_3_1;
      TextView txFreq31 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq31 == null) {
        break missingId;
      }

      id = R.id.tx_freq_3_2;
      TextView txFreq32 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq32 == null) {
        break missingId;
      }

      id = R.id.tx_freq_4_1;
      TextView txFreq41 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq41 == null) {
        break missingId;
      }

      id = R.id.tx_freq_4_2;
      TextView txFreq42 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq42 == null) {
        break missingId;
      }

      id = R.id.tx_freq_5_1;
      TextView txFreq51 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq51 == null) {
        break missingId;
      }

      id = R.id.tx_freq_5_2;
      TextView txFreq52 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq52 == null) {
        break missingId;
      }

      id = R.id.tx_freq_6_1;
      TextView txFreq61 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq61 == null) {
        break missingId;
      }

      id = R.id.tx_freq_6_2;
      TextView txFreq62 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq62 == null) {
        break missingId;
      }

      id = R.id.tx_freq_7_1;
      TextView txFreq71 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq71 == null) {
        break missingId;
      }

      id = R.id.tx_freq_7_2;
      TextView txFreq72 = ViewBindings.findChildViewById(rootView, id);
      if (txFreq72 == null) {
        break missingId;
      }

      // tx_max lookups, in the same suffix order as the tx_freq ones so that a gap in either group
      // is reported at the same relative position.
      id = R.id.tx_max_1_1;
      TextView txMax11 = ViewBindings.findChildViewById(rootView, id);
      if (txMax11 == null) {
        break missingId;
      }

      id = R.id.tx_max_1_2;
      TextView txMax12 = ViewBindings.findChildViewById(rootView, id);
      if (txMax12 == null) {
        break missingId;
      }

      id = R.id.tx_max_2_1;
      TextView txMax21 = ViewBindings.findChildViewById(rootView, id);
      if (txMax21 == null) {
        break missingId;
      }

      id = R.id.tx_max_2_2;
      TextView txMax22 = ViewBindings.findChildViewById(rootView, id);
      if (txMax22 == null) {
        break missingId;
      }

      id = R.id.tx_max_3_1;
      TextView txMax31 = ViewBindings.findChildViewById(rootView, id);
      if (txMax31 == null) {
        break missingId;
      }

      id = R.id.tx_max_3_2;
      TextView txMax32 = ViewBindings.findChildViewById(rootView, id);
      if (txMax32 == null) {
        break missingId;
      }

      id = R.id.tx_max_4_1;
      TextView txMax41 = ViewBindings.findChildViewById(rootView, id);
      if (txMax41 == null) {
        break missingId;
      }

      id = R.id.tx_max_4_2;
      TextView txMax42 = ViewBindings.findChildViewById(rootView, id);
      if (txMax42 == null) {
        break missingId;
      }

      id = R.id.tx_max_5_1;
      TextView txMax51 = ViewBindings.findChildViewById(rootView, id);
      if (txMax51 == null) {
        break missingId;
      }

      id = R.id.tx_max_5_2;
      TextView txMax52 = ViewBindings.findChildViewById(rootView, id);
      if (txMax52 == null) {
        break missingId;
      }

      id = R.id.tx_max_6_1;
      TextView txMax61 = ViewBindings.findChildViewById(rootView, id);
      if (txMax61 == null) {
        break missingId;
      }

      id = R.id.tx_max_6_2;
      TextView txMax62 = ViewBindings.findChildViewById(rootView, id);
      if (txMax62 == null) {
        break missingId;
      }

      id = R.id.tx_max_7_1;
      TextView txMax71 = ViewBindings.findChildViewById(rootView, id);
      if (txMax71 == null) {
        break missingId;
      }

      id = R.id.tx_max_7_2;
      TextView txMax72 = ViewBindings.findChildViewById(rootView, id);
      if (txMax72 == null) {
        break missingId;
      }

      // tx_val lookups, the last of the six two-digit groups of fourteen.
      id = R.id.tx_val_1_1;
      TextView txVal11 = ViewBindings.findChildViewById(rootView, id);
      if (txVal11 == null) {
        break missingId;
      }

      id = R.id.tx_val_1_2;
      TextView txVal12 = ViewBindings.findChildViewById(rootView, id);
      if (txVal12 == null) {
        break missingId;
      }

      id = R.id.tx_val_2_1;
      TextView txVal21 = ViewBindings.findChildViewById(rootView, id);
      if (txVal21 == null) {
        break missingId;
      }

      id = R.id.tx_val_2_2;
      TextView txVal22 = ViewBindings.findChildViewById(rootView, id);
      if (txVal22 == null) {
        break missingId;
      }

      id = R.id.tx_val_3_1;
      TextView txVal31 = ViewBindings.findChildViewById(rootView, id);
      if (txVal31 == null) {
        break missingId;
      }

      id = R.id.tx_val_3_2;
      TextView txVal32 = ViewBindings.findChildViewById(rootView, id);
      if (txVal32 == null) {
        break missingId;
      }

      id = R.id.tx_val_4_1;
      TextView txVal41 = ViewBindings.findChildViewById(rootView, id);
      if (txVal41 == null) {
        break missingId;
      }

      id = R.id.tx_val_4_2;
      TextView txVal42 = ViewBindings.findChildViewById(rootView, id);
      if (txVal42 == null) {
        break missingId;
      }

      id = R.id.tx_val_5_1;
      TextView txVal51 = ViewBindings.findChildViewById(rootView, id);
      if (txVal51 == null) {
        break missingId;
      }

      id = R.id.tx_val_5_2;
      TextView txVal52 = ViewBindings.findChildViewById(rootView, id);
      if (txVal52 == null) {
        break missingId;
      }

      id = R.id.tx_val_6_1;
      TextView txVal61 = ViewBindings.findChildViewById(rootView, id);
      if (txVal61 == null) {
        break missingId;
      }

      id = R.id.tx_val_6_2;
      TextView txVal62 = ViewBindings.findChildViewById(rootView, id);
      if (txVal62 == null) {
        break missingId;
      }

      id = R.id.tx_val_7_1;
      TextView txVal71 = ViewBindings.findChildViewById(rootView, id);
      if (txVal71 == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 99 IDs resolved, one placeholder plus six
      // groups of fourteen plus two groups of seven.
      id = R.id.tx_val_7_2;
      TextView txVal72 = ViewBindings.findChildViewById(rootView, id);
      if (txVal72 == null) {
        break missingId;
      }

      // The cast of rootView to LinearLayout happens only here, after every lookup has succeeded,
      // so a root of another type gets past all lookups and then fails with ClassCastException
      // rather than with the missing-ID exception.
      return new FragmentJammingAgcDetailsBinding((LinearLayout) rootView, agcGraphPlaceholder,
          cell11, cell12, cell21, cell22, cell31, cell32, cell41, cell42, cell51, cell52, cell61,
          cell62, cell71, cell72, freqColor11, freqColor12, freqColor21, freqColor22, freqColor31,
          freqColor32, freqColor41, freqColor42, freqColor51, freqColor52, freqColor61, freqColor62,
          freqColor71, freqColor72, freqContainer11, freqContainer12, freqContainer21,
          freqContainer22, freqContainer31, freqContainer32, freqContainer41, freqContainer42,
          freqContainer51, freqContainer52, freqContainer61, freqContainer62, freqContainer71,
          freqContainer72, lblConstellation1, lblConstellation2, lblConstellation3,
          lblConstellation4, lblConstellation5, lblConstellation6, lblConstellation7,
          nrConstellation1, nrConstellation2, nrConstellation3, nrConstellation4, nrConstellation5,
          nrConstellation6, nrConstellation7, txFreq11, txFreq12, txFreq21, txFreq22, txFreq31,
          txFreq32, txFreq41, txFreq42, txFreq51, txFreq52, txFreq61, txFreq62, txFreq71, txFreq72,
          txMax11, txMax12, txMax21, txMax22, txMax31, txMax32, txMax41, txMax42, txMax51, txMax52,
          txMax61, txMax62, txMax71, txMax72, txVal11, txVal12, txVal21, txVal22, txVal31, txVal32,
          txVal41, txVal42, txVal51, txVal52, txVal61, txVal62, txVal71, txVal72);
    }
    // Only reached through a break, so id holds the ID whose lookup returned null; getResourceName
    // turns that integer into its full resource name in package:type/entry form, so the message
    // names the missing entry rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws instead of returning null, so callers never receive a half-built binding; for the
    // cell_2_1 case above the message is the fixed prefix followed by the full resource name
    // ending in id/cell_2_1.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
