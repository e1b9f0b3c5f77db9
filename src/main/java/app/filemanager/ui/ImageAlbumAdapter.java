/*
 * Feeds an AdapterView with AudioFileInfo entries, drawing each one as a list row or a grid cell
 * from a single inflated layout that holds both. getView reuses recycled views through a
 * ViewHolder tag, shows the layout chosen by viewMode and hides the other, then fills it from the
 * entry. With thumbMode 0 an entry is drawn as an album, with its count and a folder icon or
 * stored thumbnail. Otherwise it is drawn as an image file, with a formatted size and a picture
 * that Picasso loads from its path. Each entry's status and selected fields drive its check box.
 */
package app.filemanager.ui;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.io.File;
import java.util.ArrayList;

public class ImageAlbumAdapter extends BaseAdapter {

    /**
     * Caches the child views of one inflated item so recycled rows skip repeated findViewById
     * lookups; the list fields and grid fields belong to the two alternative layouts inside the
     * same view.
     */
    public static class ViewHolder {
        public TextView listTitle;
        public TextView listSize;
        public CheckBox listCheck;
        public ImageView listIcon;

        public TextView gridTitle;
        public TextView gridSize;
        public CheckBox gridCheck;
        public ImageView gridIcon;

        public RelativeLayout listLayout;
        public RelativeLayout gridLayout;
    }

    public LayoutInflater inflater;
    /**
     * viewMode 0 selects the list layout and any other value the grid; thumbMode 0 draws entries
     * as albums and any other value as image files. Both start at 0, since int fields default to
     * 0.
     */
    public int viewMode, thumbMode = 0;
    public ArrayList<AudioFileInfo> items;
    public Context context;


    /**
     * Keeps the caller's list itself, not a copy, so additions, removals and flag changes made on
     * it appear in rows drawn afterwards.
     */
    public ImageAlbumAdapter(Context context, ArrayList<AudioFileInfo> list) {
        this.items = list;
        this.context = context;
        inflater = LayoutInflater.from(context);

    }
    /**
     * viewMode is only read in getView, so rows already on screen change only once they are
     * redrawn.
     */
    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an entry's id changes when entries before it are
        // added or removed.
        return position;
    }
    @Override
    public int getViewTypeCount() {
        // Defers to BaseAdapter, which reports a single view type; that fits because every
        // inflated view holds both layouts.
        return super.getViewTypeCount();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled view is available, so the layout is inflated and
        // its children are looked up just this once.
        if (convertView == null) {
            // Inflated with no parent, so the root's layout parameters from XML are not applied
            // against the list.
            convertView = inflater.inflate(R.layout.item_album_image, null);
            holder = new ViewHolder();

            holder.listLayout = (RelativeLayout) convertView.findViewById(R.id.re_item_list);
            holder.listTitle = (TextView) convertView.findViewById(R.id.textView28);
            holder.listSize = (TextView) convertView.findViewById(R.id.textView29);
            holder.listCheck = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.listIcon = (ImageView) convertView.findViewById(R.id.imageView19);
            holder.gridLayout = (RelativeLayout) convertView.findViewById(R.id.re_item_gridview);
            holder.gridTitle = (TextView) convertView.findViewById(R.id.textView281);
            holder.gridSize = (TextView) convertView.findViewById(R.id.textView291);
            holder.gridCheck = (CheckBox) convertView.findViewById(R.id.checkBox1);
            holder.gridIcon = (ImageView) convertView.findViewById(R.id.imageView191);

            // Stores the holder on the view so the else branch can recover it when this view comes
            // back recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every visibility, text, icon and check state is set on each call, in both branches,
        // because a recycled view still carries the previous entry's values.
        if (viewMode == 0) {
            holder.listLayout.setVisibility(View.VISIBLE);
            holder.gridLayout.setVisibility(View.GONE);

            String title = items.get(position).name;
            holder.listTitle.setText(title);
            // Album drawing: the folder icon is set first so a recycled row never keeps an earlier
            // bitmap, then it is replaced by the entry's thumbnail when one exists.
            if (thumbMode == 0) {
                StringBuilder sb = new StringBuilder();
                // append("") adds nothing; the row shows the count field as text.
                sb.append(items.get(position).count).append("");
                holder.listSize.setText(sb.toString());
                holder.listIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.i_folder100, context.getTheme()));
                if (items.get(position).thumbnail != null) {
                    holder.listIcon.setImageBitmap(items.get(position).thumbnail);
                }
            } else {
                // Image-file drawing: formatFileSize turns the byte count into a short string with
                // a unit such as kB or MB, following the device's locale.
                holder.listSize.setText(Formatter.formatFileSize(context, items.get(position).size));
                File loadedImage = new File(items.get(position).path);
                // thumbnail of the image file, loaded without memory caching
                RequestCreator request = Picasso.with(context).load(loadedImage);
                // The loader drawable shows while the file decodes, and i_folder100 shows if it
                // can't be loaded.
                request.placeholder(R.drawable.loader);
                request.error(R.drawable.i_folder100);
                // resize with centerCrop scales the picture to fill a 250 by 250 box and trims the
                // overflow; a 1000 by 500 image is scaled to 500 by 250, then cropped to its
                // centre 250 columns.
                request.resize(250, 250);
                request.centerCrop();
                request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                // Tagging with the context groups these requests so Picasso can pause, resume or
                // cancel them by that tag.
                request.tag(context);
                // The null callback means no code runs when loading succeeds or fails.
                request.into(holder.listIcon, null);
            }
            // status 0 hides the check box and any other value shows it.
            if (items.get(position).status == 0) {
                holder.listCheck.setVisibility(View.GONE);
            } else {
                holder.listCheck.setVisibility(View.VISIBLE);
            }
            // selected 0 leaves the box unchecked and any nonzero value, such as 1, checks it.
            if (items.get(position).selected == 0) {
                holder.listCheck.setChecked(false);
            } else {
                holder.listCheck.setChecked(true);
            }
            // Clips the icon's drawing to the view's outline, so a shaped background also shapes
            // the picture.
            holder.listIcon.setClipToOutline(true);
        } else {
            holder.listLayout.setVisibility(View.GONE);
            holder.gridLayout.setVisibility(View.VISIBLE);

            String title = items.get(position).name;
            holder.gridTitle.setText(title);
            if (thumbMode == 0) {
                StringBuilder sb = new StringBuilder();
                sb.append(items.get(position).count).append("");
                holder.gridSize.setText(sb.toString());
                holder.gridIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.i_folder100, context.getTheme()));
                if (items.get(position).thumbnail != null) {
                    holder.gridIcon.setImageBitmap(items.get(position).thumbnail);
                }
            } else {
                // Same sizing and Picasso request as the list branch, delivered into the grid
                // icon.
                holder.gridSize.setText(Formatter.formatFileSize(context, items.get(position).size));
                File loadedImage = new File(items.get(position).path);
                // thumbnail of the image file, loaded without memory caching
                RequestCreator request = Picasso.with(context).load(loadedImage);
                request.placeholder(R.drawable.loader);
                request.error(R.drawable.i_folder100);
                request.resize(250, 250);
                request.centerCrop();
                request.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
                request.tag(context);
                request.into(holder.gridIcon, null);

            }
            if (items.get(position).status == 0) {
                holder.gridCheck.setVisibility(View.GONE);
            } else {
                holder.gridCheck.setVisibility(View.VISIBLE);
            }
            if (items.get(position).selected == 0) {
                holder.gridCheck.setChecked(false);
            } else {
                holder.gridCheck.setChecked(true);
            }
            holder.gridIcon.setClipToOutline(true);
        }
        return convertView;
    }
}
