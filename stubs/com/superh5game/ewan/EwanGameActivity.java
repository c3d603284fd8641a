/*
 * The game's own screen, which the splash opens. The game itself is not part of this project: this
 * is a plain stand-in screen that lets the splash hand over to it.
 */
package com.superh5game.ewan;

import android.app.Activity;

public class EwanGameActivity extends Activity {
}
