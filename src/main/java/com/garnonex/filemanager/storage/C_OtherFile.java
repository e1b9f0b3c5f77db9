/*
 * Activity that walks external storage at creation, collects matching files into fileList and
 * shows them in a GridView through DocumentAdapter2, with a button that switches between one and
 * three columns. A popup menu puts it into selection mode (selectMode 1), which hides the header
 * buttons and shows the select-all box and the counter. Back press leaves that mode and clears the
 * item flags. The bottom-bar actions and grid clicks go to separate listener classes that receive
 * this activity. showMoveToTrashDialog totals the selected items and, on confirm, moves them to
 * trash and removes them from the given list.
 */
package com.garnonex.filemanager.storage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.helper.AppUtils;
import app.filemanager.ui.DocumentAdapter2;
import app.filemanager.ui.DocumentItem;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.OtherFileItemClickListener;
import app.filemanager.ui.OtherFileLongClickListener;
import app.filemanager.ui.OtherFileSelectClickListener;
import app.filemanager.ui.OtherFileSelectedActionListener;
import app.filemanager.ui.OtherFileShareClickListener;

import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Lists files under external storage whose name ends in ".zip", ".rar" or ".exe", with a
 * selection mode for acting on them.
 */
public class C_OtherFile extends AppCompatActivity {
	public RelativeLayout shareLayout;
	public RelativeLayout deleteLayout;

	public ImageView backButton;
	public CheckBox selectAllBox;
	public ImageView menuButton;
	public TextView selectedText;
	public ImageView viewModeButton;
	public RelativeLayout bottomBar;

	public GridView gridView;
	public DocumentAdapter2 fileAdapter;

	/**
	 * 0 means one column with the grid icon to switch, 1 means three columns; the toggle copies it
	 * into fileAdapter.viewMode.
	 */
	public int viewMode = 0;
	/**
	 * 0 is normal browsing, 1 is selection mode; it is set by the popup menu and reset by back
	 * press or by a deletion that empties the list.
	 */
	public int selectMode = 0;
	public int selectedCount = 0;
	/**
	 * Filled by scanFile and handed to both adapters in onCreate; fileAdapter is notified after
	 * the code here changes items.
	 */
	public ArrayList<DocumentItem> fileList;
	public RelativeLayout detailLayout;

	public h adView;

	/**
	 * Sets status to 1 on each item when selection mode starts, and onBackPressed puts it back to
	 * 0. Any exception, such as a null list, is swallowed, and items after the failure point keep
	 * their old status.
	 */
	public final void markAllSelectable()
	{
		try
		{
			int i = 0;
			while (i < this.fileList.size())
			{
				this.fileList.get(i).status = 1;
				i++;
			}
		}
		catch (Exception localException)
		{

		}
	}

	/**
	 * Static and taking the activity explicitly, so the anonymous listeners can call it; it hands
	 * a fresh builder, the count and the " selected" suffix to the helper together with the
	 * counter view.
	 */
	public static void updateSelectedCount(C_OtherFile activity)
	{
		AppUtils.appendAndSetText(new StringBuilder(), activity.selectedCount, " selected", activity.selectedText);
	}

	/**
	 * Recurses depth-first from the given root. A file matches when its lowercased name ends in
	 * ".zip", ".rar" or ".exe". Directories whose path ends in "/Android" and files whose path
	 * contains "TrashFile" are left out. listFiles returns null for an unreadable directory, and
	 * the resulting exception is swallowed. That skips this directory's subtree, while the
	 * siblings in the caller's loop continue.
	 */
	public void scanFile(File file)
	{
		try
		{
			if (file.isDirectory())
			{
				// This is a suffix test on the whole path, so a folder named Android at any depth
				// is skipped, e.g. both /storage/emulated/0/Android and
				// /storage/emulated/0/Download/Android.
				if (!file.getPath().endsWith("/Android")) {
					for (File child : file.listFiles())
					{
						scanFile(child);
					}
				}
			}
			else
			{
				// Only the final extension counts: "Setup.EXE" matches, while "backup.zip.tmp" and
				// "notes.tar.gz" do not.
				if ((file.getName().toLowerCase().endsWith(".zip")) || (file.getName().toLowerCase().endsWith(".rar")) || (file.getName().toLowerCase().endsWith(".exe")))
				{
					// HH is the 24-hour clock, so 2:05 AM and 2:05 PM render as 02:05 and 14:05.
					String modifiedDate = new SimpleDateFormat("MM/dd/yyyy HH:mm").format(new Date(file.lastModified()));
					if (!file.getPath().contains("TrashFile")) {
						this.fileList.add(new DocumentItem(0L, file.getName(), "", 1, null, 0, 0, 0, file.length(), file.getPath(), modifiedDate));
					}
				}
			}
		}
		catch (Exception localException)
		{
		}
	}


	@Override
	public void onCreate(Bundle bundle) {

		super.onCreate(bundle);

		setContentView(R.layout.activity_c__other_file);
		this.backButton = ((ImageView)findViewById(R.id.imageView6));
		this.selectAllBox = ((CheckBox)findViewById(R.id.checkBox2));
		this.selectedText = ((TextView)findViewById(R.id.textView30));
		this.viewModeButton = ((ImageView)findViewById(R.id.imageView7));
		this.menuButton = ((ImageView)findViewById(R.id.imageView15));
		this.bottomBar = ((RelativeLayout)findViewById(R.id.re_bottom));
		this.detailLayout = ((RelativeLayout)findViewById(R.id.re_detail));
		this.shareLayout = ((RelativeLayout)findViewById(R.id.re_share));
		this.deleteLayout = ((RelativeLayout)findViewById(R.id.re_delete));

		// The screen starts in normal mode, and these three stay hidden until the popup menu turns
		// on selection.
		this.selectAllBox.setVisibility(View.GONE);
		this.selectedText.setVisibility(View.GONE);
		this.bottomBar.setVisibility(View.GONE);
		this.fileList = new ArrayList<DocumentItem>();
		// This opens MainActivity through a new intent and does not call finish; the header icon
		// below does the same.
		this.backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				C_OtherFile.this.startActivity(new Intent(C_OtherFile.this.getApplicationContext(), MainActivity.class));
			}
		});
		findViewById(R.id.imageView20).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				C_OtherFile.this.startActivity(new Intent(C_OtherFile.this.getApplicationContext(), MainActivity.class));
			}
		});
		this.menuButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				C_OtherFile.this.showPopupMenu();
			}
		});
		this.viewModeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// The icon shown names the layout the next tap will switch to, so three columns
				// show the grid icon.
				if (C_OtherFile.this.viewMode == 0)
				{
					C_OtherFile.this.viewModeButton.setImageDrawable(C_OtherFile.this.getResources().getDrawable(R.drawable.ico_gridview));
					C_OtherFile.this.gridView.setNumColumns(3);
					C_OtherFile.this.viewMode = 1;
				}
				else
				{
					C_OtherFile.this.viewModeButton.setImageDrawable(C_OtherFile.this.getResources().getDrawable(R.drawable.ico_listview));
					C_OtherFile.this.gridView.setNumColumns(1);
					C_OtherFile.this.viewMode = 0;
				}
				C_OtherFile.this.fileAdapter.viewMode = C_OtherFile.this.viewMode;
				C_OtherFile.this.fileAdapter.notifyDataSetChanged();
			}
		});
		// Checking marks every item selected and counts them all, while unchecking clears both.
		// The status flags set by markAllSelectable are not touched here.
		this.selectAllBox.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (C_OtherFile.this.selectAllBox.isChecked())
				{
					C_OtherFile.this.selectedCount = C_OtherFile.this.fileList.size();
					C_OtherFile.updateSelectedCount(C_OtherFile.this);
					C_OtherFile.this.bottomBar.setVisibility(View.VISIBLE);
					for (int i = 0; i < C_OtherFile.this.fileList.size(); i++) {
						C_OtherFile.this.fileList.get(i).selected = 1;
					}

					// Only the checked branch changes shareLayout, so after select-all the share
					// action stays hidden here even when the box is unchecked again.
					C_OtherFile.this.shareLayout.setVisibility(View.GONE);
				}
				else
				{
					C_OtherFile.this.selectedCount = 0;
					C_OtherFile.updateSelectedCount(C_OtherFile.this);
					C_OtherFile.this.bottomBar.setVisibility(View.GONE);
					for (int i = 0; i < C_OtherFile.this.fileList.size(); i++) {
						C_OtherFile.this.fileList.get(i).selected = 0;
					}
				}
				C_OtherFile.this.fileAdapter.notifyDataSetChanged();
			}
		});

		final ArrayAdapter<DocumentItem> adapter = new ArrayAdapter<DocumentItem>(this.getApplicationContext(), android.R.layout.activity_list_item, this.fileList);
		this.gridView = ((GridView)findViewById(R.id.gridview_album));

		this.gridView.setNumColumns(1);
		this.gridView.setAdapter(adapter);
		this.fileAdapter = new DocumentAdapter2(this.getApplicationContext(), this.fileList);
		this.gridView.setAdapter(this.fileAdapter);
		// Mode 0 agrees with the single column set just above.
		this.fileAdapter.setViewMode(this.viewMode);
		this.fileAdapter.notifyDataSetChanged();
		this.gridView.setOnItemLongClickListener(new OtherFileLongClickListener(this));
		this.gridView.setOnItemClickListener(new OtherFileItemClickListener(this));

		if ((this.fileList != null) && (this.fileList.size() > 0)) {
			this.fileList.clear();
		}
		// The walk runs synchronously inside onCreate, so the first frame waits until the whole
		// tree is scanned. The result reaches the grid through the notify two lines below.
		scanFile(Environment.getExternalStorageDirectory());
		this.fileAdapter.displayMode = 0;
		this.fileAdapter.notifyDataSetChanged();
		this.detailLayout.setOnClickListener(new OtherFileShareClickListener(this));
		this.shareLayout.setOnClickListener(new OtherFileSelectedActionListener(this));
		this.deleteLayout.setOnClickListener(new OtherFileSelectClickListener(this));

		this.adView = new h(this);
		// The width is converted to density-independent units: 1080 pixels at density 3.0 gives
		// 360.
		DisplayMetrics dm = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
		this.adView.setAdSize(g.a(C_OtherFile.this, (int)(dm.widthPixels / dm.density)));
		f.a_2 adRequestBuilder = AppUtils.createAdRequest(this.adView, "ca-app-pub-0000000000000000/0000000000");
		f request = new f(adRequestBuilder);
		this.adView.a(request);
		this.adView.setAdListener(new c_2()
		{
			@Override
			public void f()
			{
				// The container is looked up on each callback. removeAllViews first detaches
				// adView if an earlier call already added it, because adding a view that still has
				// a parent throws.
				RelativeLayout adContainer = (RelativeLayout)C_OtherFile.this.findViewById(R.id.re_ads);
				if (adContainer != null)
				{
					adContainer.removeAllViews();
					adContainer.addView(C_OtherFile.this.adView);
				}
			}
		});
	}

	/**
	 * textView41 only closes the dialog. textView40 moves the selected items to trash only when
	 * operationType is not 1; with 1 it just dismisses.
	 */
	public final void showMoveToTrashDialog(Context context, ArrayList<DocumentItem> files, int operationType) {

		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View view = AppUtils.inflateIntoDialog(inflater, R.layout.popup_moveto_trash, null, builder);
		final AlertDialog dialog = builder.show();
		// The window background is made transparent, so only what the inflated layout draws is
		// visible.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		TextView deleteButton = (TextView) view.findViewById(R.id.textView40);
		TextView countText = (TextView) view.findViewById(R.id.textView38);
		TextView totalSizeView = (TextView) view.findViewById(R.id.textView43);

		view.findViewById(R.id.textView41).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (operationType != 1) {
					// Walking backwards keeps unvisited indices valid after a removal. With
					// selected items at 1 and 3 in a list of five, removing 3 first leaves index 1
					// in place, whereas a forward loop would skip the item after each removal.
					for (int i = files.size() - 1; i >= 0; i--) {
						if (files.get(i).selected == 1) {
							// The removal follows unconditionally; only an exception thrown by
							// moveToTrash would keep the item in the list.
							FileUtils2.moveToTrash(files.get(i).path, files.get(i).name, C_OtherFile.this);
							files.remove(i);
						}
					}
					C_OtherFile.this.selectedCount = 0;
					C_OtherFile.updateSelectedCount(C_OtherFile.this);
					C_OtherFile.this.bottomBar.setVisibility(View.GONE);
					// If items remain, selection mode stays on with the count at 0; only an
					// emptied list restores the normal header.
					if (files.size() == 0) {
						C_OtherFile.this.selectMode = 0;
						C_OtherFile.this.backButton.setVisibility(View.VISIBLE);
						C_OtherFile.this.viewModeButton.setVisibility(View.VISIBLE);
						C_OtherFile.this.menuButton.setVisibility(View.VISIBLE);
						C_OtherFile.this.bottomBar.setVisibility(View.GONE);
						C_OtherFile.this.selectAllBox.setVisibility(View.GONE);
						C_OtherFile.this.selectedText.setVisibility(View.GONE);
						C_OtherFile.this.selectedCount = 0;
					}
					C_OtherFile.this.fileAdapter.notifyDataSetChanged();
				}
				dialog.dismiss();
			}
		});
		// These totals are computed once, when the dialog opens, from the items already flagged.
		// Two selected files of 1,000 and 2,500 bytes pass 3,500 to formatFileSize.
		int totalFiles = 0;
		long totalSize = 0;
		int totalFolders = 0;
		for (int i = 0; i < files.size(); i++) {
			if (files.get(i).selected == 1) {
				totalSize += files.get(i).size;
				totalFiles += files.get(i).count;
				// This checks the filesystem at the moment the dialog opens; items from scanFile
				// were added only as non-directories.
				totalFolders += new File(files.get(i).path).isDirectory() ? 1 : 0;
			}
		}
		totalSizeView.setText(FileUtils2.formatFileSize(totalSize));
		countText.setText(totalFiles + " files, " + totalFolders + " folders");
	}

	@Override
	public void onBackPressed() {
		// Leaving selection mode also unchecks the select-all box, so the next entry starts with
		// it cleared.
		if (selectMode == 1) {
			selectMode = 0;
			try {
				for (int i = 0; i < fileList.size(); i++) {
					DocumentItem fileItem = fileList.get(i);
					fileItem.selected = 0;
					fileItem.status = 0;
				}
			} catch (Exception e) {
			}
			fileAdapter.notifyDataSetChanged();
			backButton.setVisibility(View.VISIBLE);
			viewModeButton.setVisibility(View.VISIBLE);
			menuButton.setVisibility(View.VISIBLE);
			bottomBar.setVisibility(View.GONE);
			selectAllBox.setVisibility(View.GONE);
			selectAllBox.setChecked(false);
			selectedText.setVisibility(View.GONE);
			selectedCount = 0;
		} else {
			// Outside selection mode, back opens MainActivity instead of running the default back
			// behaviour.
			startActivity(new Intent(getApplicationContext(), MainActivity.class));
		}
	}

	@Override
	public void onDestroy()
	{
		// adView is created in onCreate, so it is null here only if onCreate failed before that
		// point.
		if (this.adView != null) {
			this.adView.a();
		}
		super.onDestroy();
	}

	@Override
	public void onPause()
	{
		// The ad view is called before super here and in onDestroy, but after super in onResume.
		if (this.adView != null) {
			this.adView.b();
		}
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if (this.adView != null) {
			this.adView.c();
		}
	}

	public void showPopupMenu()
	{
		PopupMenu popupMenu = new PopupMenu(this, this.menuButton);
		popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
		popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener()
		{
			@Override
			public boolean onMenuItemClick(MenuItem item)
			{
				// The chosen item is not inspected, so any entry in the menu enters selection
				// mode. While already in mode 1 the click is consumed and nothing changes.
				if (C_OtherFile.this.selectMode == 0)
				{
					C_OtherFile.this.selectMode = 1;
					C_OtherFile.this.markAllSelectable();
					C_OtherFile.this.fileAdapter.notifyDataSetChanged();
					C_OtherFile.this.backButton.setVisibility(View.GONE);
					C_OtherFile.this.viewModeButton.setVisibility(View.GONE);
					C_OtherFile.this.menuButton.setVisibility(View.GONE);
					C_OtherFile.this.selectAllBox.setVisibility(View.VISIBLE);
					C_OtherFile.this.selectedText.setVisibility(View.VISIBLE);
					// This shows whatever selectedCount holds, which is 0 after back press or
					// after a deletion.
					C_OtherFile.updateSelectedCount(C_OtherFile.this);
				}
				return true;
			}
		});
		popupMenu.show();
	}
}
