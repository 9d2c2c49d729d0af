/*
 * Main menu screen. The constructor reads saved options from the "KMM_settings" preferences into
 * static flags that other states share, starts or pauses the shared music, loads every texture,
 * and builds hit rectangles that repeat the coordinates render draws at. On each frame, update
 * calls handleInput. It maps a new touch into the 480×800 camera space and tests it against those
 * rectangles to pick a difficulty, push another state or open a store page. The Back key switches
 * to a quit dialog, and while isQuit is set, both drawing and input deal only with the Yes/No
 * boxes.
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

public class MenuState extends State 
{
	/**
	 * Static, so the chosen difficulty survives leaving and re-entering the menu. It starts at
	 * EASY, and the Start button ignores presses while it is NONE.
	 */
	public static PlayState.DifficultyLevel Level = PlayState.DifficultyLevel.EASY;
	/**
	 * Process-wide option flags. The constructor fills them from saved preferences, other states
	 * read them, and OnGamePurchased also changes isPurchased and ENABLE_ADS.
	 */
	public static boolean isMusic,isSound,isTime,isMoves,isPronounce,isPurchased,ENABLE_ADS;
	public static String lastState;
	
	private Texture bg, startBtn,easyBtn,mediumBtn,hardBtn,easyBtnSelected,mediumBtnSelected,hardBtnSelected, banner, OptionBar;
	private Texture ShareIcon, SettingsIcon, RateUsIcon, PurchaseIcon,quit,quitYes,quitNo;
	private Texture moreGamesBtn;
	private Sound clickSound;
	
	//State of Hit Box
	private Rectangle rectBanner,rectStartBtn,rectEasyBtn,rectMediumBtn,rectHardBtn;
	private Rectangle rectShareIcon, rectSettingsIcon, rectRateUsIcon, rectPurchaseIcon,rectQuitYes,rectQuitNo;
	private Rectangle rectMoreGamesBtn;
	
	/**
	 * When true, the quit dialog replaces the menu in both handleInput and render.
	 */
	private boolean isQuit=false;
	
	public MenuState(GameStateManager gsm) 
	{
		super(gsm);
		// Uses a y-up world of 480×800 units; every rectangle and draw call below is in this
		// space, whatever the real screen size.
		cam.setToOrtho(false, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT); 
		//Starting Menu so setting lastState Accordingly
		lastState = "MenuState";
		
		// A key that was never saved falls back to a default: music, sound and pronounce on, time
		// and moves off.
		if(Gdx.app.getPreferences("KMM_settings").contains("Music"))
			isMusic = Gdx.app.getPreferences("KMM_settings").getBoolean("Music");
		else
			isMusic = true;
		
		if(Gdx.app.getPreferences("KMM_settings").contains("Sound"))
			isSound = Gdx.app.getPreferences("KMM_settings").getBoolean("Sound");
		else
			isSound = true;
		
		if(Gdx.app.getPreferences("KMM_settings").contains("Time"))
			isTime = Gdx.app.getPreferences("KMM_settings").getBoolean("Time");
		else
			isTime = false;
		
		if(Gdx.app.getPreferences("KMM_settings").contains("Moves"))
			isMoves = Gdx.app.getPreferences("KMM_settings").getBoolean("Moves");
		else
			isMoves = false;
		
		if(Gdx.app.getPreferences("KMM_settings").contains("Pronounce"))
			isPronounce = Gdx.app.getPreferences("KMM_settings").getBoolean("Pronounce");
		else
			isPronounce = true;
		
		// A stored false purchase flag shows the banner ad at once. When no flag is stored, ads
		// are enabled but ShowBannerAd is not called here.
		if(Gdx.app.getPreferences("KMM_settings").contains("Purchase"))
		{
			if(Gdx.app.getPreferences("KMM_settings").getBoolean("Purchase")) 
			{	isPurchased = true; ENABLE_ADS=false;	}
			else
			{	isPurchased = false; ENABLE_ADS=true;
			KidsMemoryMatch.usefulhandler.ShowBannerAd();
			}
		}
		else 
		{	isPurchased = false; ENABLE_ADS=true;		}
		
		// Music is started only when it is not already playing, so returning to the menu does not
		// restart it.
		if(isMusic)
		{ if(!KidsMemoryMatch.music.isPlaying()) KidsMemoryMatch.music.play(); }
		else
			KidsMemoryMatch.music.pause();
		
		clickSound =  Gdx.audio.newSound(Gdx.files.internal("audios/click.mp3"));
		
		// The background path is built from the class's simple name, giving "MenuState.png";
		// renaming the class changes which file is loaded.
		bg = new Texture("graphics/BG/"+ this.getClass().getSimpleName() + ".png"); //Background
		bg.setFilter(TextureFilter.Linear, TextureFilter.Linear); 
		
		startBtn = new Texture("graphics/OtherImages/Start.png"); //Start
		startBtn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		easyBtn = new Texture("graphics/OtherImages/Easy.png"); //Easy
		easyBtn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		mediumBtn = new Texture("graphics/OtherImages/Medium.png"); //Medium
		mediumBtn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		hardBtn = new Texture("graphics/OtherImages/Hard.png"); //Hard
		hardBtn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		easyBtnSelected = new Texture("graphics/OtherImages/EasySelected.png");
		easyBtnSelected.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		mediumBtnSelected = new Texture("graphics/OtherImages/MediumSelected.png");
		mediumBtnSelected.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		hardBtnSelected = new Texture("graphics/OtherImages/HardSelected.png");
		hardBtnSelected.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		OptionBar = new Texture("graphics/OtherImages/OptionBar.png"); //OptionBar
		OptionBar.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		ShareIcon = new Texture("graphics/OtherImages/ShareIcon.png"); //ShareIcon
		ShareIcon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		SettingsIcon = new Texture("graphics/OtherImages/SettingsIcon.png"); //SettingsIcon
		SettingsIcon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		RateUsIcon = new Texture("graphics/OtherImages/RateUsIcon.png"); //RateUsIcon
		RateUsIcon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		PurchaseIcon = new Texture("graphics/OtherImages/PurchaseIcon.png"); //PurchaseIcon
		PurchaseIcon.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		banner = new Texture("graphics/OtherImages/banner.png"); //banner
		banner.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		quit = new Texture("graphics/OtherImages/quit.png"); //quit.png
		quit.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		quitYes = new Texture("graphics/OtherImages/Yes.png"); //Yes.png
		quitYes.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		quitNo = new Texture("graphics/OtherImages/No.png"); //No.png
		quitNo.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		moreGamesBtn = new Texture("graphics/OtherImages/moreGamesBtn.png"); //moreGamesBtn 
		moreGamesBtn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		
		//Setting Up Hit Positions
		rectBanner = new Rectangle(96,585,288,170);
		
		rectStartBtn = new Rectangle(160, 500, 160, 64);
		
		// Each difficulty button is a quarter of its texture width, centred on x=120, 240 or 360
		// by subtracting an eighth of the width, with the outer two pushed 20 units outward. For a
		// 400-pixel texture this gives width 100 and x = 120-50-20 = 50. getWidth is an int, so
		// the divisions truncate.
		rectEasyBtn = new Rectangle(120-easyBtn.getWidth()/8-20, 430, easyBtn.getWidth()/4, 50);
		rectMediumBtn = new Rectangle(240-mediumBtn.getWidth()/8, 430, mediumBtn.getWidth()/4, 50);
		rectHardBtn = new Rectangle(360-hardBtn.getWidth()/8+20, 430, hardBtn.getWidth()/4, 50);
		
		// Icons are scaled to 10/25 of their texture size, and subtracting width*10/50 centres
		// them on 96, 192, 288 and 384. The outer icons then shift outward by width/10 and the
		// inner ones by width/20. For a 100-pixel icon: x = 96-20-10 = 66 and width 40.
		rectShareIcon = new Rectangle(96-(ShareIcon.getWidth()*10)/50-ShareIcon.getWidth()/10, 330, ShareIcon.getWidth()*10/25, ShareIcon.getHeight()*10/25);
		rectSettingsIcon = new Rectangle(192-(SettingsIcon.getWidth()*10)/50-SettingsIcon.getWidth()/20, 330, SettingsIcon.getWidth()*10/25, SettingsIcon.getHeight()*10/25);
		rectRateUsIcon = new Rectangle(288-(RateUsIcon.getWidth()*10)/50+RateUsIcon.getWidth()/20, 330, RateUsIcon.getWidth()*10/25, RateUsIcon.getHeight()*10/25);
		rectPurchaseIcon = new Rectangle(384-(PurchaseIcon.getWidth()*10)/50+PurchaseIcon.getWidth()/10, 330, PurchaseIcon.getWidth()*10/25, PurchaseIcon.getHeight()*10/25);
		
		// These boxes overlap the difficulty row, but handleInput tests them only while isQuit is
		// set.
		rectQuitYes = new Rectangle(120, 430, 120, 50);
		rectQuitNo = new Rectangle(240, 430, 120, 50);
		
		// A quarter-size button whose right edge sits 8 units from the right and whose top sits 10
		// units below the top. For a 200×120 texture: x = 480-50-8 = 422, y = 800-30-10 = 760,
		// size 50×30.
		rectMoreGamesBtn = new Rectangle(480-(moreGamesBtn.getWidth()*10)/40-8, 800-(moreGamesBtn.getHeight()*10)/40-10, moreGamesBtn.getWidth()*10/40, moreGamesBtn.getHeight()*10/40);
	}
	@Override
	protected void handleInput() 
	{
		// justTouched is true only on the frame of touch-down, so holding a finger does not repeat
		// an action.
		if(Gdx.input.justTouched())
		{
			Vector3 touch = new Vector3(Gdx.input.getX(),Gdx.input.getY(),0);
			// Converts y-down screen pixels into the camera's y-up world units so they can be
			// compared with the rectangles.
			cam.unproject(touch);
			
			if(!isQuit)
			{
				// The checks are separate ifs, not else-ifs, so a point inside two rectangles
				// triggers both actions.
				if(rectBanner.contains(touch.x, touch.y))
				{
					if(isSound) clickSound.play(1.0f);
					Gdx.net.openURI(KidsMemoryMatch.PLAYSTORE_LINK);
				}
				if(rectStartBtn.contains(touch.x,touch.y))
				{
					if(Level!=PlayState.DifficultyLevel.NONE)
					{	if(isSound) clickSound.play(1.0f);
						gsm.push(new Selector(gsm));
					}
				}
				if(rectEasyBtn.contains(touch.x,touch.y))
				{
					if(isSound) clickSound.play(1.0f);
					Level = PlayState.DifficultyLevel.EASY;
				}
				if(rectMediumBtn.contains(touch.x,touch.y))
				{
					if(isSound) clickSound.play(1.0f);
					Level = PlayState.DifficultyLevel.MEDIUM;
				}
				if(rectHardBtn.contains(touch.x,touch.y))
				{
					if(isSound) clickSound.play(1.0f);
					Level = PlayState.DifficultyLevel.HARD;
				}
				if(rectShareIcon.contains(touch.x,touch.y))
				{
					if(isSound) clickSound.play(1.0f);
					KidsMemoryMatch.usefulhandler.Share();
				}
				if(rectSettingsIcon.contains(touch.x,touch.y))
				{
					if(isSound) clickSound.play(1.0f);
					gsm.push(new SettingsState(gsm));
				}
				if(rectRateUsIcon.contains(touch.x,touch.y))
				{
					if(isSound) clickSound.play(1.0f);
					Gdx.net.openURI(KidsMemoryMatch.PLAYSTORE_LINK);
				}
				if(rectPurchaseIcon.contains(touch.x,touch.y))
				{
					if(isSound) clickSound.play(1.0f);
					gsm.push(new PurchaseState(gsm));
				}
				if(rectMoreGamesBtn.contains(touch.x,touch.y))
				{
					if(isSound) clickSound.play(1.0f);
					gsm.push(new MoreGameState(gsm));
				}
			}
			else//when quit set to true
			{
				if(rectQuitYes.contains(touch.x,touch.y))
				{
					if(isSound) clickSound.play(1.0f);
					// Saved settings are flushed first, then the handler's cleanup runs and this
					// state's textures and sound are released, before the app is asked to exit.
					Gdx.app.getPreferences("KMM_settings").flush();
					isQuit=false;
					KidsMemoryMatch.usefulhandler.DISPOSE();
					dispose();
					Gdx.app.exit();
				}
				if(rectQuitNo.contains(touch.x,touch.y))
				{
					if(isSound) clickSound.play(1.0f);
					isQuit=false;
				}
			}
		}
		// isKeyJustPressed is true only on the frame the key goes down. Back does nothing while
		// the dialog is shown.
		if(Gdx.input.isKeyJustPressed(Keys.BACK))
		{
			if(!isQuit)
			{
				if(isSound) clickSound.play(1.0f);
				if(isMusic)
				{ if(!KidsMemoryMatch.music.isPlaying()) KidsMemoryMatch.music.play(); }
				isQuit = true;
			}
		}
	}
	@Override
	public void update(float dt) 
	{
		// Input is polled here, so each frame handles a touch before render draws the resulting
		// state.
		handleInput();
	}
	@Override
	public void render(SpriteBatch sb) 
	{
		sb.setProjectionMatrix(cam.combined);
		sb.begin();
		
		sb.draw(bg, 0, 0, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT); //Background
		// The background is always drawn, and the quit dialog replaces every menu widget on top of
		// it.
		if(!isQuit)
		{
			sb.draw(banner, 96, 585, 288, 170); //Banner
		sb.draw(startBtn, 160, 500, 160, 64);
		//Draw The Button With The Difficulty Level
		if(Level==PlayState.DifficultyLevel.EASY)
			sb.draw(easyBtnSelected, 120-easyBtnSelected.getWidth()/8-20, 430, easyBtnSelected.getWidth()/4, 50);
		else
			sb.draw(easyBtn, 120-easyBtn.getWidth()/8-20, 430, easyBtn.getWidth()/4, 50);
		
		// Exactly one difficulty button uses its Selected texture, the one matching Level; NONE
		// leaves all three plain.
		if(Level==PlayState.DifficultyLevel.MEDIUM)
			sb.draw(mediumBtnSelected, 240-mediumBtnSelected.getWidth()/8, 430, mediumBtnSelected.getWidth()/4, 50);
		else
			sb.draw(mediumBtn, 240-mediumBtn.getWidth()/8, 430, mediumBtn.getWidth()/4, 50);
		
		if(Level==PlayState.DifficultyLevel.HARD)
			sb.draw(hardBtnSelected, 360-hardBtnSelected.getWidth()/8+20, 430, hardBtnSelected.getWidth()/4, 50);
		else
			sb.draw(hardBtn, 360-hardBtn.getWidth()/8+20, 430, hardBtn.getWidth()/4, 50);
		
		// The bar is drawn before the icons, so the icons at y=330 overlap it and appear on top.
		sb.draw(OptionBar, 0, 345, 480, 50); //Option Bar
		
		//Share Icon
		sb.draw(ShareIcon, 96-(ShareIcon.getWidth()*10)/50-ShareIcon.getWidth()/10, 330, ShareIcon.getWidth()*10/25, ShareIcon.getHeight()*10/25);
		//Settings Icon
		sb.draw(SettingsIcon, 192-(SettingsIcon.getWidth()*10)/50-SettingsIcon.getWidth()/20, 330, SettingsIcon.getWidth()*10/25, SettingsIcon.getHeight()*10/25);
		//RateUs Icon
		sb.draw(RateUsIcon, 288-(RateUsIcon.getWidth()*10)/50+RateUsIcon.getWidth()/20, 330, RateUsIcon.getWidth()*10/25, RateUsIcon.getHeight()*10/25);
		//Purchase Icon
		sb.draw(PurchaseIcon, 384-(PurchaseIcon.getWidth()*10)/50+PurchaseIcon.getWidth()/10, 330, PurchaseIcon.getWidth()*10/25, PurchaseIcon.getHeight()*10/25);
		
		sb.draw(moreGamesBtn, 480-(moreGamesBtn.getWidth()*10)/40-8, 800-(moreGamesBtn.getHeight()*10)/40-10, moreGamesBtn.getWidth()*10/40, moreGamesBtn.getHeight()*10/40); //moreGamesBtn
		}else
		{
			sb.draw(quit,60,400,360,220);
			sb.draw(quitYes,120,430,120,50);
			sb.draw(quitNo,240,430,120,50);
		}
		
		sb.end();
	}
	/**
	 * Writes the purchase flag and flushes it at once, so the next constructor reads Purchase as
	 * true and keeps ads disabled. Being static, it can be called without a menu instance.
	 */
	public static void OnGamePurchased()
	{
		//Purchase
		Gdx.app.getPreferences("KMM_settings").putBoolean("Purchase",true).flush();
		isPurchased = true;
		ENABLE_ADS = false;
	}
	/**
	 * Releases every texture and the click sound the constructor created; the instance cannot be
	 * drawn after this.
	 */
	@Override
	public void dispose() 
	{
		bg.dispose();
		OptionBar.dispose();
		ShareIcon.dispose();
		SettingsIcon.dispose();
		RateUsIcon.dispose();
		PurchaseIcon.dispose();
		banner.dispose();
		moreGamesBtn.dispose();
		easyBtn.dispose();
		mediumBtn.dispose();
		hardBtn.dispose();
		easyBtnSelected.dispose();
		mediumBtnSelected.dispose();
		hardBtnSelected.dispose();
		startBtn.dispose();
		quit.dispose();
		quitYes.dispose();
		quitNo.dispose();
		clickSound.dispose();
	}
}
