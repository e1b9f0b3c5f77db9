/*
 * Shows the activity_c__audio1 layout and nothing more; it keeps no state and registers no
 * listeners.
 */
package com.garnonex.filemanager.storage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

public class C_Audio1 extends AppCompatActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c__audio1);
	}

}
