/*
 * Binds one row per record of the shared cursor, reading the title and status columns by index.
 * Every bind moves the cursor, so the cursor's position is state that all rows share. Clicks
 * become action codes for the listener: the row body sends 0 or 1 depending on the status, and the
 * remove button sends 2.
 */
package app.adapters;

import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorlaza.hdAnimationNovies.R;

import app.listeners.ItemActionListener;

/**
 * Rows of the download table, read through DownloadColumns (2 title, 5 status). A finished row
 * (status "1") plays; any other row shows the "updating" notice; the remove button asks first.
 */
public class DownloadsAdapter extends RecyclerView.Adapter<DownloadsAdapter.DownloadHolder> {
    /**
     * Read by position on every bind. A null cursor gives an empty list rather than an error.
     */
    public Cursor cursor;
    public ItemActionListener listener;

    public DownloadsAdapter(Cursor cursor) {
        this.cursor = cursor;
    }

    @Override
    public DownloadHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new DownloadHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.grahini_row_download, parent, false));
    }

    @Override
    public void onBindViewHolder(final DownloadHolder holder, int position) {
        // Moves the cursor before any read, so the reads below always refer to this row and not to
        // the last row bound.
        cursor.moveToPosition(position);
        final boolean done = "1".equals(cursor.getString(5));
        holder.titleText.setText(cursor.getString(2));
        // Status "1" shows Downloaded and "-1" shows Not completed. Any other value, including
        // null, shows Downloading ...; for example, "0" gives Downloading ....
        holder.statusText.setText(done ? "Downloaded" : "-1".equals(cursor.getString(5)) ? "Not completed" : "Downloading ...");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // done is captured when the row is bound, but the position is read when the click
                // happens. A row that has moved since binding therefore reports its current
                // position.
                listener.onItemAction(holder.getAdapterPosition(), done ? 0 : 1);
            }
        });
        holder.removeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends only the code; the listener decides how to confirm the removal and remove
                // the row.
                listener.onItemAction(holder.getAdapterPosition(), 2);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 until a cursor is supplied, so the list stays empty before the query finishes.
        return cursor == null ? 0 : cursor.getCount();
    }

    public static class DownloadHolder extends RecyclerView.ViewHolder {
        public TextView titleText, statusText;
        public ImageButton removeButton;

        public DownloadHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tv_download_title);
            statusText = itemView.findViewById(R.id.tv_download_status);
            removeButton = itemView.findViewById(R.id.btn_download_remove);
        }
    }
}
