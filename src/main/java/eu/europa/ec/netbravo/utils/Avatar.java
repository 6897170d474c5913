/*
 * Keeps one shared avatar account profile for the app: its user name, password, flags and icon
 * images, persisted in default shared preferences and private files, plus the server info last
 * loaded. Changes follow a staged flow: setAvatarIcon writes a pending "current" image, and save
 * promotes it to the "saved" image and writes the preference fields, while reload rebuilds the
 * fields from storage and delete clears them. Every save, delete and reload ends by notifying
 * registered observers. The loaded AvatarInfoResponse feeds the device and statistics lists built
 * for display. Under tests every preference key and file name gets a "test." prefix, so test runs
 * do not touch real data.
 */
package eu.europa.ec.netbravo.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.preference.PreferenceManager;

import eu.europa.ec.netbravo.R;
import eu.europa.ec.netbravo.common.helpers.ConfigurationHelper;
import eu.europa.ec.netbravo.common.helpers.ISO8601;
import eu.europa.ec.netbravo.rest.Functional;
import eu.europa.ec.netbravo.rest.gson.AvatarDeleteRequest;
import eu.europa.ec.netbravo.rest.gson.AvatarDevice;
import eu.europa.ec.netbravo.rest.gson.AvatarInfoResponse;
import eu.europa.ec.netbravo.rest.gson.AvatarLink;
import eu.europa.ec.netbravo.rest.gson.AvatarStat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Avatar {
    private static final String AVATAR_CURRENT_IMAGE = "avatar_curr.png";
    private static final String AVATAR_SAVED_IMAGE = "avatar_saved.png";
    private static final String AVATAR_TEMPORARY_IMAGE = "avatar_temp.png";
    private static final String PREF_USERNAME = "avatar.username";
    private static final String PREF_PASSWORD = "avatar.password";
    private static final String PREF_ANONYMOUS = "avatar.anonymous";
    private static final String PREFS_IS_LOGGED_IN = "preferences.isloggedin";
    /**
     * Created lazily by getInstance; once set, the same object is returned for every later call.
     */
    protected static Avatar instance;

    private final Context context;

    public String avatarUserName;
    public String avatarPassword;
    public boolean avatarAssociatePast;
    public boolean isLoggedIn;

    public boolean avatarIsLoaded = false;

    private Bitmap avatarIcon;
    private Bitmap avatarCurrentIcon;
    /**
     * Set only by loadAvatarInfo; while null, the device and stat list builders return empty
     * lists.
     */
    private AvatarInfoResponse info;

    /**
     * Guards the observer list only; observer callbacks run outside this lock.
     */
    private final Object MUTEX = new Object();
    private final List<IAvatarObserver> observers;
    protected Functional restCaller;

    public interface IAvatarObserver
    {
        void onAvatarChanged(Avatar sender);
    }


    private Avatar(final Context context) {
        this.context = context;
        observers = new ArrayList<>();
        restCaller = Functional.Instance(context);
        reload();
    }

    /**
     * The context passed on the first call is the one kept; contexts given to later calls are
     * ignored.
     */
    public static Avatar getInstance(final Context context) {
        if(instance == null) {
            instance = new Avatar(context);
        }
        return instance;
    }

    public void deleteAvatar(final Runnable callbackOK, final Runnable callbackKO) {
        if (info.username != null && !info.username.isEmpty()) {
            final AvatarDeleteRequest requestPayload = new AvatarDeleteRequest();
            requestPayload.username = this.avatarUserName;
            this.restCaller.AvatarDelete(requestPayload, "Avatar delete call", callbackOK, callbackKO);
        }
    }

    /**
     * A null or empty user name leaves every field untouched and sends no notification. Otherwise
     * both icon fields get the server image, so the save call below writes it as the saved image
     * and deletes any pending current image file.
     */
    public void loadAvatarInfo(AvatarInfoResponse info) {
        if (info.username != null && !info.username.isEmpty()) {
            avatarUserName = info.username.trim();
            this.avatarIcon = info.getImage();
            this.avatarCurrentIcon = info.getImage();

            this.info = info;
            // isLoggedIn is set before save, so the login flag written to preferences here is
            // the new value.
            isLoggedIn = true;
            save();
            avatarIsLoaded = true;
        }
    }

    /**
     * The pending current icon, if any, becomes the saved icon both in memory and on disk, and its
     * pending file is removed. When there is no pending icon, the saved image file is left as it
     * is.
     */
    public void save() {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        boolean isInTest =  ConfigurationHelper.isApplicationRunningInTest(context);

        edit.putString(getPreferenceString(PREF_USERNAME, isInTest), avatarUserName.trim());
        edit.putString(getPreferenceString(PREF_PASSWORD, isInTest), avatarPassword.trim());
        edit.putBoolean(getPreferenceString(PREF_ANONYMOUS, isInTest), avatarAssociatePast);
        edit.putBoolean(getPreferenceString(PREFS_IS_LOGGED_IN, isInTest), isLoggedIn);

        if (avatarCurrentIcon != null) {
            avatarIcon = avatarCurrentIcon;
            savePrivateImage(avatarCurrentIcon, getPreferenceString(AVATAR_SAVED_IMAGE, isInTest));
            context.deleteFile(getPreferenceString(AVATAR_CURRENT_IMAGE, isInTest));
        }

        edit.apply();
        notifyObservers();
    }

    /**
     * Image files are deleted only for icons held in memory. An icon that exists only on disk
     * keeps its file.
     */
    public void delete() {
        final SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(context).edit();
        boolean isInTest =  ConfigurationHelper.isApplicationRunningInTest(context);

        this.avatarUserName = "";
        this.avatarPassword = "";
        avatarIsLoaded = false;

        if (this.avatarCurrentIcon != null) {
            this.avatarCurrentIcon = null;
            context.deleteFile(getPreferenceString(AVATAR_CURRENT_IMAGE, isInTest));
        }

        if (this.avatarIcon != null) {
            this.avatarIcon = null;
            context.deleteFile(getPreferenceString(AVATAR_SAVED_IMAGE, isInTest));
        }

        edit.apply();
        notifyObservers();
    }

    /**
     * Defaults apply when keys are missing: logged out, empty user name.
     */
    public void reload() {
        final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean isInTest =  ConfigurationHelper.isApplicationRunningInTest(context);

        isLoggedIn = preferences.getBoolean(getPreferenceString(PREFS_IS_LOGGED_IN, isInTest), false);
        avatarUserName = preferences.getString(getPreferenceString(PREF_USERNAME, isInTest), "");

        // Any pending current image left from before is dropped at reload.
        context.deleteFile(getPreferenceString(AVATAR_CURRENT_IMAGE, isInTest));

        avatarCurrentIcon = loadBitmap(getPreferenceString(AVATAR_CURRENT_IMAGE, isInTest));
        // Password, the anonymous flag and the saved image are restored only for a logged-in user.
        // When logged out, the password is blanked and the saved image file is deleted.
        if (isLoggedIn) {
            avatarIcon = loadBitmap(getPreferenceString(AVATAR_SAVED_IMAGE, isInTest));
            avatarPassword = preferences.getString(getPreferenceString(PREF_PASSWORD, isInTest), "");
            avatarAssociatePast = preferences.getBoolean(getPreferenceString(PREF_ANONYMOUS, isInTest), false);
        } else {
            avatarPassword = "";
            context.deleteFile(getPreferenceString(AVATAR_SAVED_IMAGE, isInTest));
        }

        notifyObservers();
    }

    /**
     * Gives the pending icon first when temporary is true and one exists, then the saved icon,
     * then the bundled background drawable. Any exception while doing so yields null.
     */
    public Bitmap getAvatarIcon(boolean temporary) {
        try {
            if (temporary && avatarCurrentIcon != null) {
                return avatarCurrentIcon;
            }
            if (avatarIcon != null) {
                return avatarIcon;
            } else {
                return BitmapFactory.decodeResource(context.getResources(), R.drawable.avatar_background);
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Writes the new icon to the pending current file and keeps it in memory. It becomes the saved
     * icon only on the next save. A null icon writes no file but still clears the pending icon in
     * memory.
     */
    public void setAvatarIcon(final Bitmap currentIcon) {
        boolean isInTest =  ConfigurationHelper.isApplicationRunningInTest(context);
        savePrivateImage(currentIcon, getPreferenceString(AVATAR_CURRENT_IMAGE, isInTest));
        avatarCurrentIcon = currentIcon;
    }

    /**
     * Writes a full-quality PNG to the shared Pictures directory, under the file name from
     * getPublicImageFile. IO failures are only printed.
     */
    public void savePublicImage(Bitmap icon) {
        try {
            File dest =  getPublicImageFile();
            FileOutputStream out = new FileOutputStream(dest);
            icon.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the same public Pictures file that savePublicImage writes.
     */
    public void deleteTemporaryImage() {
        File dest =  getPublicImageFile();
        dest.delete();
    }

    public File getPublicImageFile() {
        boolean isInTest =  ConfigurationHelper.isApplicationRunningInTest(context);
        File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return new File(path, getPreferenceString(AVATAR_TEMPORARY_IMAGE, isInTest));
    }

    /**
     * Reads from the app's private file storage. A file that cannot be opened or read leaves the
     * result null. Data that BitmapFactory cannot decode also gives null.
     */
    public Bitmap loadBitmap(String fileName) {
        Bitmap result = null;
        try {
            FileInputStream fis = context.openFileInput(fileName);
            result = BitmapFactory.decodeStream(fis);
            fis.close();
        } catch (IOException unused) {
            // A missing file simply yields no bitmap
        }
        return result;
    }

    private void savePrivateImage(Bitmap icon, String fileName) {
        if (icon != null) {
            try {
                FileOutputStream fos = context.openFileOutput(fileName, Context.MODE_PRIVATE);
                icon.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (IOException unused) {
                // Saving failures are ignored
            }
        }
    }

    /**
     * Builds one item per server link, in link order. A start or end time that ISO8601 cannot
     * parse becomes a null date rather than failing the list.
     */
    public List<DeviceListItem> getDeviceList() {
        final List<DeviceListItem> tmpList = new ArrayList<DeviceListItem>();
        if(info == null){
            return tmpList;
        }

        for (AvatarLink link : info.links) {
            DeviceListItem i = this.findDevice(link.deviceid, link.devicehash);
            i.deviceName = link.devicename;
            try {
                i.since = ISO8601.toDate(link.starttime);
            } catch (ParseException e) {
                i.since = null;
            }
            try {
                i.to = ISO8601.toDate(link.endtime);
            } catch (ParseException e) {
                i.to = null;
            }
            tmpList.add(i);
        }

        return tmpList;
    }

    /**
     * Produces a flat list for display: a separator headed with the all-devices label, then the
     * stats with no device hash, then for each link a separator with its device name followed by
     * that device's stats. For example, two links give three separators.
     */
    public List<StatListItem> getStatDevices(Context context) {
        final List<StatListItem> tmpList = new ArrayList<StatListItem>();
        if(info == null){
            return tmpList;
        }

        StatListItem i = new StatListItem();
        i.deviceDisplayName = context.getString(R.string.fragment_avatar_data_tab_stats_alldevice);
        i.isSeparator = true;
        tmpList.add(i);
        tmpList.addAll(getStatList(null, context));
        for (AvatarLink link : info.links) {
            i = new StatListItem();
            i.deviceDisplayName = link.devicename;
            i.isSeparator = true;
            tmpList.add(i);
            tmpList.addAll(getStatList(link.devicehash, context));
        }
        return tmpList;
    }

    /**
     * A null deviceHash selects only stats with no device hash. A non-null hash selects stats
     * whose hash equals it. For example, a stat with hash "h1" is kept for "h1" but skipped for
     * null.
     */
    public List<StatListItem> getStatList(String deviceHash, Context context) {
        final List<StatListItem> tmpList = new ArrayList<StatListItem>();

        if(info == null){
            return tmpList;
        }

        StatListItem i;
        for (AvatarStat stat : info.stats) {

            // Skip this stat if hash don't match
            if (stat.devicehash == null && deviceHash != null ||
                    stat.devicehash != null && !stat.devicehash.equals(deviceHash)) {
                continue;
            }

            i = new StatListItem();

            // A missing or empty mode is shown as all time. A mode not among DAY, WEEK, MONTH and
            // YEAR leaves statName null.
            if (stat.mode == null || stat.mode.isEmpty()) {
                i.statName = context.getString(R.string.fragment_avatar_data_tab_stats_allTime);
            } else {
                switch (stat.mode.toUpperCase(Locale.getDefault())) {
                    case "DAY":
                        i.statName = context.getString(R.string.fragment_avatar_data_tab_stats_lastDay);
                        break;
                    case "WEEK":
                        i.statName = context.getString(R.string.fragment_avatar_data_tab_stats_lastWeek);
                        break;
                    case "MONTH":
                        i.statName = context.getString(R.string.fragment_avatar_data_tab_stats_lastMonth);
                        break;
                    case "YEAR":
                        i.statName = context.getString(R.string.fragment_avatar_data_tab_stats_lastYear);
                        break;
                }
            }

            // Wifi and cell counts are summed into one measure figure. For example, cell 3, wifi
            // 2, tests 4 and points 10 give "5 measure, 4 test, 10pts".
            i.valueInString = String.format("%d measure, %d test, %dpts", stat.cell + stat.wifi, stat.tests, stat.points);
            tmpList.add(i);
        }
        return tmpList;
    }

    /**
     * The item always gets the link id. Device details are copied from every device whose hash
     * matches, so a later match overwrites an earlier one. With no match those fields stay null.
     */
    private DeviceListItem findDevice(int linkId, String deviceHash) {
        DeviceListItem i = new DeviceListItem();
        i.deviceId = linkId;
        for (AvatarDevice device : info.devices) {
            if (device.hash.equals(deviceHash)) {
                i.osVersion = device.osversion;
                i.osName = device.osname;
                i.model = device.model;
                i.hardware = device.hardware;
            }
        }
        return i;
    }

    /**
     * For example, "avatar.username" becomes "test.avatar.username" under tests. File names get
     * the same treatment, so "avatar_saved.png" becomes "test.avatar_saved.png".
     */
    private String getPreferenceString(String key, boolean isInTest) {
        return isInTest ? "test." + key : key;
    }

    /**
     * A null observer is rejected, and registering one already present has no effect.
     */
    public void register(final IAvatarObserver observer) {
        if (observer == null) {
            throw new NullPointerException("Null Observer");
        }
        synchronized (MUTEX) {
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    public void unRegister(final IAvatarObserver observer) {
        if (observer == null) {
            throw new NullPointerException("Null Observer");
        }
        synchronized (MUTEX) {
            observers.remove(observer);
        }
    }

    /**
     * Callbacks run on a snapshot of the list taken under the lock. An observer can therefore
     * register or unregister during its callback without affecting this pass.
     */
    public void notifyObservers() {
        List<IAvatarObserver> observersLocal;
        synchronized (MUTEX) {
            observersLocal = new ArrayList<IAvatarObserver>(observers);
        }
        for (final IAvatarObserver observer : observersLocal) {
            observer.onAvatarChanged(this);
        }
    }

    public static class DeviceListItem {
        public int deviceId;
        public String deviceName;
        public String osVersion;
        public String osName;
        public String model;
        public String hardware;
        public Date since;
        public Date to;
    }

    /**
     * The same class serves for both section separators and stat rows. Separators set
     * deviceDisplayName and isSeparator, and rows set statName and valueInString.
     */
    public static class StatListItem {
        public String deviceDisplayName;
        public String statName;
        public String valueInString;
        public boolean isSeparator;
    }
}
