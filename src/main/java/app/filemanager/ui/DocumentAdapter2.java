/*
 * Binds a list of DocumentItem entries to rows for either a list or a grid display. Each row
 * inflates one layout that holds both a list container and a grid container, and getView shows one
 * and hides the other according to viewMode. Changing the mode therefore needs setViewMode
 * followed by a data-set change notification. View references are cached in an
 * ApkAdapter.ApkViewHolder stored as the row's tag. Each bind rewrites the name, formatted size,
 * type icon, checkbox visibility and checked state from the item at that position.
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

import app.helper.AppUtils;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.util.ArrayList;

public class DocumentAdapter2 extends BaseAdapter {

    public LayoutInflater inflater;

    public ArrayList<DocumentItem> items;
    public Context context;
    /**
     * Any value other than 0 takes the grid branch in getView. Setting this alone does not redraw
     * rows that are already shown.
     */
    public int viewMode; //0 : list , 1 : grid

    public void setViewMode(int mode) {
        viewMode = mode;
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
        // The position doubles as the id, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    public int displayMode;

    /**
     * The list is kept by reference. Callers edit that same list and then call
     * notifyDataSetChanged to refresh the rows.
     */
    public DocumentAdapter2(Context context, ArrayList<DocumentItem> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ApkAdapter.ApkViewHolder holder = null;

        // A new row is inflated only when no recycled view is offered. Inflating with a null
        // parent means the root's layout parameters from the XML are not applied. Both variants'
        // views are looked up once here and kept in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_document, null);

            holder = new ApkAdapter.ApkViewHolder();

            holder.listContainer = (RelativeLayout) convertView.findViewById(R.id.re_item_list);

            holder.listName = (TextView) convertView.findViewById(R.id.textView28);
            holder.listSize = (TextView) convertView.findViewById(R.id.textView29);
            holder.listCheck = (CheckBox) convertView.findViewById(R.id.checkBox);
            holder.listIcon = (ImageView) convertView.findViewById(R.id.imageView19);

            holder.gridContainer = (RelativeLayout) convertView.findViewById(R.id.re_item_gridview);

            holder.gridName = (TextView) convertView.findViewById(R.id.textView281);
            holder.gridSize = (TextView) convertView.findViewById(R.id.textView291);
            holder.gridCheck = (CheckBox) convertView.findViewById(R.id.checkBox1);
            holder.gridIcon = (ImageView) convertView.findViewById(R.id.imageView191);


            convertView.setTag(holder);
        } else {

            // A recycled row carries the holder that was stored in its tag when it was inflated.
            holder = (ApkAdapter.ApkViewHolder) convertView.getTag();

        }

        // Every field is written on each bind, including the checkbox, because a recycled row
        // keeps whatever the previous item left in it.
        if (viewMode == 0) {
            holder.listContainer.setVisibility(View.VISIBLE);
            holder.gridContainer.setVisibility(View.GONE);

            String namefile = items.get(position).name;

            holder.listName.setText(namefile);

            holder.listSize.setText(Formatter.formatFileSize(context,
                    items.get(position).size));
            // The default icon goes in first so a recycled row never keeps a previous file's icon
            // when this name matches none below. contains matches anywhere in the name, so
            // "a.exe.txt" also gets the exe icon.
            AppUtils.setDrawableById(context, R.drawable.ico_unknowfile, holder.listIcon);
            if (namefile.contains(".exe")) {
                AppUtils.setDrawableById(context, R.drawable.i_exe, holder.listIcon);
            }
            // ===================set thumnail========================
            if (namefile.contains(".zip")||namefile.contains(".rar")) {
                // This test runs after the exe test, so when both match, the zip icon wins. A name
                // such as a.exe.rar ends with this icon.
                AppUtils.setDrawableById(context, R.drawable.i_zip, holder.listIcon);
            }
            // A status of 0 hides the checkbox and any other value shows it. Rows show their
            // checkbox only when the item's status is non-zero.
            if (items.get(position).status == 0) {
                holder.listCheck.setVisibility(View.GONE);
            } else {
                holder.listCheck.setVisibility(View.VISIBLE);
            }
            // selected is read as a flag: 0 leaves the box unchecked and any other value checks
            // it.
            if (items.get(position).selected == 0) {
                holder.listCheck.setChecked(false);
            } else {
                holder.listCheck.setChecked(true);
            }

            // Clipping to the outline keeps the icon drawn inside its view's outline, such as a
            // rounded background shape.
            holder.listIcon.setClipToOutline(true);

        } else {
            // The grid branch follows the list branch field by field but writes into the grid
            // container's views.
            holder.listContainer.setVisibility(View.GONE);
            holder.gridContainer.setVisibility(View.VISIBLE);

            String namefile = items.get(position).name;

            holder.gridName.setText(namefile);

            holder.gridSize.setText(Formatter.formatFileSize(context,
                    items.get(position).size));
            // The icon order is the same as in the list branch, so a grid cell and a list row for
            // the same name show the same icon.
            AppUtils.setDrawableById(context, R.drawable.ico_unknowfile, holder.gridIcon);
            if (namefile.contains(".exe")) {
                AppUtils.setDrawableById(context, R.drawable.i_exe, holder.gridIcon);
            }
            // ===================set thumnail========================
            if (namefile.contains(".zip")||namefile.contains(".rar")) {
                AppUtils.setDrawableById(context, R.drawable.i_zip, holder.gridIcon);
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

        // The returned row holds both containers, with the unused one set to GONE.
        return convertView;

    }

}
