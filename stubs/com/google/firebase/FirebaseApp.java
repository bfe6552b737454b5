// Stand-in for Firebase core (not served by the registry): the default app of the process. On a
// device FirebaseInitProvider creates it from the application; here getInstance() makes it from the
// application that runs, and makes a new one when that application changes (a new process, or a new
// Robolectric test), so the stand-in services keyed to it start empty.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp instance;

    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    public static synchronized FirebaseApp getInstance() {
        Context application = currentApplication();
        // Never throws here; the real method throws IllegalStateException when no default app was
        // initialised.
        if (instance == null || instance.applicationContext != application) {
            instance = new FirebaseApp(application);
        }
        return instance;
    }

    /** The application, or null where none runs (a plain JVM). */
    public Context getApplicationContext() {
        return applicationContext;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException | LinkageError e) {
            return null;
        }
    }
}
