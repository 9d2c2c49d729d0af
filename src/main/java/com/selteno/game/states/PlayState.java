/*
 * Runs one round of the memory-matching game on a 480x800 camera, from dealing tiles through the
 * win or loss screen. The constructor sets shared static settings on Tile, Hud and EndObject
 * according to difficulty and then builds the tiles. Each frame, update calls handleInput to
 * record up to two tile picks; after a 0.6 second pause, update either removes a matching pair or
 * flips both back. Clearing the board releases floating end objects to pop, and the round ends on
 * a win, on the move limit or on the timer. Both classes share selection state through Tile's
 * static fields, which reset clears.
 */
package com.selteno.game.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Array;
import com.selteno.game.KidsMemoryMatch;
import com.selteno.game.scenes.Hud;
import com.selteno.game.scenes.MyFont;
import com.selteno.game.scenes.Toast;
import com.selteno.game.sprites.Background;
import com.selteno.game.sprites.EndObject;
import com.selteno.game.sprites.Tile;

import java.util.Random;

/**
 * Game screen for one round; much of its state is static on Tile, Hud, MenuState and EndObject, so
 * only one round should be active at a time.
 */
public class PlayState extends State {

    public enum DifficultyLevel {
        NONE,
        EASY,
        MEDIUM,
        HARD
    }

    /**
     * Seconds since the second tile of a pair was picked; counts only while isDisplayTime is set,
     * then resets to 0 when the pair is resolved.
     */
    private float displayTime = 0;
    private boolean isDisplayTime = false;

    private Array<Tile> tiles;
    /**
     * Created empty here and cleared in dispose; other classes reach it through this static
     * reference.
     */
    public static Array<Integer> itemNums;

    private boolean isWon = false;
    private boolean isLost = false;
    /**
     * Win and loss counters kept across rounds because they are static; update shows an
     * interstitial ad after two wins or one loss and then zeroes the counter.
     */
    public static int isWonCount = 0;
    public static int isLostCount = 0;
    private Background bg;
    private Hud hud;

    /**
     * Values used: 0 while playing, 1 once the board is cleared and end objects can be tapped, 2
     * when the won or lost overlay with its restart and home buttons is shown.
     */
    private int startEndShow = 0; //a flag for rendering and startEndObject Condition
    private Rectangle restartRect, homeRect;
    private Random rand;

    private Array<EndObject> endobjects;

    private Sound clickSound;
    private Sound noMatchSound;
    private Sound wonSound;
    private Sound matchFoundSound;
    private Sound tickSound;
    private Sound tripletickSound;
    private Sound gameoverSound;

    private Texture won;
    private Texture lost;
    private Texture restart;
    private Texture home;
    private Texture hudBar;

    private MyFont myfont;
    private BitmapFont font;
    private Toast toast;
    private Toast.ToastFactory toastFactory;

    /**
     * Set to false during the second pass of the tile-building loop and restored to true once it
     * finishes.
     */
    public static boolean firstLoop = true;


    public PlayState(GameStateManager gsm, DifficultyLevel difficulty) {
        super(gsm);
        cam.setToOrtho(false, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);

        myfont = new MyFont("fonts/Ubuntu-Bold.ttf", 35, Color.BLACK);
        font = myfont.getFont();

        toastFactory = new Toast.ToastFactory.Builder()
                .font(font)
                .backgroundColor(Color.ROYAL)
                .fontColor(Color.WHITE)
                .build();

        // Background music is paused for the round; every exit path resumes it when
        // MenuState.isMusic is set.
        if(KidsMemoryMatch.music.isPlaying())
            KidsMemoryMatch.music.pause();

        hud = new Hud();
        Hud.curMoves = 0;
        bg = new Background();

        clickSound = Gdx.audio.newSound(Gdx.files.internal("audios/click.mp3"));
        noMatchSound = Gdx.audio.newSound(Gdx.files.internal("audios/noMatch.mp3"));
        wonSound = Gdx.audio.newSound(Gdx.files.internal("audios/won.mp3"));
        matchFoundSound = Gdx.audio.newSound(Gdx.files.internal("audios/matchFound.mp3"));
        tickSound = Gdx.audio.newSound(Gdx.files.internal("audios/tick.mp3"));
        tripletickSound = Gdx.audio.newSound(Gdx.files.internal("audios/TripleTick.mp3"));
        gameoverSound = Gdx.audio.newSound(Gdx.files.internal("audios/gameoverSound.mp3"));

        won = new Texture("graphics/OtherImages/won.png");
        won.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        lost = new Texture("graphics/OtherImages/lost.png");
        lost.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        restart = new Texture("graphics/OtherImages/restart.png");
        restart.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        home = new Texture("graphics/OtherImages/home.png");
        home.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        hudBar = new Texture("graphics/OtherImages/OptionBar.png");
        hudBar.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        // Restart and home buttons are scaled to 4/10 of their texture size and placed on either
        // side of x=240, with a gap of w*4/30 from the centre. For a 300x300 texture: width 120,
        // restart x = 240-120-40 = 80 and home x = 240+40 = 280, both at y = 400-120 = 280.
        // Because the arithmetic is integer, the results are truncated.
        restartRect = new Rectangle(240 - restart.getWidth()*4/10 - restart.getWidth()*4/30,
                400-restart.getHeight()*4/10,
                restart.getWidth()*4/10, restart.getHeight()*4/10);
        homeRect = new Rectangle(home.getWidth()*4/30 + 240,
                400-home.getHeight()*4/10,
                home.getWidth()*4/10, home.getHeight()*4/10);

        // Picks one of three end-object names at random for this round; nextInt(3) returns 0 to 2,
        // so exactly one branch always runs.
        rand = new Random();
        int temp = rand.nextInt(3);
        if(temp == 0)
        {
            EndObject.EO_name = "Bubble";
        }
        else if(temp == 1)
        {
            EndObject.EO_name = "Balloon";
        }
        else if(temp == 2)
        {
            EndObject.EO_name = "Smiley";
        }

        // Each difficulty sets the time and move limits, which apply only when enabled in
        // MenuState, along with the tile count, end-object count and tile layout. The first row's
        // y is yRow*800/10: 6.5 gives 520 for EASY, 7.0 gives 560 for MEDIUM and 7.5 gives 600 for
        // HARD. NONE sets nothing and leaves the previous static values in place.
        if(difficulty == DifficultyLevel.EASY)
        {

            if(MenuState.isTime){
                Hud.timer = 20;
                hud.setTime();
            }

            if(MenuState.isMoves){
                Hud.moves = 10;
                hud.setMoves();
            }

            Tile.MaxTiles = 6;
            EndObject.ENDOBJECT_CNT = 10;
            Tile.tile_Denominator = 1.25;
            Tile.xSpace = 5;
            Tile.ySpace = 5;
            Tile.Margin = 33;
            Tile.yRow = 6.5;
            Tile.nextTileX = Tile.Margin;
            Tile.nextTileY = Tile.yRow*800/10;
        }
        else if (difficulty == DifficultyLevel.MEDIUM)
        {
            if(MenuState.isTime){
                Hud.timer = 40;
                hud.setTime();
            }

            if(MenuState.isMoves){
                Hud.moves = 20;
                hud.setMoves();
            }

            Tile.MaxTiles = 12;
            EndObject.ENDOBJECT_CNT = 15;
            Tile.tile_Denominator = 1.625;
            Tile.xSpace = 5;
            Tile.ySpace = 5;
            Tile.Margin = 1;
            Tile.yRow = 7.0;
            Tile.nextTileX = Tile.Margin;
            Tile.nextTileY = Tile.yRow*800/10;
        }
        else if (difficulty == DifficultyLevel.HARD)
        {
            if(MenuState.isTime){
                Hud.timer = 60;
                hud.setTime();
            }

            if(MenuState.isMoves){
                Hud.moves = 30;
                hud.setMoves();
            }

            Tile.MaxTiles = 20;
            EndObject.ENDOBJECT_CNT = 20;
            Tile.tile_Denominator = 2.25;
            Tile.xSpace = 5;
            Tile.ySpace = 5;
            Tile.Margin = 6;
            Tile.yRow = 7.5;
            Tile.nextTileX = Tile.Margin;
            Tile.nextTileY = Tile.yRow*800/10;
        }

        tiles = new Array<Tile>();
        itemNums = new Array<Integer>();
        endobjects = new Array<EndObject>();

        // Builds the board in two passes of MaxTiles/2 tiles each, for example 3+3 = 6 on EASY.
        // firstLoop is false during the second pass.
        for(int i = 1; i <= 2; i++) {
            for (int j = 1; j <= Tile.MaxTiles/2; j++) {
                tiles.add(new Tile());
            }
            firstLoop = false;
        }

        firstLoop = true;

        // Clears the category that Selector chose for this round.
        Selector.Category = "";
    }

    @Override
    protected void handleInput() {
        if(Gdx.input.justTouched()){

            // Converts the screen touch position into the 480x800 camera space so it can be
            // compared with tile and button rectangles.
            Vector3 vec = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            cam.unproject(vec);

            if(!isWon && !isLost) {
                for (Tile x : tiles) {
                    if (x.getTileRect().contains(vec.x, vec.y)) {
                        // The first pick records the tile's image and tile IDs for comparison and
                        // counts one move. When clickCount is 2 and a pair is still waiting for
                        // update to resolve it, neither branch matches, so further taps are
                        // ignored.
                        if (Tile.clickCount == 0) {
                            if(MenuState.isSound)
                                clickSound.play(1.0f);

                            x.isClicked = true;
                            Tile.clickCount++;
                            Tile.firstTileImgId = x.getImageID();
                            Tile.firstTileId = x.getTileID();
                            Hud.curMoves ++;
                            hud.setMoves();
                        } else if (Tile.clickCount == 1) {
                            Tile.secondTileId = x.getTileID();
                            // Tapping the already selected tile again is ignored: secondTileId
                            // goes back to 0, and no move or click is counted.
                            if (Tile.secondTileId == Tile.firstTileId) {
                                Tile.secondTileId = 0;
                            } else {
                                if(MenuState.isSound)
                                    clickSound.play(1.0f);

                                x.isClicked = true;
                                Tile.clickCount++;
                                Tile.secondTileImgId = x.getImageID();
                                // Starts the 0.6 second reveal timer; update compares the two
                                // image IDs when it expires.
                                isDisplayTime = true;
                                Hud.curMoves ++;
                                hud.setMoves();
                            }
                        }
                    }
                }
            } else{
                // These buttons respond only after the round has ended. reset clears the shared
                // selection before the state is replaced.
                if(restartRect.contains(vec.x, vec.y)){
                    if(MenuState.isSound)
                        clickSound.play(1.0f);
                    reset();
                    gsm.set(new Selector(gsm));

                    if(MenuState.isMusic && !KidsMemoryMatch.music.isPlaying())
                        KidsMemoryMatch.music.play();

                } if(homeRect.contains(vec.x, vec.y)){
                    if(MenuState.isSound)
                        clickSound.play(1f);
                    reset();
                    gsm.set(new MenuState(gsm));

                    if(MenuState.isMusic && !KidsMemoryMatch.music.isPlaying())
                        KidsMemoryMatch.music.play();
                }
            }

            // In the end phase, tapping an end object plays its sound and removes it. When the
            // last one is gone, the round is won and startEndShow moves to 2 to show the won
            // overlay.
            if(startEndShow == 1) {
                for (EndObject x : endobjects) {
                    if (x.getRectendobject().contains(vec.x, vec.y)) {
                        if(MenuState.isSound)
                            x.getEndobjectSound().play(1.0f);
                        x.dispose();
                        endobjects.removeValue(x, true);
                    }

                    if (endobjects.size == 0) {
                        if(MenuState.isSound)
                            wonSound.play(1.0f);
                        startEndShow = 2;
                        isWon = true;
                        isWonCount++;
                    }
                }
            }
        }

        // The hardware back key returns to Selector and the menu key returns to MenuState; both
        // clear the selection and resume music.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            if(MenuState.isSound)
                clickSound.play(1.0f);
            reset();
            gsm.set(new Selector(gsm));

            if(MenuState.isMusic && !KidsMemoryMatch.music.isPlaying())
                KidsMemoryMatch.music.play();
        }
        if (Gdx.input.isKeyJustPressed(Input.Keys.MENU)) {
            if(MenuState.isSound)
                clickSound.play(1.0f);
            reset();
            gsm.set(new MenuState(gsm));

            if(MenuState.isMusic && !KidsMemoryMatch.music.isPlaying())
                KidsMemoryMatch.music.play();
        }
    }

    @Override
    public void update(float dt) {
        handleInput();

        // End objects that rise to y >= 800 are removed as well. The round is therefore won once
        // every object has been either tapped or carried off the top. The loop runs from the end,
        // so a removal skips no object's update.
        for(int i = endobjects.size - 1; i >= 0; i--) {
            EndObject x = endobjects.get(i);
            x.update(dt);

            if(x.getEndobjectpos().y >= 800){
                x.dispose();
                endobjects.removeValue(x, true);
            }

            if(endobjects.size == 0){
                if(MenuState.isSound)
                    wonSound.play(1.0f);
                startEndShow = 2;
                isWon = true;
                isWonCount++;
            }
        }

        if(!isWon && !isLost) {
            if (isDisplayTime) {
                displayTime += dt;
                // The two picked tiles stay visible for 0.6 seconds before they are judged.
                if (displayTime > 0.6) {
                    displayTime = 0;
                    isDisplayTime = false;
                    // Equal image IDs mean a match: every tile still flagged isClicked is
                    // pronounced, disposed and removed. The name of the last one is kept for the
                    // toast.
                    if (Tile.firstTileImgId == Tile.secondTileImgId) {
                        String selectedObjectName = "";

                        // The outer loop runs the removal scan twice.
                        for(int i=0;i < 2; i++){
                            for (Tile x : tiles) {
                                if (x.isClicked) {
                                    selectedObjectName = x.getTileName(Tile.firstTileImgId);

                                    if(MenuState.isPronounce)
                                        x.getTileSound().play(1f);

                                    x.dispose();
                                    tiles.removeValue(x, true);
                                }
                            }
                        }

                        // Clearing the last pair shows the toast and sets startEndShow to 1. It
                        // then spawns ENDOBJECT_CNT end objects, for example 10 on EASY, for the
                        // player to pop.
                        if(tiles.size == 0)
                        {
                            if(MenuState.isSound)
                                matchFoundSound.play(1.0f);
                            toast = toastFactory.create(selectedObjectName, Toast.Length.SHORT);
                            startEndShow = 1;

                            if(startEndShow == 1) {
                                for (int i = 0; i < EndObject.ENDOBJECT_CNT; i++) {
                                    endobjects.add(new EndObject());
                                }
                            }
                        }else{
                            if(MenuState.isSound)
                                matchFoundSound.play(1.0f);
                            toast = toastFactory.create(selectedObjectName, Toast.Length.SHORT);
                        }

                    } else {
                        // No match: all tiles flip back by clearing isClicked, and the no-match
                        // sound plays.
                        for (Tile x : tiles) {
                            x.isClicked = false;
                        }

                        if(MenuState.isSound)
                            noMatchSound.play(1.0f);
                    }

                    // Once the move limit is reached, the round is lost if tiles remain. If the
                    // last pair was just cleared, the end phase starts instead.
                    if(MenuState.isMoves && Hud.curMoves == Hud.moves){
                        if(tiles.size != 0) {
                            if (MenuState.isSound)
                                gameoverSound.play(1.0f);
                            startEndShow = 2;
                            isLost = true;
                            isLostCount++;
                        }else{
                            startEndShow = 1;
                        }
                    }
                    // Clears the shared pick state so the next tap starts a new pair.
                    reset();
                }
            }


            // Hud.update is called only while tiles remain; otherwise time stays 0. A positive
            // value plays a tick, a single one when time <= timer-5 and a triple tick otherwise.
            // With a timer of 20, time 15 gives a tick and 16 gives a triple tick. -1 ends the
            // round as lost.
            if(MenuState.isTime) {
                int time = 0;
                if(tiles.size != 0)
                    time = hud.update(dt);

                if (time > 0) {
                    if(tiles.size == 0)
                        startEndShow = 1;

                    if (time <= Hud.timer - 5) {
                        if(MenuState.isSound)
                            tickSound.play(1.0f);
                    } else {
                        if(MenuState.isSound)
                            tripletickSound.play(1.0f);
                    }
                } else if (time == -1) {
                    if(MenuState.isSound)
                        gameoverSound.play(1.0f);
                    startEndShow = 2;
                    isLost = true;
                    isLostCount++;
                }
            }
        }

        // Counts build up across rounds through the static fields: an ad is shown on every second
        // win and after every loss.
        if(isWonCount >= 2) {
            KidsMemoryMatch.usefulhandler.ShowInterstitialAd();
            isWonCount = 0;
        }

        if(isLostCount >= 1){
            KidsMemoryMatch.usefulhandler.ShowInterstitialAd();
            isLostCount = 0;
        }

        cam.update();
    }

    @Override
    public void render(SpriteBatch sb) {

        sb.begin();

        // Tiles are drawn at their texture size divided by tile_Denominator; on HARD, for example,
        // a 225-pixel texture is drawn 100 pixels wide.
        sb.setProjectionMatrix(cam.combined);
        sb.draw(bg.getBG(), 0, 0, bg.getBG().getWidth(), bg.getBG().getHeight());

        for(EndObject x : endobjects) {
            sb.draw(x.getEndobject(), x.getEndobjectpos().x, x.getEndobjectpos().y,
                    x.getEndobject().getWidth()/x.getSizeDenominator(),
                    x.getEndobject().getHeight()/x.getSizeDenominator());
        }

        if(!isWon && !isLost) {
            for (Tile x : tiles) {
                sb.draw(x.getTile(), x.getTilePos().x, x.getTilePos().y,
                        x.getTile().getWidth() / (float) Tile.tile_Denominator,
                        x.getTile().getHeight() / (float) Tile.tile_Denominator);
            }

            // The HUD bar fills the top 80 pixels, from y 720 to 800. The projection is then
            // switched to the HUD stage's camera for the stage draw, inside the same batch.
            if((MenuState.isTime || MenuState.isMoves) && hud != null){
                sb.draw(hudBar, 0, 720, 480, 80);

                sb.setProjectionMatrix(hud.stageTop.getCamera().combined);
                hud.stageTop.draw();
            }


        }else{
            // The won and lost images are scaled to 4/10 and offset by half that size (4/20),
            // which centres them at (240, 400). For a 500-pixel-wide image the drawn width is 200
            // and x = 240-100 = 140.
            if (startEndShow == 2){
                if (isWon) {
                    sb.draw(won, 240 - won.getWidth() * 4 / 20,
                            400 - won.getHeight() * 4 / 20,
                            won.getWidth() * 4 / 10, won.getHeight() * 4 / 10);

                    sb.draw(restart, restartRect.getX(), restartRect.getY(),
                            restartRect.getWidth(), restartRect.getHeight());

                    sb.draw(home, homeRect.getX(), homeRect.getY(), homeRect.getWidth(), homeRect.getHeight());
                }
                if (isLost) {
                    sb.draw(lost, 240 - lost.getWidth() * 4 / 20,
                            400 - lost.getHeight() * 4 / 20,
                            lost.getWidth() * 4 / 10, lost.getHeight() * 4 / 10);

                    sb.draw(restart, restartRect.getX(), restartRect.getY(),
                            restartRect.getWidth(), restartRect.getHeight());

                    sb.draw(home, homeRect.getX(), homeRect.getY(), homeRect.getWidth(), homeRect.getHeight());
                }
            }
        }
        sb.end();

        // The toast is drawn after sb.end, using its own render with the frame delta.
        if(toast != null)
            toast.render(Gdx.graphics.getDeltaTime());
    }

    /**
     * Clears the pick state shared on Tile's static fields. It runs after each pair is judged and
     * before every transition, so the next round starts with no selection.
     */
    void reset() {
        Tile.firstTileImgId = 0;
        Tile.secondTileImgId = 0;
        Tile.clickCount = 0;
    }

    /**
     * Frees every tile, end object, sound and texture, the HUD, the background and the font.
     * itemNums is emptied because it is static and outlives this state.
     */
    @Override
    public void dispose() {
        reset();

        for (Tile x : tiles) {
            x.dispose();
        }
        tiles.clear();
        itemNums.clear();

        for (EndObject x : endobjects){
            x.dispose();
        }
        endobjects.clear();

        clickSound.dispose();
        matchFoundSound.dispose();
        noMatchSound.dispose();
        wonSound.dispose();
        tickSound.dispose();
        tripletickSound.dispose();
        gameoverSound.dispose();

        if(hud != null)
            hud.dispose();

        won.dispose();
        lost.dispose();
        restart.dispose();
        home.dispose();
        hudBar.dispose();
        bg.dispose();

        myfont.dispose();
    }
}
