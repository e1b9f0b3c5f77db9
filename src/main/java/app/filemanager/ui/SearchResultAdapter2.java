/*
 * Binds search results, held as FileEntry records, to rows showing the name, formatted size, date,
 * an icon and a checkbox. There is a single layout, and a SearchResultViewHolder kept in the row's
 * tag saves repeated view lookups. Tapping a checkbox flips that entry's selected field between 0
 * and 1 directly in the results list, so whoever holds the list reads the selection from there.
 */
package app.filemanager.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.helper.AppUtils;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.io.File;
import java.util.ArrayList;

public class SearchResultAdapter2 extends BaseAdapter {
    public ArrayList<FileEntry> results;
    public LayoutInflater inflater;
    public Context context;

    public SearchResultAdapter2(Context context, ArrayList<FileEntry> results) {
        this.results = results;
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Views of one item_search_result row, looked up once per inflation.
     */
    public static class SearchResultViewHolder {
        public TextView nameText;
        public TextView sizeText;
        public TextView infoText;
        public CheckBox checkBox;
        public ImageView icon;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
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
    public View getView(final int i, View view, ViewGroup viewGroup) {
       SearchResultViewHolder holder;
        if (view == null) {
            view = inflater.inflate(R.layout.item_search_result, null);
            holder = new SearchResultViewHolder();
            holder.nameText = (TextView) view.findViewById(R.id.textView53);
            holder.infoText = (TextView) view.findViewById(R.id.textView60);
            holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox3);
            holder.icon = (ImageView) view.findViewById(R.id.imageView25);
            holder.sizeText = (TextView) view.findViewById(R.id.textView61);
            view.setTag(holder);
        } else {
            holder = (SearchResultViewHolder) view.getTag();
        }

        String filename = results.get(i).name;

        holder.nameText.setText(filename);
        holder.sizeText.setText(FileUtils2.formatFileSize(results.get(i).size));

        holder.infoText.setText(results.get(i).date);

        File file = new File(results.get(i).path);

        // The unknown-file drawable is set first, so a recycled row does not keep the previous
        // result's image when no thumbnail is stored on the entry and none can be loaded.
        AppUtils.setDrawableById(context, R.drawable.ico_unknowfile, holder.icon);

        if (results.get(i).thumbnail != null) {
            holder.icon.setImageBitmap(results.get(i).thumbnail);
        } else {
            // With no thumbnail stored on the entry, FileUtils2.loadThumbnail is asked for one
            // from the path, and a null result leaves the default icon. The loaded bitmap is not
            // stored on the entry here, so the load runs again on each bind.
            Bitmap bmIcon = FileUtils2.loadThumbnail(context, results.get(i).path, holder.icon);
            if (bmIcon != null) {
                holder.icon.setImageBitmap(bmIcon);
            }
        }

        // The checked state is reset from selected on every bind, because a recycled row keeps its
        // last checked state.
        if (results.get(i).selected == 0) {
            holder.checkBox.setChecked(false);
        } else {
            holder.checkBox.setChecked(true);
        }

        holder.checkBox.setTag(i);
        // A new listener replaces the old one on every bind, so a recycled checkbox toggles the
        // entry it now shows, through the final i it captures. The CheckBox flips its own checked
        // state on click, and this listener only copies that into selected, without notifying the
        // adapter.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Boolean isCheck;
                if (results.get(i).selected == 0) {
                    isCheck = true;
                } else {
                    isCheck = false;
                }

                if (isCheck) {
                    results.get(i).selected = 1;
                } else {
                    results.get(i).selected = 0;
                }
            }
        });

        holder.icon.setClipToOutline(true);

        return view;
    }
}
