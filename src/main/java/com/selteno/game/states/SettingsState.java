/*
 * Runs the settings screen, where the player toggles music, sound effects, a time limit, a move
 * limit and pronunciation, or opens the help or credits screens. The constructor loads every
 * texture, font and sound and builds hit rectangles that repeat the geometry render uses. Each
 * update polls input: a tap is converted to world coordinates and tested against the rectangles. A
 * toggle flips a static flag on MenuState, writes it to the "KMM_settings" preferences and
 * replaces the toast that render draws after the batch. Help, Credits, BACK and MENU replace this
 * state through gsm, and dispose frees the loaded resources.
 */
package com.selteno.game.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.selteno.game.KidsMemoryMatch;
import com.selteno.game.scenes.MyFont;
import com.selteno.game.scenes.Toast;
import com.selteno.game.scenes.Toast.ToastFactory;

public class SettingsState extends State {

    private Texture bg, settings, versionBar;
    /**
     * The On and Off textures pair up per setting; render picks one from the matching MenuState
     * flag each frame.
     */
    private Texture musicbtnOn, soundbtnOn, timebtnOn, movesbtnOn, pronouncebtnOn;
    private Texture musicbtnOff, soundbtnOff, timebtnOff, movesbtnOff, pronouncebtnOff;
    private Texture helpbtn, creditsbtn;
    private MyFont myfont30, myfont18;
    private BitmapFont font30, font18;
    private GlyphLayout glyphLayout;
    /**
     * These rectangles repeat the positions and sizes drawn in render, so a layout change must be
     * made in both places or taps will miss the buttons.
     */
    private Rectangle rectMusicBtn, rectSoundBtn, rectTimeBtn, rectMovesBtn, rectPronounceBtn, rectHelpBtn, rectCreditsBtn;
    private Sound clickSound;
    /**
     * Stays null until the first toggle, and each toggle replaces it, so only the latest message
     * is shown.
     */
    private Toast toast;
    private ToastFactory toastFactory;

    public SettingsState(GameStateManager gsm) {
        super(gsm);
        // Passing false keeps y pointing up with the origin at the bottom left, which is why
        // buttons further down the screen get smaller y values (600 down to 120).
        cam.setToOrtho(false, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
        clickSound = Gdx.audio.newSound(Gdx.files.internal("audios/click.mp3"));
        // The path comes from the class's simple name, giving "graphics/BG/SettingsState.png";
        // renaming the class changes which file is loaded.
        bg = new Texture("graphics/BG/" + this.getClass().getSimpleName() + ".png");
        // Linear filtering smooths each texture, since all of them are drawn scaled rather than at
        // native size.
        bg.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        settings = new Texture("graphics/OtherImages/Settings.png");
        settings.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        musicbtnOn = new Texture("graphics/OtherImages/MusicOn.png");
        musicbtnOn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        soundbtnOn = new Texture("graphics/OtherImages/SoundOn.png");
        soundbtnOn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        timebtnOn = new Texture("graphics/OtherImages/TimeOn.png");
        timebtnOn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        movesbtnOn = new Texture("graphics/OtherImages/MovesOn.png");
        movesbtnOn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        pronouncebtnOn = new Texture("graphics/OtherImages/PronounceOn.png");
        pronouncebtnOn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        musicbtnOff = new Texture("graphics/OtherImages/MusicOff.png");
        musicbtnOff.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        soundbtnOff = new Texture("graphics/OtherImages/SoundOff.png");
        soundbtnOff.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        timebtnOff = new Texture("graphics/OtherImages/TimeOff.png");
        timebtnOff.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        movesbtnOff = new Texture("graphics/OtherImages/MovesOff.png");
        movesbtnOff.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        pronouncebtnOff = new Texture("graphics/OtherImages/PronounceOff.png");
        pronouncebtnOff.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        helpbtn = new Texture("graphics/OtherImages/Help.png");
        helpbtn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        creditsbtn = new Texture("graphics/OtherImages/Credits.png");
        creditsbtn.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        versionBar = new Texture("graphics/OtherImages/OptionBar.png");
        versionBar.setFilter(TextureFilter.Linear, TextureFilter.Linear);
        myfont30 = new MyFont("fonts/Ubuntu-Bold.ttf", 30, Color.BLACK);
        font30 = myfont30.getFont();
        myfont18 = new MyFont("fonts/Ubuntu-Bold.ttf", 18, Color.WHITE);
        font18 = myfont18.getFont();
        glyphLayout = new GlyphLayout();

        // getWidth returns an int, so the arithmetic is integer division. For a 400-pixel-wide
        // image the width is 400*3/10 = 120, and x = 240 - 400*3/20 = 180, so the button spans 180
        // to 300 around x = 240.
        rectMusicBtn = new Rectangle(240 - musicbtnOn.getWidth() * 3 / 20, 600.0F, musicbtnOn.getWidth() * 3 / 10, musicbtnOn.getHeight() / 3);
        rectSoundBtn = new Rectangle(240 - soundbtnOn.getWidth() * 3 / 20, 520.0F, soundbtnOn.getWidth() * 3 / 10, soundbtnOn.getHeight() / 3);
        rectTimeBtn = new Rectangle(240 - timebtnOn.getWidth()* 3 / 20, 440.0F, timebtnOn.getWidth() * 3 / 10, timebtnOn.getHeight() / 3);
        rectMovesBtn = new Rectangle(240 - movesbtnOn.getWidth() *3 / 20, 360.0F, movesbtnOn.getWidth()* 3 / 10, movesbtnOn.getHeight()/3);
        // The pronounce button uses its own scale: width 2/5 and height 10/23, with 2/10 being
        // half of 2/5. For a 500-wide image it is 200 wide, starting at 240 - 100 = 140.
        rectPronounceBtn = new Rectangle(240 - pronouncebtnOn.getWidth() * 2 / 10, 280.0F, pronouncebtnOn.getWidth() * 2 / 5, pronouncebtnOn.getHeight() * 10 / 23);
        rectHelpBtn = new Rectangle(240 - helpbtn.getWidth() *3 / 20, 200.0F, helpbtn.getWidth() * 3 / 10, helpbtn.getHeight()/3);
        rectCreditsBtn = new Rectangle(240 - creditsbtn.getWidth() *3 / 20, 120.0F, creditsbtn.getWidth() * 3 / 10, creditsbtn.getHeight()/3);
        // One factory is built here and reused, so every toast shares the 30-point font, royal
        // blue background and white text.
        toastFactory = new ToastFactory.Builder()
                .font(font30)
                .backgroundColor(Color.ROYAL)
                .fontColor(Color.WHITE)
                .build();
    }

    @Override
    protected void handleInput() {
        // justTouched is true only on the first frame of a touch, so holding a finger down toggles
        // once.
        if (Gdx.input.justTouched()) {
            Vector3 vector3 = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            // Screen coordinates have y pointing down; unproject maps them into the camera's y-up
            // world so they compare with the rectangles.
            cam.unproject(vector3);
            if (rectMusicBtn.contains(vector3.x, vector3.y)) {
                // The click plays before the flag changes, so it depends on the sound setting as
                // it was before the tap.
                if (MenuState.isSound)
                    clickSound.play(1);
                if (MenuState.isMusic) {
                    MenuState.isMusic = false;
                    // Music stops at once, and the false value is flushed to storage immediately
                    // so it persists if the app is closed.
                    KidsMemoryMatch.music.stop();
                    Gdx.app.getPreferences("KMM_settings").putBoolean("Music", false).flush();
                    toast = toastFactory.create("Music Off", Toast.Length.SHORT);
                } else {
                    MenuState.isMusic = true;
                    // Music resumes immediately, the preference flush makes the change persist,
                    // and the new toast replaces any earlier one.
                    KidsMemoryMatch.music.play();
                    Gdx.app.getPreferences("KMM_settings").putBoolean("Music", true).flush();
                    toast = toastFactory.create("Music On", Toast.Length.SHORT);
                }
            }
            // Unlike the other buttons, this one flips the flag before the click check at the end,
            // so switching sound on is heard and switching it off is silent.
            if (rectSoundBtn.contains(vector3.x, vector3.y)) {
                if (MenuState.isSound) {
                    MenuState.isSound = false;
                    Gdx.app.getPreferences("KMM_settings").putBoolean("Sound", false).flush();
                    toast = toastFactory.create("Sound Off", Toast.Length.SHORT);
                }
                else {
                    MenuState.isSound = true;
                    Gdx.app.getPreferences("KMM_settings").putBoolean("Sound", true).flush();
                    toast = toastFactory.create("Sound On", Toast.Length.SHORT);
                }
                if (MenuState.isSound)
                    clickSound.play(1);
            }
            if (rectTimeBtn.contains(vector3.x, vector3.y)) {
                if (MenuState.isSound)
                    clickSound.play(1);
                // A true isTime means a time limit applies; the toast names the state being
                // switched to.
                if (MenuState.isTime) {
                    MenuState.isTime = false;
                    Gdx.app.getPreferences("KMM_settings").putBoolean("Time", false).flush();
                    toast = toastFactory.create("Unlimited Time", Toast.Length.SHORT);
                }
                else {
                    MenuState.isTime = true;
                    Gdx.app.getPreferences("KMM_settings").putBoolean("Time", true).flush();
                    toast = toastFactory.create("Limited Time", Toast.Length.SHORT);
                }
            }
            if (rectMovesBtn.contains(vector3.x, vector3.y)) {
                if (MenuState.isSound)
                    clickSound.play(1);
                // A true isMoves means a move limit applies, matching the "Limited Moves" toast on
                // the true branch.
                if (MenuState.isMoves) {
                    MenuState.isMoves = false;
                    Gdx.app.getPreferences("KMM_settings").putBoolean("Moves", false).flush();
                    toast = toastFactory.create("Unlimited Moves", Toast.Length.SHORT);
                }
                else {
                    MenuState.isMoves = true;
                    Gdx.app.getPreferences("KMM_settings").putBoolean("Moves", true).flush();
                    toast = toastFactory.create("Limited Moves", Toast.Length.SHORT);
                }
            }
            if (rectPronounceBtn.contains(vector3.x, vector3.y)) {
                if (MenuState.isSound)
                    clickSound.play(1);
                if (MenuState.isPronounce) {
                    MenuState.isPronounce = false;
                    Gdx.app.getPreferences("KMM_settings").putBoolean("Pronounce", false).flush();
                    toast = toastFactory.create("Pronunciation Off", Toast.Length.SHORT);
                }
                else {
                    MenuState.isPronounce = true;
                    Gdx.app.getPreferences("KMM_settings").putBoolean("Pronounce", true).flush();
                    toast = toastFactory.create("Pronunciation On", Toast.Length.SHORT);
                }
            }
            if (rectHelpBtn.contains(vector3.x, vector3.y)) {
                if (MenuState.isSound)
                    clickSound.play(1);
                // gsm.set replaces this screen with the help screen; the remaining rectangle
                // checks in this call still run against the same point.
                gsm.set(new HelpState(gsm));
            }
            if (rectCreditsBtn.contains(vector3.x, vector3.y)) {
                if (MenuState.isSound)
                    clickSound.play(1);
                gsm.set(new CreditsState(gsm));
            }
        }
        // isKeyJustPressed is true only on the frame the key goes down, so one press acts once.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            if (MenuState.isSound)
                clickSound.play(1);
            gsm.set(new MenuState(gsm));
            // After returning to the menu, music is restarted if it is enabled but not currently
            // playing.
            if (MenuState.isMusic && !KidsMemoryMatch.music.isPlaying())
                KidsMemoryMatch.music.play();
        }
        // MENU behaves exactly like BACK: a click if sound is on, a return to the menu, and music
        // resumed if needed.
        if (Gdx.input.isKeyJustPressed(Input.Keys.MENU)) {
            if (MenuState.isSound)
                clickSound.play(1);
            gsm.set(new MenuState(gsm));
            if (MenuState.isMusic && !KidsMemoryMatch.music.isPlaying())
                KidsMemoryMatch.music.play();
        }
    }

    @Override
    public void update(float deltaTime) {
        // Input is polled once per frame here; deltaTime is not used because nothing on this
        // screen animates except the toast.
        handleInput();
    }

    @Override
    public void render(SpriteBatch sb) {
        // Using the camera's matrix puts draw coordinates in the same world space as the
        // unprojected tap and the rectangles.
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sb.draw(bg, 0, 0, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
        // The title is drawn at half size; subtracting a quarter of the full width (half the drawn
        // width) centres it on x = 240.
        sb.draw(settings, 240 - settings.getWidth() / 4, 680.0F, settings.getWidth()/2, settings.getHeight()/2);
        // Geometry comes from whichever texture is drawn, while the hit rectangle was built from
        // the On texture, so the two images need equal sizes for taps to match.
        if (MenuState.isMusic)
            sb.draw(musicbtnOn, 240 - musicbtnOn.getWidth() * 3 / 20, 600.0F, musicbtnOn.getWidth() * 3 / 10, musicbtnOn.getHeight() / 3);
        else
            sb.draw(musicbtnOff, 240 - musicbtnOff.getWidth() * 3 / 20, 600.0F, musicbtnOff.getWidth() * 3 / 10, musicbtnOff.getHeight() / 3);
        if (MenuState.isSound)
            sb.draw(soundbtnOn, 240 - soundbtnOn.getWidth() * 3 / 20, 520.0F, soundbtnOn.getWidth() * 3 / 10, soundbtnOn.getHeight() / 3);
        else
            sb.draw(soundbtnOff, 240 - soundbtnOff.getWidth() * 3 / 20, 520.0F, soundbtnOff.getWidth() * 3 / 10, soundbtnOff.getHeight() / 3);
        if (MenuState.isTime)
            sb.draw(timebtnOn, 240 - timebtnOn.getWidth()* 3 / 20, 440.0F, timebtnOn.getWidth() * 3 / 10, timebtnOn.getHeight() / 3);
        else
            sb.draw(timebtnOff, 240 - timebtnOff.getWidth()* 3 / 20, 440.0F, timebtnOff.getWidth() * 3 / 10, timebtnOff.getHeight() / 3);
        if (MenuState.isMoves)
            sb.draw(movesbtnOn, 240 - movesbtnOn.getWidth() *3 / 20, 360.0F, movesbtnOn.getWidth()* 3 / 10, movesbtnOn.getHeight()/3);
        else
            sb.draw(movesbtnOff, 240 - movesbtnOff.getWidth() *3 / 20, 360.0F, movesbtnOff.getWidth()* 3 / 10, movesbtnOff.getHeight()/3);
        if (MenuState.isPronounce)
            sb.draw(pronouncebtnOn, 240 - pronouncebtnOn.getWidth() * 2 / 10, 280.0F, pronouncebtnOn.getWidth() * 2 / 5, pronouncebtnOn.getHeight() * 10 / 23);
        else
            sb.draw(pronouncebtnOff, 240 - pronouncebtnOff.getWidth() * 2/ 10, 280.0F, pronouncebtnOff.getWidth() * 2 / 5, pronouncebtnOff.getHeight() * 10 / 23);
        sb.draw(helpbtn, 240 - helpbtn.getWidth() *3 / 20, 200.0F, helpbtn.getWidth() * 3 / 10, helpbtn.getHeight()/3);
        sb.draw(creditsbtn, 240 - creditsbtn.getWidth() *3 / 20, 120.0F, creditsbtn.getWidth() * 3 / 10, creditsbtn.getHeight()/3);
        // The bar is drawn at a fixed 480 by 35 starting at y = 15, behind the version text.
        sb.draw(versionBar, 0, 15.0F, 480.0F, 35.0F);
        // The text is measured first so that subtracting half its width centres it on x = 240;
        // BitmapFont.draw treats y = 40 as the top of the text.
        glyphLayout.setText(font18, KidsMemoryMatch.VERSION);
        font18.draw(sb, glyphLayout, 240.0F - glyphLayout.width / 2.0F, 40.0F);
        sb.end();
        // The toast is drawn after the batch ends, using the frame delta from Gdx.graphics; before
        // the first toggle it is null and nothing is drawn.
        if (toast != null)
            toast.render(Gdx.graphics.getDeltaTime());
    }

    @Override
    public void dispose() {
        // Releases every texture, the click sound and both MyFont wrappers; font30 and font18 came
        // from those wrappers and are not disposed separately here.
        bg.dispose();
        settings.dispose();
        musicbtnOn.dispose();
        soundbtnOn.dispose();
        timebtnOn.dispose();
        movesbtnOn.dispose();
        pronouncebtnOn.dispose();
        musicbtnOff.dispose();
        soundbtnOff.dispose();
        timebtnOff.dispose();
        movesbtnOff.dispose();
        pronouncebtnOff.dispose();
        helpbtn.dispose();
        creditsbtn.dispose();
        versionBar.dispose();
        clickSound.dispose();
        myfont30.dispose();
        myfont18.dispose();
    }
}
