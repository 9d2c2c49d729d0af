/*
 * A BitmapFont made from a TrueType file by gdx-freetype at the given size. The glyphs are made
 * white and the font is tinted with the given colour, so a caller can draw it in another colour.
 */
package com.selteno.game.scenes;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class MyFont
{
	private BitmapFont font;

	public MyFont(String ttf, int size, Color color)
	{
		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(Gdx.files.internal(ttf));
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = size;
		font = generator.generateFont(parameter);
		font.setColor(color);
		generator.dispose();
	}

	public BitmapFont getFont()
	{
		return font;
	}

	public void dispose()
	{
		font.dispose();
	}
}
