/*
 * Searches the device's media store for images, videos and audio whose display names contain a
 * submitted query, and shows the hits in an expandable list grouped by media type. Each submit
 * replaces the adapter with one bound to fresh empty collections. It then starts a SearchTask,
 * which runs the three queries off the main thread and copies its results into those same
 * collections on the main thread. Entries marked selected can be gathered across all groups,
 * counted and sized in a confirmation dialog, and moved to trash, after which the last query is
 * searched again.
 */
package com.garnonex.filemanager.storage;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;

import app.filemanager.ui.FileEntry;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.InternalSearchSendListener;
import app.filemanager.ui.InternalSearchShareListener;
import app.filemanager.ui.SearchClickListener;
import app.filemanager.ui.SearchResultAdapter;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class C_Search_Internal extends AppCompatActivity {

	/**
	 * Last submitted query, which the trash confirmation uses to rerun the search. Before any
	 * submit it is empty, which gives the pattern "%%" and matches every display name.
	 */
	public String query = "";
	/**
	 * Static, so these hold the list and adapter of the most recently created instance;
	 * onPostExecute and the child click listener read resultsAdapter through this field.
	 */
	public static ExpandableListView resultList;
	public static SearchResultAdapter resultsAdapter;
	/**
	 * Keyed by the same group labels that groupNames lists. initAdapter replaces both together and
	 * hands them to the adapter, and the search task fills them in place.
	 */
	public HashMap<String, List<FileEntry>> groupedResults;
	public ArrayList<String> groupNames = new ArrayList<String>();
	public SearchView searchView;
	public TextView emptyView;
	public h adView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_c__search__internal);

		emptyView = (TextView) findViewById(R.id.textView39);
		searchView = (SearchView) findViewById(R.id.searchView);
		resultList = (ExpandableListView) findViewById(R.id.simple_expandable_listview);

		searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String querySubmitted) {
				query = querySubmitted;
				// initAdapter binds new empty collections to a new adapter before runSearch starts
				// the task that fills them.
				initAdapter();
				setupExpandableListeners();
				runSearch(querySubmitted);

				return false;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				return false;
			}
		});

		resultList.setGroupIndicator(null);

		findViewById(R.id.imageView6).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				startActivity(new Intent(getApplicationContext(), MainActivity.class));
			}
		});
		initAdapter();
		setupExpandableListeners();
		RelativeLayout re_bottom = (RelativeLayout) findViewById(R.id.re_bottom);


		// initAdapter has just replaced groupedResults with an empty map, so on creation this
		// always hides re_bottom; onPostExecute repeats the check once results arrive.
		if (groupedResults.size() > 0)
			re_bottom.setVisibility(View.VISIBLE);
		else re_bottom.setVisibility(View.GONE);

		RelativeLayout re_detail = (RelativeLayout) findViewById(R.id.re_detail);
		RelativeLayout re_share = (RelativeLayout) findViewById(R.id.re_share);
		RelativeLayout re_delete = (RelativeLayout) findViewById(R.id.re_delete);


		re_detail.setOnClickListener(new InternalSearchSendListener(this));
		re_delete.setOnClickListener(new SearchClickListener(this));
		re_share.setOnClickListener(new InternalSearchShareListener(this));


		adView = new h(this);

		DisplayMetrics metrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());

		// Converts the width from pixels to density-independent units, truncating: 1080 pixels at
		// density 2.75 gives 392.
		int adWidth = (int) (metrics.widthPixels / metrics.density);
		g adSize = g.a(this, adWidth);
		adView.setAdSize(adSize);

		f.a_2 rb = AppUtils.createAdRequest(adView, "YOUR_AD_UNIT_ID");
		f adRequest = new f(rb);




		adView.a(adRequest);


		adView.setAdListener(new c_2() {
			@Override
			public void f() {
				// The container is looked up inside the callback and its children are swapped for
				// adView, so adView appears there only once this callback runs; if the layout
				// lacks the container, nothing is added.
				RelativeLayout re_ads = (RelativeLayout) findViewById(R.id.re_ads);
				if (re_ads != null) {
					re_ads.removeAllViews();
					re_ads.addView(adView);
				}

			}
		});



	}

	/**
	 * Does not call super, so pressing back starts MainActivity instead of finishing this
	 * activity.
	 */
	@Override
	public void onBackPressed() {
		startActivity(new Intent(getApplicationContext(), MainActivity.class));
	}


	/**
	 * Asks for confirmation about the entries in items whose selected flag is 1. When status is 1,
	 * confirming only dismisses the dialog; any other status trashes each selected entry, then
	 * rebuilds the adapter and reruns the search.
	 */
	public final void showMoveToTrashDialog(final Context context, final ArrayList<FileEntry> items, final int status) {

		AlertDialog.Builder ab = new AlertDialog.Builder(context);

		LayoutInflater inflater = (LayoutInflater) context.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);


		final View dialogView = AppUtils.inflateIntoDialog(inflater, R.layout.popup_moveto_trash, null, ab);

		// The dialog is already showing when the buttons are wired and the totals are filled in
		// below. The totals are computed once, so they stay fixed while the dialog is open.
		final AlertDialog dialog = ab.show();

		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


		TextView confirmButton = (TextView) dialogView.findViewById(R.id.textView40);
		TextView countText = (TextView) dialogView.findViewById(R.id.textView38);
		TextView sizeText = (TextView) dialogView.findViewById(R.id.textView43);
		View cancelButton = dialogView.findViewById(R.id.textView41);

		cancelButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
			}
		});



		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				if (status != 1) {


					// Walks from the end of the list; entries whose selected value is not 1 are
					// left untouched.
					for (int i = items.size() - 1; i >= 0; i--) {

						if (items.get(i).selected == 1) {

							FileUtils2.moveToTrash(items.get(i).path, items.get(i).name, C_Search_Internal.this);


						}
					}



					// Nothing is removed from items here; the fresh adapter and the repeated
					// search replace what the list shows.
					initAdapter();
					setupExpandableListeners();
					runSearch(query);


				}

				dialog.dismiss();

			}
		});

		// These totals cover only entries with selected == 1. totalFolders counts the folders among them,
		// while totalSize and totalCount add up their size and count fields (count is 1 for every result).
		long totalSize = 0;
		int totalCount = 0, totalFolders = 0;

		for (int i = 0; i < items.size(); i++) {

			if (items.get(i).selected == 1) {

				totalSize += items.get(i).size;
				// Checks the file system when the dialog opens, so a path that no longer exists is
				// not counted as a folder.
				if (new File(items.get(i).path).isDirectory()) totalFolders += 1;
				totalCount += items.get(i).count;

			}



		} 

		sizeText.setText(FileUtils2.formatFileSize(totalSize));
		countText.setText(totalCount + " files, " + totalFolders + " folders");

	}

	public static ArrayList<FileEntry> getSelectedItemsOf(C_Search_Internal activity) {
		return activity.getSelectedItems();
	}

	/**
	 * Gathers entries with selected == 1 across all groups. Groups are visited in the HashMap's
	 * key order, not in groupNames' display order, so the result may be ordered differently from
	 * the screen. The cast holds because SearchTask stores ArrayLists.
	 */
	public final ArrayList<FileEntry> getSelectedItems() {

		ArrayList<FileEntry> selectedItems = new ArrayList<FileEntry>();

		Iterator<String> keys = groupedResults.keySet().iterator();

		while (keys.hasNext()) {

			ArrayList<FileEntry> temp = (ArrayList<FileEntry>) groupedResults
					.get(keys.next());
			for (int i = 0; i < temp.size(); i++) {

				if (temp.get(i).selected == 1) {
					selectedItems.add(temp.get(i));
				}
			}
		}

		return selectedItems;

	}


	/**
	 * Fills the task's own groupNames and groupedResults off the main thread; onPostExecute copies
	 * them into the activity's, which resultsAdapter shows, and refreshes it on the main thread. A
	 * non-cancelable progress dialog blocks the screen until onPostExecute dismisses it.
	 */
	public class SearchTask extends AsyncTask<String, Void, Void> {

		public ProgressDialog progressDialog;
		public String query = "";
		// These hide the activity's fields of the same names, which only the main thread changes.
		public ArrayList<String> groupNames = new ArrayList<String>();
		public HashMap<String, List<FileEntry>> groupedResults = new HashMap<String, List<FileEntry>>();

		@Override
		public void onPreExecute() {
			progressDialog = new ProgressDialog(C_Search_Internal.this);
			progressDialog.setMessage("Please wait..");
			progressDialog.setIndeterminate(true);
			progressDialog.setCancelable(false);
			progressDialog.show();

			super.onPreExecute();
		}

		@Override
		public Void doInBackground(String... arg0) {

			// runSearch creates a new SearchTask each time, so these collections start empty; the
			// clears only act if the task's collections already hold entries.
			if(groupNames!=null && groupNames.size()>0){
				groupNames.clear();
			}
			if (groupNames != null && groupedResults.size() > 0) {
				groupedResults.clear();
			}

			// Only the first argument is used; runSearch always passes exactly one.
			query = arg0[0];


			// Groups are added in the order Images, Video, Audio. A type with no hits gets neither
			// a label nor a map entry, so there are zero to three groups.
			ArrayList<FileEntry> imageSearch = searchImages(query);
			if (imageSearch != null && imageSearch.size() > 0) {
				groupNames.add("Images");
				groupedResults.put("Images", imageSearch);
			}

			ArrayList<FileEntry> videoSearch = searchVideos(query);
			if (videoSearch != null && videoSearch.size() > 0) {
				groupNames.add("Video");
				groupedResults.put("Video", videoSearch);
			}
			ArrayList<FileEntry> audioSearch = searchAudio(query);
			if (audioSearch != null && audioSearch.size() > 0) {
				groupNames.add("Audio");
				groupedResults.put("Audio", audioSearch);
			}
			return null;
		}

		@Override
		public void onPostExecute(Void v) {
			// These merge into the collections the current adapter was built with. That works
			// because initAdapter runs before runSearch and hands the adapter these same objects.
			C_Search_Internal.this.groupNames.addAll(groupNames);
			C_Search_Internal.this.groupedResults.putAll(groupedResults);

			if (groupedResults != null && groupedResults.size() > 0) {
				emptyView.setVisibility(View.GONE);

			} else {
				emptyView.setVisibility(View.VISIBLE);
			}

			// The adapter gets the query as its keyword after the data is in place, then redraws.
			resultsAdapter.keyword = query;
			resultsAdapter.notifyDataSetChanged();

			RelativeLayout re_bottom = (RelativeLayout) findViewById(R.id.re_bottom);

			if (groupedResults.size() > 0)
				re_bottom.setVisibility(View.VISIBLE);
			else re_bottom.setVisibility(View.GONE);

			// Dismissing last keeps the screen blocked until the list and the bottom bar are
			// updated.
			progressDialog.dismiss();
			super.onPostExecute(v);
		}

	}

	/**
	 * Starts a new SearchTask each call, since an AsyncTask instance can be executed only once.
	 */
	public final void runSearch(String words) {

		try {
			SearchTask search = new SearchTask();
			search.execute(new String[] { words });
		} catch (Exception e) {
			e.toString();
		}
	}

	
	/**
	 * Queries the audio collection for rows whose display name contains wordToSearch anywhere:
	 * "song" becomes "%song%", which matches "my_song_01.mp3". Rows whose file length is 0, or
	 * whose path contains "TrashFile", are skipped. An exception on any row ends the scan and
	 * returns the entries gathered so far; a null cursor or no rows gives an empty list.
	 */
	public final ArrayList<FileEntry> searchAudio(String wordToSearch) {

		ArrayList<FileEntry> searchItems = new ArrayList<FileEntry>();
		Uri musicUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;

		String selection = "_display_name LIKE ?";
		String[] selectionArgs = new String[] { "%" + wordToSearch + "%" };

		// The cursor is closed also when a row throws.
		try (Cursor c = C_Search_Internal.this.getContentResolver().query(musicUri, null, selection, selectionArgs, "")) {

			if (c != null && c.moveToFirst()) {
				do {

					String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA));

					// The _id column is read as a string and parsed; a value that does not parse
					// throws and ends the scan through the outer catch.
					long id = Long.parseLong(c.getString(c.getColumnIndex("_id")));

					File f = new File(path);

					// File.length returns 0 for a missing file, so rows whose file is gone fail
					// the size test below.
					long filesize = f.length();
					String filename = c.getString(c.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME));
					Date lastModified = new Date(f.lastModified());

					// Formats the modification time as abbreviated month, day, four-digit year,
					// and 24-hour hours and minutes.
					SimpleDateFormat formater = new SimpleDateFormat("MMM d yyyy HH:mm");

					String date = formater.format(lastModified);


					Bitmap thumb = null;
					// A thumbnail failure is swallowed, so the row is still added with a null
					// thumbnail.
					try {

						thumb = ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);


					} catch (Exception e) {
					}


					if (filesize > 0 && !path.contains("TrashFile"))

						searchItems.add(new FileEntry(id, filename, "",
								1, thumb, 0, 0, 0, filesize, f.getPath(), date));

				} while (c.moveToNext());
			}

		} catch (Exception e) {
		}

		return searchItems;
	}


	/**
	 * Same scan as searchAudio, over the video collection, with the same size and "TrashFile"
	 * filters and the same early stop on an exception.
	 */
	public final ArrayList<FileEntry> searchVideos(String wordToSearch) {

		ArrayList<FileEntry> searchItems = new ArrayList<FileEntry>();
		Uri videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

		String selection = "_display_name LIKE ?";
		String[] selectionArgs = new String[] { "%" + wordToSearch + "%" };

		try (Cursor c = C_Search_Internal.this.getContentResolver().query(videoUri, null, selection, selectionArgs, "")) {

			if (c != null && c.moveToFirst()) {
				do {

					String path = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

					long id = Long.parseLong(c.getString(c.getColumnIndex("_id")));

					File f = new File(path);

					long filesize = f.length();
					String filename = c.getString(c.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME));
					Date lastModified = new Date(f.lastModified());

					SimpleDateFormat formater = new SimpleDateFormat("MMM d yyyy HH:mm");

					String date = formater.format(lastModified);

					Bitmap thumb = null;
					try {

						thumb = ThumbnailUtils.createVideoThumbnail(f.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);


					} catch (Exception e) {

					}


					if (filesize > 0 && !path.contains("TrashFile"))

						searchItems.add(new FileEntry(id, filename, "", 1, thumb, 0,0,0,filesize,f.getPath(),date));
				} while (c.moveToNext());
			}
		} catch (Exception e) {
		}

		return searchItems;
	}

	
	
	/**
	 * Same scan as searchAudio, over the image collection, except that no thumbnail is built and
	 * each entry gets null instead.
	 */
	public final ArrayList<FileEntry> searchImages(String wordToSearch) {

		ArrayList<FileEntry> searchItems = new ArrayList<FileEntry>();
		Uri imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

		String selection = "_display_name LIKE ?";
		String[] selectionArgs = new String[] { "%" + wordToSearch + "%" };

		try (Cursor c = C_Search_Internal.this.getContentResolver().query(imageUri, null, selection, selectionArgs, "")) {

			if (c != null && c.moveToFirst()) {
				do {
					String path = c.getString(c
							.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));

					long id = Long.parseLong(c.getString(c.getColumnIndex("_id")));

					File f = new File(path);

					long filesize = f.length();
					String filename = c.getString(c
							.getColumnIndexOrThrow(MediaStore.Images.Media.DISPLAY_NAME));
					Date lastModified = new Date(f.lastModified());

					SimpleDateFormat formater = new SimpleDateFormat(
							"MMM d yyyy HH:mm");

					String date = formater.format(lastModified);

					if (filesize > 0 && !path.contains("TrashFile"))

						searchItems.add(new FileEntry(id, filename, "", 1, null, 0, 0, 0, filesize, f.getPath(), date));

				} while (c.moveToNext());
			}

		} catch (Exception e) {
		}

		return searchItems;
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
	 * Replaces both collections with new empty ones and binds a new adapter to them, so earlier
	 * results leave the list. A SearchTask that is still running reads the activity fields only in
	 * onPostExecute, so it writes into these new collections.
	 */
	public void initAdapter() {
		groupNames = new ArrayList<String>();
		groupedResults = new HashMap<String, List<FileEntry>>();

		resultsAdapter = new SearchResultAdapter(this, groupNames,
				groupedResults);

		resultsAdapter.notifyDataSetChanged();
		resultList.setAdapter(resultsAdapter);

	}

	/**
	 * Reapplied after every initAdapter. The child listener reads the static resultsAdapter, so it
	 * resolves children from whichever adapter is current.
	 */
	public void setupExpandableListeners() {
		resultList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			@Override
			public boolean onGroupClick(ExpandableListView arg0, View arg1,
										int arg2, long arg3) {
				// Returning false leaves expanding and collapsing on tap to the list's default
				// handling.
				return false;
			}
		});

		// Keeps only one group expanded at a time.
		resultList.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			// Last expanded group position, which starts at -1 before any expansion. Example:
			// expanding group 0 and then group 2 collapses 0 and stores 2, while expanding 2 again
			// skips the collapse. setupExpandableListeners builds a new listener each time, so
			// this value resets to -1.
			public int expandedGroup = -1;

			@Override
			public void onGroupExpand(int groupPosition) {
				if (groupPosition != expandedGroup) {

					resultList.collapseGroup(expandedGroup);
				}
				expandedGroup = groupPosition;
			}
		});

		resultList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
										int groupPosition, int childPosition, long id) {

				FileEntry fileItem = (FileEntry) resultsAdapter.getChild(groupPosition, childPosition);
				// Opens the tapped entry's file by its path; returning false reports the click as
				// not handled.
				FileUtils2.openFile(C_Search_Internal.this, new File(fileItem.path));
				return false;
			}
		});
	}
}
