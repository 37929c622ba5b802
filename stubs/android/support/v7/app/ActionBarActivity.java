package android.support.v7.app;

import android.app.Activity;

/**
 * Stand-in for the support library's ActionBarActivity (the library is served only as AARs): an Activity.
 */
public class ActionBarActivity extends Activity {
}
