/*
 * The play screen's 480x800 background.
 */
package com.selteno.game.sprites;

import com.badlogic.gdx.graphics.Texture;

/**
 * Holds one texture for its whole life; getBG returns that same object, so callers draw it but
 * leave freeing to dispose.
 */
public class Background
{
	private Texture bg;

	public Background()
	{
		bg = new Texture("graphics/BG/PlayState.png");
		bg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
	}

	public Texture getBG()
	{
		return bg;
	}

	public void dispose()
	{
		bg.dispose();
	}
}
