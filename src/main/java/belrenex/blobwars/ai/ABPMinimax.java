/*
 * Picks the computer's move by alpha-beta search over copied boards. search tries each of the
 * player's moves at the root and scores the reply tree with alphaBeta, which alternates minimising
 * opponent turns and maximising player turns down to the given depth. Once the deadline passes,
 * TimeUp unwinds the whole search, and a caller running deeper searches catches it.
 */
package belrenex.blobwars.ai;

import java.util.Collections;
import java.util.List;

/**
 * Minimax with alpha-beta pruning to a fixed depth. A side without a move ends the line there.
 */
public class ABPMinimax extends Minimax {

    private final int depth;

    public ABPMinimax(int depth, Strategy strategy, Board board, Player player, Player opponent) {
        super(strategy, board, player, opponent);
        this.depth = depth;
    }

    @Override
    public Movement getBestMove() {
        // With Long.MAX_VALUE as the deadline the clock never runs out, so this search always
        // finishes.
        return search(depth, Long.MAX_VALUE);
    }

    /**
     * Searches to the depth; throws TimeUp once the clock passes the deadline (milliseconds).
     */
    Movement search(int depth, long deadline) {
        Movement best = null;
        int alpha = Integer.MIN_VALUE;
        for (Movement move : board.getMoves(player)) {
            Board next = board.copy();
            next.move(move, player);
            // The root's alpha is passed down, so later root moves are pruned against the best
            // value found so far, while beta starts fully open.
            int value = alphaBeta(next, depth - 1, alpha, Integer.MAX_VALUE, false, deadline);
            // The null check takes the first move whatever its value; a later move replaces it
            // only with a strictly higher value, so ties keep the earlier move.
            if (best == null || value > alpha) {
                best = move;
                alpha = value;
            }
        }
        return best;
    }

    private int alphaBeta(Board node, int depth, int alpha, int beta, boolean isPlayersTurn, long deadline) {
        if (System.currentTimeMillis() > deadline) {
            throw new TimeUp();
        }
        Player mover = isPlayersTurn ? player : opponent;
        // At depth 0 the node is a leaf; a side with no moves also ends the line and is scored as
        // it stands, since no pass is tried.
        List<Movement> moves = depth == 0 ? Collections.<Movement>emptyList() : node.getMoves(mover);
        if (moves.isEmpty()) {
            return strategy.evaluate(node, player, opponent);
        }
        for (Movement move : moves) {
            Board next = node.copy();
            next.move(move, mover);
            int value = alphaBeta(next, depth - 1, alpha, beta, !isPlayersTurn, deadline);
            if (isPlayersTurn) {
                alpha = Math.max(alpha, value);
            } else {
                beta = Math.min(beta, value);
            }
            // Once alpha reaches beta the side above already has a better choice elsewhere, so the
            // remaining moves cannot change the result.
            if (alpha >= beta) {
                break;
            }
        }
        return isPlayersTurn ? alpha : beta;
    }

    static class TimeUp extends RuntimeException {
    }
}
