/*
 * Builds the sleep-timer dialog entirely in code, inside the constructor. A vertical LinearLayout
 * holds a title, one button per entry of MINUTES in array order, then an end-of-track button and
 * an off button, and the layout becomes the content view. Each button does nothing but invoke its
 * matching callback. The dialog never dismisses itself.
 */
package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbemex.musicplayer.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * The full player's sleep timer: stop after a number of minutes, at the end of the track, or turn
 * the timer off. Each choice hands over to its callback, which closes the dialog.
 */
public final class SleepTimerDialog extends Dialog {
    /**
     * Each value becomes one button, in this order, so changing the array changes the offered
     * choices with no other edits.
     */
    public static final int[] MINUTES = {15, 30, 45, 60};

    public final Function1<? super Integer, ?> onMinutes;
    public final Function0<?> onEndOfTrack;
    public final Function0<?> onCancel;

    public SleepTimerDialog(Context context, Function1<? super Integer, ?> onMinutes, Function0<?> onEndOfTrack, Function0<?> onCancel) {
        super(context);
        this.onMinutes = onMinutes;
        this.onEndOfTrack = onEndOfTrack;
        this.onCancel = onCancel;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Converts 16 density-independent pixels to pixels and truncates the result; at a density
        // of 2.0 this gives 32 px on every side.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        TextView title = new TextView(context);
        title.setText(R.string.sleep_timer);
        layout.addView(title);
        // minutes is final, so each anonymous listener captures its own value: the second button
        // passes 30.
        for (final int minutes : MINUTES) {
            Button button = new Button(context);
            // The string resource formats the minute count into the button label.
            button.setText(context.getString(R.string.sleep_timer_minutes, minutes));
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The captured int is boxed to an Integer for the Kotlin callback.
                    SleepTimerDialog.this.onMinutes.invoke(minutes);
                }
            });
            layout.addView(button);
        }
        Button endOfTrack = new Button(context);
        endOfTrack.setText(R.string.sleep_timer_end_of_track);
        endOfTrack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepTimerDialog.this.onEndOfTrack.invoke();
            }
        });
        layout.addView(endOfTrack);
        Button turnOff = new Button(context);
        turnOff.setText(R.string.sleep_timer_off);
        turnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SleepTimerDialog.this.onCancel.invoke();
            }
        });
        layout.addView(turnOff);
        setContentView(layout);
    }
}
