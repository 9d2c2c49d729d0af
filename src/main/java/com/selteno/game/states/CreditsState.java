/*
 * Shows a fixed credits screen for music, sound and image authors in a 480 by 800 view, and goes
 * back to a new SettingsState when the back or menu key is down. The constructor loads every
 * texture and the click sound, render draws them each frame, and dispose frees them all. The
 * screen leaves through gsm.set, which pops and disposes this state.
 */
package com.selteno.game.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.selteno.game.KidsMemoryMatch;

public class CreditsState extends State
{
	private Texture bg;
	private Texture musicCr;
	private Texture musiclinkCr;
	private Texture soundCr;
	private Texture soundlinkCr;
	private Texture imagesCr;
	private Texture imageslinkCr;
	
	private Sound clickSound;
	
	public CreditsState(GameStateManager gsm)
	{
		super(gsm);
		// Sets a y-up camera with a 480 by 800 world; all the draw coordinates in render are in
		// this space.
		cam.setToOrtho(false, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
		// The path comes from the runtime class name, so a subclass would look for an image named
		// after itself.
		bg = new Texture("graphics/BG/" + this.getClass().getSimpleName() + ".png");
		bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		// set music artists
		musicCr = new Texture("graphics/OtherImages/MusicCr.png");
		musicCr.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		musiclinkCr = new Texture("graphics/OtherImages/MusicLink.png");
		musiclinkCr.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		// set sound artists
		soundCr = new Texture("graphics/OtherImages/SoundCr.png");
		soundCr.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		soundlinkCr = new Texture("graphics/OtherImages/SoundLink.png");
		soundlinkCr.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		//set image author
		imagesCr = new Texture("graphics/OtherImages/ImagesCr.png");
		imagesCr.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		imageslinkCr = new Texture("graphics/OtherImages/ImagesLink.png");
		imageslinkCr.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		//set sound
		clickSound = Gdx.audio.newSound(Gdx.files.internal("audios/click.mp3"));
	}
	
	@Override
	protected void handleInput()
	{
		if(Gdx.input.isKeyJustPressed(Keys.BACK))
		{
			// The click plays only when the shared sound flag on MenuState is set.
			if(MenuState.isSound)
				clickSound.play(1.0f);
			// set disposes this state, including its textures and click sound, before pushing the
			// settings screen.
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
		// Title images are drawn at half size and centered on x=240. For example, a 300-pixel-wide
		// texture is drawn 150 wide starting at x=165.
		sb.draw(musicCr, 240 - musicCr.getWidth()/4, 640, musicCr.getWidth()/2, musicCr.getHeight()/2);
		// Link images are drawn at 3/10 of their width and 1/3 of their height, and are centered
		// by subtracting 3/20 of the width, using integer division. For example, a 400-wide
		// texture is drawn 120 wide at x=180.
		sb.draw(musiclinkCr, 240 - musiclinkCr.getWidth()*3/20, 560, musiclinkCr.getWidth()*3/10, musiclinkCr.getHeight()/3);
		// Each credit pair is one title with its link 80 units below it, in rows from the top:
		// music at 640/560, sound at 400/320 and images at 160/80.
		sb.draw(soundCr, 240 - soundCr.getWidth()/4, 400, soundCr.getWidth()/2, soundCr.getHeight()/2);
		sb.draw(soundlinkCr, 240 - soundlinkCr.getWidth()*3/20, 320, soundlinkCr.getWidth()*3/10, soundlinkCr.getHeight()/3);
		sb.draw(imagesCr, 240 - imagesCr.getWidth()/4, 160, imagesCr.getWidth()/2, imagesCr.getHeight()/2);
		sb.draw(imageslinkCr, 240 - imageslinkCr.getWidth()*3/20, 80, imageslinkCr.getWidth()*3/10, imageslinkCr.getHeight()/3);
		sb.end();
	}
	
	@Override
	public void dispose()
	{
		// Every texture and the sound loaded in the constructor must be freed here, because they
		// hold native resources.
		bg.dispose();
		musicCr.dispose();
		musiclinkCr.dispose();
		soundCr.dispose();
		soundlinkCr.dispose();
		imagesCr.dispose();
		imageslinkCr.dispose();
		clickSound.dispose();
	}
}
