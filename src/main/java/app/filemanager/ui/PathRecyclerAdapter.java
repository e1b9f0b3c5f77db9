/*
 * Shows the folder breadcrumb as a RecyclerView of titles. Each item's name is bound into its
 * holder, with the last item coloured as active and the rest in the plain value colour. Taps reach
 * the ItemClickCallback held in listener, which callers set after construction.
 */
package app.filemanager.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.filemanager.fileexplorer.deletefiles.recoverdeletedfiles.R;

import java.util.ArrayList;

public class PathRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<PathItem> items;
    public LayoutInflater inflater;
    public Context context;
    /**
     * Declared as an inner class so it can read the adapter's listener when tapped. Clicks are
     * taken on the whole item view.
     */
    public  class PathViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public  TextView titleView;

        public PathViewHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(R.id.textView48);
            itemView.setOnClickListener(this);
        }

        /**
         * getAdapterPosition can be NO_POSITION (-1) while a layout is pending; such a tap is
         * dropped.
         */
        @Override
        public void onClick(View v) {
            if (listener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(v, getAdapterPosition());
            }
        }
    }



    /**
     * Public field set by the caller. While it is null, taps are ignored.
     */
    public ItemClickCallback listener;

    public interface ItemClickCallback {
        void onItemClick(View view, int position);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast holds because onCreateViewHolder creates only PathViewHolder instances.
        PathViewHolder holder = (PathViewHolder) viewHolder;

        holder.titleView.setText(this.items.get(position).name);

         // Example: with three entries, position 2 gets c_text_active and positions 0 and 1 get
         // c_text_value. The last index changes when the stack grows or shrinks, so the whole data
         // set is notified to recolour the old last entry.
         int lastPosition = items.size() - 1;
        holder.titleView.setTextColor( (position==lastPosition) ?
                context.getResources().getColor(R.color.c_text_active) : context.getResources().getColor(R.color.c_text_value) );
    }

    public PathRecyclerAdapter(Context context, ArrayList<PathItem> items) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated against the parent without attaching it, so the XML's layout parameters apply.
        return new PathViewHolder(this.inflater.inflate(R.layout.item_recicleview, viewGroup, false));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

}
