package app.filemanager.ui;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppUtils;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;
import com.garnonex.filemanager.storage.StorageCleanner;

import java.io.File;
import java.lang.reflect.Method;
import java.util.List;

/**
 * File actions shared by every list: sizes, icons, open, share, details and the trash.
 */
public class FileUtils2 {

    /**
     * This method and deleteRecursively only delegate to StorageCleanner.
     */
    public static String formatFileSize(long bytes) {
        return StorageCleanner.formatSize(bytes);
    }

    public static boolean deleteRecursively(File file) {
        return StorageCleanner.deleteRecursively(file);
    }

    /**
     * Lower-cased extension of a name, without the dot; "" when it has none.
     */
    public static String getExtension(String path) {
        // The dot counts only if it comes after the last slash, so "/a.b/c" gives "" and
        // "photo.JPG" gives "jpg". A trailing dot gives "", and a hidden name such as ".nomedia"
        // gives "nomedia". A null path throws.
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase();
    }

    /**
     * The MIME type from the extension, or any type when it is unknown.
     */
    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(getExtension(path));
        return type == null ? "*/*" : type;
    }

    /**
     * A small picture of an image, a video frame or an APK's icon; null for anything else.
     */
    public static Bitmap getFileIcon(Context context, String path) {
        // Every failure gives null because the catch swallows it. That includes an undecodable
        // image and an APK the package manager cannot parse, where info is null and the next line
        // throws.
        try {
            String mimeType = getMimeType(path);
            if (mimeType.startsWith("image/")) {
                // 96 is the smallest side the sampled decode aims for; see decodeSampled.
                return decodeSampled(path, 96);
            }
            if (mimeType.startsWith("video/")) {
                return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
            }
            if (getExtension(path).equals("apk")) {
                PackageManager packageManager = context.getPackageManager();
                PackageInfo info = packageManager.getPackageArchiveInfo(path, 0);
                // Pointing both source dirs at the archive lets loadIcon read the icon out of the
                // file itself rather than from an installed package.
                info.applicationInfo.sourceDir = path;
                info.applicationInfo.publicSourceDir = path;
                return toBitmap(info.applicationInfo.loadIcon(packageManager));
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Gives exactly the same result as getFileIcon.
     */
    public static Bitmap getIcon(Context context, String path) {
        return getFileIcon(context, path);
    }

    /**
     * For a file of a known type sets its type icon on target and returns null; an image gives a
     * small decoded picture. A folder or anything else gives null and leaves target as it is.
     */
    public static Bitmap loadThumbnail(Context context, String path, ImageView target) {
        // A null path or a folder returns before any type test. Callers must display a returned
        // bitmap themselves, because this method never puts it on target.
        if (path == null || new File(path).isDirectory()) {
            return null;
        }
        if (getMimeType(path).startsWith("image/")) {
            return decodeSampled(path, 96);
        }
        // Videos and unlisted types give 0 here, so their target keeps whatever it showed before.
        int icon = getTypeIcon(path);
        if (icon != 0 && target != null) {
            target.setImageResource(icon);
        }
        return null;
    }

    /**
     * The extension tests run before the MIME test, so only names that none of them match reach
     * the audio check; "song.mp3" gives the music icon. Images, videos and unknown names give 0.
     */
    public static int getTypeIcon(String path) {
        String extension = getExtension(path);
        if (extension.equals("txt")) {
            return R.drawable.i_txt;
        } else if (extension.equals("doc") || extension.equals("docx")) {
            return R.drawable.i_docs;
        } else if (extension.equals("xls") || extension.equals("xlsx")) {
            return R.drawable.i_excel;
        } else if (extension.equals("pdf")) {
            return R.drawable.i_pdf;
        } else if (extension.equals("exe")) {
            return R.drawable.i_exe;
        } else if (extension.equals("zip") || extension.equals("rar")) {
            return R.drawable.i_zip;
        } else if (extension.equals("apk")) {
            return R.drawable.i_apk_install;
        } else if (getMimeType(path).startsWith("audio/")) {
            return R.drawable.i_item_music;
        }
        return 0;
    }

    /**
     * Works in two passes: the first only reads the image size, and the second decodes with a
     * power-of-two sample that keeps both sides at least size.
     */
    public static Bitmap decodeSampled(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // The sample doubles while both sides would still be at least size after one more halving.
        // For 4000x3000 and 96, the sides 2000x1500, 1000x750, 500x375 and 250x187 pass, then
        // 125x93 fails, so sample is 16 and the result is about 250x187. An unreadable file leaves
        // outWidth at -1, so sample stays 1 and the second decode returns null.
        while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap toBitmap(Drawable drawable) {
        // A BitmapDrawable's own bitmap is returned as is, not copied.
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, and createBitmap rejects sides below 1,
        // so each side is at least one pixel. The drawable is then stretched over the whole
        // canvas.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()), Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Moves a file or a folder into TrashFile under external storage, under a free name, and
     * records its old folder in tbl_trash so that restore can put it back.
     */
    public static void moveToTrash(String path, String name, Context context) {
        // The trash folder is created on demand, and the move keeps the source's own name whenever
        // that name is free.
        File source = new File(path);
        File trash = new File(Environment.getExternalStorageDirectory(), "TrashFile");
        trash.mkdirs();
        String target = name;
        // A clash picks the first free "(n)" name, inserted before the last dot. If "a.txt" and
        // "a(1).txt" both exist, the file becomes "a(2).txt"; a name without a dot becomes "a(1)".
        if (new File(trash, target).exists()) {
            int dot = name.lastIndexOf('.');
            String base = dot < 0 ? name : name.substring(0, dot);
            String extension = dot < 0 ? "" : name.substring(dot);
            for (int i = 1; new File(trash, target).exists(); i++) {
                target = base + "(" + i + ")" + extension;
            }
        }
        File destination = new File(trash, target);
        // renameTo reports failure as false, for example across file systems. The file then stays
        // where it was and no row is written.
        if (!source.renameTo(destination)) {
            return;
        }
        SQLiteDatabase database = new TrashDatabaseHelper(context).getWritableDatabase();
        // Any old row with the same name is removed first, because a name that is free on disk may
        // still have a stale row; this keeps one row per trash name.
        database.delete("tbl_trash", "filename = ?", new String[]{target});
        ContentValues values = new ContentValues();
        values.put("filename", target);
        values.put("oldpath", source.getParent());
        // note holds the move time as epoch milliseconds in text form.
        values.put("note", String.valueOf(System.currentTimeMillis()));
        database.insert("tbl_trash", null, values);
        database.close();
        // Both paths are scanned so the media index drops the old entry and picks up the moved
        // file.
        MediaScannerConnection.scanFile(context, new String[]{path, destination.getPath()}, null, null);
    }

    /**
     * File URIs reach other apps only with the death penalty for exposing them turned off.
     */
    public static void allowFileUris() {
        if (Build.VERSION.SDK_INT >= 24) {
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void openFile(Context context, File file) {
        if (file == null || !file.exists()) {
            return;
        }
        allowFileUris();
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // setFlags replaces all flags, so it must come before addFlags or the new-task flag
            // would be lost. The new-task flag lets a non-activity Context start the viewer.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(Uri.fromFile(file), getMimeType(file.getPath()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // When no app handles the type, the ActivityNotFoundException is caught and the tap
            // does nothing.
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void shareFile(Context context, String path) {
        // Folders and missing paths are ignored, since only a regular file can be streamed.
        if (path == null || !new File(path).isFile()) {
            return;
        }
        allowFileUris();
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType(getMimeType(path));
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Intent chooser = Intent.createChooser(intent, "Share");
            // The new-task flag goes on the chooser because that is the intent actually started.
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
        }
    }

    /**
     * Shows name, path, size and date of the one row with selected == 1.
     */
    public static void showSingleDetailDialog(Context context, List<? extends AudioFileInfo> items) {
        // Only the first flagged row is shown; when no row is flagged, no dialog appears.
        for (AudioFileInfo item : items) {
            if (item.selected == 1) {
                // For a folder the size line reads "<count> item"; for a file it shows the
                // formatted byte size. The folder test is made on disk when the dialog is shown.
                View view = showDialog(context, R.layout.popup_detail);
                ((TextView) view.findViewById(R.id.textView_name)).setText(item.name);
                ((TextView) view.findViewById(R.id.textView_path)).setText(item.path);
                ((TextView) view.findViewById(R.id.textView_size)).setText(new File(item.path).isDirectory() ? item.count + " item" : formatFileSize(item.size));
                ((TextView) view.findViewById(R.id.textView_date)).setText(item.date);
                return;
            }
        }
    }

    /**
     * Shows how many rows have selected == 1 and their total size.
     */
    public static void showMultiDetailDialog(Context context, List<? extends AudioFileInfo> items) {
        // Unflagged rows are skipped. With no row flagged the dialog still opens, showing "0
        // items" and a zero size. A folder adds only its own size field to the total.
        int count = 0;
        long total = 0;
        for (AudioFileInfo item : items) {
            if (item.selected == 1) {
                count++;
                total += item.size;
            }
        }
        View view = showDialog(context, R.layout.popup_detail_multi);
        ((TextView) view.findViewById(R.id.textView_count)).setText(count + " items");
        ((TextView) view.findViewById(R.id.textView_size)).setText(formatFileSize(total));
    }

    /**
     * Inflates the layout into the builder through AppUtils, shows the dialog at once and returns
     * the view so callers fill its fields afterwards. The layout must contain textView_close, or
     * the click setup below throws.
     */
    public static View showDialog(Context context, int layout) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = AppUtils.inflateIntoDialog(LayoutInflater.from(context), layout, null, builder);
        final AlertDialog dialog = builder.show();
        // The transparent window lets the layout's own background show in place of the default
        // dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        view.findViewById(R.id.textView_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dialog is final so the anonymous listener can reach it and dismiss it.
                dialog.dismiss();
            }
        });
        return view;
    }
}
