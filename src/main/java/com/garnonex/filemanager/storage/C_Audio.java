/*
 * Shows the device's audio files grouped by parent folder, lets the user open one group's tracks,
 * switch between list and grid layouts, mark entries and move marked ones to trash. onCreate wires
 * the views and listeners, then loadAlbums fills the shared items list from MediaStore and
 * MusicAlbumAdapter renders it; loadAlbumSongs refills that same list with the tracks of one album
 * id. Back handling reads selectionMode first and navigationLevel second, so leaving selection
 * always comes before leaving the song level. selectedCount, the selected and status flags on each
 * FileEntry and the bottom bar's visibility are kept in step by the select-all box, onBackPressed
 * and the trash dialog.
 */
package com.garnonex.filemanager.storage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;

import app.filemanager.ui.AudioActionClickListener;
import app.filemanager.ui.AudioItemClickListener;
import app.filemanager.ui.AudioItemLongClickListener;
import app.filemanager.ui.AudioSelectClickListener;
import app.filemanager.ui.AudioShareClickListener;
import app.filemanager.ui.FileEntry;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.MusicAlbumAdapter;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class C_Audio extends AppCompatActivity {
	public ImageView backButton, viewToggleButton,menuButton;
	/**
	 * Shared by reference with listAdapter; both loaders clear and refill it in place, so the
	 * adapter shows new rows once notifyDataSetChanged runs.
	 */
	public ArrayList<FileEntry> items;
	public GridView gridView ;
	public MusicAlbumAdapter listAdapter;
	/**
	 * 0 shows one column with the list icon, 1 shows three columns with the grid icon; the toggle
	 * flips it and copies it into listAdapter.
	 */
	public int viewMode = 0;
	/**
	 * 1 while the selection controls are shown; the popup menu sets it, and onBackPressed or a
	 * trash action that empties the list clears it.
	 */
	public int selectionMode = 0;
	/**
	 * Count shown in selectionCountView; the select-all box sets it to all or zero, and a trash
	 * action resets it to zero.
	 */
	public int selectedCount =0;
	public CheckBox selectAllBox;
	public RelativeLayout bottomBar;
	public RelativeLayout headerLayout;
	public RelativeLayout detailLayout;
	public RelativeLayout shareLayout;
	public RelativeLayout deleteLayout;	
	public TextView selectionCountView ;
	public h adView;
	public TextView resetView;
	public TextView subtitleView;
	/**
	 * Back handling compares this with 2 to return from an album's songs to the group list;
	 * showAlbums sets it back to 1.
	 */
	public int navigationLevel = 1;


	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c__audio);
		backButton = (ImageView) findViewById(R.id.imageView6);
		selectAllBox = (CheckBox) findViewById(R.id.checkBox2);
		selectionCountView = (TextView) findViewById(R.id.textView30);
		viewToggleButton = (ImageView) findViewById(R.id.imageView7);
		menuButton = (ImageView) findViewById(R.id.imageView15);
		bottomBar = (RelativeLayout) findViewById(R.id.re_bottom);
		detailLayout = (RelativeLayout)findViewById(R.id.re_detail);
		shareLayout = (RelativeLayout)findViewById(R.id.re_share);
		deleteLayout = (RelativeLayout)findViewById(R.id.re_delete);

		
		// Selection controls start hidden; the popup menu reveals the box and count, and checking
		// the box reveals the bottom bar.
		selectAllBox.setVisibility(View.GONE);
		selectionCountView.setVisibility(View.GONE);
		bottomBar.setVisibility(View.GONE);
		
		
		headerLayout = (RelativeLayout) findViewById(R.id.re_textmain2);
		headerLayout.setVisibility(View.GONE);
		resetView = (TextView) findViewById(R.id.textView15);
		resetView.setTextColor(getResources().getColor(R.color.c_text_active));
		resetView.setClickable(false);
		// Tapping this label returns to the group list through showAlbums.
		resetView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showAlbums();
			}} );
		
		subtitleView = (TextView) findViewById(R.id.textView151);
		
		items = new ArrayList<FileEntry>();

		backButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View view)
			{
				// At level 2 back goes up to the groups; at any other level it starts MainActivity
				// instead of finishing this activity.
				if (  navigationLevel == 2 )
				{
					showAlbums();
				}
				else
				{
		    	   	Intent intent = new Intent(getApplicationContext(),MainActivity.class);
	                startActivity(intent);
				}				
			}
		});
		
		 View homeButton = findViewById(R.id.imageView20);
		 homeButton.setOnClickListener(new View.OnClickListener(){
             
			 @Override
			 public void onClick(View view) {

		    	   	Intent intent = new Intent(getApplicationContext(),MainActivity.class);
	                startActivity(intent);
			 }
		 });
		 
		menuButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View view)
			{
				showPopupMenu();
			}
		});
		viewToggleButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View view)
			{
				if (viewMode == 0)
				{
					viewToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_gridview));					
					gridView.setNumColumns(3);
					viewMode = 1;
				}
				else
				{
					viewToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_listview));				
					gridView.setNumColumns(1);
					viewMode = 0;
				}

				// The adapter's own viewMode is set before notifying so the redraw uses the new
				// layout.
				listAdapter.viewMode = viewMode;
				listAdapter.notifyDataSetChanged();
			}
		});
		selectAllBox.setOnClickListener(new OnClickListener()
		{
			public void onClick(View view)
			{
				// Checking marks every row selected, counts them all and hides the share action;
				// unchecking clears every mark and hides the bottom bar.
				if( selectAllBox.isChecked() == true )
				{
					selectedCount = items.size();
					updateSelectionText(C_Audio.this);
					bottomBar.setVisibility(View.VISIBLE);
					for( int i = 0 ; i < items.size() ; i++ )
						items.get(i).selected=1;
					shareLayout.setVisibility(View.GONE);
				}
				else
				{
					selectedCount = 0;
					updateSelectionText(C_Audio.this);
					bottomBar.setVisibility(View.GONE);
					for( int i = 0 ; i < items.size() ; i++ )
						items.get(i).selected=0;				
				}
				listAdapter.notifyDataSetChanged();
			}
		});
		View imageView71 = findViewById(R.id.imageView71);
		imageView71.setOnClickListener(new View.OnClickListener(){
             
			@Override
			public void onClick(View view) {
			    Intent intent = new Intent(getApplicationContext(), C_SearchFolder.class);
			    intent.putExtra("_style", 3);
				startActivity(intent);
			}
		});
		 
		 
		// The plain ArrayAdapter is replaced a few lines later by listAdapter on the same items
		// list, so only MusicAlbumAdapter renders rows.
		ArrayAdapter<FileEntry> adapter = new ArrayAdapter<FileEntry>(  getApplicationContext()  , android.R.layout.activity_list_item, items);
		gridView = (GridView) findViewById(R.id.gridview_album);
		gridView.setNumColumns(1);
		gridView.setAdapter(adapter);
		listAdapter = new MusicAlbumAdapter(getApplicationContext(), items);
		gridView.setAdapter(listAdapter);
		listAdapter.setViewMode( viewMode );
		listAdapter.notifyDataSetChanged();
		
		// Click and long-click handling is delegated to listener classes that receive this
		// activity.
		gridView.setOnItemLongClickListener(new AudioItemLongClickListener(this));
		gridView.setOnItemClickListener(new AudioItemClickListener(this));
		// loadAlbums notifies listAdapter, so it runs only after the adapter exists and is
		// attached.
		loadAlbums( );

		
		detailLayout.setOnClickListener(new AudioActionClickListener(this));
		shareLayout.setOnClickListener(new AudioShareClickListener(this));
		deleteLayout.setOnClickListener(new AudioSelectClickListener(this));
		
		adView = new h(this);
		DisplayMetrics outMetrics = AppUtils.getDisplayMetrics(this.getWindowManager().getDefaultDisplay());
		
	    float density = outMetrics.density;	    
	    float adWidthPixels = outMetrics.widthPixels;
	    // Width in density-independent pixels is widthPixels divided by density; for example 1080
	    // px at density 3.0 gives 360.
	    int adWidth = (int) (adWidthPixels / density);	    
		adView.setAdSize(g.a(this, adWidth));
        f.a_2 adRequestBuilder = AppUtils.createAdRequest(adView, "YOUR_AD_UNIT_ID");
		f adRequest = new f(adRequestBuilder);
		
	    adView.a(adRequest);	    
		// The overridden f callback moves adView into the re_ads container, replacing whatever it
		// held; the null check covers layouts without that container.
		adView.setAdListener(new c_2() {
	        @Override
	        public void f() {
	        	
	        	RelativeLayout layout;   
	        	layout = (RelativeLayout)findViewById (R.id.re_ads); 
	        	if(layout != null){
	        		layout.removeAllViews();
	        		layout.addView(adView);
	        	}
	        }
		});
	    

	}
	
	/**
	 * Sets status to 1 on every entry, the flag onBackPressed resets to 0; selected and
	 * selectedCount are left unchanged, and any exception is swallowed.
	 */
	public final void selectAll(){
		try{
		for( int i = 0 ; i < items.size() ; i++ )
			items.get(i).status=1;
		}
		catch(Exception e){
			
		}
	}

	
    /**
     * Builds the label from selectedCount and " selected" through AppUtils.appendAndSetText and
     * puts it in the given activity's count view, e.g. 3 gives "3 selected".
     */
    public static void updateSelectionText(C_Audio activity)
    {
    	AppUtils.appendAndSetText(new StringBuilder(), activity.selectedCount, " selected", activity.selectionCountView);

    }
	
	
	/**
	 * Replaces items with the tracks whose album_id equals id, one single-file entry per track,
	 * leaving out zero-length files; thumbMode becomes 1 here, whereas loadAlbums sets 0.
	 */
	public void loadAlbumSongs(long id ){
		if( items != null && items.size() > 0 )
			items.clear();
		
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

	    final String selection = "album_id==" + id;
	    
        // A null projection returns every column; rows come ordered by album name.
        Cursor cursor = getContentResolver().query(uri, null, selection, null, "album ASC");
        if (cursor != null && cursor.moveToFirst()) {
           
            do {
            	String path = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));

                long albumId = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));

            	File file = new File(path);

				long fileSize = file.length();
				
				String parent = file.getParentFile().getName();

				Date dt = new Date(file.lastModified());				
				// Dates are shown as month/day/year with 24-hour time.
				SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy HH:mm");
				String modifiedDate = fmt.format(dt);


				
				Bitmap thumb = null;
				
				try{
					// A failed thumbnail leaves thumb null instead of dropping the entry.
					thumb =  ThumbnailUtils.createAudioThumbnail( file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND  );
				}catch(Exception e){}
				// Count 1 marks a single file; the full path is stored so the trash action can
				// move it.
				if( fileSize > 0 ) items.add(new FileEntry(albumId, file.getName() , "", 1,thumb, 0, 0, 0, fileSize, file.getPath() , modifiedDate ));
				
            } while (cursor.moveToNext());
            
        }	    
        // The cursor is closed whether or not it returned rows.
        if( cursor != null ) cursor.close();
        listAdapter.thumbMode = 1;
        listAdapter.notifyDataSetChanged();
	}
	
	
	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.a();
		}
		super.onDestroy();
	}
	 @Override
	public void onPause() {
		 if (adView != null) {
			 adView.b();
		 }
		super.onPause();
	}
	 
    @Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.c();
		}
	} 

	/**
	 * Goes back to the group level: resets navigationLevel, reloads the groups, hides the header
	 * and restores resetView's inactive colour and state.
	 */
	public void showAlbums(){
		navigationLevel = 1;
		loadAlbums();
		headerLayout.setVisibility(View.GONE);
		resetView.setTextColor(getResources().getColor(R.color.c_text_active));
		resetView.setClickable(false);

	}
	
	// Groups consecutive audio files by parent folder into album entries
	@SuppressLint("Range")
	public final void loadAlbums( )
	{
		// Rows are sorted by album id. A group ends when the parent folder path differs from that
		// of the group's first file (tFile).
		// For example, a/1.mp3 (100 bytes), a/2.mp3 (50) and b/3.mp3 (70) yield "a" with 150 bytes and
		// 2 files, then "b" with 70 bytes and 1 file. Any exception leaves the list as far as it
		// was filled.
		try{
		if( items != null && items.size() > 0 )
			items.clear();
		
		Uri uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
	    
	    String[] projection = { MediaStore.Audio.Media.ALBUM_ID, MediaStore.Audio.Media.ALBUM, MediaStore.Audio.Media.DATA };
	    
        // GLOB with * wildcards drops any path containing TrashFile; rows are ordered by album id,
        // and the loop checks the path again.
        Cursor cursor = getContentResolver().query(uri, null, MediaStore.Audio.Media.DATA + " NOT GLOB ?" , new String[]{ "*TrashFile*" }, MediaStore.Audio.Media.ALBUM_ID + " ASC");
        if (cursor != null && cursor.moveToFirst()) {
        	
        	// The first row seeds the open group, and the do loop then visits that same row, so
        	// the first file is counted exactly once, inside its own group.
        	File tFile = new File(cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
            long tAlbumId = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));
			long fileSize = 0;
			int fileCount = 0;
            do {
            	String path = cursor.getString((cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)));
            	if( path.contains( "TrashFile" ) ) continue;
                long albumId = Long.parseLong(cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID)));

            	File file = new File(path);

				long currentSize = file.length();

				String parent = file.getParentFile().getPath();
				String tParent = tFile.getParentFile().getPath();

				// Zero-length files stay in the group but add neither size nor count.
				if (tParent.equals(parent) )
				{
					if( currentSize > 0 ){ 
						fileSize += currentSize;
						fileCount++;
					}
				}
				else
				{
					// The group's date is the parent folder's last-modified time, not any file's.
					Date dt = new Date(tFile.getParentFile().lastModified());				
					SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy HH:mm");
					String modifiedDate = fmt.format(dt);
						
					Bitmap thumb = null;
						
					try{
						// A closed group's thumbnail comes from its first file.
						thumb =  ThumbnailUtils.createAudioThumbnail( tFile.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND  );
					}catch(Exception e){}
					
					
					// Groups totalling zero bytes are dropped, so a folder of only empty files
					// never appears.
					if( fileSize > 0 ) items.add(new FileEntry(tAlbumId, tFile.getParentFile().getName(), "", fileCount, thumb, 0, 0, 0, fileSize, tFile.getParentFile().getPath() , modifiedDate ));
					
					// The current file opens the next group and counts unless it is empty.
					fileSize =  currentSize;
					fileCount = currentSize > 0 ? 1 : 0;
					tFile = file;
					tAlbumId = albumId;
					
				}
				
				// The last row flushes the open group, whether it began on this row or earlier;
				// without this the final group would never be added. Its name comes from the
				// current file's parent, which matches tFile's parent in both branches, but its
				// thumbnail comes from this last file.
				if( cursor.isLast() ){
					Date dt = new Date(file.getParentFile().lastModified());				
					SimpleDateFormat fmt = new SimpleDateFormat("MM/dd/yyyy HH:mm");
					String modifiedDate = fmt.format(dt);
						
					Bitmap thumb = null;
						
					try{
						thumb =  ThumbnailUtils.createAudioThumbnail( file.getAbsolutePath(), MediaStore.Video.Thumbnails.MINI_KIND  );
					}catch(Exception e){}
					
					
					if( fileSize > 0 ) items.add(new FileEntry(tAlbumId, file.getParentFile().getName(), "", fileCount, thumb, 0, 0, 0, fileSize, file.getParentFile().getPath() , modifiedDate ));
					
				}
				
            } while (cursor.moveToNext());
            
        }	    
        cursor.close();
        // thumbMode 0 tells the adapter these rows are groups.
        listAdapter.thumbMode = 0;
        listAdapter.notifyDataSetChanged();
		}
		catch(Exception e){}

	}

	/**
	 * Choosing any item enters selection mode if not already in it: status is set on every entry,
	 * the header buttons hide and the select-all box and count appear; which item was chosen is
	 * not checked.
	 */
	public void showPopupMenu(){		
		PopupMenu popup = new PopupMenu(C_Audio.this, menuButton);
		popup.getMenuInflater().inflate(R.menu.poupup_menu,
				popup.getMenu());
		popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

			public boolean onMenuItemClick(MenuItem item) {
				if(selectionMode == 0){
					selectionMode = 1;
					selectAll();
					listAdapter.notifyDataSetChanged();
					backButton.setVisibility(View.GONE);
					viewToggleButton.setVisibility(View.GONE);
					menuButton.setVisibility(View.GONE);
					selectAllBox.setVisibility(View.VISIBLE);
					selectionCountView.setVisibility(View.VISIBLE);
					updateSelectionText(C_Audio.this);
				}
				
				return true;
			}

		});
		popup.show();		
	}
	    @Override
	    public void onBackPressed() {

	    	// Back first leaves selection mode, clearing both flags on every entry and restoring
	    	// the header; only when not selecting does it navigate.
	    	if( selectionMode == 1 ){
	    		selectionMode = 0;
	    		try{
	    		for( int i = 0 ; i < items.size() ; i++ ){
	    			items.get(i).selected=0;
	    			items.get(i).status=0;
	    		}
	    		}catch(Exception e){}
				listAdapter.notifyDataSetChanged();
				backButton.setVisibility(View.VISIBLE);
				viewToggleButton.setVisibility(View.VISIBLE);
				menuButton.setVisibility(View.VISIBLE);
				bottomBar.setVisibility(View.GONE);
				selectAllBox.setVisibility(View.GONE);
				selectionCountView.setVisibility(View.GONE);
				selectAllBox.setChecked(false);
				selectedCount=0;
	    	}
	    	else if ( navigationLevel == 2 ){
	    		showAlbums();
	    	}
	        else{
		    	   	Intent intent = new Intent(getApplicationContext(),MainActivity.class);
	                startActivity(intent);
	        }
	    }
		/**
		 * Shows a dialog summarising the entries of _items whose selected flag is 1; confirming
		 * with any _mode other than 1 moves each of them via FileUtils2.moveToTrash and removes it
		 * from the list, while with _mode 1 confirming only closes the dialog.
		 */
		public final void showMoveToTrashDialog(final Context context, final ArrayList<FileEntry> _items, final int _mode)  {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			ViewGroup infoDialogParent = null;
			final AlertDialog dialog;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = AppUtils.inflateIntoDialog(inflater, R.layout.popup_moveto_trash, infoDialogParent, builder);
			
			dialog=builder.show();	
			// A transparent window background lets the inflated layout's own shape show.
			dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 
			TextView delete = (TextView)view.findViewById(R.id.textView40);
			View remain = view.findViewById(R.id.textView41);	
			TextView files = (TextView)view.findViewById(R.id.textView38);
			TextView size = (TextView)view.findViewById(R.id.textView43);
			
			remain.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			
			delete.setOnClickListener(new OnClickListener(){

				@Override
				public void onClick(View v) {
					if( _mode != 1 ){
						// Walking backward means removing index i never shifts entries still to be
						// visited.
						for( int i = _items.size()-1 ; i >= 0 ; i-- ){
							if(_items.get(i).selected==1 ){
								FileUtils2.moveToTrash(_items.get(i).path, _items.get(i).name, C_Audio.this);
								_items.remove(i);
							}				
						}
						selectedCount=0;
						updateSelectionText(C_Audio.this);
						bottomBar.setVisibility(View.GONE);
						// When nothing is left, selection mode is exited entirely, just as
						// onBackPressed does.
						if( _items.size() == 0 ){
							selectionMode = 0;
							backButton.setVisibility(View.VISIBLE);
							viewToggleButton.setVisibility(View.VISIBLE);
							menuButton.setVisibility(View.VISIBLE);
							bottomBar.setVisibility(View.GONE);
							selectAllBox.setVisibility(View.GONE);
							selectionCountView.setVisibility(View.GONE);
							selectAllBox.setChecked(false);
							selectedCount=0;
						}
						
						listAdapter.notifyDataSetChanged();
					}
					dialog.dismiss();
				}
			});
			
			long totalSize = 0;
			int fileCount=0;
			int folderCount = 0;
			// Each checked folder counts as one folder, and each checked entry adds its count to the
			// files. For example, checked folders with counts 3 and 5 show "8 files, 2 folders".
			for( int i = 0 ; i < _items.size() ; i++ ){
				if( _items.get(i).selected == 1 ){
					totalSize += _items.get(i).size;
					// An entry counts as a folder only if its path is a directory on disk when the
					// dialog opens.
					if( new File(_items.get(i).path).isDirectory() ) folderCount ++;
					fileCount += _items.get(i).count;
				}
			}
			
			size.setText(FileUtils2.formatFileSize(totalSize) );
			files.setText(String.valueOf(fileCount) + " files, " + String.valueOf(folderCount) + " folders" );
		}
}
