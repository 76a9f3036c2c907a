/*
 * Lists the cell indices to disable for each board layout, as flat positions on a SPAN_COUNT by
 * SPAN_COUNT grid. Each layout's indices are computed from SPAN_COUNT at call time, so the same
 * formulas follow a changed grid size.
 */
package belrenex.blobwars.game;

import belrenex.blobwars.util.Constants;

public class MapMaker {
  /**
   * Returns a new array on every call. Layout ONE and any unmatched value give an empty array,
   * meaning no disabled cells.
   */
  public static int[] getDisabledCells(BoardType boardType) {
    int SPAN_COUNT =  Constants.SPAN_COUNT;
    // A null type is treated as ONE, so the switch never receives null, which would throw.
    if (boardType == null) boardType = BoardType.ONE;
    switch (boardType) {
      case ONE:
        return new int[0];
      case TWO:
        // With SPAN_COUNT 8 this yields 1, 6, 8, 15, 62, 57, 55, 48.
        return new int[]{1, SPAN_COUNT - 2, SPAN_COUNT, 2 * SPAN_COUNT - 1, SPAN_COUNT * SPAN_COUNT - 2, SPAN_COUNT * SPAN_COUNT - SPAN_COUNT + 1, SPAN_COUNT * SPAN_COUNT - SPAN_COUNT - 1, SPAN_COUNT * SPAN_COUNT - 2 * SPAN_COUNT};
      case THREE:
        // All divisions here are integer divisions. With SPAN_COUNT 8 this yields 21, 18, 28, 27,
        // 36, 35, 45, 42.
        return new int[]{SPAN_COUNT * SPAN_COUNT / 2 - SPAN_COUNT / 2 - SPAN_COUNT + 1, SPAN_COUNT * SPAN_COUNT / 2 - SPAN_COUNT / 2 - 1 - SPAN_COUNT - 1, SPAN_COUNT * SPAN_COUNT / 2 - SPAN_COUNT / 2,
            SPAN_COUNT * SPAN_COUNT / 2 - SPAN_COUNT / 2 - 1,
            SPAN_COUNT * SPAN_COUNT / 2 + SPAN_COUNT - SPAN_COUNT / 2,
            SPAN_COUNT * SPAN_COUNT / 2 + SPAN_COUNT - SPAN_COUNT / 2 - 1, SPAN_COUNT * SPAN_COUNT / 2 + SPAN_COUNT - SPAN_COUNT / 2 + 1 + SPAN_COUNT,
            SPAN_COUNT * SPAN_COUNT / 2 + SPAN_COUNT - SPAN_COUNT / 2 - 1 + SPAN_COUNT - 1};
      case FOUR:
        // Sixteen indices. With SPAN_COUNT 8 the first four are 5, 2, 13, 10.
        return new int[]{SPAN_COUNT / 2 + 1, SPAN_COUNT / 2 - 2, SPAN_COUNT / 2 + 1 + SPAN_COUNT,
            SPAN_COUNT / 2 - 2 + SPAN_COUNT,
            2 * SPAN_COUNT, 2 * SPAN_COUNT + 1,
            3 * SPAN_COUNT - 1, 3 * SPAN_COUNT - 2, (SPAN_COUNT - 3) * SPAN_COUNT, (SPAN_COUNT - 3) * SPAN_COUNT + 1,
            (SPAN_COUNT - 2) * SPAN_COUNT + SPAN_COUNT / 2 - 2,
            (SPAN_COUNT - 1) * SPAN_COUNT + SPAN_COUNT / 2 - 2, SPAN_COUNT * SPAN_COUNT - SPAN_COUNT / 2 + 1,
            (SPAN_COUNT - 1) * SPAN_COUNT - SPAN_COUNT / 2 + 1, (SPAN_COUNT - 2) * SPAN_COUNT - 2,
            (SPAN_COUNT - 2) * SPAN_COUNT - 1};
      case FIVE:
        // Twelve indices. With SPAN_COUNT 8 the first four are 9, 14, 54, 49.
        return new int[]{SPAN_COUNT + 1, 2 * SPAN_COUNT - 2, (SPAN_COUNT - 1) * SPAN_COUNT - 2, (SPAN_COUNT - 2) * SPAN_COUNT + 1,
            SPAN_COUNT * (SPAN_COUNT / 2 - 2) + SPAN_COUNT / 2,
            SPAN_COUNT * (SPAN_COUNT / 2 - 2) + SPAN_COUNT / 2 - 1, SPAN_COUNT * (SPAN_COUNT / 2) + SPAN_COUNT / 2 + 1, SPAN_COUNT * (SPAN_COUNT / 2 - 1) + SPAN_COUNT / 2 + 1,
            SPAN_COUNT * (SPAN_COUNT / 2 + 1) + SPAN_COUNT / 2, SPAN_COUNT * (SPAN_COUNT / 2 + 1) + SPAN_COUNT / 2 - 1, SPAN_COUNT * (SPAN_COUNT / 2) + SPAN_COUNT / 2 - 2,
            SPAN_COUNT * (SPAN_COUNT / 2 - 1) + SPAN_COUNT / 2 - 2};
      case SIX:
        // Begins with the same four indices as FIVE, then four others, then four that THREE also
        // lists (28, 27, 36, 35 with SPAN_COUNT 8), twelve in all.
        return new int[]{SPAN_COUNT + 1, 2 * SPAN_COUNT - 2, (SPAN_COUNT - 1) * SPAN_COUNT - 2, (SPAN_COUNT - 2) * SPAN_COUNT + 1,
            2 * SPAN_COUNT + 2,
            3 * SPAN_COUNT - 3, (SPAN_COUNT - 2) * SPAN_COUNT - 3,
            (SPAN_COUNT - 3) * SPAN_COUNT + 2,
            SPAN_COUNT * SPAN_COUNT / 2 - SPAN_COUNT / 2,
            SPAN_COUNT * SPAN_COUNT / 2 - SPAN_COUNT / 2 - 1,
            SPAN_COUNT * SPAN_COUNT / 2 + SPAN_COUNT - SPAN_COUNT / 2,
            SPAN_COUNT * SPAN_COUNT / 2 + SPAN_COUNT - SPAN_COUNT / 2 - 1};
      default:
        return new int[0];
    }

  }
}
