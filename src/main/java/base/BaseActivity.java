package base;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Common superclass of the app's activities.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
