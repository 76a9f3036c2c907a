package belrenex.blobwars.ai;

import android.graphics.Point;

import belrenex.blobwars.util.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * The SPAN_COUNT square board. owner[pointToIndex(point)] is the human player, the computer
 * player, a DisabledCell, or null for an empty cell.
 */
public class Board {

    public final Player[] owner;
    public final Player playerHuman;
    public final Player playerComputer;

    public Board(Player playerHuman, Player playerComputer) {
        this(playerHuman, playerComputer, new Player[Constants.SPAN_COUNT * Constants.SPAN_COUNT]);
    }

    private Board(Player playerHuman, Player playerComputer, Player[] owner) {
        this.playerHuman = playerHuman;
        this.playerComputer = playerComputer;
        this.owner = owner;
    }

    /**
     * Row-major, as BoardMaker numbers the cells: x is the row.
     */
    public int pointToIndex(Point point) {
        return point.x * Constants.SPAN_COUNT + point.y;
    }

    public void putBlob(Player player, Point point) {
        owner[pointToIndex(point)] = player;
    }

    public Board copy() {
        return new Board(playerHuman, playerComputer, owner.clone());
    }

    public Player opponentOf(Player player) {
        return player == playerHuman ? playerComputer : playerHuman;
    }

    /**
     * With null, counts the empty cells.
     */
    public int countTilesForPlayer(Player player) {
        int count = 0;
        for (Player cellOwner : owner) {
            if (cellOwner == player) {
                count++;
            }
        }
        return count;
    }

    public boolean hasAvailableMoves(Player player) {
        return !getMoves(player).isEmpty();
    }

    /**
     * Every move of the player onto an empty cell at most two steps away. Copies into one cell
     * give the same board whichever blob is copied, so each such cell is listed once.
     */
    public List<Movement> getMoves(Player player) {
        List<Movement> moves = new ArrayList<>();
        boolean[] isCopyTarget = new boolean[owner.length];
        for (int x = 0; x < Constants.SPAN_COUNT; x++) {
            for (int y = 0; y < Constants.SPAN_COUNT; y++) {
                if (owner[pointToIndex(new Point(x, y))] != player) {
                    continue;
                }
                for (int targetX = x - 2; targetX <= x + 2; targetX++) {
                    for (int targetY = y - 2; targetY <= y + 2; targetY++) {
                        Point target = new Point(targetX, targetY);
                        if (!isInside(target) || owner[pointToIndex(target)] != null) {
                            continue;
                        }
                        Movement move = new Movement(new Point(x, y), target);
                        if (move.getDistance() == 2) {
                            moves.add(move);
                        } else if (!isCopyTarget[pointToIndex(target)]) {
                            isCopyTarget[pointToIndex(target)] = true;
                            moves.add(move);
                        }
                    }
                }
            }
        }
        return moves;
    }

    /**
     * Applies a move of the player: a jump empties the source, and every opponent blob among the
     * eight neighbours of the target becomes the player's.
     */
    public void move(Movement movement, Player player) {
        if (movement.getDistance() == 2) {
            owner[pointToIndex(movement.source)] = null;
        }
        owner[pointToIndex(movement.target)] = player;
        Player opponent = opponentOf(player);
        for (int x = movement.target.x - 1; x <= movement.target.x + 1; x++) {
            for (int y = movement.target.y - 1; y <= movement.target.y + 1; y++) {
                Point neighbour = new Point(x, y);
                if (isInside(neighbour) && owner[pointToIndex(neighbour)] == opponent) {
                    owner[pointToIndex(neighbour)] = player;
                }
            }
        }
    }

    private boolean isInside(Point point) {
        return point.x >= 0 && point.y >= 0 && point.x < Constants.SPAN_COUNT && point.y < Constants.SPAN_COUNT;
    }

    @Override
    public String toString() {
        StringBuilder grid = new StringBuilder();
        for (int x = 0; x < Constants.SPAN_COUNT; x++) {
            for (int y = 0; y < Constants.SPAN_COUNT; y++) {
                Player cellOwner = owner[pointToIndex(new Point(x, y))];
                grid.append(cellOwner == null ? "." : cellOwner.toString()).append(' ');
            }
            grid.append('\n');
        }
        return grid.toString();
    }
}
