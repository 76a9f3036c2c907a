/*
 * Runs one match between the human, who plays the yellow cells, and a minimax computer, which
 * plays blue. It keeps two boards in step: the list of Cell views built by BoardMaker and the Game
 * model that the AI searches. start builds both and must run before any click. onCellClick checks
 * and applies a human move, repaints the views, and after a delay hands over to aiMove, which
 * shows the reply through three chained Handler posts. isUserCanPlay and selectedCellIndex gate
 * input between these steps, and isGameFinish decides the result, records streaks and reports to
 * the listener.
 */
package belrenex.blobwars.game;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.google.firebase.analytics.FirebaseAnalytics;

import belrenex.blobwars.R;
import belrenex.blobwars.activity.BaseActivity;
import belrenex.blobwars.ai.DisabledCell;
import belrenex.blobwars.ai.Game;
import belrenex.blobwars.ai.Minimax;
import belrenex.blobwars.ai.Movement;
import belrenex.blobwars.util.AppSharedPreferences;
import belrenex.blobwars.util.CommonUtil;
import belrenex.blobwars.util.Constants;
import belrenex.blobwars.util.SoundPlayer;

import java.util.ArrayList;

public class GameManager implements CellClickListener {

    private Minimax ai;
    private Game game;
    BaseActivity mContext;
    /**
     * Views in BoardMaker order, so a cell's id is also its index here; selectedCellIndex and the
     * disabled-cell indices depend on that.
     */
    ArrayList<Cell> boardCells;
    private final AppSharedPreferences preferences;

    /**
     * Written by the first AI runnable and read by the later ones, which run after it on the same
     * Handler.
     */
    private Movement aiBestMove;

    /**
     * Reused across calls. The two suitable lists remember which cells carry highlight flags so
     * restoreSuitableCells can clear them. nextCells holds the 3x3 neighbourhood of the last
     * placed piece.
     */
    private ArrayList<Cell> firstSuitableCells = new ArrayList<>();
    private ArrayList<Cell> secondSuitableCells = new ArrayList<>();
    private ArrayList<Cell> nextCells = new ArrayList<>();

    /**
     * -1 while no yellow cell is selected; otherwise the id, and so the list index, of the
     * selected cell.
     */
    private int selectedCellIndex = -1;
    /**
     * Set to false from the moment the human moves until the AI reply has finished animating. It
     * goes back to true in updateBoardAfterAIMove, only if the game is not over, or at once when
     * the AI has no move and the human has one.
     */
    private boolean isUserCanPlay = true;

    GameManagerListener listener;
    BoardType boardType;
    private int level;
    FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Implemented by the screen: onInitBoard is called once per start, onUpdateBoard after each
     * visible change, and onGameFinish with the winner and both cell counts.
     */
    public interface GameManagerListener {
        void onInitBoard(ArrayList<Cell> boardCells);

        void onUpdateBoard(ArrayList<Cell> boardCells);

        void onGameFinish(Winner winner, int humanCount, int computerCount);
    }

    /**
     * The context must be a BaseActivity, because it is cast here and later used for
     * removeFragment and unlockAchievement.
     */
    public GameManager(Context context, GameManagerListener listener) {
        this.mContext = (BaseActivity) context;
        this.listener = listener;
        preferences = new AppSharedPreferences(PreferenceManager.getDefaultSharedPreferences(mContext));
        this.mFirebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    /**
     * The views are made before the null check, but the model, level and AI are created only for a
     * real board type; with null the fragment is removed and no game exists. The game must exist
     * before initBoard, which writes the disabled cells into its board, and the AI is then created
     * from that same game.
     */
    public void start(BoardType boardType) {

        boardCells = BoardMaker.makeBoard(mContext);
        this.boardType = boardType;

        if (boardType == null) {
            mContext.removeFragment();
            return;
        }
        level = LevelMaker.levelCalculate(mContext);

        game = new Game();
        initBoard();
        ai = LevelMaker.createAI(mContext, game);

        CommonUtil.logI("Board type -->  ", boardType.toString());
        CommonUtil.logI("Win count -->  ", preferences.getConsecutiveWinCount() + "");
        CommonUtil.logI("Lost count -->  ", preferences.getConsecutiveLostCount() + "");
        CommonUtil.logI("Level -->  ", level + "");
    }

    /**
     * Each index from MapMaker is a position in boardCells. The cell at that index becomes a
     * transparent DISABLED view, and a DisabledCell is put into the model at the same x and y, so
     * both boards block the same squares. Every cell then gets this manager as its click listener
     * before the listener receives the board.
     */
    public void initBoard() {

        int[] disabledCells = MapMaker.getDisabledCells(boardType);
        for (int i = 0; i < disabledCells.length; i++) {
            boardCells.get(disabledCells[i]).setType(CellType.DISABLED);
            boardCells.get(disabledCells[i]).setImageVSrcId(Constants.DRAWABLE_TRANSPARENT);
            boardCells.get(disabledCells[i]).setImageVBackgroundId(Constants.DRAWABLE_TRANSPARENT);
            game.getBoard().putBlob(new DisabledCell(), new Point(boardCells.get(disabledCells[i]).getPositionX(), boardCells.get(disabledCells[i]).getPositionY()));
        }

        printBoard();

        //init cells
        for (Cell c : boardCells) {
            c.setOnCellClickListener(this);
        }

        if (listener != null) {
            listener.onInitBoard(boardCells);
        }
    }

    private void testCell() {
        makeBlueCell(findCellFromPositions(3, 0));
        makeBlueCell(findCellFromPositions(3, 7));
    }

    /**
     * While input is open, a click on a yellow cell makes it the selection: the old selection is
     * repainted plain yellow, old highlights are cleared and new ones are drawn. A click on a NONE
     * cell highlighted for the current selection makes it the move target. Any other click, or any
     * click during the AI reply, is ignored.
     */
    @Override
    public void onCellClick(Cell clickedCell) {

        if (!isUserCanPlay) {
            return;
        }

        if (clickedCell.isYellow()) {
            // The earlier selection still shows the selected image, so it is repainted first.
            if (selectedCellIndex != -1) {
                makeYellowCell(boardCells.get(selectedCellIndex));
            }

            selectedCellIndex = clickedCell.getId();

            clickedCell.setImageVSrcId(Constants.DRAWABLE_YELLOW_SELECTED);
            // Must come before findSuitableCells, which empties the lists that record which cells
            // still carry highlight flags.
            restoreSuitableCells();
            findSuitableCells(clickedCell);

            if (listener != null) {
                listener.onUpdateBoard(boardCells);
            }


        } else if (clickedCell.isNone() && selectedCellIndex != -1 && (clickedCell.isFirstSuitable() || clickedCell.isSecondSuitable())) {
            // Closed here so that further clicks are dropped until the AI reply has finished.
            isUserCanPlay = false;

            Point source = new Point(boardCells.get(selectedCellIndex).positionX,
                    boardCells.get(selectedCellIndex).positionY);

            Point target = new Point(clickedCell.positionX, clickedCell.positionY);


            Movement move = new Movement(source, target);
            // The model is updated first, and the AI is given the new board before its search
            // runs.
            game.humanMove(move);

            printBoard();

            ai.setBoard(game.getBoard());


            // A first-suitable target is one step away, so the source keeps its piece and only
            // loses the selected image. A second-suitable target is two steps away, so the source
            // is emptied. Example: from (2,2), target (3,3) leaves (2,2) yellow, while target
            // (4,4) turns (2,2) to NONE.
            if (clickedCell.isFirstSuitable) {
                boardCells.get(selectedCellIndex).setImageVSrcId(Constants.DRAWABLE_YELLOW);
            } else if (clickedCell.isSecondSuitable()) {
                makeNoneCell(boardCells.get(selectedCellIndex));
            }

            makeYellowCellAfterSelect(clickedCell);
        }
    }

    /**
     * Shows the computer's reply in three timed steps on one Handler bound to the calling thread.
     * After blob_durations the move is chosen, applied and its source drawn as selected. After
     * ai_select_wait_duration the source and target are painted, and human, disabled and empty
     * cells are synced from the model. After another blob_durations every computer-owned cell is
     * painted blue and the result is checked.
     */
    private void aiMove() {

        final Handler handler = new Handler();

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                aiBestMove = ai.getBestMove();

                // When there is no move, nothing is applied and the board is left as is. The human
                // plays on; with no move either, the counts are equal (isGameFinish said no winner)
                // and the game is drawn.
                if (aiBestMove == null) {
                    CommonUtil.logI("aiBestMove is null");
                    if (game.getBoard().hasAvailableMoves(game.getHuman())) {
                        isUserCanPlay = true;
                    } else {
                        int count = game.getBoard().countTilesForPlayer(game.getHuman());
                        onGameFinish(Winner.INDRAW, count, count);
                    }
                    return;
                }

                game.move(aiBestMove);
                CommonUtil.logI(aiBestMove.toString());

                printBoard();
                // A full board with equal counts is a draw, whatever cells the board leaves out.
                if (game.getBoard().countTilesForPlayer(null) == 0 && game.getBoard().countTilesForPlayer(game.getComputer()) == game.getBoard().countTilesForPlayer(game.getHuman())) {
                    CommonUtil.logI("isGameFinish inDraw");
                    int count = game.getBoard().countTilesForPlayer(game.getHuman());
                    onGameFinish(Winner.INDRAW, count, count);
                }

                final Cell aiSourceCell = findCellFromPositions(aiBestMove.source.x, aiBestMove.source.y);
                final Cell aiTargetCell = findCellFromPositions(aiBestMove.target.x, aiBestMove.target.y);
                CommonUtil.logCell(aiSourceCell);
                aiSourceCell.setImageVSrcId(Constants.DRAWABLE_BLUE_SELECTED);
                if (listener != null) {
                    listener.onUpdateBoard(boardCells);
                }

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // If the model still gives the source square to the computer, the move
                        // kept a piece there and the source is repainted plain blue; otherwise
                        // reArrangeCellsAfterAIMove below repaints it from the model.
                        if (game.getBoard().owner[game.getBoard().pointToIndex(new Point(aiBestMove.source.x, aiBestMove.source.y))] == game.getBoard().playerComputer) {
                            makeBlueCell(aiSourceCell);
                        }
                        playSound(SoundPlayer.SoundType.POP);
                        makeBlueCell(aiTargetCell);
                        // This step leaves computer-owned squares untouched, so human cells the AI
                        // captured keep their yellow look until the next step repaints them. The
                        // conversion is therefore shown after a pause.
                        reArrangeCellsAfterAIMove();

                        if (listener != null) {
                            listener.onUpdateBoard(boardCells);
                        }

                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                makeBlueCellsAfterAIMove();
                                updateBoardAfterAIMove();
                            }
                        }, mContext.getResources().getInteger(R.integer.blob_durations));

                    }
                }, mContext.getResources().getInteger(R.integer.ai_select_wait_duration));

            }
        }, mContext.getResources().getInteger(R.integer.blob_durations));
    }

    /**
     * Syncs the views from the model for human, disabled and empty squares only; computer squares
     * are left to makeBlueCellsAfterAIMove.
     */
    private void reArrangeCellsAfterAIMove() {
        for (int x = 0; x < Constants.SPAN_COUNT; x++) {
            for (int y = 0; y < Constants.SPAN_COUNT; y++) {
                if (game.getBoard().owner[game.getBoard().pointToIndex(new Point(x, y))] == game.getBoard().playerHuman) {
                    makeYellowCell(findCellFromPositions(x, y));
                } else if (game.getBoard().owner[game.getBoard().pointToIndex(new Point(x, y))] != null && game.getBoard().owner[game.getBoard().pointToIndex(new Point(x, y))].isDisabled()) {
                    makeDisabledCell(findCellFromPositions(x, y));
                } else if (game.getBoard().owner[game.getBoard().pointToIndex(new Point(x, y))] == null) {
                    makeNoneCell(findCellFromPositions(x, y));
                }
            }
        }
    }

    /**
     * Paints every computer-owned square blue and plays the convert sound once if any of those
     * views was still yellow, meaning the AI captured it.
     */
    private void makeBlueCellsAfterAIMove() {
        boolean isChanged = false;
        for (int x = 0; x < Constants.SPAN_COUNT; x++) {
            for (int y = 0; y < Constants.SPAN_COUNT; y++) {
                if (game.getBoard().owner[game.getBoard().pointToIndex(new Point(x, y))] == game.getBoard().playerComputer) {
                    Cell cell = findCellFromPositions(x, y);
                    if (cell.isYellow()) {
                        isChanged = true;
                    }
                    makeBlueCell(cell);
                }
            }
        }

        if (isChanged) {
            playSound(SoundPlayer.SoundType.CONVERT);
        }
    }

    /**
     * Input reopens only when isGameFinish found no result; when it found one, it has already
     * reported the finish.
     */
    private void updateBoardAfterAIMove() {
        if (listener != null) {
            listener.onUpdateBoard(boardCells);
        }

        if (isGameFinish()) {
            CommonUtil.logI("isGameFinish after ai best move update board");
        } else {
            isUserCanPlay = true;
        }
    }


    /**
     * Because && binds tighter than ||, yellow wins when hasWin holds for the human, or when the
     * computer cannot move and yellow has more cells; blue wins the same way with the roles
     * swapped. Example: computer stuck, yellow 20, blue 15 gives YELLOW. Equal counts with a stuck
     * side match neither branch and return false. A result also logs an analytics event and
     * updates the streak counters, and a win unlocks the level's achievement.
     */
    private boolean isGameFinish() {
        int yellowCount = game.getBoard().countTilesForPlayer(game.getHuman());
        int blueCount = game.getBoard().countTilesForPlayer(game.getComputer());

        if (game.hasWin(game.getHuman()) ||
                !game.getBoard().hasAvailableMoves(game.getComputer()) &&
                        yellowCount > blueCount) {

            mFirebaseAnalytics.logEvent("WIN", null);
            CommonUtil.logI("SARI kazandi");
            setAchievement();
            calculateWinCount(true);
            onGameFinish(Winner.YELLOW, yellowCount, blueCount);
            return true;
        } else if (game.hasWin(game.getComputer()) ||
                !game.getBoard().hasAvailableMoves(game.getHuman()) &&
                        blueCount > yellowCount) {

            mFirebaseAnalytics.logEvent("LOST", null);
            CommonUtil.logI("MAVI kazandi");
            calculateWinCount(false);
            onGameFinish(Winner.BLUE, yellowCount, blueCount);
            return true;
        }

        return false;
    }

    /**
     * A win adds one to the win streak and clears the loss count. Losses are counted in pairs: the
     * first only sets the loss count to 1, and the second resets it and takes one off the win
     * streak, never going below 0. Example: wins 3 and losses 0 become 3 and 1 after a loss, then
     * 2 and 0 after another.
     */
    private void calculateWinCount(boolean isWon) {
        int consecutiveWin = preferences.getConsecutiveWinCount();
        int consecutiveLost = preferences.getConsecutiveLostCount();
        if (isWon) {
            preferences.setConsecutiveWinCount(consecutiveWin + 1);
            preferences.setConsecutiveLostCount(0);
        } else {
            if (consecutiveLost < 1) {
                preferences.setConsecutiveLostCount(consecutiveLost + 1);
            } else {
                preferences.setConsecutiveLostCount(0);
                if (consecutiveWin > 0) {
                    preferences.setConsecutiveWinCount(consecutiveWin - 1);
                }
            }
        }
    }

    /**
     * Finishes the human move on screen: clears highlights, paints the target yellow, ends the
     * selection, then turns the blue views in the target's 3x3 area yellow. After blob_durations
     * it plays the convert sound and repaints only if something turned, then either ends the game
     * or starts aiMove.
     */
    private void makeYellowCellAfterSelect(Cell clickedCell) {
        restoreSuitableCells();
        makeYellowCell(clickedCell);
        selectedCellIndex = -1;
        playSound(SoundPlayer.SoundType.POP);
        if (listener != null) {
            listener.onUpdateBoard(boardCells);
        }

        boolean isChanged = false;
        findNextCells(clickedCell);
        for (Cell nextCell : nextCells) {
            if (nextCell.isBlue()) {
                isChanged = true;
                makeYellowCell(nextCell);
            }
        }

        // The anonymous Runnable can only read an effectively final local, so the flag is copied.
        final boolean finalIsChanged = isChanged;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null && finalIsChanged) {
                    playSound(SoundPlayer.SoundType.CONVERT);
                    listener.onUpdateBoard(boardCells);
                }
                if (isGameFinish()) {
                    CommonUtil.logI("isGameFinish after makeYellowCellAfterSelect");
                } else {
                    aiMove();
                }
            }
        }, mContext.getResources().getInteger(R.integer.blob_durations));
    }


    /**
     * These four helpers change only the view; the Game model is updated separately through
     * humanMove or move, so callers keep the two boards in step.
     */
    private void makeYellowCell(Cell cell) {
        cell.setImageVPreviousSrcId(cell.getImageVSrcId());
        cell.setImageVSrcId(Constants.DRAWABLE_YELLOW);
        cell.setImageVBackgroundId(Constants.DRAWABLE_NOTR);
        cell.setType(CellType.YELLOW);
    }

    private void makeBlueCell(Cell cell) {
        cell.setImageVPreviousSrcId(cell.getImageVSrcId());
        cell.setImageVSrcId(Constants.DRAWABLE_BLUE);
        cell.setImageVBackgroundId(Constants.DRAWABLE_NOTR);
        cell.setType(CellType.BLUE);
    }

    private void makeNoneCell(Cell cell) {
        cell.setImageVPreviousSrcId(cell.getImageVSrcId());
        cell.setType(CellType.NONE);
        cell.setImageVSrcId(Constants.DRAWABLE_TRANSPARENT);
        cell.setImageVBackgroundId(Constants.DRAWABLE_NOTR);
    }

    private void makeDisabledCell(Cell cell) {
        cell.setType(CellType.DISABLED);
        cell.setImageVSrcId(Constants.DRAWABLE_TRANSPARENT);
        cell.setImageVBackgroundId(Constants.DRAWABLE_TRANSPARENT);
    }

    /**
     * Clears the flags and backgrounds of the last highlighted cells but leaves the lists as they
     * are; findSuitableCells empties them.
     */
    private void restoreSuitableCells() {
        for (Cell cell : firstSuitableCells) {
            cell.setFirstSuitable(false);
            cell.imageVBackgroundId = Constants.DRAWABLE_NOTR;
        }
        for (Cell cell : secondSuitableCells) {
            cell.setSecondSuitable(false);
            cell.imageVBackgroundId = Constants.DRAWABLE_NOTR;
        }
    }

    /**
     * The first loop marks empty cells in the 3x3 square around the selection as one-step targets.
     * The second loop marks empty cells in the 5x5 square that are not already in the first list
     * as two-step targets. Off-board positions return null and are skipped, and occupied or
     * DISABLED cells are never marked. From a corner such as (0,0), that gives at most 3 first and
     * 5 second cells.
     */
    private void findSuitableCells(Cell clickedCell) {
        firstSuitableCells.clear();
        secondSuitableCells.clear();

        // 1 karelik alandaki tüm kareler kontrol edilsin
        for (int i = clickedCell.positionY - 1; i <= clickedCell.positionY + 1; i++) {
            for (int j = clickedCell.positionX - 1; j <= clickedCell.positionX + 1; j++) {

                Cell cell = findCellFromPositions(j, i);
                if (cell == null) {
                    continue;
                }

                if (cell.type == CellType.NONE) {
                    cell.setFirstSuitable(true);
                    cell.setImageVBackgroundId(Constants.DRAWABLE_FIRST_SUITABLE);
                    firstSuitableCells.add(cell);
                }
            }
        }

        // 2 karelik alandaki tüm kareler kontrol edilsin
        for (int i = clickedCell.positionY - 2; i <= clickedCell.positionY + 2; i++) {
            for (int j = clickedCell.positionX - 2; j <= clickedCell.positionX + 2; j++) {

                Cell cell = findCellFromPositions(j, i);
                if (cell == null) {
                    continue;
                }

                // contains uses Cell.equals, which compares type, image and background rather than
                // identity.
                if (cell.type == CellType.NONE && !firstSuitableCells.contains(cell)) {
                    cell.setSecondSuitable(true);
                    cell.setImageVBackgroundId(Constants.DRAWABLE_SECOND_SUITABLE);
                    secondSuitableCells.add(cell);
                }
            }
        }
    }

    /**
     * Collects the non-disabled cells of the 3x3 square around the placed piece, the piece itself
     * included; the caller turns only the blue ones yellow.
     */
    private void findNextCells(Cell clickedCell) {
        nextCells.clear();

        // 1 karelik alandaki devre dışı olmayan kareler toplansın
        for (int i = clickedCell.positionY - 1; i <= clickedCell.positionY + 1; i++) {
            for (int j = clickedCell.positionX - 1; j <= clickedCell.positionX + 1; j++) {

                Cell cell = findCellFromPositions(j, i);
                if (cell == null) {
                    continue;
                }

                if (cell.type != CellType.DISABLED) {
                    nextCells.add(cell);
                }
            }
        }
    }

    /**
     * Scans the views linearly by model coordinates; null means the position is off the board,
     * which the neighbourhood loops use to skip edges.
     */
    private Cell findCellFromPositions(int x, int y) {
        for (Cell cell : boardCells) {
            if (cell.positionX == x && cell.positionY == y) {
                return cell;
            }
        }

        return null;
    }

    private void printBoard() {
        CommonUtil.logI("\n\n" + game.getBoard().toString());
    }


    /**
     * Repaints before reporting so the final board is shown; with no listener, nothing happens.
     */
    private void onGameFinish(Winner winner, int yellowCount, int blueCount) {
        if (listener != null) {
            listener.onUpdateBoard(boardCells);
            listener.onGameFinish(winner, yellowCount, blueCount);
        }
    }

    /**
     * Levels 1 to 8 each unlock one achievement; any other level unlocks none.
     */
    private void setAchievement() {
        switch (level) {
            case 1:
                mContext.unlockAchievement(R.string.achievement_very_easy);
                break;
            case 2:
                mContext.unlockAchievement(R.string.achievement_easy);
                break;
            case 3:
                mContext.unlockAchievement(R.string.achievement_moderate);
                break;
            case 4:
                mContext.unlockAchievement(R.string.achievement_hard);
                break;
            case 5:
                mContext.unlockAchievement(R.string.achievement_very_hard);
                break;
            case 6:
                mContext.unlockAchievement(R.string.achievement_expert);
                break;
            case 7:
                mContext.unlockAchievement(R.string.achievement_are_you_human);
                break;
            case 8:
                mContext.unlockAchievement(R.string.achievement_impossible);
                break;
        }
    }


    /**
     * Plays only when the sound preference is on, and only for CONVERT and POP; other types are
     * ignored.
     */
    private void playSound(SoundPlayer.SoundType type) {
        if (preferences.isSoundOn(true)) {
            switch (type) {
                case CONVERT:
                    SoundPlayer.playSound(mContext, SoundPlayer.SoundType.CONVERT);
                    break;
                case POP:
                    SoundPlayer.playSound(mContext, SoundPlayer.SoundType.POP);
                    break;
            }
        }
    }

}
