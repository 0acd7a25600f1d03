package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * The app's settings: the "dps_module" SharedPreferences and the values stored in them that need more than one read.
 */
public final class PreferencesHolder {
    /** The MediaStore kinds that the songs filter offers, by their MediaStore column. */
    public static final List<String> AUDIO_KINDS = Arrays.asList("is_music", "is_alarm", "is_notification", "is_ringtone");

    public final Context context;

    public PreferencesHolder(Context context) {
        this.context = context;
    }

    public SharedPreferences preferences() {
        // This is read on every call. Android caches SharedPreferences per name, so all holders
        // share one instance.
        return context.getSharedPreferences("dps_module", Context.MODE_PRIVATE);
    }

    /** The kinds of audio the songs list shows ("audio_filters"); all of them until the user picks. */
    public ArrayList<String> audioFilters() {
        Set<String> stored = preferences().getStringSet("audio_filters", null);
        // The result is copied into a new list because the stored set is not to be modified and
        // AUDIO_KINDS is fixed-size. A stored empty set means no kind is shown, not all of them.
        return new ArrayList<>(stored != null ? stored : AUDIO_KINDS);
    }

    /** The kinds that the filter leaves out: the MediaStore columns that a listed track must not have set. */
    public Set<String> excludedColumns() {
        // With filters [is_music], the result is is_alarm, is_notification, is_ringtone, in
        // AUDIO_KINDS order.
        Set<String> excluded = new LinkedHashSet<>(AUDIO_KINDS);
        excluded.removeAll(audioFilters());
        return excluded;
    }

    /** Whether each feature's promo dialog was shown, saved as "[true, false, false]" ("feature_shown_status"). */
    public ArrayList<Boolean> getFeatureShownStatus() {
        String stored = preferences().getString("feature_shown_status", null);
        if (stored == null) {
            // There is one entry per feature. A stored array of another length comes back as
            // stored.
            return new ArrayList<>(Arrays.asList(false, false, false));
        }
        // Malformed stored JSON makes Gson throw here.
        return new ArrayList<>(Arrays.asList(new Gson().fromJson(stored, Boolean[].class)));
    }

    /** Whether the storage-access prompt is still to be asked at the next start ("is_ask_fore_manage"). */
    public void setStoragePending(boolean pending) {
        preferences().edit().putBoolean("is_ask_fore_manage", pending).apply();
    }

    /** Whether the user granted full storage access ("is_manage_storage"). */
    public void setFullAccessGranted(boolean granted) {
        preferences().edit().putBoolean("is_manage_storage", granted).apply();
    }

    public void setPlaybackSpeed(float speed) {
        preferences().edit().putFloat("playback_speed", speed).apply();
    }
}
