/*
 * A short message in a coloured box near the bottom of the 480x800 world, drawn by itself after
 * the state's batch has ended, until its length has passed. A ToastFactory holds the look; making
 * a toast costs no GL resource, since all toasts draw through one shared batch.
 */
package com.selteno.game.scenes;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Align;
import com.selteno.game.KidsMemoryMatch;

public class Toast
{
	public enum Length
	{
		SHORT(2f),
		LONG(3.5f);

		private final float seconds;

		Length(float seconds)
		{
			this.seconds = seconds;
		}
	}

	private static final float PADDING = 15, BOTTOM = 90;

	private final ToastFactory factory;
	private final GlyphLayout layout;
	private final float seconds;
	private float elapsed = 0;

	private Toast(ToastFactory factory, String message, Length length)
	{
		this.factory = factory;
		this.seconds = length.seconds;
		layout = new GlyphLayout(factory.font, message, factory.fontColor, KidsMemoryMatch.WIDTH - 4 * PADDING, Align.center, true);
	}

	public void render(float delta)
	{
		if (elapsed >= seconds)
			return;
		elapsed += delta;

		SpriteBatch batch = ToastFactory.batch();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
		batch.begin();
		batch.setColor(factory.backgroundColor);
		batch.draw(ToastFactory.box, PADDING, BOTTOM - PADDING, KidsMemoryMatch.WIDTH - 2 * PADDING, layout.height + 2 * PADDING);
		batch.setColor(Color.WHITE);
		factory.font.draw(batch, layout, 2 * PADDING, BOTTOM + layout.height);
		batch.end();
	}

	public static class ToastFactory
	{
		private static Application owner;
		private static SpriteBatch batch;
		private static Texture box;

		private BitmapFont font;
		private Color backgroundColor, fontColor;

		private ToastFactory()
		{
		}

		/**
		 * The batch and the plain box texture are made once per application, on the first toast
		 * drawn.
		 */
		private static SpriteBatch batch()
		{
			if (owner != Gdx.app)
			{
				owner = Gdx.app;
				batch = new SpriteBatch();
				Pixmap pixmap = new Pixmap(1, 1, Pixmap.Format.RGBA8888);
				pixmap.setColor(Color.WHITE);
				pixmap.fill();
				box = new Texture(pixmap);
				pixmap.dispose();
			}
			return batch;
		}

		public Toast create(String message, Length length)
		{
			return new Toast(this, message, length);
		}

		public static class Builder
		{
			private final ToastFactory factory = new ToastFactory();

			public Builder font(BitmapFont font)
			{
				factory.font = font;
				return this;
			}

			public Builder backgroundColor(Color backgroundColor)
			{
				factory.backgroundColor = backgroundColor;
				return this;
			}

			public Builder fontColor(Color fontColor)
			{
				factory.fontColor = fontColor;
				return this;
			}

			public ToastFactory build()
			{
				return factory;
			}
		}
	}
}
