/*
 * Only sets R.layout.activity_main as its content view; it keeps no state and handles no input
 * itself.
 */
package com.garlavik;

import android.app.Activity;
import android.os.Bundle;

/**
 * The screen that RequestPermisionActivity hands over to once both permissions are granted.
 */
public class MainActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
