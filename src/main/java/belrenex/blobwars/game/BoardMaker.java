/*
 * Builds the starting board as a flat list of cell views, filled with i as the outer loop and j as
 * the inner one. The cells with i = 0 and j at either end start yellow, the cells with i at the
 * last index and j at either end start blue, and every other cell starts empty.
 */
package belrenex.blobwars.game;

import android.content.Context;

import belrenex.blobwars.util.Constants;

import java.util.ArrayList;

public class BoardMaker {

    public static ArrayList<Cell> makeBoard(Context context) {

        ArrayList<Cell> cellsArr = new ArrayList<Cell>();
        int cellId = 0;

        for (int i = 0; i < Constants.SPAN_COUNT; i++) {
            for (int j = 0; j < Constants.SPAN_COUNT; j++) {

                Cell cell;
                if (i == 0 && j == 0 ||
                        i == 0 && j == Constants.SPAN_COUNT - 1) {
                    cell = new Cell(context, i, j, CellType.YELLOW);
                    cell.setImageVSrcId(Constants.DRAWABLE_YELLOW);

                } else if (i == Constants.SPAN_COUNT - 1 && j == 0 ||
                        i == Constants.SPAN_COUNT - 1 && j == Constants.SPAN_COUNT - 1) {
                    cell = new Cell(context, i, j, CellType.BLUE);
                    cell.setImageVSrcId(Constants.DRAWABLE_BLUE);
                } else {
                    cell = new Cell(context, i, j, CellType.NONE);
                }

                cell.setImageVBackgroundId(Constants.DRAWABLE_NOTR);
                // Ids follow list order, so a cell's id equals its index in the list. With a span
                // count of n, cell (i, j) gets id i*n + j.
                cell.setId(cellId);
                cellId++;
                cellsArr.add(cell);
            }
        }
        return cellsArr;
    }
}
