/*
 * Browses the first entry under /storage/ by listing it with java.io.File, and makes changes to it
 * through a Storage Access Framework tree URI saved in the "Mypress" preferences under "dataUri".
 * loadFiles fills the files list, which the FolderAdapter grid shows. pathRecords is a breadcrumb
 * stack whose last entry is the current folder, and back navigation pops it. Creating a folder,
 * renaming and pasting turn a filesystem path into a DocumentFile with findDocumentFile, so they
 * rely on the grant that onActivityResult stores; requestCode checks for that grant and asks for
 * it if missing. Selection mode marks each entry through its status and selected fields.
 */
package com.garnonex.filemanager.storage;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.appcompat.app.AppCompatActivity;

import app.filemanager.ui.AudioFileInfo;
import app.filemanager.ui.FileUtils2;
import app.filemanager.ui.FolderAdapter;
import app.filemanager.ui.PathRecyclerAdapter;
import app.filemanager.ui.SdCardActionClickListener;
import app.filemanager.ui.SdCardDeleteClickListener;
import app.filemanager.ui.SdCardFolderClickListener;
import app.filemanager.ui.SdCardItemClickListener;
import app.filemanager.ui.SdCardItemLongClickListener;
import app.filemanager.ui.SdCardSelectClickListener;
import app.filemanager.ui.SdCardSelectClickListener2;
import app.filemanager.ui.SdCardShareClickListener;
import app.filemanager.ui.DismissDialogListener;
import app.filemanager.ui.OpenSdCardTreeListener;
import app.filemanager.ui.PathItem;
import app.helper.AppUtils;
import c.d.b.a.a.f;
import c.d.b.a.a.g;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class C_SdCard extends AppCompatActivity {

    public ImageView backButton;
    public ImageView viewModeButton;
    public ImageView menuButton;

    public RelativeLayout detailButton;
    public RelativeLayout shareButton;
    public RelativeLayout deleteButton;
    public RelativeLayout renameButton;
    public RelativeLayout copyButton;
    public RelativeLayout copyShowBar;

    public TextView selectedCountText;
    public CheckBox selectAllCheckBox;
    public RelativeLayout bottomBar;
    /**
     * Breadcrumb stack: index 0 is the storage root added in onCreate, and the last entry is the
     * folder on screen.
     */
    public ArrayList<PathItem> pathRecords;

    public PathRecyclerAdapter pathAdapter;
    /**
     * Filesystem path of the folder on screen; loadFiles sets it, and create-folder and paste use
     * it as their target.
     */
    public String path = "";
    /**
     * String form of the persisted tree URI; it is empty until a grant is stored, and requestCode
     * treats empty as "no access".
     */
    public String dataUri;
    public String currentName;
    /**
     * The same list object is handed to FolderAdapter, so loadFiles clears and refills it in place
     * rather than replacing it.
     */
    public ArrayList<AudioFileInfo> files;
    public GridView gridView;
    public FolderAdapter fileAdapter;
    public TextView emptyText;
    /**
     * 0 shows one column (list), 1 shows three columns (grid); the value is copied into
     * fileAdapter.viewMode.
     */
    public int viewMode = 0;
    /**
     * 0 is normal browsing, 1 means checkboxes are shown; onBackPressed leaves mode 1 before it
     * navigates.
     */
    public int selectionMode = 0;
    public int selectedCount = 0;

    public c.d.b.a.a.h adView;


    /**
     * Returns true only when a tree URI string is already stored. Otherwise it shows the
     * permission dialog and returns false right away, without waiting for the user. Callers such
     * as the create-folder menu item go ahead only on true, so the user must pick the tree and
     * then repeat the action.
     */
    public final Boolean requestCode() {
        SharedPreferences preferences = getSharedPreferences("Mypress", MODE_PRIVATE);
        dataUri = preferences.getString("dataUri", "");
        int codeMode = 0;
        if (dataUri.length() > 0) {
            codeMode = 1;
        } else {
            final AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);

            View mView = AppUtils.inflateIntoDialog(
                    (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE), R.layout.popup_permissionsdcard, null, alt_bld);

            AlertDialog alert = alt_bld.show();
            alert.getWindow()
                    .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Only the dialog's own buttons close it; a tap outside does nothing.
            alert.setCanceledOnTouchOutside(false);
            mView.findViewById(R.id.textView58).setOnClickListener(new DismissDialogListener(this, alert));
            mView.findViewById(R.id.textView59).setOnClickListener(new OpenSdCardTreeListener(this, alert));

        }
        return codeMode == 1;
    }


    /**
     * An empty name or an exact, case-sensitive match with a name in the current listing is
     * rejected, with a toast for each. Callers check the name with spaces already replaced.
     */
    public final boolean isNameAvailable(String s) {
        if (s.length() != 0) {
            for (int i = 0; i < files.size(); i++) {
                if (s.equals(files.get(i).name)) {

                    Toast.makeText(C_SdCard.this, "Name exists", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            return true;
        }

        Toast.makeText(C_SdCard.this, "Name do not empty", Toast.LENGTH_SHORT).show();
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_c__sd_card);
        // Called here only to show the permission prompt at start; the result is not used.
        requestCode();
        this.backButton = findViewById(R.id.imageView6); //Back button
        this.selectAllCheckBox = findViewById(R.id.checkBox2); //Select all checkbox
        this.selectedCountText = findViewById(R.id.textView30); //Selected amount TextView
        this.viewModeButton = findViewById(R.id.imageView7); //Change View button
        this.menuButton = findViewById(R.id.imageView15); //Dots button
        this.bottomBar = findViewById(R.id.re_bottom);
        this.detailButton = findViewById(R.id.re_detail);
        this.shareButton = findViewById(R.id.re_share);
        this.deleteButton = findViewById(R.id.re_delete);
        this.renameButton = findViewById(R.id.re_rename);
        this.copyButton = findViewById(R.id.re_copy);
        this.copyShowBar = findViewById(R.id.re_copy_show);
        this.copyShowBar.setVisibility(View.GONE);
        this.selectAllCheckBox.setVisibility(View.GONE);
        this.selectedCountText.setVisibility(View.GONE);
        this.bottomBar.setVisibility(View.GONE);
        this.emptyText = findViewById(R.id.textView47);
        this.emptyText.setVisibility(View.GONE);
        this.pathRecords = new ArrayList<>();
        this.files = new ArrayList<>();

        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_SdCard.this.startActivity(new Intent(C_SdCard.this.getApplicationContext(), MainActivity.class));
            }
        });
        findViewById(R.id.imageView20).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                C_SdCard.this.startActivity(new Intent(C_SdCard.this.getApplicationContext(), MainActivity.class));
            }
        });
        this.menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                C_SdCard.this.showPopupMenu();
            }
        });
        this.viewModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = 1;
                // Going from list (0) to grid (1) sets three columns and the grid icon. The else
                // branch switches back to one column and mode 0.
                if (C_SdCard.this.viewMode == 0) {
                    C_SdCard.this.viewModeButton.setImageDrawable(C_SdCard.this.getResources().getDrawable(R.drawable.ico_gridview));
                    C_SdCard.this.gridView.setNumColumns(3);
                } else {
                    C_SdCard.this.viewModeButton.setImageDrawable(C_SdCard.this.getResources().getDrawable(R.drawable.ico_listview));
                    C_SdCard.this.gridView.setNumColumns(1);
                    i = 0;
                }
                C_SdCard.this.viewMode = i;
                // The adapter keeps its own copy of the mode, so it must be updated before
                // notifying, or the cells keep the old layout.
                C_SdCard.this.fileAdapter.viewMode = C_SdCard.this.viewMode;
                C_SdCard.this.fileAdapter.notifyDataSetChanged();
            }
        });
        this.selectAllCheckBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int i = 0;
                // Select-all sets the count to the whole list size and hides share and rename.
                if (C_SdCard.this.selectAllCheckBox.isChecked()) {
                    // Every entry counts as selected, so a listing of 7 shows a count of 7. Share
                    // and rename are hidden, which leaves only actions that apply to many items.
                    C_SdCard.this.selectedCount = C_SdCard.this.files.size();
                    C_SdCard.updateSelectedCount(C_SdCard.this);
                    C_SdCard.this.bottomBar.setVisibility(View.VISIBLE);
                    C_SdCard.this.copyShowBar.setIgnoreGravity(8);
                    while (i < C_SdCard.this.files.size()) {
                        C_SdCard.this.files.get(i).selected = 1;
                        i++;
                    }
                    C_SdCard.this.shareButton.setVisibility(View.GONE);
                    C_SdCard.this.renameButton.setVisibility(View.GONE);
                } else {
                    // Unchecking clears all flags and hides the action bar, but share and rename
                    // stay hidden until something else shows them.
                    C_SdCard.this.selectedCount = 0;
                    C_SdCard.updateSelectedCount(C_SdCard.this);
                    C_SdCard.this.bottomBar.setVisibility(View.GONE);
                    while (i < C_SdCard.this.files.size()) {
                        C_SdCard.this.files.get(i).selected = 0;
                        i++;
                    }
                }
                C_SdCard.this.fileAdapter.notifyDataSetChanged();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recyclerview1);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        this.pathAdapter = new PathRecyclerAdapter(this, this.pathRecords);
        recyclerView.setAdapter(this.pathAdapter);
        this.pathAdapter.notifyDataSetChanged();
        // Taps on a breadcrumb are handled by SdCardFolderClickListener, which is given this
        // activity.
        this.pathAdapter.listener = new SdCardFolderClickListener(this);
        ArrayAdapter<AudioFileInfo> fileListAdapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.activity_list_item, this.files);
        this.gridView = findViewById(R.id.gridview_album);
        this.gridView.setNumColumns(1);
        this.gridView.setAdapter(fileListAdapter);
        // This adapter replaces the ArrayAdapter set just above, so only the FolderAdapter drives
        // the grid.
        this.fileAdapter = new FolderAdapter(getApplicationContext(), this.files);
        this.gridView.setAdapter(this.fileAdapter);

        this.fileAdapter.viewMode = this.viewMode;
        this.fileAdapter.notifyDataSetChanged();
        this.gridView.setOnItemLongClickListener(new SdCardItemLongClickListener(this));
        this.gridView.setOnItemClickListener(new SdCardItemClickListener(this));
        try {
            // The first entry returned when listing /storage/ is treated as the SD card. If the
            // listing is null or empty, indexing throws, the catch swallows it, and the screen
            // opens with an empty list and no breadcrumb.
            File[] storageDirs = new File("/storage/").listFiles();
            loadFiles(storageDirs[0]);
            // The root breadcrumb is added after loadFiles succeeds, so it is skipped if loading
            // the root throws first.
            this.pathRecords.add(new PathItem("0", "SD Card", storageDirs[0].getAbsolutePath()));
        } catch (Exception e) {
        }
        this.fileAdapter.displayMode = 0;
        this.fileAdapter.notifyDataSetChanged();


        this.detailButton.setOnClickListener(new SdCardActionClickListener(this));
        this.renameButton.setOnClickListener(new SdCardSelectClickListener2(this));
        this.shareButton.setOnClickListener(new SdCardShareClickListener(this));
        this.deleteButton.setOnClickListener(new SdCardDeleteClickListener(this));
        this.copyButton.setOnClickListener(new SdCardSelectClickListener(this));
        // Shows the paste bar when another screen has left copied paths in the preferences.
        setupPasteBar();
        adView = new c.d.b.a.a.h(this);
        DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(getWindowManager().getDefaultDisplay());
        // The ad width is the screen width in dp: 1080 pixels at density 3.0 gives 360, which is
        // passed to g.a.
        adView.setAdSize(g.a(this, (int) (displayMetrics.widthPixels / displayMetrics.density)));
        f.a_2 adRequestBuilder = AppUtils.createAdRequest(adView, "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        f adRequest = new f(adRequestBuilder);
        adView.a(adRequest);
        adView.setAdListener(new c.d.b.a.a.c_2() {
            @Override
            public void f() {
                RelativeLayout container = C_SdCard.this.findViewById(R.id.re_ads);
                if (container != null) {
                    container.removeAllViews();
                    container.addView(C_SdCard.this.adView);
                }
            }
        });
    }

    public final void setupPasteBar() {
        final RelativeLayout relativeLayout = findViewById(R.id.re_copy_show);
        final SharedPreferences preferences = getSharedPreferences("Mypress", MODE_PRIVATE);
        // An "is_showcopy" value of "0" (or a missing key) means nothing is waiting to be pasted.
        if (preferences.getString("is_showcopy", "0").equals("0")) {
            relativeLayout.setVisibility(View.GONE);
        } else {
            relativeLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.textView50).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The close button only clears the flag and hides the bar; the stored path set
                    // is left as it is.
                    SharedPreferences.Editor edit = preferences.edit();
                    edit.putString("is_showcopy", "0");
                    edit.commit();
                    relativeLayout.setVisibility(View.GONE);
                }
            });
            Set<String> pathSet = preferences.getStringSet("STR_PATH", null);
            final List<String> paths = new ArrayList<>(pathSet);
            TextView textView = findViewById(R.id.textView49);
            // One copied path is shown in full; three are shown as "3 item".
            if (paths.size() == 1) {
                textView.setText(paths.get(0));
            } else {
                textView.setText(paths.size() + " item");
            }
            findViewById(R.id.textView51).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each source is copied into the folder on screen. A failure on one path is
                    // swallowed, so the remaining paths are still tried.
                    for (int i = 0; i < paths.size(); i++) {
                        try {
                            C_SdCard.this.copyFileOrDirectory(paths.get(i), C_SdCard.this.path);
                        } catch (Exception e) {
                        }
                    }
                    SharedPreferences.Editor edit = C_SdCard.this.getSharedPreferences("Mypress", MODE_PRIVATE).edit();
                    edit.putString("is_showcopy", "0");
                    edit.commit();
                    relativeLayout.setVisibility(View.GONE);
                    // The folder is reloaded from disk so the pasted entries show up sorted,
                    // rather than being added by hand.
                    C_SdCard.this.loadFiles(new File(C_SdCard.this.path));
                    C_SdCard.this.fileAdapter.notifyDataSetChanged();
                    Toast.makeText(C_SdCard.this, "Paste", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Resets both the checkbox flag and the selection-mode flag on every entry. Exceptions are
     * swallowed, so a partial reset is possible if the list changes during the loop.
     */
    public final void clearSelectionState() {
        try {
            for (int i = 0; i < files.size(); i++) {
                AudioFileInfo audioFileInfo = files.get(i);
                audioFileInfo.selected = 0;
                audioFileInfo.status = 0;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets status 1 on every current entry so the adapter draws checkboxes; the selected flags are
     * left unchanged.
     */
    public final void enableSelectionMode() {
        try {
            for (int i = 0; i < files.size(); i++) {
                files.get(i).status = 1;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Content URIs ask the ContentResolver. Any other URI is resolved from its extension,
     * lowercased first: "/x/Song.MP3" gives "MP3", then "mp3", then "audio/mpeg". An unknown
     * extension gives null.
     */
    public String getMimeType(Uri uri) {
        String type;
        if ("content".equals(uri.getScheme())) {
            type = getApplicationContext().getContentResolver().getType(uri);
        } else {
            String extension = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        }
        return type;
    }

    public void showPopupMenu() {
        PopupMenu popupMenu = new PopupMenu(this, this.menuButton);
        popupMenu.getMenuInflater().inflate(R.menu.popup_menu_storage, popupMenu.getMenu());
        // Items 1 to 4 act on entries, so they are disabled when the folder is empty; item 0 stays
        // available.
        if (this.files.size() == 0) {
            popupMenu.getMenu().getItem(1).setEnabled(false);
            popupMenu.getMenu().getItem(2).setEnabled(false);
            popupMenu.getMenu().getItem(3).setEnabled(false);
            popupMenu.getMenu().getItem(4).setEnabled(false);
        } else {
            popupMenu.getMenu().getItem(1).setEnabled(true);
            popupMenu.getMenu().getItem(2).setEnabled(true);
            popupMenu.getMenu().getItem(3).setEnabled(true);
            popupMenu.getMenu().getItem(4).setEnabled(true);
        }
        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                // Create-folder runs only if a tree grant is stored. If not, requestCode shows the
                // prompt and nothing is created.
                if (menuItem.getItemId() == R.id.one1) {
                    if (requestDataUriGrant(C_SdCard.this).booleanValue()) {
                        C_SdCard.this.showCreateFolderDialog();
                    }
                } else if (C_SdCard.this.selectionMode == 0) {
                    C_SdCard.this.selectionMode = 1;
                    C_SdCard.this.enableSelectionMode();
                    C_SdCard.this.fileAdapter.notifyDataSetChanged();
                    C_SdCard.this.backButton.setVisibility(View.GONE);
                    C_SdCard.this.viewModeButton.setVisibility(View.GONE);
                    C_SdCard.this.menuButton.setVisibility(View.GONE);
                    C_SdCard.this.selectAllCheckBox.setVisibility(View.VISIBLE);
                    C_SdCard.this.selectedCountText.setVisibility(View.VISIBLE);
                    C_SdCard.updateSelectedCount(C_SdCard.this);
                }
                return true;
            }
        });
        popupMenu.show();
    }


    @Override
    public void onBackPressed() {
        // Back first leaves selection mode and restores the header buttons. The folder stays the
        // same; a second back is needed to move up.
        if (this.selectionMode == 1) {
            this.selectionMode = 0;
            clearSelectionState();
            this.fileAdapter.notifyDataSetChanged();
            this.backButton.setVisibility(View.VISIBLE);
            this.viewModeButton.setVisibility(View.VISIBLE);
            this.menuButton.setVisibility(View.VISIBLE);
            this.bottomBar.setVisibility(View.GONE);
            this.selectAllCheckBox.setVisibility(View.GONE);
            this.selectedCountText.setVisibility(View.GONE);
            this.selectedCount = 0;
        } else if (this.pathRecords.size() > 1) {
            // Loads the parent breadcrumb's folder and then pops the current one, so the stack and
            // the listing both end one level up. With [root, A, B], the code loads A and removes
            // B.
            loadFiles(new File(this.pathRecords.get(this.pathRecords.size() - 2).path));
            this.fileAdapter.notifyDataSetChanged();
            ArrayList<PathItem> list = this.pathRecords;
            list.remove(list.size() - 1);
            this.pathAdapter.notifyDataSetChanged();
        } else {
            // At the root there is nothing to pop, so the user goes to the main screen.
            C_SdCard.this.startActivity(new Intent(C_SdCard.this.getApplicationContext(), MainActivity.class));
        }
    }


    /**
     * Rebuilds files from the given path and shows the empty text when nothing was added. A
     * directory lists its children. A non-directory whose path contains ".apk" lists only itself.
     * Anything else gives an empty list.
     */
    public void loadFiles(File file) {
        int visibility;
        this.path = file.getPath();
        ArrayList<AudioFileInfo> arrayList = this.files;
        if (arrayList != null && arrayList.size() > 0) {
            this.files.clear();
        }

        try {
            if (file.isDirectory()) {
                // If the directory cannot be read, listFiles returns null, so the loop throws. The
                // catch leaves the list empty and the empty text is shown.
                for (File child : file.listFiles()) {
                    if (child.isDirectory()) {
                        // A folder stores its child count in this field, while files store 1. The
                        // leading 0L or 1L marks folder versus file. A folder that cannot be read
                        // lists as null and counts 0.
                        File[] children = child.listFiles();
                        int length = children == null ? 0 : children.length;

                        java.util.Date lastModDate = new java.util.Date(child.lastModified());
                        String date = new SimpleDateFormat("MMM d yyyy hh:mm").format(lastModDate);
                        this.files.add(new AudioFileInfo(0L, child.getName(), "", length, null, 0, 0, 0, 0L, child.getPath(), date));
                    } else {


                        Date lastModDate = new Date(child.lastModified());
                        String date = new SimpleDateFormat("MMM d yyyy hh:mm").format(lastModDate);
                        // Files carry an icon from FileUtils2.getFileIcon and their byte length;
                        // folders above carry no icon and length 0.
                        this.files.add(new AudioFileInfo(1L, child.getName(), "", 1, FileUtils2.getFileIcon(this, child.getPath()), 0, 0, 0, child.length(), child.getPath(), date));
                    }
                }
            } else if (file.getPath().toLowerCase().contains(".apk")) {

                Date lastModDate = new Date(file.lastModified());
                String date = new SimpleDateFormat("MMM d yyyy hh:mm").format(lastModDate);
                this.files.add(new AudioFileInfo(1L, file.getName(), "", 1, FileUtils2.getFileIcon(this, file.getPath()), 0, 0, 0, file.length(), file.getPath(), date));
            }
            if (this.files.size() > 0) {
                // folders (0) before files (1), then by name
                Collections.sort(this.files, new Comparator<AudioFileInfo>() {
                    @Override
                    public int compare(AudioFileInfo first, AudioFileInfo second) {
                        // The ids are only 0 or 1, so the difference is -1, 0 or 1 and the cast
                        // cannot overflow. Folders sort first; ties go to a case-sensitive name
                        // order, so "Zeta" comes before "alpha".
                        int idDifference = (int) (first.id - second.id);
                        if (idDifference == 0) {
                            return first.name.compareTo(second.name);
                        }
                        return idDifference;
                    }
                });
            }
        } catch (Exception e) {
        }
        if (this.files.size() == 0) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.GONE;
        }
        this.emptyText.setVisibility(visibility);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        SharedPreferences sharedPreferences;
        SharedPreferences.Editor edit;
        super.onActivityResult(requestCode, resultCode, intent);
        // Handles only request 11 with RESULT_OK and data. A cancelled pick leaves dataUri
        // unchanged.
        if (requestCode == 11 && resultCode == RESULT_OK && intent != null) {
            Uri data = intent.getData();
            grantUriPermission(getApplication().getPackageName(), data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // A persistable grant survives restarts, which is why the URI string is worth saving
            // in preferences.
            getContentResolver().takePersistableUriPermission(data, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            sharedPreferences = getSharedPreferences("Mypress", MODE_PRIVATE);
            edit = sharedPreferences.edit();
            edit.putString("dataUri", data.toString());
            edit.commit();
            // The field is read back from preferences so it matches the stored value that
            // requestCode checks later.
            this.dataUri = sharedPreferences.getString("dataUri", "");
        }
    }

    // Create folder dialog
    public final AlertDialog showCreateFolderDialog() {
        // Opens a dialog with "newfolder" filled in. OK checks the name, then creates the folder
        // through the tree, and the dialog closes in every case.
        AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = AppUtils.inflateIntoDialog(inflater, R.layout.pop_creatfolder, null, alt_bld);
        final AlertDialog alert = alt_bld.show();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText editText = mView.findViewById(R.id.editText);
        editText.setText("newfolder");
        mView.findViewById(R.id.textView21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        mView.findViewById(R.id.textView24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String name = editText.getText().toString();
                // The check is made on the underscored name, so it catches a clash with the name
                // that will actually be created.
                if (C_SdCard.checkNameCreat(C_SdCard.this, name.replace(" ", "_"))) {
                    // Spaces become underscores, so "my folder" is checked and created as
                    // "my_folder".
                    if (name.contains(" ")) {
                        name = name.replace(" ", "_");
                    }

                    File file = new File(C_SdCard.this.path, name);
                    try {
                        // If something of that name already exists on disk, nothing is created and
                        // no message is shown; the dialog still closes.
                        if (!file.exists()) {
                            C_SdCard.this.findDocumentFile(C_SdCard.this.path).createDirectory(name);


                            Date lastModDate = new Date(file.lastModified());
                            String date = new SimpleDateFormat("MMM d yyyy hh:mm").format(lastModDate);
                            // The entry is added to the end without re-sorting and shows a child
                            // count of 0. It stays there until the next loadFiles puts it in
                            // order.
                            C_SdCard.this.files.add(new AudioFileInfo(0L, name, "", 0, null, 0, 0, 0, 0L, file.getPath(), date));

                            C_SdCard.this.fileAdapter.notifyDataSetChanged();
                            Toast.makeText(C_SdCard.this, "Create folder success", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        Log.d("tag", AppUtils.startBuilder("eror : ").append(e.toString()).toString());
                    }
                }
                alert.dismiss();

            }
        });
        return alert;
    }


    /**
     * i must be item's index in files, because only that entry's name and path are updated on
     * success.
     */
    public final AlertDialog showRenameDialog(final AudioFileInfo item, final int i) {
        // Starts with the current name. Names are checked and underscored as in the create-folder
        // dialog, and the rename goes through the DocumentFile found for item.path.
        AlertDialog.Builder alt_bld = new AlertDialog.Builder((Context) this);
        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mView = AppUtils.inflateIntoDialog(inflater, R.layout.pop_up_rename, null, alt_bld);
        final AlertDialog alert = alt_bld.show();
        alert.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        final EditText editText = mView.findViewById(R.id.editText);
        editText.setText(item.name);
        mView.findViewById(R.id.textView21).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alert.dismiss();
            }
        });
        mView.findViewById(R.id.textView24).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String newName = editText.getText().toString();
                if (C_SdCard.checkNameCreat(C_SdCard.this, newName.replace(" ", "_"))) {
                    if (newName.contains(" ")) {
                        newName = newName.replace(" ", "_");
                    }
                    // The new path is built next to the old one in the same parent, so a rename
                    // never moves the item to another folder.
                    String parent = new File(item.path).getParentFile().getPath();
                    try {
                        File renamedFile = new File(parent, newName);


                        // files is updated only when renameTo reports success. The entry keeps its
                        // place, so the list may be out of order until it is reloaded.
                        if(C_SdCard.this.findDocumentFile(item.path).renameTo(newName)) {
                            Toast.makeText(C_SdCard.this, "Rename successful", Toast.LENGTH_SHORT).show();
                            C_SdCard.this.files.get(i).name = newName;
                            C_SdCard.this.files.get(i).path = renamedFile.getPath();
                            C_SdCard.this.fileAdapter.notifyDataSetChanged();
                        }else{
                            Toast.makeText(C_SdCard.this, "Rename unsuccessful", Toast.LENGTH_SHORT).show();
                        }


                    } catch (Exception e) {
                    }
                }
                alert.dismiss();
            }
        });
        return alert;
    }

    // Resolves a filesystem path under the SD card to its document in the granted tree
    public final DocumentFile findDocumentFile(String str) {
        // Example: with a root of "/storage/card", the path "/storage/card/Music/a.mp3" becomes
        // "Music/a.mp3". The code then steps from the tree root through findFile("Music") and
        // findFile("a.mp3"). The root path itself leaves nothing, so the tree root is returned.
        String path = new File("/storage/").listFiles()[0].getPath();
        String replace = str.replace(path, "");
        DocumentFile fromTreeUri;
        if (replace.length() > 0) {
            replace = replace.substring(1);
            Uri parse = Uri.parse(dataUri);
            fromTreeUri = DocumentFile.fromTreeUri(this, parse);
            String[] split = replace.split("/");
            for (int i = 0; i < split.length; i++) {
                if (!replace.equals("otg:/")) {
                    // Empty segments, such as those from a double slash, and "otg:" segments are
                    // skipped instead of being looked up by name.
                    if (!(split[i].equals("otg:") ||  split[i].equals(""))) {
                        // findFile returns null when no child has that name, so a missing last
                        // segment makes the method return null.
                        fromTreeUri = fromTreeUri.findFile(split[i]);
                    }
                }
            }
        } else {
            Uri parse2 = Uri.parse(dataUri);
            fromTreeUri = DocumentFile.fromTreeUri(this, parse2);
        }
        return fromTreeUri;
    }

    /**
     * Copies a filesystem path into a folder reached through the tree. A folder is created there
     * under the same name, and each child is copied into it by recursion. Copies go through the
     * 1024-byte buffer.
     */
    public void copyFileOrDirectory(String str, String destinationFolder) {
        byte[] bArr = new byte[1024];

        File file = new File(str);
        if (file.isDirectory()) {
            File[] listFiles = file.listFiles();
            File file2 = new File(str);
            String mimeType = getMimeType(Uri.parse(str));
            findDocumentFile(destinationFolder).createDirectory(file.getName());
            // The child destination is given as a filesystem path under destinationFolder, so each
            // recursive call resolves it again through findDocumentFile.
            File file3 = new File(destinationFolder, file.getName());
            for (File copyFileOrDirectory : listFiles) {
                copyFileOrDirectory(copyFileOrDirectory.getPath(), file3.getPath());
            }
        } else {
            File file4 = new File(str);
            String mimeType2 = getMimeType(Uri.parse(str));
            DocumentFile destination = findDocumentFile(destinationFolder);
            String name = file4.getName();
            // The copy is written into the document just created, never into an existing one of
            // the same name; when none could be created, nothing is written.
            DocumentFile target = destination.createFile(mimeType2, name);
            try (OutputStream openOutputStream = getContentResolver().openOutputStream(target.getUri());
                 InputStream fileInputStream = new FileInputStream(file4)) {
                while (true) {
                    int read = fileInputStream.read(bArr);
                    // read returns -1 at end of stream, which ends the loop. Each chunk writes
                    // only the bytes actually read.
                    if (read <= 0) {
                        break;
                    }
                    openOutputStream.write(bArr, 0, read);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Passes the current count and the " selected" suffix, with the count TextView, to
     * AppUtils.appendAndSetText.
     */
    public static void updateSelectedCount(C_SdCard c_SdCard) {
        AppUtils.appendAndSetText(new StringBuilder(), c_SdCard.selectedCount, " selected", c_SdCard.selectedCountText);
    }



    /**
     * A static wrapper around isNameAvailable used by the dialog listeners; it shows the same
     * toasts and returns the same result.
     */
    public static boolean checkNameCreat(C_SdCard c_SdCard, String str) {
        return c_SdCard.isNameAvailable(str);
    }


    /**
     * A static wrapper around requestCode; it may show the permission dialog and returns whether a
     * grant is already stored.
     */
    public static Boolean requestDataUriGrant(C_SdCard c_SdCard) {
        return c_SdCard.requestCode();
    }


    @Override
    public void onDestroy() {
        // Calls a() on the view before the activity is torn down. The null check covers the case
        // where onCreate ended before adView was assigned.
        c.d.b.a.a.h adView = this.adView;
        if (adView != null) {
            adView.a();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        c.d.b.a.a.h adView = this.adView;
        if (adView != null) {
            // Calls b() before super.onPause, while the activity is still fully active.
            adView.b();
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        c.d.b.a.a.h adView = this.adView;
        if (adView != null) {
            // Calls c() after super.onResume, once the activity is back in the foreground.
            adView.c();
        }
    }
}
