/*
 * Binds the board's cells to a grid of square image views and passes each tap back to that cell's
 * own listener. The adapter keeps the caller's list itself, so changes to the cells show once the
 * caller notifies the adapter.
 */
package belrenex.blobwars.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import belrenex.blobwars.R;
import belrenex.blobwars.game.Cell;
import belrenex.blobwars.view.SquareImageView;

import java.util.ArrayList;

/**
 * Shows each Cell of the live board list as a square: its background image behind, its source
 * image in front. A tap goes to the cell's CellClickListener.
 */
public class BoardAdapter extends RecyclerView.Adapter<BoardAdapter.CellHolder> {

    private final Context context;
    /**
     * The list the caller passed; adapter positions are indexes into it.
     */
    private final ArrayList<Cell> cells;

    public BoardAdapter(Context context, ArrayList<Cell> cells) {
        this.context = context;
        this.cells = cells;
    }

    @Override
    public CellHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CellHolder(LayoutInflater.from(context).inflate(R.layout.item_board_cell, parent, false));
    }

    @Override
    public void onBindViewHolder(CellHolder holder, int position) {
        Cell cell = cells.get(position);
        holder.imageView.setBackgroundResource(cell.getImageVBackgroundId());
        holder.imageView.setImageResource(cell.getImageVSrcId());
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    class CellHolder extends RecyclerView.ViewHolder {

        final SquareImageView imageView;

        CellHolder(View itemView) {
            super(itemView);
            // The cast requires the root view of item_board_cell to be a SquareImageView.
            imageView = (SquareImageView) itemView;
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition gives the holder's current index rather than the one from
                    // when it was made, since holders are reused for other positions.
                    Cell cell = cells.get(getAdapterPosition());
                    cell.getClickListener().onCellClick(cell);
                }
            });
        }
    }
}
