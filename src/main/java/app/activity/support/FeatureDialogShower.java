/*
 * Shows a one-time feature dialog on the home screen when the slot for a feature kind is still
 * unmarked in the stored shown-status list. The kind is mapped to a slot: 2 goes to 0, 5 goes to
 * 2, and anything else goes to 1. FeatureShownUpdater uses the same mapping when it marks a slot,
 * so the two must change together. The dialog's two buttons share one FeatureShownUpdater and the
 * dialog itself. Nothing here marks the slot; that is left to the updater reached through those
 * buttons.
 */
package app.activity.support;

import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.ui.LibraryViewModel;

import kotlin.Unit;

import app.ui.dialogs.OptionsDialog;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import settings.SettingOption;

import app.media.IoUtils;

import com.torbemex.musicplayer.views.activities.HomeActivity;
import com.torbemex.musicplayer.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the feature dialog for a {@link SettingOption} unless it was marked as shown before.
 */
public final class FeatureDialogShower extends Lambda
        implements Function0 {

    public final HomeActivity activity;

    public final SettingOption feature;

    /**
     * Feature kind chosen by the caller; only 2 and 5 get their own slots, and every other value
     * shares slot 1.
     */
    public final int featureKind;

    public FeatureDialogShower(final HomeActivity activity,
                        final SettingOption feature,
                        final int featureKind) {
        super(0);
        this.activity = activity;
        this.feature = feature;
        this.featureKind = featureKind;
    }

    @Override
    public final Object invoke() {
        final HomeActivity activity = this.activity;
        final LibraryViewModel viewModel = activity.getViewModel();
        final int featureKind = this.featureKind;
        // Slot lookup: kind 2 gives 0, kind 5 keeps the starting 2, and any other kind, e.g. 3,
        // falls to 1.
        int index = 2;
        if (featureKind != 2) {
            if (featureKind != 5) {
                index = 1;
            }
        } else {
            index = 0;
        }

        // A true slot means the dialog was shown before, and the call returns without building
        // anything.
        if (!viewModel.localStorageRepository.settings.getFeatureShownStatus().get(index)) {
            final SettingOption feature = this.feature;
            // Built with the same activity, feature and kind, so it marks the same slot that was
            // read above.
            final FeatureShownUpdater shownUpdater = new FeatureShownUpdater(activity, feature, featureKind);
            // Create dialog
            final OptionsDialog dialog = new OptionsDialog(activity);
            // Inflated with no parent view, so the layout root's own layout parameters are not
            // applied.
            final View view = LayoutInflater.from(activity).inflate(R.layout.dialog_feature, null);
            if (view != null) {
                dialog.setContentView(view);
                ((TextView) view.findViewById(R.id.tv_feature_title)).setText(feature.title);
                ((TextView) view.findViewById(R.id.tv_feature_subtitle)).setText(feature.subtitle);
                final AppCompatImageView featureImage = view.findViewById(R.id.iv_feature_img);
                Intrinsics.checkNotNullExpressionValue(featureImage, "iv_feature_img");
                final int imageSize = (int) activity.getResources().getDimension(R.dimen.feature_img_size);
                final String imageUrl = feature.imageUrl;
                // A null image URL is passed on as an empty string rather than as null.
                IoUtils.loadGif(featureImage, imageSize, imageUrl == null ? "" : imageUrl);
                // Both buttons get a listener over the same updater and dialog; the last argument,
                // 0 for Later and 1 for Try, tells them apart.
                view.findViewById(R.id.btnLater).setOnClickListener(new DialogButtonListener(shownUpdater, dialog, 0));
                view.findViewById(R.id.btnTry).setOnClickListener(new DialogButtonListener(shownUpdater, dialog, 1));

                Window window = dialog.getWindow();
                if (window != null)
                    window.setBackgroundDrawableResource(android.R.color.transparent);

                window = dialog.getWindow();
                if (window != null) {
                    final WindowManager.LayoutParams attributes = window.getAttributes();
                    if (attributes != null) {
                        // MATCH_PARENT makes the dialog span the full width of the window.
                        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                        final Window dialogWindow = dialog.getWindow();
                        if (dialogWindow != null)
                            dialogWindow.setAttributes(attributes);
                    }
                }
            }

            // The dialog is shown even when inflation returned null, and then no content is set on
            // it here.
            dialog.show();
        }

        // Unit.INSTANCE is the Kotlin void result that Function0 callers expect.
        return Unit.INSTANCE;
    }
}
