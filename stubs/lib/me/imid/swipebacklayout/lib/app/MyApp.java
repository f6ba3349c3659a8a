/*
 * Stand-in for me.imid.swipebacklayout.lib.app.MyApp (not served here; App's superclass). Nothing
 * in the app calls a member of its own, so it is a plain android.app.Application.
 */
package me.imid.swipebacklayout.lib.app;

import android.app.Application;

public class MyApp extends Application {
}
