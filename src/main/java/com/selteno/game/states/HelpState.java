/*
 * Shows a help message and a video button. A touch inside the button opens a web link, and the
 * back or menu key replaces this state with a new SettingsState.
 */
package com.selteno.game.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.selteno.game.KidsMemoryMatch;

public class HelpState extends State
{
	private Texture bg;
	private Texture helpmsg;
	private Texture video;
	
	private Rectangle rectVideoBtn;
	private Sound clickSound;
	public HelpState(GameStateManager gsm)
	{
		super(gsm);
		cam.setToOrtho(false, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
		bg = new Texture("graphics/BG/" + this.getClass().getSimpleName() + ".png");
		bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		helpmsg = new Texture("graphics/OtherImages/helpmsg.png");
		helpmsg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		video = new Texture("graphics/OtherImages/video.png");
		video.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		clickSound = Gdx.audio.newSound(Gdx.files.internal("audios/click.mp3"));
		// The hit box matches where render draws the video image: half size, centered on x=240,
		// with its bottom at y=440. For example, a 200 by 100 texture gives a 100 by 50 box
		// starting at x=190.
		rectVideoBtn = new Rectangle(240 - video.getWidth()/4, 440, video.getWidth()/2, video.getHeight()/2);
	}
	
	@Override
	protected void handleInput()
	{
		if(Gdx.input.justTouched())
		{
			Vector3 vector = new Vector3(Gdx.input.getX(),Gdx.input.getY(), 0);
			// Touch positions come in screen pixels with y pointing down. unproject maps them into
			// the 480 by 800 camera world so they can be compared with the rectangle.
			cam.unproject(vector);
			if(rectVideoBtn.contains(vector.x, vector.y))
			{
				if(MenuState.isSound)
					clickSound.play(1.0f);
				Gdx.net.openURI(KidsMemoryMatch.YOUTUBE_LINK);
			}
		}
		
		if(Gdx.input.isKeyJustPressed(Keys.BACK))
		{
			if(MenuState.isSound)
				clickSound.play(1.0f);
			gsm.set(new SettingsState(gsm));
		}
		if(Gdx.input.isKeyJustPressed(Keys.MENU))
		{
			if(MenuState.isSound)
				clickSound.play(1.0f);
			gsm.set(new SettingsState(gsm));
		}
	}
	
	@Override
	public void update(float dt)
	{
		handleInput();
	}
	
	@Override
	public void render(SpriteBatch sb)
	{
		sb.setProjectionMatrix(cam.combined);
		sb.begin();
		sb.draw(bg, 0, 0, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
		// The message is stretched to a fixed 384 by 70 box, which is centered because 48 + 384/2
		// = 240.
		sb.draw(helpmsg, 48, 600, 384, 70);
		sb.draw(video, 240 - video.getWidth()/4, 440, video.getWidth()/2, video.getHeight()/2);
		sb.end();
	}
	
	@Override
	public void dispose()
	{
		bg.dispose();
		helpmsg.dispose();
		video.dispose();
		clickSound.dispose();
	}
}
