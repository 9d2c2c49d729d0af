/*
 * The play screen's top bar (y 720 to 800 of the 480x800 world): the time left and the moves.
 * The limits and the move count are static, set by PlayState for the round; update counts the
 * round's seconds.
 */
package com.selteno.game.scenes;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.selteno.game.KidsMemoryMatch;
import com.selteno.game.states.MenuState;

public class Hud
{
	public static int timer, moves, curMoves;

	public Stage stageTop;
	private MyFont myfont;
	private Label timeLabel, movesLabel;
	private float elapsed = 0;
	private int seconds = 0;

	public Hud()
	{
		stageTop = new Stage(new StretchViewport(KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT));
		myfont = new MyFont("fonts/Ubuntu-Bold.ttf", 30, Color.WHITE);
		Label.LabelStyle style = new Label.LabelStyle(myfont.getFont(), Color.WHITE);

		timeLabel = new Label("", style);
		timeLabel.setPosition(20, 745);
		movesLabel = new Label("", style);
		movesLabel.setPosition(260, 745);
		stageTop.addActor(timeLabel);
		stageTop.addActor(movesLabel);
	}

	public void setTime()
	{
		timeLabel.setText("Time: " + (timer - seconds));
	}

	public void setMoves()
	{
		movesLabel.setText("Moves: " + curMoves + (MenuState.isMoves ? "/" + moves : ""));
	}

	/**
	 * Returns the seconds elapsed on the frame that reaches a new whole second, -1 once they reach
	 * the timer, and 0 on every other frame.
	 */
	public int update(float dt)
	{
		elapsed += dt;
		if ((int) elapsed == seconds)
			return 0;
		seconds = (int) elapsed;
		setTime();
		return seconds >= timer ? -1 : seconds;
	}

	public void dispose()
	{
		stageTop.dispose();
		myfont.dispose();
	}
}
