/*
 * Marks a feature's slot in the stored shown-status list, and first opens the settings screen for
 * that feature when invoked with true. It is the Function1 that FeatureDialogShower builds with
 * the same activity, feature and kind. Its kind-to-slot mapping (2 to 0, 5 to 2, else 1) must
 * match the one the shower reads.
 */
package app.activity.support;

import app.ui.LibraryViewModel;

import kotlin.Pair;
import kotlin.Unit;

import androidx.core.os.BundleKt;
import com.torbemex.musicplayer.R;

import kotlin.jvm.functions.Function1;

import prefs.PreferencesHolder;

import kotlin.jvm.internal.Lambda;

import settings.SettingOption;

import com.torbemex.musicplayer.views.activities.HomeActivity;

import java.util.ArrayList;

public final class FeatureShownUpdater extends Lambda
        implements Function1 {

    public final HomeActivity activity;

    public final SettingOption feature;

    public final int featureKind;

    public FeatureShownUpdater(final HomeActivity activity,
                        final SettingOption feature,
                        final int featureKind) {
        super(1);
        this.activity = activity;
        this.feature = feature;
        this.featureKind = featureKind;
    }

    @Override
    public final Object invoke(Object value) {
        // The argument must be a Boolean; true means the user chose to try the feature.
        boolean tried = (Boolean) value;
        HomeActivity activity = this.activity;
        int index = 0;
        if (tried) {
            // The feature's key is passed under action_is_tried, so the settings screen receives
            // which option was tried.
            androidx.navigation.Navigation.findNavController(activity, R.id.fragmentContainer)
                    .navigate(R.id.settingsFragment,
                            BundleKt.bundleOf(new Pair(
                                    "action_is_tried",
                                    this.feature.key)));
        }

        LibraryViewModel viewModel = activity.getViewModel();
        int featureKind = this.featureKind;
        if (featureKind != 2) {
            if (featureKind != 5) {
                index = 1;
            } else {
                index = 2;
            }
        }

        PreferencesHolder preferencesHolder = viewModel.localStorageRepository.settings;
        ArrayList shownStatus = preferencesHolder.getFeatureShownStatus();
        shownStatus.set(index, Boolean.TRUE);
        // The whole list is saved in its ArrayList toString form, e.g. [true, false, false] after
        // slot 0 is marked.
        preferencesHolder.preferences().edit().putString("feature_shown_status", shownStatus.toString()).apply();
        return Unit.INSTANCE;
    }
}
