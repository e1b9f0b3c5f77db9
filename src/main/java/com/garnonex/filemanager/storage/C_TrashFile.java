/*
 * Browses the TrashFile folder. trashItems is a crumb stack, and items holds the current folder's
 * rows, which trashAdapter shows. Taps, long presses and the bottom-bar actions are handled by
 * listener classes that read and change this activity's public fields, so selectionMode,
 * selectedCount and the row flags are shared state. loadFiles refills items, and each caller must
 * then notify trashAdapter. Back unwinds selection first, then the crumb stack.
 */
package com.garnonex.filemanager.storage;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.filemanager.ui.FileEntry;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.FolderAdapter;
import app.filemanager.ui.PathItem;
import app.filemanager.ui.PathRecyclerAdapter;
import app.filemanager.ui.TrashFileActionListener;
import app.filemanager.ui.TrashFileDeleteListener;
import app.filemanager.ui.TrashFileLongClickListener;
import app.filemanager.ui.TrashFileRestoreListener;
import app.filemanager.ui.TrashFileSwipeDeleteListener;
import app.filemanager.ui.TrashItemClickListener;
import app.helper.AppUtils;
import c.d.b.a.a.c_2;
import c.d.b.a.a.f;
import c.d.b.a.a.g;
import c.d.b.a.a.h;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

/**
 * The trash: lists the TrashFile folder under external storage, and restores or deletes for good
 * the selected items.
 */
public class C_TrashFile extends AppCompatActivity {

    public h adView;
    public ImageView homeButton,viewToggleButton,menuButton;
    public GridView gridView;
    /**
     * selectionMode is 1 while rows can be picked and 0 otherwise. The popup menu switches it on,
     * onBackPressed switches it off, and the listeners read it.
     */
    public int viewMode = 0,selectionMode = 0;
    public FolderAdapter trashAdapter = null;
    /**
     * Filled only by loadFiles. The selected and status flags on its rows are changed here and by
     * the listeners.
     */
    public ArrayList<FileEntry> items = null;

    public CheckBox selectAllCheckBox;
    public RelativeLayout bottomBar,detailLayout,restoreLayout,deleteLayout;
    public TextView emptyText,selectedCountText;

    /**
     * Select-all and the listeners keep this equal to the number of flagged rows;
     * updateSelectedCount prints it.
     */
    public int selectedCount = 0;

    /**
     * The crumb stack: index 0 is the trash root, and the last entry is the folder that items now
     * shows.
     */
    public ArrayList<PathItem> trashItems = null;
    public PathRecyclerAdapter pathAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c__trash_file);

        homeButton = findViewById(R.id.imageView6);
        selectAllCheckBox = findViewById(R.id.checkBox2);
        selectedCountText = findViewById(R.id.textView30);
        viewToggleButton = findViewById(R.id.imageView7);
        menuButton = findViewById(R.id.imageView15);
        bottomBar = findViewById(R.id.re_bottom);
        detailLayout = findViewById(R.id.re_detail);
        restoreLayout = findViewById(R.id.re_restore);
        deleteLayout = findViewById(R.id.re_delete);

        selectAllCheckBox.setVisibility(View.GONE);
        selectedCountText.setVisibility(View.GONE);
        bottomBar.setVisibility(View.GONE);

        emptyText = findViewById(R.id.textView47);
        emptyText.setVisibility(View.GONE);

        // The root crumb is the TrashFile folder at index 0; Back never pops below it.
        File trash = new File(Environment.getExternalStorageDirectory(), "TrashFile");
        trashItems = new ArrayList<PathItem>();
        trashItems.add(new PathItem("0","TrashFile",trash.getPath()));
        items = new ArrayList<FileEntry>();

        // This button and imageView20 both start MainActivity; neither finishes this activity.
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        findViewById(R.id.imageView20).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), MainActivity.class));
            }
        });

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu();
            }
        });

        viewToggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // viewMode 0 is a single-column list and 1 is a three-column grid; the adapter
                // draws the rows in the same mode.
                if (viewMode == 0) {
                    viewToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_gridview));
                    gridView.setNumColumns(3);
                    viewMode = 1;
                } else {
                    viewToggleButton.setImageDrawable(getResources().getDrawable(R.drawable.ico_listview));
                    gridView.setNumColumns(1);
                    viewMode = 0;
                }
                trashAdapter.viewMode = viewMode;
                trashAdapter.notifyDataSetChanged();
            }
        });

        selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checking the box marks every item and sets the count to the list size.
                // Unchecking clears every mark and hides the action bar.
                if (selectAllCheckBox.isChecked()) {
                    selectedCount = items.size();
                    updateSelectedCount(C_TrashFile.this);
                    bottomBar.setVisibility(View.VISIBLE);
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).selected = 1;
                    }
                } else {
                    selectedCount = 0;
                    updateSelectedCount(C_TrashFile.this);
                    bottomBar.setVisibility(View.GONE);
                    for (int i = 0; i < items.size(); i++) {
                        items.get(i).selected = 0;
                    }
                }
                trashAdapter.notifyDataSetChanged();
            }
        });

        // The crumb row scrolls sideways over trashItems, and its adapter's listener is a
        // TrashFileSwipeDeleteListener on this activity.
        RecyclerView pathRecyclerView = findViewById(R.id.recyclerview1);
        pathRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        pathAdapter = new PathRecyclerAdapter(this, trashItems);
        pathRecyclerView.setAdapter(pathAdapter);
        pathAdapter.notifyDataSetChanged();
        pathAdapter.listener = new TrashFileSwipeDeleteListener(this);

        gridView = findViewById(R.id.gridview_album);
        // The grid starts as one column, matching the initial viewMode 0.
        gridView.setNumColumns(1);
        // The adapter gets the application Context, not the activity.
        trashAdapter = new FolderAdapter(getApplicationContext(), items);
        gridView.setAdapter(trashAdapter);
        trashAdapter.viewMode = viewMode;

        gridView.setOnItemLongClickListener(new TrashFileLongClickListener(this));
        gridView.setOnItemClickListener(new TrashItemClickListener(this));

        // The trash folder is not created here. If it is missing, listFiles returns null, the list
        // stays empty and the empty text shows.
        loadFiles(trash);
        trashAdapter.notifyDataSetChanged();

        // Each bottom-bar action gets its own listener holding this activity.
        detailLayout.setOnClickListener(new TrashFileActionListener(this));
        restoreLayout.setOnClickListener(new TrashFileRestoreListener(this));
        deleteLayout.setOnClickListener(new TrashFileDeleteListener(this));

        adView = new h(this);
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // Banner width in dp
        adView.setAdSize(g.a(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        // The banner joins the container only after it has loaded. The container is emptied first,
        // so a later load replaces the banner instead of stacking a second one.
        adView.setAdListener(new c_2() {
            @Override
            public void f() {
                RelativeLayout container = findViewById(R.id.re_ads);
                if (container != null) {
                    container.removeAllViews();
                    container.addView(adView);
                }
            }
        });
        adView.a(new f(AppUtils.createAdRequest(adView, "ca-app-pub-0000000000000000/0000000000")));
    }

    /**
     * Resets both the selected and status flags on every item.
     */
    public final void clearSelection() {
        // Resetting status as well hides the check boxes when selection mode ends.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).selected = 0;
            items.get(i).status = 0;
        }
    }

    /**
     * Sets only status, so every row shows its check box; selected stays as it was.
     */
    public final void markAllSelectable() {
        // The popup menu calls this when selection mode starts. No row is flagged by it, and
        // selectedCount is left alone.
        for (int i = 0; i < items.size(); i++) {
            items.get(i).status = 1;
        }
    }

    /**
     * Static so the listener classes holding this activity can refresh the label too.
     */
    public static void updateSelectedCount(C_TrashFile activity) {
        // The label reads, for example, "3 selected"; this method never changes its visibility.
        activity.selectedCountText.setText(activity.selectedCount + " selected");
    }

    @Override
    public void onBackPressed() {
        // Back first leaves selection mode, then climbs one folder, and only at the root returns
        // to MainActivity.
        if (selectionMode == 1) {
            // Leaving selection mode restores the toolbar buttons, unticks select-all and zeroes
            // the count, but stays in the same folder.
            selectionMode = 0;
            clearSelection();
            trashAdapter.notifyDataSetChanged();
            homeButton.setVisibility(View.VISIBLE);
            viewToggleButton.setVisibility(View.VISIBLE);
            menuButton.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            selectAllCheckBox.setVisibility(View.GONE);
            selectAllCheckBox.setChecked(false);
            selectedCountText.setVisibility(View.GONE);
            selectedCount = 0;
        } else if (trashItems.size() > 1) {
            // The folder below the top crumb is listed before the top crumb is removed: with
            // crumbs [TrashFile, A, B], folder A is loaded and B is dropped.
            loadFiles(new File(trashItems.get(trashItems.size() - 2).path));
            trashAdapter.notifyDataSetChanged();
            trashItems.remove(trashItems.size() - 1);
            pathAdapter.notifyDataSetChanged();
        } else {
            // super is not called, so at the root this activity is not finished; MainActivity is
            // started on top.
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
        }
    }

    /**
     * Lists a folder of the trash (the listeners call it on a folder tap and a crumb tap).
     * Refills items in place, because trashAdapter was built on this same list:
     * folders first, then files, each ordered by name.
     */
    public void loadFiles(File directory) {
        items.clear();
        // File.listFiles returns null for a folder it cannot read; the scan then ends silently.
        try {
            for (File file : directory.listFiles()) {
                Date date = new Date(file.lastModified());
                SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy hh:mm");
                // Folders get id 0 and files id 1, and the sort relies on that id. Only files get
                // an icon and a byte size. An unreadable subfolder makes listFiles().length throw,
                // and the catch then keeps the rows added so far, unsorted.
                if (file.isDirectory()) {
                    // A folder's row carries the number of items directly inside it.
                    items.add(new FileEntry(0, file.getName(), "", file.listFiles().length, null, 0, 0, 0, 0, file.getPath(), dateFormat.format(date)));
                } else {
                    items.add(new FileEntry(1, file.getName(), "", 1, FileUtils2.getFileIcon(this, file.getPath()), 0, 0, 0, file.length(), file.getPath(), dateFormat.format(date)));
                }
            }
            Collections.sort(items, new Comparator<FileEntry>() {
                @Override
                public int compare(FileEntry first, FileEntry second) {
                    // Subtracting the ids puts id 0 before id 1, so folders come first. Names are
                    // then compared with String.compareTo, which is case-sensitive, so "Zeta"
                    // sorts before "alpha".
                    int kindDifference = (int) (first.id - second.id);
                    return kindDifference == 0 ? first.name.compareTo(second.name) : kindDifference;
                }
            });
        } catch (Exception e) {
        }
        // This runs even after a failed scan, so an unreadable folder shows the empty text.
        emptyText.setVisibility(items.size() == 0 ? View.VISIBLE : View.GONE);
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

    public void showPopupMenu() {
        // The menu is anchored on menuButton, and the chosen item is never inspected.
        PopupMenu popupMenu = new PopupMenu(this, menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.poupup_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Any menu item enters selection mode, the same as a long press.
                if (selectionMode == 0) {
                    selectionMode = 1;
                    markAllSelectable();
                    trashAdapter.notifyDataSetChanged();
                    homeButton.setVisibility(View.GONE);
                    viewToggleButton.setVisibility(View.GONE);
                    menuButton.setVisibility(View.GONE);
                    selectAllCheckBox.setVisibility(View.VISIBLE);
                    selectedCountText.setVisibility(View.VISIBLE);
                    updateSelectedCount(C_TrashFile.this);
                }
                return true;
            }
        });
        popupMenu.show();
    }
}
