/*
 * Declares an activity with no members that inherits every behaviour.
 */
package com.lornemex.cn.ui;

import android.app.Activity;

public class ASS extends Activity {
}
