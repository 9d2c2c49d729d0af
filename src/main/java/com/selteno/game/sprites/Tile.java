/*
 * One tile of the board. PlayState deals MaxTiles tiles in two passes: in the first each new tile
 * takes a random item of the category not yet dealt, in the second those items again in random
 * order, so each item lies on exactly two tiles. Tiles are laid out left to right in rows from
 * nextTileX and nextTileY, and show the category's back until clicked. The statics hold the
 * round's layout and the pair being picked.
 */
package com.selteno.game.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Array;
import com.selteno.game.KidsMemoryMatch;
import com.selteno.game.states.PlayState;
import com.selteno.game.states.Selector;

public class Tile
{
	public static int MaxTiles;
	public static double tile_Denominator, xSpace, ySpace, Margin, yRow, nextTileX, nextTileY;
	public static int clickCount, firstTileImgId, secondTileImgId, firstTileId, secondTileId;

	private static int lastTileId = 0;
	/**
	 * Items dealt in the first pass and not yet dealt again in the second.
	 */
	private static final Array<Integer> unpaired = new Array<Integer>();

	public boolean isClicked = false;

	private int tileId, imageId;
	private Texture face, back;
	private Sound tileSound;
	private Vector2 tilePos;
	private Rectangle tileRect;

	public Tile()
	{
		tileId = ++lastTileId;
		if (PlayState.firstLoop)
		{
			do
				imageId = MathUtils.random(1, Selector.itemcount);
			while (PlayState.itemNums.contains(imageId, false));
			PlayState.itemNums.add(imageId);
			unpaired.add(imageId);
		}
		else
			imageId = unpaired.removeIndex(MathUtils.random(unpaired.size - 1));

		face = new Texture("graphics/" + Selector.Category + "/" + Selector.itemNames[imageId] + ".png");
		face.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		back = new Texture("graphics/OtherImages/" + Selector.itemNames[0] + ".png");
		back.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		tileSound = Gdx.audio.newSound(Gdx.files.internal("audios/" + Selector.Category + "/" + Selector.itemNames[imageId] + ".mp3"));

		float width = (float) (back.getWidth() / tile_Denominator);
		float height = (float) (back.getHeight() / tile_Denominator);
		if (nextTileX + width > KidsMemoryMatch.WIDTH)
		{
			nextTileX = Margin;
			nextTileY -= height + ySpace;
		}
		tilePos = new Vector2((float) nextTileX, (float) nextTileY);
		tileRect = new Rectangle(tilePos.x, tilePos.y, width, height);
		nextTileX += width + xSpace;
	}

	public Texture getTile()
	{
		return isClicked ? face : back;
	}

	public Vector2 getTilePos()
	{
		return tilePos;
	}

	public Rectangle getTileRect()
	{
		return tileRect;
	}

	public int getImageID()
	{
		return imageId;
	}

	public int getTileID()
	{
		return tileId;
	}

	public String getTileName(int id)
	{
		return Selector.itemNames[id];
	}

	public Sound getTileSound()
	{
		return tileSound;
	}

	public void dispose()
	{
		face.dispose();
		back.dispose();
		tileSound.dispose();
	}
}
