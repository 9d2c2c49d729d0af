/*
 * One of the objects released when the board is cleared: the round's kind (EO_name) with its pop
 * sound, starting at a random x below the screen and rising at its own speed until it is tapped
 * or leaves the top.
 */
package com.selteno.game.sprites;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.selteno.game.KidsMemoryMatch;

public class EndObject
{
	public static String EO_name;
	public static int ENDOBJECT_CNT;

	private static final float SIZE_DENOMINATOR = 2;

	private Texture endobject;
	private Sound endobjectSound;
	private Vector2 endobjectpos;
	private Rectangle rectendobject;
	private float speed;

	public EndObject()
	{
		endobject = new Texture("graphics/EndObjects/" + EO_name + ".png");
		endobject.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
		endobjectSound = Gdx.audio.newSound(Gdx.files.internal("audios/EndObjects/" + EO_name + ".mp3"));

		float width = endobject.getWidth() / SIZE_DENOMINATOR;
		float height = endobject.getHeight() / SIZE_DENOMINATOR;
		endobjectpos = new Vector2(MathUtils.random(KidsMemoryMatch.WIDTH - width), -height - MathUtils.random(300f));
		rectendobject = new Rectangle(endobjectpos.x, endobjectpos.y, width, height);
		speed = MathUtils.random(80f, 200f);
	}

	public void update(float dt)
	{
		endobjectpos.y += speed * dt;
		rectendobject.setY(endobjectpos.y);
	}

	public Texture getEndobject()
	{
		return endobject;
	}

	public Vector2 getEndobjectpos()
	{
		return endobjectpos;
	}

	public float getSizeDenominator()
	{
		return SIZE_DENOMINATOR;
	}

	public Rectangle getRectendobject()
	{
		return rectendobject;
	}

	public Sound getEndobjectSound()
	{
		return endobjectSound;
	}

	public void dispose()
	{
		endobject.dispose();
		endobjectSound.dispose();
	}
}
