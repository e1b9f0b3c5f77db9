/*
 * Binds DocumentItem records to rows showing the name, formatted size, a type icon and a selection
 * checkbox, and reuses ApkAdapter.ApkViewHolder for its view lookups. Each row inflates
 * item_document, which holds both a list block and a grid block, and viewMode picks which one is
 * visible. The icon is chosen by searching the file name for known extensions. Checkbox visibility
 * and checked state are read from each item's status and selected fields on every bind, so
 * recycled rows never carry stale state.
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

public class DocumentAdapter extends BaseAdapter {
    public ArrayList<DocumentItem> items;
    public Context context;
    public int viewMode = 0; // 0 = List, 1 = Grid
    public int reserved;
    public LayoutInflater inflater;

    public DocumentAdapter(Context context, ArrayList<DocumentItem> items) {
        this.items = items;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Stores the mode only. Visible rows change when getView next runs for them, and any nonzero
     * value means grid.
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
        // The position serves as the id, so an item's id shifts when earlier items are added or
        // removed.
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // One view type, the BaseAdapter default, is enough because both layouts live in each row.
        return super.getViewTypeCount();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ApkAdapter.ApkViewHolder holder;
        // The holder is the one declared in ApkAdapter. The ids looked up below must exist in
        // item_document as well, or the fields stay null and the binding further down throws.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_document, null);
            holder = new ApkAdapter.ApkViewHolder();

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
            holder = (ApkAdapter.ApkViewHolder) convertView.getTag();
        }

        if (viewMode == 0) { // List
            // Both visibilities are set each time because a recycled row may last have been bound
            // in grid mode.
            holder.listContainer.setVisibility(View.VISIBLE);
            holder.gridContainer.setVisibility(View.GONE);

            String filename = items.get(i).name;
            holder.listName.setText(filename);
            holder.listSize.setText(Formatter.formatFileSize(context, items.get(i).size));
            // These checks are independent and the later ones win. For example, "notes.pdf.txt"
            // matches both ".txt" and ".pdf" and ends up with the PDF icon. The default icon goes in
            // first so a recycled row never keeps a previous file's icon.
            AppUtils.setDrawableById(context, R.drawable.ico_unknowfile, holder.listIcon);
            // Matching is case-sensitive and can hit anywhere in the name. "REPORT.PDF" keeps the
            // default icon. "a.docs.txt" ends with the docs icon, because ".doc" appears in it and
            // that check runs after the ".txt" check.
            if (filename.contains(".txt")) {
                AppUtils.setDrawableById(context, R.drawable.i_txt, holder.listIcon);
            }
            if (filename.contains(".doc") || filename.contains(".docx")) {
                AppUtils.setDrawableById(context, R.drawable.i_docs, holder.listIcon);
            }
            if (filename.contains(".xls") || filename.contains(".xlsx")) {
                AppUtils.setDrawableById(context, R.drawable.i_excel, holder.listIcon);
            }
            if (filename.contains(".pdf")) {
                AppUtils.setDrawableById(context, R.drawable.i_pdf, holder.listIcon);
            }


            // A status of 0 hides the checkbox and any other value shows it. A selected value of 0
            // unchecks it and any other value checks it.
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
            // Clipping to the outline lets a shaped background on the icon view trim the image.
            holder.listIcon.setClipToOutline(true);

        } else { // Grid
            // Grid mode runs the same steps on the grid views, with the same icon order and the
            // same precedence as the list branch.
            holder.listContainer.setVisibility(View.GONE);
            holder.gridContainer.setVisibility(View.VISIBLE);

            String filename = items.get(i).name;
            holder.gridName.setText(filename);
            holder.gridSize.setText(Formatter.formatFileSize(context, items.get(i).size));
            AppUtils.setDrawableById(context, R.drawable.ico_unknowfile, holder.gridIcon);
            if (filename.contains(".txt")) {
                AppUtils.setDrawableById(context, R.drawable.i_txt, holder.gridIcon);
            }
            if (filename.contains(".doc") || filename.contains(".docx")) {
                AppUtils.setDrawableById(context, R.drawable.i_docs, holder.gridIcon);
            }
            if (filename.contains(".xls") || filename.contains(".xlsx")) {
                AppUtils.setDrawableById(context, R.drawable.i_excel, holder.gridIcon);
            }
            if (filename.contains(".pdf")) {
                AppUtils.setDrawableById(context, R.drawable.i_pdf, holder.gridIcon);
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
