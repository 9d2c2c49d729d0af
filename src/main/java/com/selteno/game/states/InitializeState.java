/*
 * Shows a splash screen with an icon over the menu background. After the frame times add up to
 * more than four seconds, a MenuState replaces it.
 */
package com.selteno.game.states;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.selteno.game.KidsMemoryMatch;

public class InitializeState extends State
{
	private Texture bg;
	private Texture appowners;
	float initializeStateTime = 0;
	public InitializeState(GameStateManager gsm)
	{
		super(gsm);
		cam.setToOrtho(false, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
		// Reuses MenuState's background image instead of one named after this class.
		bg = new Texture("graphics/BG/" + MenuState.class.getSimpleName() + ".png");
		bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		appowners = new Texture("graphics/OtherImages/appownersIcon.png");
		appowners.setFilter(TextureFilter.Linear, TextureFilter.Linear);
	}
	@Override
	protected void handleInput()
	{
		//dummy code
	}

	@Override
	public void update(float dt)
	{
		handleInput();
		// Once the total passes 4.0, the menu replaces this state, which set disposes.
		initializeStateTime += dt;
		if(initializeStateTime > 4.0f)
		{
			gsm.set(new MenuState(gsm));
		}
	}

	@Override
	public void render(SpriteBatch sb)
	{
		sb.setProjectionMatrix(cam.combined);
		sb.begin();
		sb.draw(bg, 0, 0, bg.getWidth(), bg.getHeight());
		// The icon is drawn at half size with its center at (240, 600).
		sb.draw(appowners, 240 - appowners.getWidth()/4, 600 - appowners.getHeight()/4, appowners.getWidth()/2, appowners.getHeight()/2);
		sb.end();

	}

	@Override
	public void dispose()
	{
		bg.dispose();
		appowners.dispose();
	}
}
