/*
 * libGDX application that keeps the platform callbacks in a static field. On create it builds the
 * sprite batch, a state stack starting at InitializeState and a looping background track. Each
 * frame it clears to white, then advances and draws the state stack with that frame's delta time.
 */
package com.selteno.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.selteno.game.states.GameStateManager;
import com.selteno.game.states.InitializeState;

public class KidsMemoryMatch extends ApplicationAdapter {

	public static final int WIDTH = 480;
	public static final int HEIGHT = 800;
	public static final String TITLE = "Memory Match Game";
	public static final String VERSION = "VERSION.1.0.6";
	public static final String SKU_PURCHASE_REMOVEADS = "purchase_remove_ads";
	public static final String PLAYSTORE_LINK = "https://play.google.com/store/apps/details?id=com.selteno.game";
	public static final String YOUTUBE_LINK = "https://youtu.be/RkWwDt7vM9Y";
	/**
	 * Static so any state can reach the Android callbacks without passing the handler around; the
	 * constructor sets it before create runs.
	 */
	public static usefulHandler usefulhandler;
	/**
	 * Written by the launcher's rewarded-ad listener: this flag on close or failed load,
	 * GET_REWARD when the reward is granted.
	 */
	public static boolean REWARD_AD_CLOSED = false;
	public static boolean GET_REWARD = false;

	private GameStateManager gsm;
	private SpriteBatch batch;

	public static Music music;

	public KidsMemoryMatch(usefulHandler usefulhandler) {
		KidsMemoryMatch.usefulhandler = usefulhandler;
	}

	@Override
	public void create () {
		batch = new SpriteBatch();
		gsm = new GameStateManager();

		music = Gdx.audio.newMusic(Gdx.files.internal("audios/music.mp3"));
		music.setLooping(true);
		music.setVolume(1f);

		// Back and menu keys go to the game instead of leaving the activity.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);

		Gdx.gl.glClearColor(1, 1, 1, 1);
		gsm.push(new InitializeState(gsm));
	}

	@Override
	public void render () {
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		gsm.update(Gdx.graphics.getDeltaTime());
		gsm.render(batch);

	}
	
	@Override
	public void dispose () {
		batch.dispose();
		music.dispose();
	}
}
