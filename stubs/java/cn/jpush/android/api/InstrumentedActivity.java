/*
 * Stand-in for the push service's (JPush) InstrumentedActivity, which cannot be had here: a plain
 * Activity.
 */
package cn.jpush.android.api;

import android.app.Activity;

public class InstrumentedActivity extends Activity {
}
