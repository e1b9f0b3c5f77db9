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

import java.util.ArrayList;

/**
 * Feeds an AdapterView with FileEntry items from the item_album_video layout, drawing each as a
 * list row or a grid cell from one inflated view that holds both. getView reuses recycled views
 * through a ViewHolder tag, shows the layout viewMode selects and hides the other, then fills it
 * from the entry. With thumbMode 0 an entry is drawn as an album, with its count and the
 * i_folder_music icon. Otherwise it gets a formatted size and the i_item_music icon. A stored
 * thumbnail replaces either icon when present, and status and selected drive the check box.
 */
public class VideoAlbumAdapter extends BaseAdapter {

    /**
     * Caches the child views of one inflated item so recycled rows skip repeated findViewById
     * lookups; the list fields and grid fields belong to the two alternative layouts.
     */
    public static class ViewHolder {
        public RelativeLayout listLayout;
        public RelativeLayout gridLayout;
        public TextView listTitle;
        public TextView gridTitle;
        public TextView listSize;
        public TextView gridSize;
        public CheckBox listCheck;
        public CheckBox gridCheck;
        public ImageView listIcon;
        public ImageView gridIcon;
    }

    public LayoutInflater inflater;
    /**
     * viewMode 0 selects the list layout and any other value the grid; thumbMode 0 draws albums
     * and any other value single items. Both start at 0.
     */
    public int viewMode, thumbMode = 0;
    public ArrayList<FileEntry> items;
    public Context context;

    /**
     * Keeps the caller's list itself, not a copy, so changes made on it appear in rows drawn
     * afterwards.
     */
    public VideoAlbumAdapter(Context context, ArrayList<FileEntry> list) {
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
        // BaseAdapter reports a single view type, which fits because every inflated view holds
        // both layouts.
        return super.getViewTypeCount();
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // With no recycled view, the layout is inflated without a parent and its children are
        // looked up once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_album_video, null);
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

            // The holder is stored on the view so later calls can recover it when the view is
            // recycled.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each call sets every visibility, text, icon and check state in both branches, since a
        // recycled view still carries the previous entry's values.
        if (viewMode == 0) {
            holder.listLayout.setVisibility(View.VISIBLE);
            holder.gridLayout.setVisibility(View.GONE);

            String title = items.get(position).name;
            holder.listTitle.setText(title);

            // Album drawing: the folder icon is set first so a recycled row never keeps an earlier
            // bitmap, then it is replaced by the thumbnail if one exists.
            if (thumbMode == 0) {
                StringBuilder sb = new StringBuilder();
                // append("") adds nothing; the count field is shown as text.
                sb.append(items.get(position).count).append("");
                holder.listSize.setText(sb.toString());
                holder.listIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.i_folder_music, context.getTheme()));
                if (items.get(position).thumbnail != null) {
                    holder.listIcon.setImageBitmap(items.get(position).thumbnail);
                }
            } else {
                // Item drawing: formatFileSize turns the byte count into a short string with a
                // unit such as kB or MB, and the item icon is set before any thumbnail replaces
                // it.
                holder.listSize.setText(Formatter.formatFileSize(context, items.get(position).size));
                holder.listIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.i_item_music, context.getTheme()));
                if (items.get(position).thumbnail != null) {
                    holder.listIcon.setImageBitmap(items.get(position).thumbnail);
                }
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
                holder.gridIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.i_folder_music, context.getTheme()));
                if (items.get(position).thumbnail != null) {
                    holder.gridIcon.setImageBitmap(items.get(position).thumbnail);
                }
            } else {
                // Same size text and icon fallback as in the list branch.
                holder.gridSize.setText(Formatter.formatFileSize(context, items.get(position).size));
                holder.gridIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.i_item_music, context.getTheme()));
                if (items.get(position).thumbnail != null) {
                    holder.gridIcon.setImageBitmap(items.get(position).thumbnail);
                }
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
