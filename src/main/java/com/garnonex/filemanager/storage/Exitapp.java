/*
 * Finishes itself and every activity below it in the task that shares its affinity as soon as it
 * is created, so starting it closes the app's stack.
 */
package com.garnonex.filemanager.storage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Leaves the app, as Splash's Back does: closes this and the activities below it.
 */
public class Exitapp extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAffinity();
    }
}
