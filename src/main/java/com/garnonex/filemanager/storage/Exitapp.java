package com.garnonex.filemanager.storage;

import android.os.Bundle;
import android.view.View;

import b.b.k.n;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

/**
 * Asks before leaving: YES closes the app as Splash's Back does, NO (or Back) returns home.
 */
public class Exitapp extends n {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exitapp);
        findViewById(R.id.textView_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAffinity();
            }
        });
        findViewById(R.id.textView_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
