/*
 * Binds folder and file entries to rows for either a list or a grid display. Each row inflates one
 * layout with both a list row and a grid row; getView shows the one chosen by viewMode and fills
 * it from the item. An id of 0 selects folder presentation, in which the list row shows the
 * entry's count instead of a size. The icon starts as a default folder or file drawable. It is
 * replaced by the entry's thumbnail when one is stored, or otherwise by the bitmap
 * FileUtils2.loadThumbnail returns, if any. Checkbox visibility follows status, and the checked
 * state follows selected.
 */
package app.filemanager.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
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

/**
 * Custom adapter to display file entries
 */
public class FolderAdapter extends BaseAdapter {
    /**
     * The wildcard type lets the adapter hold a list of any AudioFileInfo subtype; the adapter
     * only reads from it.
     */
    public ArrayList<? extends AudioFileInfo> items;
    public LayoutInflater inflater;
    public Context context;

    public int displayMode;
    /**
     * Values other than 0 take the grid branch. Callers redraw the rows after changing this value.
     */
    public int viewMode ; //0 : list , 1 : grid
    /**
     * Caches the views of both row variants; they are filled once at inflation and stored as the
     * row's tag. listInfo exists only in the list variant, and the grid variant has no size text.
     */
    public static class FolderViewHolder {
        public TextView listName; // list view
        public TextView listSize;
        public CheckBox listCheck;
        public ImageView listIcon;
        public RelativeLayout listRow;
        public TextView listInfo;

        public TextView gridName;// grid view
        public CheckBox gridCheck;
        public ImageView gridIcon;
        public RelativeLayout gridRow;
    }

    /**
     * The list is kept by reference, so the caller edits it and calls notifyDataSetChanged to
     * refresh the rows.
     */
    public FolderAdapter(Context context, ArrayList<? extends AudioFileInfo> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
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
        return position;
    }
    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        FolderViewHolder holder = null;

        if (view == null) {
            // Inflated with a null parent, so the root's XML layout parameters are not applied.
            // Both variants' views are looked up here once.
            view = inflater.inflate(R.layout.item_folder_storage, null);

                holder = new FolderViewHolder();
                holder.listRow  =view.findViewById(R.id.re_item_list);
                holder.listName = (TextView) view.findViewById(R.id.textView28);
                holder.listSize = (TextView) view.findViewById(R.id.textView46);
                holder.listCheck = (CheckBox) view.findViewById(R.id.checkBox);
                holder.listIcon = (ImageView) view.findViewById(R.id.imageView19);
                holder.listInfo = (TextView) view.findViewById(R.id.textView29);

                holder.gridRow  =view.findViewById(R.id.re_item_gridview);
                holder.gridName= (TextView) view.findViewById(R.id.textView281);
                holder.gridCheck= (CheckBox) view.findViewById(R.id.checkBox1);
                holder.gridIcon= (ImageView) view.findViewById(R.id.imageView191);
                view.setTag(holder);

        } else {

            // A recycled row carries the holder that was stored in its tag at inflation.
            holder = (FolderViewHolder) view.getTag();

        }

            // An id of 0 marks a folder, the same test the click listeners use.
            long id = items.get(position).id;

            // Every field is written on each bind because recycled rows keep the previous item's
            // text, icon and checkbox.
            if (viewMode == 0) {
                holder.listRow.setVisibility(View.VISIBLE);
                holder.gridRow.setVisibility(View.GONE);

                String namefile = items.get(position).name;

                holder.listName.setText(namefile);

                // A folder shows its count field followed by " item" in the size slot.
                if (id == 0) {
                    AppUtils.appendAndSetText(new StringBuilder(), items.get(position).count, " item", holder.listSize);
                    // The folder drawable goes in first. If the entry has no stored thumbnail and
                    // no bitmap comes back, the row shows the folder icon rather than whatever the
                    // recycled row last held.
                    AppUtils.setDrawableById(context, R.drawable.ico_folder1, holder.listIcon);
                    // A stored thumbnail is used as is. Only when it is null is loadThumbnail
                    // called, with the path and the target view, and a null result leaves the
                    // default drawable in place.
                    if (items.get(position).thumbnail == null) {
                        Bitmap b = FileUtils2.loadThumbnail(context, items.get(position).path,
                                holder.listIcon);
                        if (b != null) {
                            holder.listIcon.setImageBitmap(b);

                        }
                    } else {
                        holder.listIcon.setImageBitmap(items.get(position).thumbnail);
                    }
                } else {
                    // A non-folder entry shows its size as formatted by FileUtils2.formatFileSize.
                    String sizefiles = FileUtils2.formatFileSize(items.get(position).size);
                    holder.listSize.setText(sizefiles);

                    AppUtils.setDrawableById(context, R.drawable.ico_unknowfile, holder.listIcon);

                    if (items.get(position).thumbnail == null) {
                        Bitmap b = FileUtils2.loadThumbnail(context, items.get(position).path,
                                holder.listIcon);
                        if (b != null) {
                            holder.listIcon.setImageBitmap(b);

                        }
                    } else {
                        holder.listIcon.setImageBitmap(items.get(position).thumbnail);
                    }
                }

                // A status of 0 hides the checkbox and any other value shows it.
                if (items.get(position).status == 0) {
                    holder.listCheck.setVisibility(View.GONE);
                } else {
                    holder.listCheck.setVisibility(View.VISIBLE);
                }

                // 0 means unchecked, and any other value checks the box.
                if (items.get(position).selected == 0) {
                    holder.listCheck.setChecked(false);
                } else {
                    holder.listCheck.setChecked(true);
                }
                // Only the list row has the info line, which shows the date text.
                holder.listInfo.setText(items.get(position).date);

            } else {
                holder.listRow.setVisibility(View.GONE);
                holder.gridRow.setVisibility(View.VISIBLE);


                String namefile = items.get(position).name;

                holder.gridName.setText(namefile);
                // The grid branch sets drawables directly through Resources, while the list branch
                // uses AppUtils.setDrawableById.
                Resources rs = context.getResources();



                // The folder test and thumbnail fallback are the same as in the list branch,
                // without count or size text, since the grid variant has no view for them.
                if (id ==0) { // folder

                    holder.gridIcon.setImageDrawable(rs.getDrawable(R.drawable.ico_folder1));
                    if (items.get(position).thumbnail == null) {
                        Bitmap b = FileUtils2.loadThumbnail(context, items.get(position).path,
                                holder.gridIcon);
                        if (b != null) {
                            holder.gridIcon.setImageBitmap(b);

                        }
                    } else {
                        holder.gridIcon.setImageBitmap(items.get(position).thumbnail);
                    }
                } else { // file
                    holder.gridIcon.setImageDrawable(rs.getDrawable(R.drawable.ico_unknowfile));

                    if (items.get(position).thumbnail == null) {
                        Bitmap b = FileUtils2.loadThumbnail(context, items.get(position).path,
                                holder.gridIcon);
                        if (b != null) {
                            holder.gridIcon.setImageBitmap(b);

                        }
                    } else {
                        holder.gridIcon.setImageBitmap(items.get(position).thumbnail);
                    }
                }

                if (items.get(position).status == 0) {
                    holder.gridCheck.setVisibility(View.GONE);
                } else {
                    holder.gridCheck.setVisibility(View.VISIBLE);
                }
                // As in the list branch, 0 unchecks the box and any other selected value checks
                // it.
                if (items.get(position).selected == 0) {
                    holder.gridCheck.setChecked(false);
                } else {
                    holder.gridCheck.setChecked(true);

                }
            }

        return view;

    }
}
