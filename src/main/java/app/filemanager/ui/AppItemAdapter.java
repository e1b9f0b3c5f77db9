/*
 * Backs a list view with an ArrayList of FileEntry items, showing each entry's path as text and
 * its icon drawable as an image. Rows are inflated from item_app_install_cooler only when no view
 * is offered for reuse, and recycled after that. The ViewHolder stored as a row's tag caches its
 * two child views, so getView only has to rebind them.
 */
package app.filemanager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.util.ArrayList;

public class AppItemAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<FileEntry> items;

    public AppItemAdapter(Context context, ArrayList<FileEntry> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, so a given item's id changes if items is reordered or
        // shrinks.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflating with a null parent means layout params declared on the row's root are not
            // applied.
            convertView = this.inflater.inflate(R.layout.item_app_install_cooler, null);
            holder = new ViewHolder();
            holder.label = (TextView) convertView.findViewById(R.id.textView79);
            holder.icon = (ImageView) convertView.findViewById(R.id.imageView32);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Both views are rebound on every call, because a recycled row still shows whatever item
        // it held before.
        holder.label.setText(this.items.get(position).path);
        holder.icon.setImageDrawable(this.items.get(position).icon);
        return convertView;
    }

    /**
     * Holds the label and icon views of one row, kept as that row's tag.
     */
    public static class ViewHolder {
        public TextView label;
        public ImageView icon;
    }
}
