/*
 * Binds FileEntry records to rows that show the name, a size formatted by FileUtils2, an icon and
 * a selection checkbox. Each row from item_largefile contains both a list block and a grid block,
 * and viewMode decides which one is visible, so one view type serves both modes. A
 * LargeFileViewHolder built at first inflation is kept in the view's tag and read back when
 * Android recycles the row. The icon starts as a music drawable and is replaced by the entry's
 * thumbnail bitmap when it has one.
 */
package app.filemanager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.helper.AppUtils;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.util.ArrayList;

public class LargeFileAdapter extends BaseAdapter {
    /**
     * Held by reference, so the adapter shows whatever this list contains when getCount and
     * getView next run.
     */
    public ArrayList<FileEntry> items;
    public Context context;
    public int viewMode = 0; // 0 = List, 1 = Grid
    public int reserved;
    public LayoutInflater inflater;

    public LargeFileAdapter(Context context, ArrayList<FileEntry> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Only stores the mode. On-screen rows switch when they are rebound, and every value other
     * than 0 draws the grid block.
     */
    public void setViewMode(int mode) {
        this.viewMode = mode;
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
        // Ids are positions, so they change when entries before an item are added or removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    /**
     * Caches the ten child views of one row so that findViewById runs only when the row is first
     * inflated.
     */
    public static class LargeFileViewHolder {
        public RelativeLayout listContainer;
        public TextView listName;
        public TextView listSize;
        public CheckBox listCheck;
        public ImageView listIcon;

        public RelativeLayout gridContainer;
        public TextView gridName;
        public TextView gridSize;
        public CheckBox gridCheck;
        public ImageView gridIcon;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        LargeFileViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_largefile, null);
            holder = new LargeFileViewHolder();

            holder.listContainer = (RelativeLayout) convertView.findViewById(R.id.re_item_list);
            holder.listName = (TextView) convertView.findViewById(R.id.textView28);
            holder.listSize = (TextView) convertView.findViewById(R.id.textView29);
            holder.listCheck = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.listIcon  = (ImageView) convertView.findViewById(R.id.imageView19);

            holder.gridContainer = (RelativeLayout) convertView.findViewById(R.id.re_item_gridview);
            holder.gridName = (TextView) convertView.findViewById(R.id.textView281);
            holder.gridSize = (TextView) convertView.findViewById(R.id.textView291);
            holder.gridCheck = (CheckBox) convertView.findViewById(R.id.checkBox1);
            holder.gridIcon = (ImageView) convertView.findViewById(R.id.imageView191);

            convertView.setTag(holder);
        } else {
            holder = (LargeFileViewHolder) convertView.getTag();
        }

        if (viewMode == 0) { // List
            // Both visibilities are set on every bind because a recycled row may last have been
            // shown in grid mode.
            holder.listContainer.setVisibility(View.VISIBLE);
            holder.gridContainer.setVisibility(View.GONE);

            String filename = items.get(i).name;
            holder.listName.setText(filename);
            holder.listSize.setText(FileUtils2.formatFileSize(items.get(i).size));


            // The default drawable is set before the thumbnail check, so a recycled row whose
            // entry has no thumbnail drops the earlier entry's image. List mode uses i_item_music
            // and grid mode uses i_folder_music.
            AppUtils.setDrawableById(context, R.drawable.i_item_music, holder.listIcon);
            if (items.get(i).thumbnail != null) {
                holder.listIcon.setImageBitmap(items.get(i).thumbnail);
            }

            // A status of 0 hides the checkbox and other values show it. A selected value of 0
            // leaves it unchecked and other values check it.
            if (items.get(i).status == 0) {
                holder.listCheck.setVisibility(View.GONE);
            } else {
                holder.listCheck.setVisibility(View.VISIBLE);
            }
            if (items.get(i).selected == 0) {
                holder.listCheck.setChecked(false);
            } else {
                holder.listCheck.setChecked(true);
            }
            holder.listIcon.setClipToOutline(true);

        } else { // Grid
            // Grid mode repeats the list steps on the grid views.
            holder.listContainer.setVisibility(View.GONE);
            holder.gridContainer.setVisibility(View.VISIBLE);

            String filename = items.get(i).name;
            holder.gridName.setText(filename);
            holder.gridSize.setText(FileUtils2.formatFileSize(items.get(i).size));
            AppUtils.setDrawableById(context, R.drawable.i_folder_music, holder.gridIcon);
            if (items.get(i).thumbnail != null) {
                holder.gridIcon.setImageBitmap(items.get(i).thumbnail);
            }

            if (items.get(i).status == 0) {
                holder.gridCheck.setVisibility(View.GONE);
            } else {
                holder.gridCheck.setVisibility(View.VISIBLE);
            }
            if (items.get(i).selected == 0) {
                holder.gridCheck.setChecked(false);
            } else {
                holder.gridCheck.setChecked(true);
            }
            holder.gridIcon.setClipToOutline(true);
        }

        return convertView;
    }
}
