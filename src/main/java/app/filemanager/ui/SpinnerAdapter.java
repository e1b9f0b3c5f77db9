/*
 * Supplies spinner rows that each show one SpinnerItem label, reusing rows through a
 * NameViewHolder kept as the view's tag. BaseAdapter's default drop-down view calls getView, so
 * the open list uses the same row layout.
 */
package app.filemanager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.util.ArrayList;

public class SpinnerAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public ArrayList<SpinnerItem> items;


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
        // The position doubles as the id.
        return position;
    }

    public SpinnerAdapter(Context context, ArrayList<SpinnerItem> items) {
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NameViewHolder holder = null;
        if( convertView == null ) {
            // With a null parent, the root's XML layout parameters are not applied. The text view
            // is looked up once here.
            convertView = inflater.inflate(R.layout.item_spinner, null);

            holder = new NameViewHolder();
            holder.nameView = (TextView)convertView.findViewById(R.id.textView66);

            convertView.setTag(holder);
        }
        else {
            holder = (NameViewHolder)convertView.getTag();
        }

        // The label is set on every bind, so a reused row shows the current item's label.
        holder.nameView.setText(items.get(position).label);

        return convertView;
    }

    public static class NameViewHolder {
        public TextView nameView;
    }
}
