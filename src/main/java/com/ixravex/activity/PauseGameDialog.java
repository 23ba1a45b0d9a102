package com.ixravex.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.ixravex.board.Board;
import com.ixravex.board.GameBoard;
import com.ixravex.board.GameBoardEndless;

/**
 * Shown by Back in a running story or endless level. While it shows, the level is in GAME_PAUSE
 * and its clock stands still. Back does not close it: the player picks Resume or Menu.
 */
public class PauseGameDialog extends Dialog {
	private GameActivity activity;
	private Board board;

	public PauseGameDialog(Context context, int theme) {
		super(context, theme);
		activity = (GameActivity) context;
		setContentView(activity.getView());
		setCancelable(false);
		activity.getView().findViewById(R.id.ok).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						resumeBoard();
						dismiss();
					}
				});
		activity.getView().findViewById(R.id.cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// GameBoard.closeBoard saves the level for Continue only while it runs.
						resumeBoard();
						activity.getSniperView().go2MenuBoard(board);
						dismiss();
					}
				});
	}

	/**
	 * Called before every show: stops the board's clock and game.
	 */
	public void setBoard(Board board) {
		this.board = board;
		if (board instanceof GameBoard) {
			((GameBoard) board).pauseTime();
			GameBoard.gameStatus = GameBoard.GAME_PAUSE;
		} else if (board instanceof GameBoardEndless) {
			((GameBoardEndless) board).pauseTime();
			GameBoardEndless.gameStatus = GameBoardEndless.GAME_PAUSE;
		}
	}

	private void resumeBoard() {
		if (board instanceof GameBoard) {
			((GameBoard) board).restartTime();
			GameBoard.gameStatus = GameBoard.GAME_RUNNING;
		} else if (board instanceof GameBoardEndless) {
			((GameBoardEndless) board).restartTime();
			GameBoardEndless.gameStatus = GameBoardEndless.GAME_RUNNING;
		}
	}
}
