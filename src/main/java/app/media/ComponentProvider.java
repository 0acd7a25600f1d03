/*
 * Implements a javax Provider whose get result depends on kind. Kind 0 builds a
 * DataCollectionConfig for a FirebaseApp: it reads a per-app stored flag from shared preferences,
 * falls back to the manifest meta-data, and defaults to enabled. Any other kind runs the given
 * Component's factory. The constructor arguments source and context are read differently in each
 * branch, so their runtime types must match the chosen kind.
 */
package app.media;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRuntime;

import components.ScopedContainer;

import config.DataCollectionConfig;

import androidx.core.content.ContextCompat;

import events.DataCollectionChange;

import javax.inject.Provider;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Build;

public final class ComponentProvider  implements Provider {

    /**
     * Selects the branch of get: 0 builds the data collection setting, and any other value runs a
     * component factory.
     */
    public final int kind;
    /**
     * Holds a FirebaseApp for kind 0 and a ComponentRuntime otherwise; get casts it without
     * checking, so a mismatch throws ClassCastException.
     */
    public final Object source;
    /**
     * Holds the Android Context for kind 0 and the Component whose factory is called otherwise.
     */
    public final Object context;

    public ComponentProvider(int kind, Object source, Object context) {

        this.kind = kind;
        this.source = source;
        this.context = context;
    }
    @Override
    public final Object get() {
        switch(this.kind){
            case 0:{

                FirebaseApp app = (FirebaseApp)this.source;
                String persistenceKey = app.getPersistenceKey();
                DataCollectionChange changePublisher = (DataCollectionChange)app.components.get(DataCollectionChange.class);
                Context context = (Context)this.context;
                DataCollectionConfig config = new DataCollectionConfig();
                // From API 24 the preferences come from device-protected storage, which can be
                // read before the user first unlocks the device after boot.
                if (Build.VERSION.SDK_INT >= 24) {
                    context = Build.VERSION.SDK_INT >= 24
                            ? ContextCompat.createDeviceProtectedStorageContext(context)
                            : null;
                }

                // The file name carries the app's persistence key, so each FirebaseApp keeps its
                // own flag.
                SharedPreferences sharedPreferences = context.getSharedPreferences("com.google.firebase.common.prefs:" + persistenceKey, Context.MODE_PRIVATE);
                boolean enabled = true;
                // A stored preference wins over the manifest meta-data; when neither holds the
                // key, collection stays enabled.
                if (sharedPreferences.contains("firebase_data_collection_default_enabled")) {
                    enabled = sharedPreferences.getBoolean("firebase_data_collection_default_enabled", true);
                } else {
                    try {
                        PackageManager packageManager = context.getPackageManager();
                        if (packageManager != null) {
                            // GET_META_DATA is needed for metaData to be filled.
                            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                            if (applicationInfo != null) {
                                BaseBundle bundle = applicationInfo.metaData;
                                if (bundle != null && bundle.containsKey("firebase_data_collection_default_enabled")) {
                                    enabled = applicationInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                                }
                            }
                        }
                    } catch (PackageManager.NameNotFoundException ignored) {
                    }
                }
                config.enabled = enabled;
                return config;
            }
            default: {
                ComponentRuntime container = (ComponentRuntime) this.source;
                Component component = (Component)this.context;
                // Each get call runs the factory again, passing a ScopedContainer built from this
                // component and the runtime.
                return component.factory.create(new ScopedContainer(component, container));
            }
        }
    }
}
