/*
 * Applies one player-screen update per call, with the kind of update fixed by the type given at
 * construction. Type 0 marks the favourite button. Type 1 swaps the background cover image through
 * a slide-in then slide-out animation pair. Type 2 recolours the root, speed container, icon and
 * button backgrounds from one color. Other types set a sleep timer and close the pending dialog,
 * and FullPlayerClickListener builds type 3 as the minutes callback of its sleep timer dialog.
 */
package app.playback;

import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.ColorUtils;

import com.torbemex.musicplayer.R;
import com.torbemex.player.exoplayer.CustomFullPlayerView;
import com.torbemex.player.utils.customViews.CustomImageView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * A one-argument callback for {@link CustomFullPlayerView}.
 * This callback handles various UI updates based on player events.
 */
public final class FullPlayerCallback extends Lambda<Unit> implements Function1<Object, Unit> {

    public final CustomFullPlayerView playerView;
    public final int type;

    /**
     * Arity 1 is passed to Lambda because invoke takes a single argument.
     */
    public FullPlayerCallback(CustomFullPlayerView playerView, int type) {
        super(1);
        this.playerView = playerView;
        this.type = type;
    }

    /**
     * Each type expects its own argument: 0 a Boolean, 1 a Bitmap, 2 a color Number, any other a
     * number of minutes. A mismatched argument throws ClassCastException.
     */
    @Override
    public Unit invoke(Object obj) {
        switch (type) {
            case 0: {
                boolean isFavourite = ((Boolean) obj).booleanValue();
                playerView.findCachedView(R.id.btnFavourite).setSelected(isFavourite);
                return kotlin.Unit.INSTANCE;
            }

            case 1: {
                Bitmap bitmap = (Bitmap) obj;
                CustomFullPlayerView playerView = this.playerView;
                // Bitmap.sameAs compares size, config and pixels, so an equal image already shown
                // is ignored, while a null coverBitmap always proceeds.
                if (playerView.coverBitmap == null || !playerView.coverBitmap.sameAs(bitmap)) {
                    AppCompatImageView bgImage = (AppCompatImageView) playerView.findCachedView(R.id.bg_image);
                    Intrinsics.checkNotNullExpressionValue(bgImage, "bgImage");
                    // coverBitmap is updated before the animation ends, so a repeat of the same
                    // bitmap while it runs is also ignored.
                    playerView.coverBitmap = bitmap;
                    // The view stays empty until animIn ends, when
                    // BackgroundImageAnimationListener sets the bitmap and applies animOut.
                    bgImage.setImageBitmap(null);
                    bgImage.clearAnimation();
                    Animation animIn = AnimationUtils.loadAnimation(bgImage.getContext(), R.anim.slide_image_in);
                    Animation animOut = AnimationUtils.loadAnimation(bgImage.getContext(), R.anim.slide_image_out);
                    bgImage.setAnimation(animIn);
                    animIn.setAnimationListener(new BackgroundImageAnimationListener(bgImage, bitmap, animOut));
                }
                return kotlin.Unit.INSTANCE;
            }

            case 2: {
                int backgroundColor = ((Number) obj).intValue();
                playerView.findCachedView(R.id.root_view).setBackgroundColor(backgroundColor);
                // setAlphaComponent replaces the alpha byte. For 0xFF336699, 153 (0x99) gives
                // 0x99336699 for the container and 204 (0xCC) gives 0xCC336699 for the icon
                // circle, while the button circle keeps the full color.
                int containerColor = ColorUtils.setAlphaComponent(backgroundColor, 153);
                int iconBackgroundColor = ColorUtils.setAlphaComponent(backgroundColor, 204);
                playerView.findCachedView(R.id.next_speed_container).setBackgroundColor(containerColor);
                CustomFullPlayerView.applySpeedButtonColor(playerView, containerColor);
                AppCompatImageView playerIcon = (AppCompatImageView) playerView.findCachedView(R.id.player_icon);
                GradientDrawable iconDrawable = new GradientDrawable();
                iconDrawable.setColor(iconBackgroundColor);
                iconDrawable.setShape(GradientDrawable.OVAL);
                playerIcon.setBackground(iconDrawable);
                CustomImageView customImageView = (CustomImageView) playerView.findCachedView(R.id.rcvVideo);
                GradientDrawable buttonDrawable = new GradientDrawable();
                buttonDrawable.setColor(backgroundColor);
                buttonDrawable.setShape(GradientDrawable.OVAL);
                customImageView.setBackgroundForButtons(buttonDrawable);
                return kotlin.Unit.INSTANCE;
            }

            default: {
                // intValue truncates the number, so 12.9 minutes becomes 12 before reaching
                // setSleepTimer.
                int minutes = ((Number) obj).intValue();
                CustomFullPlayerView playerView = this.playerView;
                playerView.getDpsPlayerManager().setSleepTimer(minutes);
                CustomFullPlayerView.cancelPendingDialog(playerView);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
