/*
 * Binds the views of the fragment_detail_device layout to typed fields so callers can set text
 * without repeated lookups. A caller either inflates the layout through one of the two inflate
 * methods, which both end in bind, or passes an already inflated root straight to bind. bind looks
 * up every required TextView by its resource ID in a fixed order. Only when all are found does it
 * call the private constructor, which stores them in final fields. If any lookup fails, no binding
 * is built and a NullPointerException naming the missing ID is thrown instead.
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

/**
 * Implements ViewBinding so generic code can reach the root through getRoot. Instances come only
 * from bind, since the constructor is private, so every field of a built instance refers to a view
 * that was actually found.
 */
public final class FragmentDetailDeviceBinding implements ViewBinding {
  /**
   * Root of the inflated layout, kept private and exposed through getRoot. bind casts the given
   * root to LinearLayout, so a root of another type fails there with ClassCastException rather
   * than producing a binding.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public TextView field is set once in the constructor and never reassigned, so callers may
   * cache it. It refers to the view whose ID matches the field name in snake case, for example
   * txtDeviceAndroid to R.id.txt_device_android.
   */
  @NonNull
  public final TextView txtDeviceAndroid;

  /**
   * Fields ending in Value sit next to a field of the same stem without the suffix, such as
   * txtDeviceAndroid. The class does not link the two; it only holds both references.
   */
  @NonNull
  public final TextView txtDeviceAndroidValue;

  @NonNull
  public final TextView txtDeviceBatterylevel;

  @NonNull
  public final TextView txtDeviceBatterylevelValue;

  @NonNull
  public final TextView txtDeviceBatterystatus;

  @NonNull
  public final TextView txtDeviceBatterystatusValue;

  @NonNull
  public final TextView txtDeviceBootloader;

  @NonNull
  public final TextView txtDeviceBootloaderValue;

  @NonNull
  public final TextView txtDeviceBrand;

  @NonNull
  public final TextView txtDeviceBrandValue;

  @NonNull
  public final TextView txtDeviceBuildid;

  @NonNull
  public final TextView txtDeviceBuildidValue;

  @NonNull
  public final TextView txtDeviceCelldown;

  @NonNull
  public final TextView txtDeviceCelldownValue;

  @NonNull
  public final TextView txtDeviceCellup;

  @NonNull
  public final TextView txtDeviceCellupValue;

  /**
   * No field named txtDeviceCpinumberValue exists, and txtDeviceCpunumberValue further down has a
   * different stem. Code that derives a Value field name from this field's name will find nothing
   * here.
   */
  @NonNull
  public final TextView txtDeviceCpinumber;

  @NonNull
  public final TextView txtDeviceCpucores;

  @NonNull
  public final TextView txtDeviceCpucoresValue;

  /**
   * txtDeviceCpufeatures has no Value companion in this class, unlike most of its neighbours.
   */
  @NonNull
  public final TextView txtDeviceCpufeatures;

  @NonNull
  public final TextView txtDeviceCpufreq;

  @NonNull
  public final TextView txtDeviceCpufreqValue;

  /**
   * txtDeviceCpuhardwareValue is a Value field with no matching field of the stem
   * txtDeviceCpuhardware.
   */
  @NonNull
  public final TextView txtDeviceCpuhardwareValue;

  @NonNull
  public final TextView txtDeviceCpumips;

  @NonNull
  public final TextView txtDeviceCpumipsValue;

  @NonNull
  public final TextView txtDeviceCpuname;

  @NonNull
  public final TextView txtDeviceCpunameValue;

  @NonNull
  public final TextView txtDeviceCpunumberValue;

  @NonNull
  public final TextView txtDeviceFingerprint;

  @NonNull
  public final TextView txtDeviceFingerprintValue;

  @NonNull
  public final TextView txtDeviceImei;

  @NonNull
  public final TextView txtDeviceImeiValue;

  @NonNull
  public final TextView txtDeviceManufacturer;

  @NonNull
  public final TextView txtDeviceManufacturerValue;

  @NonNull
  public final TextView txtDeviceModel;

  @NonNull
  public final TextView txtDeviceModelValue;

  @NonNull
  public final TextView txtDeviceRadioserial;

  @NonNull
  public final TextView txtDeviceRadioserialValue;

  @NonNull
  public final TextView txtDeviceResAvailMem;

  @NonNull
  public final TextView txtDeviceResAvailMemValue;

  /**
   * txtDeviceResCpuser lacks the second u that txtDeviceResCpuuserValue has. Both names mirror
   * their layout IDs, txt_device_res_cpuser and txt_device_res_cpuuser_value.
   */
  @NonNull
  public final TextView txtDeviceResCpuser;

  @NonNull
  public final TextView txtDeviceResCpusystem;

  @NonNull
  public final TextView txtDeviceResCpusystemValue;

  @NonNull
  public final TextView txtDeviceResCpuuserValue;

  @NonNull
  public final TextView txtDeviceResTotalMem;

  @NonNull
  public final TextView txtDeviceResTotalMemValue;

  @NonNull
  public final TextView txtDeviceSysuptime;

  @NonNull
  public final TextView txtDeviceSysuptimeValue;

  /**
   * txtDeviceTitle is a single view with no Value field.
   */
  @NonNull
  public final TextView txtDeviceTitle;

  @NonNull
  public final TextView txtDeviceWifidown;

  @NonNull
  public final TextView txtDeviceWifidownValue;

  @NonNull
  public final TextView txtDeviceWifiup;

  @NonNull
  public final TextView txtDeviceWifiupValue;

  /**
   * Only assigns each argument to its field; it does no null checks of its own and relies on bind
   * having rejected every missing view first. Keep the argument order in bind's call identical to
   * this parameter list: every argument is a TextView, so a swap would compile but bind the wrong
   * view.
   */
  private FragmentDetailDeviceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView txtDeviceAndroid, @NonNull TextView txtDeviceAndroidValue,
      @NonNull TextView txtDeviceBatterylevel, @NonNull TextView txtDeviceBatterylevelValue,
      @NonNull TextView txtDeviceBatterystatus, @NonNull TextView txtDeviceBatterystatusValue,
      @NonNull TextView txtDeviceBootloader, @NonNull TextView txtDeviceBootloaderValue,
      @NonNull TextView txtDeviceBrand, @NonNull TextView txtDeviceBrandValue,
      @NonNull TextView txtDeviceBuildid, @NonNull TextView txtDeviceBuildidValue,
      @NonNull TextView txtDeviceCelldown, @NonNull TextView txtDeviceCelldownValue,
      @NonNull TextView txtDeviceCellup, @NonNull TextView txtDeviceCellupValue,
      @NonNull TextView txtDeviceCpinumber, @NonNull TextView txtDeviceCpucores,
      @NonNull TextView txtDeviceCpucoresValue, @NonNull TextView txtDeviceCpufeatures,
      @NonNull TextView txtDeviceCpufreq, @NonNull TextView txtDeviceCpufreqValue,
      @NonNull TextView txtDeviceCpuhardwareValue, @NonNull TextView txtDeviceCpumips,
      @NonNull TextView txtDeviceCpumipsValue, @NonNull TextView txtDeviceCpuname,
      @NonNull TextView txtDeviceCpunameValue, @NonNull TextView txtDeviceCpunumberValue,
      @NonNull TextView txtDeviceFingerprint, @NonNull TextView txtDeviceFingerprintValue,
      @NonNull TextView txtDeviceImei, @NonNull TextView txtDeviceImeiValue,
      @NonNull TextView txtDeviceManufacturer, @NonNull TextView txtDeviceManufacturerValue,
      @NonNull TextView txtDeviceModel, @NonNull TextView txtDeviceModelValue,
      @NonNull TextView txtDeviceRadioserial, @NonNull TextView txtDeviceRadioserialValue,
      @NonNull TextView txtDeviceResAvailMem, @NonNull TextView txtDeviceResAvailMemValue,
      @NonNull TextView txtDeviceResCpuser, @NonNull TextView txtDeviceResCpusystem,
      @NonNull TextView txtDeviceResCpusystemValue, @NonNull TextView txtDeviceResCpuuserValue,
      @NonNull TextView txtDeviceResTotalMem, @NonNull TextView txtDeviceResTotalMemValue,
      @NonNull TextView txtDeviceSysuptime, @NonNull TextView txtDeviceSysuptimeValue,
      @NonNull TextView txtDeviceTitle, @NonNull TextView txtDeviceWifidown,
      @NonNull TextView txtDeviceWifidownValue, @NonNull TextView txtDeviceWifiup,
      @NonNull TextView txtDeviceWifiupValue) {
    this.rootView = rootView;
    this.txtDeviceAndroid = txtDeviceAndroid;
    this.txtDeviceAndroidValue = txtDeviceAndroidValue;
    this.txtDeviceBatterylevel = txtDeviceBatterylevel;
    this.txtDeviceBatterylevelValue = txtDeviceBatterylevelValue;
    this.txtDeviceBatterystatus = txtDeviceBatterystatus;
    this.txtDeviceBatterystatusValue = txtDeviceBatterystatusValue;
    this.txtDeviceBootloader = txtDeviceBootloader;
    this.txtDeviceBootloaderValue = txtDeviceBootloaderValue;
    this.txtDeviceBrand = txtDeviceBrand;
    this.txtDeviceBrandValue = txtDeviceBrandValue;
    this.txtDeviceBuildid = txtDeviceBuildid;
    this.txtDeviceBuildidValue = txtDeviceBuildidValue;
    this.txtDeviceCelldown = txtDeviceCelldown;
    this.txtDeviceCelldownValue = txtDeviceCelldownValue;
    this.txtDeviceCellup = txtDeviceCellup;
    this.txtDeviceCellupValue = txtDeviceCellupValue;
    this.txtDeviceCpinumber = txtDeviceCpinumber;
    this.txtDeviceCpucores = txtDeviceCpucores;
    this.txtDeviceCpucoresValue = txtDeviceCpucoresValue;
    this.txtDeviceCpufeatures = txtDeviceCpufeatures;
    this.txtDeviceCpufreq = txtDeviceCpufreq;
    this.txtDeviceCpufreqValue = txtDeviceCpufreqValue;
    this.txtDeviceCpuhardwareValue = txtDeviceCpuhardwareValue;
    this.txtDeviceCpumips = txtDeviceCpumips;
    this.txtDeviceCpumipsValue = txtDeviceCpumipsValue;
    this.txtDeviceCpuname = txtDeviceCpuname;
    this.txtDeviceCpunameValue = txtDeviceCpunameValue;
    this.txtDeviceCpunumberValue = txtDeviceCpunumberValue;
    this.txtDeviceFingerprint = txtDeviceFingerprint;
    this.txtDeviceFingerprintValue = txtDeviceFingerprintValue;
    this.txtDeviceImei = txtDeviceImei;
    this.txtDeviceImeiValue = txtDeviceImeiValue;
    this.txtDeviceManufacturer = txtDeviceManufacturer;
    this.txtDeviceManufacturerValue = txtDeviceManufacturerValue;
    this.txtDeviceModel = txtDeviceModel;
    this.txtDeviceModelValue = txtDeviceModelValue;
    this.txtDeviceRadioserial = txtDeviceRadioserial;
    this.txtDeviceRadioserialValue = txtDeviceRadioserialValue;
    this.txtDeviceResAvailMem = txtDeviceResAvailMem;
    this.txtDeviceResAvailMemValue = txtDeviceResAvailMemValue;
    this.txtDeviceResCpuser = txtDeviceResCpuser;
    this.txtDeviceResCpusystem = txtDeviceResCpusystem;
    this.txtDeviceResCpusystemValue = txtDeviceResCpusystemValue;
    this.txtDeviceResCpuuserValue = txtDeviceResCpuuserValue;
    this.txtDeviceResTotalMem = txtDeviceResTotalMem;
    this.txtDeviceResTotalMemValue = txtDeviceResTotalMemValue;
    this.txtDeviceSysuptime = txtDeviceSysuptime;
    this.txtDeviceSysuptimeValue = txtDeviceSysuptimeValue;
    this.txtDeviceTitle = txtDeviceTitle;
    this.txtDeviceWifidown = txtDeviceWifidown;
    this.txtDeviceWifidownValue = txtDeviceWifidownValue;
    this.txtDeviceWifiup = txtDeviceWifiup;
    this.txtDeviceWifiupValue = txtDeviceWifiupValue;
  }

  /**
   * Narrows the return type of ViewBinding.getRoot from View to LinearLayout, so callers get the
   * concrete layout type without a cast. It returns the same root object that bind received.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates with no parent and no attachment, so the caller must add
   * getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentDetailDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater creates no layout params for the root from its XML
    // attributes. The root gets params only when some container adds it.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout, optionally attaches it, and then binds it. When attachToParent is true,
   * parent must be non-null, because parent.addView is called on it directly.
   */
  @NonNull
  public static FragmentDetailDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching, so inflate returns the layout root
    // itself rather than parent. Passing parent still lets it supply layout params for the root.
    View root = inflater.inflate(R.layout.fragment_detail_device, parent, false);
    if (attachToParent) {
      // Attachment is done by hand, before bind runs. If bind then throws, the root has already
      // been added to parent.
      parent.addView(root);
    }
    // Binding the returned root, not parent, keeps every lookup inside this layout, so a view with
    // an equal ID elsewhere in parent cannot be picked up.
    return bind(root);
  }

  /**
   * Builds a binding from a root that already holds this layout, whether it came from inflate or
   * from elsewhere. rootView must be a LinearLayout with a view for every ID below, and each found
   * view must be a TextView, because findChildViewById returns it as the declared type. Otherwise
   * the method throws before any binding exists.
   */
  @NonNull
  public static FragmentDetailDeviceBinding bind(@NonNull View rootView) {
    // The first view that cannot be found leaves the block and is reported by its ID.
    int id;
    // id is written before each lookup, so when a break leaves the labeled block it still holds
    // the ID of the view just found missing. The label and the later local variable missingId
    // share a name but are unrelated.
    missingId: {
      // Lookups run in the fixed order of this block. Example: if the layout lacked
      // txt_device_brand, the eight lookups from txt_device_android through
      // txt_device_bootloader_value succeed. id is then set to R.id.txt_device_brand, its lookup
      // returns null, and the break skips all remaining lookups and the constructor.
      id = R.id.txt_device_android;
      // Each result is held in a local that is used only if every later lookup also succeeds.
      // Nothing is stored in a field until the constructor runs.
      TextView txtDeviceAndroid = ViewBindings.findChildViewById(rootView, id);
      // A null result means no view with this ID was found under rootView. Breaking at once means
      // only the first missing ID is reported, even if several views are missing.
      if (txtDeviceAndroid == null) {
        break missingId;
      }

      id = R.id.txt_device_android_value;
      TextView txtDeviceAndroidValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceAndroidValue == null) {
        break missingId;
      }

      id = R.id.txt_device_batterylevel;
      TextView txtDeviceBatterylevel = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceBatterylevel == null) {
        break missingId;
      }

      id = R.id.txt_device_batterylevel_value;
      TextView txtDeviceBatterylevelValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceBatterylevelValue == null) {
        break missingId;
      }

      id = R.id.txt_device_batterystatus;
      TextView txtDeviceBatterystatus = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceBatterystatus == null) {
        break missingId;
      }

      id = R.id.txt_device_batterystatus_value;
      TextView txtDeviceBatterystatusValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceBatterystatusValue == null) {
        break missingId;
      }

      id = R.id.txt_device_bootloader;
      TextView txtDeviceBootloader = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceBootloader == null) {
        break missingId;
      }

      id = R.id.txt_device_bootloader_value;
      TextView txtDeviceBootloaderValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceBootloaderValue == null) {
        break missingId;
      }

      id = R.id.txt_device_brand;
      TextView txtDeviceBrand = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceBrand == null) {
        break missingId;
      }

      id = R.id.txt_device_brand_value;
      TextView txtDeviceBrandValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceBrandValue == null) {
        break missingId;
      }

      id = R.id.txt_device_buildid;
      TextView txtDeviceBuildid = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceBuildid == null) {
        break missingId;
      }

      id = R.id.txt_device_buildid_value;
      TextView txtDeviceBuildidValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceBuildidValue == null) {
        break missingId;
      }

      id = R.id.txt_device_celldown;
      TextView txtDeviceCelldown = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCelldown == null) {
        break missingId;
      }

      id = R.id.txt_device_celldown_value;
      TextView txtDeviceCelldownValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCelldownValue == null) {
        break missingId;
      }

      id = R.id.txt_device_cellup;
      TextView txtDeviceCellup = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCellup == null) {
        break missingId;
      }

      id = R.id.txt_device_cellup_value;
      TextView txtDeviceCellupValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCellupValue == null) {
        break missingId;
      }

      // Lookups follow the order of the constructor's parameters, which is also the order of the
      // fields. Adding a view means adding a lookup here, a field, a constructor parameter and an
      // argument in the return statement, all in matching positions.
      id = R.id.txt_device_cpinumber;
      TextView txtDeviceCpinumber = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCpinumber == null) {
        break missingId;
      }

      id = R.id.txt_device_cpucores;
      TextView txtDeviceCpucores = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCpucores == null) {
        break missingId;
      }

      id = R.id.txt_device_cpucores_value;
      TextView txtDeviceCpucoresValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCpucoresValue == null) {
        break missingId;
      }

      id = R.id.txt_device_cpufeatures;
      TextView txtDeviceCpufeatures = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCpufeatures == null) {
        break missingId;
      }

      id = R.id.txt_device_cpufreq;
      TextView txtDeviceCpufreq = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCpufreq == null) {
        break missingId;
      }

      id = R.id.txt_device_cpufreq_value;
      TextView txtDeviceCpufreqValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCpufreqValue == null) {
        break missingId;
      }

      id = R.id.txt_device_cpuhardware_value;
      TextView txtDeviceCpuhardwareValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCpuhardwareValue == null) {
        break missingId;
      }

      id = R.id.txt_device_cpumips;
      TextView txtDeviceCpumips = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCpumips == null) {
        break missingId;
      }

      id = R.id.txt_device_cpumips_value;
      TextView txtDeviceCpumipsValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCpumipsValue == null) {
        break missingId;
      }

      id = R.id.txt_device_cpuname;
      TextView txtDeviceCpuname = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCpuname == null) {
        break missingId;
      }

      id = R.id.txt_device_cpuname_value;
      TextView txtDeviceCpunameValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCpunameValue == null) {
        break missingId;
      }

      id = R.id.txt_device_cpunumber_value;
      TextView txtDeviceCpunumberValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceCpunumberValue == null) {
        break missingId;
      }

      id = R.id.txt_device_fingerprint;
      TextView txtDeviceFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceFingerprint == null) {
        break missingId;
      }

      id = R.id.txt_device_fingerprint_value;
      TextView txtDeviceFingerprintValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceFingerprintValue == null) {
        break missingId;
      }

      id = R.id.txt_device_imei;
      TextView txtDeviceImei = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceImei == null) {
        break missingId;
      }

      id = R.id.txt_device_imei_value;
      TextView txtDeviceImeiValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceImeiValue == null) {
        break missingId;
      }

      id = R.id.txt_device_manufacturer;
      TextView txtDeviceManufacturer = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceManufacturer == null) {
        break missingId;
      }

      id = R.id.txt_device_manufacturer_value;
      TextView txtDeviceManufacturerValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceManufacturerValue == null) {
        break missingId;
      }

      id = R.id.txt_device_model;
      TextView txtDeviceModel = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceModel == null) {
        break missingId;
      }

      id = R.id.txt_device_model_value;
      TextView txtDeviceModelValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceModelValue == null) {
        break missingId;
      }

      id = R.id.txt_device_radioserial;
      TextView txtDeviceRadioserial = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceRadioserial == null) {
        break missingId;
      }

      id = R.id.txt_device_radioserial_value;
      TextView txtDeviceRadioserialValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceRadioserialValue == null) {
        break missingId;
      }

      id = R.id.txt_device_res_avail_mem;
      TextView txtDeviceResAvailMem = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceResAvailMem == null) {
        break missingId;
      }

      id = R.id.txt_device_res_avail_mem_value;
      TextView txtDeviceResAvailMemValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceResAvailMemValue == null) {
        break missingId;
      }

      id = R.id.txt_device_res_cpuser;
      TextView txtDeviceResCpuser = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceResCpuser == null) {
        break missingId;
      }

      id = R.id.txt_device_res_cpusystem;
      TextView txtDeviceResCpusystem = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceResCpusystem == null) {
        break missingId;
      }

      id = R.id.txt_device_res_cpusystem_value;
      TextView txtDeviceResCpusystemValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceResCpusystemValue == null) {
        break missingId;
      }

      id = R.id.txt_device_res_cpuuser_value;
      TextView txtDeviceResCpuuserValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceResCpuuserValue == null) {
        break missingId;
      }

      id = R.id.txt_device_res_total_mem;
      TextView txtDeviceResTotalMem = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceResTotalMem == null) {
        break missingId;
      }

      id = R.id.txt_device_res_total_mem_value;
      TextView txtDeviceResTotalMemValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceResTotalMemValue == null) {
        break missingId;
      }

      id = R.id.txt_device_sysuptime;
      TextView txtDeviceSysuptime = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceSysuptime == null) {
        break missingId;
      }

      id = R.id.txt_device_sysuptime_value;
      TextView txtDeviceSysuptimeValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceSysuptimeValue == null) {
        break missingId;
      }

      // txt_device_title is looked up like every other view, so even this single heading is
      // required and its absence fails the whole binding.
      id = R.id.txt_device_title;
      TextView txtDeviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceTitle == null) {
        break missingId;
      }

      id = R.id.txt_device_wifidown;
      TextView txtDeviceWifidown = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceWifidown == null) {
        break missingId;
      }

      id = R.id.txt_device_wifidown_value;
      TextView txtDeviceWifidownValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceWifidownValue == null) {
        break missingId;
      }

      id = R.id.txt_device_wifiup;
      TextView txtDeviceWifiup = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceWifiup == null) {
        break missingId;
      }

      // Last lookup. Once it succeeds, every required view has been found and control reaches the
      // return below instead of leaving the block.
      id = R.id.txt_device_wifiup_value;
      TextView txtDeviceWifiupValue = ViewBindings.findChildViewById(rootView, id);
      if (txtDeviceWifiupValue == null) {
        break missingId;
      }

      // Reached only when no break occurred. The cast to LinearLayout still fails with
      // ClassCastException if the layout root is of another type, even though all child views were
      // found.
      return new FragmentDetailDeviceBinding((LinearLayout) rootView, txtDeviceAndroid,
          txtDeviceAndroidValue, txtDeviceBatterylevel, txtDeviceBatterylevelValue,
          txtDeviceBatterystatus, txtDeviceBatterystatusValue, txtDeviceBootloader,
          txtDeviceBootloaderValue, txtDeviceBrand, txtDeviceBrandValue, txtDeviceBuildid,
          txtDeviceBuildidValue, txtDeviceCelldown, txtDeviceCelldownValue, txtDeviceCellup,
          txtDeviceCellupValue, txtDeviceCpinumber, txtDeviceCpucores, txtDeviceCpucoresValue,
          txtDeviceCpufeatures, txtDeviceCpufreq, txtDeviceCpufreqValue, txtDeviceCpuhardwareValue,
          txtDeviceCpumips, txtDeviceCpumipsValue, txtDeviceCpuname, txtDeviceCpunameValue,
          txtDeviceCpunumberValue, txtDeviceFingerprint, txtDeviceFingerprintValue, txtDeviceImei,
          txtDeviceImeiValue, txtDeviceManufacturer, txtDeviceManufacturerValue, txtDeviceModel,
          txtDeviceModelValue, txtDeviceRadioserial, txtDeviceRadioserialValue, txtDeviceResAvailMem,
          txtDeviceResAvailMemValue, txtDeviceResCpuser, txtDeviceResCpusystem,
          txtDeviceResCpusystemValue, txtDeviceResCpuuserValue, txtDeviceResTotalMem,
          txtDeviceResTotalMemValue, txtDeviceSysuptime, txtDeviceSysuptimeValue, txtDeviceTitle,
          txtDeviceWifidown, txtDeviceWifidownValue, txtDeviceWifiup, txtDeviceWifiupValue);
    }
    // Reached only by a break. getResourceName turns the numeric ID into the package:type/entry
    // form, so in the example above the name ends in id/txt_device_brand. It throws
    // Resources.NotFoundException if the ID has no name in rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException carrying that name, thrown before any
    // binding object exists, so callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
