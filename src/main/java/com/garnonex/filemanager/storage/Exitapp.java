package com.garnonex.filemanager.storage;

import android.os.Bundle;

import b.b.k.n;

/**
 * Leaves the app, as Splash's Back does: closes this and the activities below it.
 */
public class Exitapp extends n {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
