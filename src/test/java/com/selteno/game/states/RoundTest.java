/*
 * Plays whole rounds through GameDriver: each test makes a fresh driver, optionally saves
 * preference flags such as Purchase, Moves or Time before start, taps from the menu through a
 * difficulty, Start and a category into a PlayState, and then reads that state's private fields
 * and the driver's sound and call logs. Helpers pair tiles by image ID to make a match or a
 * mismatch, and each pick waits 0.7 seconds so the pair is judged before the next tap. tearDown
 * disposes the driver after every test.
 */
package com.selteno.game.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.utils.Array;
import com.selteno.game.GameDriver;
import com.selteno.game.KidsMemoryMatch;
import com.selteno.game.scenes.Hud;
import com.selteno.game.sprites.EndObject;
import com.selteno.game.sprites.Tile;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The selector and a round, through Selector and PlayState as the game joins them. */
public class RoundTest {

    private GameDriver driver;

    @After
    public void tearDown() {
        driver.dispose();
    }

    /**
     * Flags are written after the driver's constructor cleared preferences and before start, so
     * the game finds them already saved when it starts.
     */
    private void start(String... saved) {
        driver = new GameDriver();
        for (String key : saved)
            Gdx.app.getPreferences("KMM_settings").putBoolean(key, true).flush();
        driver.start();
    }

    /** From the menu: the difficulty button at x, Start, then the category. */
    private PlayState round(float levelX, String category) {
        // The x values 100, 240 and 380 pick the levels that assertDealt shows dealing 6, 12 and
        // 20 tiles; (240, 532) is Start.
        driver.tap(levelX, 455);
        driver.tap(240, 532);
        driver.tapCategory(category);
        return driver.top();
    }

    private Array<Tile> tiles(PlayState play) {
        return GameDriver.get(play, "tiles");
    }

    private void tap(Tile tile) {
        Rectangle rect = tile.getTileRect();
        driver.tap(rect.x + rect.width / 2, rect.y + rect.height / 2);
    }

    /** The tiles in pairs of the same item. */
    private List<Tile[]> pairs(PlayState play) {
        // Maps each image ID to the last tile seen with it; put returns the earlier tile, so a
        // pair is recorded when an item's second tile shows up, giving 3 pairs on a 6-tile board.
        Map<Integer, Tile> first = new HashMap<Integer, Tile>();
        List<Tile[]> pairs = new ArrayList<Tile[]>();
        for (Tile tile : tiles(play)) {
            Tile other = first.put(tile.getImageID(), tile);
            if (other != null)
                pairs.add(new Tile[]{other, tile});
        }
        return pairs;
    }

    private void pick(Tile a, Tile b) {
        tap(a);
        tap(b);
        // 0.7 seconds outlasts the wait before a pair is judged, which the pair-timing test
        // brackets between 0.5 and 0.7 seconds, so the next pick starts on a settled board.
        driver.run(0.7f);
    }

    private void clearBoard(PlayState play) {
        for (Tile[] pair : pairs(play))
            pick(pair[0], pair[1]);
    }

    private void mismatch(PlayState play) {
        List<Tile[]> pairs = pairs(play);
        // One tile from each of the first two pairs, so the two always differ and the pick uses
        // two moves without a match.
        pick(pairs.get(0)[0], pairs.get(1)[0]);
    }

    /**
     * Counts this asset path in the driver's sound log; count("noMatch") looks for
     * audios/noMatch.mp3.
     */
    private int count(String sound) {
        return Collections.frequency(driver.sounds, "audios/" + sound + ".mp3");
    }

    @Test
    public void freeCategoryStartsTheRoundAtOnce() {
        start();
        PlayState play = round(100, "Animals");
        assertEquals(20, Selector.itemcount);
        assertEquals("Cat", Selector.itemNames[1]);
        assertEquals(6, tiles(play).size);
        // A free category goes straight to play with no interstitial requested.
        assertFalse(driver.calls.contains("ShowInterstitialAd"));
        assertTrue(Arrays.asList("Bubble", "Balloon", "Smiley").contains(EndObject.EO_name));
    }

    @Test
    public void lockedCategoryAsksToWatchAnAdWhileUnpaid() {
        start();
        driver.tap(240, 532);
        Selector selector = driver.top();
        driver.tapCategory("Sea Life");
        // A locked category leaves the selector on top with its dialog raised instead of starting
        // a round.
        assertTrue(driver.top() == selector && GameDriver.<Boolean>get(selector, "isDlg"));
        // The dialog's button at x 180 requests an interstitial and starts the round; the one at x
        // 300 opens PurchaseState.
        driver.tap(180, 455);
        assertEquals(Arrays.asList("ShowInterstitialAd"), driver.calls);
        PlayState play = driver.top();
        assertTrue(Arrays.asList(Selector.itemNames).contains(tiles(play).first().getTileName(tiles(play).first().getImageID())));
        assertEquals("Coral", Selector.itemNames[1]);
        // BACK returns to the selector, where the next locked category is tried.
        driver.key(Keys.BACK);
        driver.tapCategory("Zodiac");
        driver.tap(300, 455);
        assertTrue(driver.top() instanceof PurchaseState);
    }

    @Test
    public void everyCategoryStartsAtOnceOnceBoughtAndDealsEachItemOnTwoTiles() {
        // With Purchase saved, every category starts without a dialog, and the level at x 380
        // deals 20 tiles in each.
        start("Purchase");
        driver.tap(380, 455);
        driver.tap(240, 532);
        List<String> labels = new ArrayList<String>();
        // Every TextButton on the selector's stage is collected and treated as a category; 30 are
        // expected.
        collectLabels(((Stage) Gdx.input.getInputProcessor()).getRoot(), labels);
        assertEquals(30, labels.size());
        for (String label : labels) {
            driver.tapCategory(label);
            PlayState play = driver.top();
            assertDealt(play, 20);
            driver.key(Keys.BACK);
        }
        assertFalse(driver.calls.contains("ShowInterstitialAd"));
        // MENU returns to the menu, from which round picks another level.
        driver.key(Keys.MENU);
        assertDealt(round(100, "Numbers"), 6);
        driver.key(Keys.MENU);
        assertDealt(round(240, "Time"), 12);
    }

    private static void collectLabels(Group group, List<String> labels) {
        for (Actor actor : group.getChildren()) {
            if (actor instanceof TextButton)
                labels.add(((TextButton) actor).getText().toString());
            else if (actor instanceof Group)
                collectLabels((Group) actor, labels);
        }
    }

    /**
     * Checks the deal: MaxTiles tiles, half as many same-item pairs, each item ID within 1 to
     * itemcount, every tile inside the 480 by 720 area below the top bar, and no two tiles
     * overlapping.
     */
    private void assertDealt(PlayState play, int maxTiles) {
        Array<Tile> tiles = tiles(play);
        assertEquals(maxTiles, Tile.MaxTiles);
        assertEquals(maxTiles, tiles.size);
        assertEquals(maxTiles / 2, pairs(play).size());
        for (int i = 0; i < tiles.size; i++) {
            assertTrue(tiles.get(i).getImageID() >= 1 && tiles.get(i).getImageID() <= Selector.itemcount);
            Rectangle rect = tiles.get(i).getTileRect();
            assertTrue(rect.x >= 0 && rect.x + rect.width <= 480 && rect.y >= 0 && rect.y + rect.height <= 720);
            // Each tile is compared with every earlier one; 20 tiles make 190 comparisons.
            for (int j = 0; j < i; j++)
                assertFalse(rect.overlaps(tiles.get(j).getTileRect()));
        }
    }

    @Test
    public void aPairIsJudgedAfterSixTenthsOfASecond() {
        start();
        PlayState play = round(100, "Fruits");
        List<Tile[]> pairs = pairs(play);
        Tile a = pairs.get(0)[0], b = pairs.get(1)[0];
        // Tapping the same tile twice counts once: one move and one click.
        tap(a);
        tap(a);
        assertEquals(1, Hud.curMoves);
        assertEquals(1, Tile.clickCount);
        tap(b);
        // A third tile tapped while the pair waits is ignored, so moves stay at 2.
        tap(pairs.get(2)[0]);
        assertEquals(2, Hud.curMoves);
        // Between 0.5 and 0.7 seconds the mismatched pair turns back, noMatch plays once and
        // clickCount returns to 0.
        driver.run(0.5f);
        assertTrue(a.isClicked && b.isClicked);
        driver.run(0.2f);
        assertFalse(a.isClicked || b.isClicked);
        assertEquals(1, count("noMatch"));
        assertEquals(0, Tile.clickCount);

        Tile[] pair = pairs.get(0);
        pick(pair[0], pair[1]);
        // A matched pair leaves the board, its item's sound has played once per tap, and a toast
        // is made.
        assertEquals(4, tiles(play).size);
        assertFalse(tiles(play).contains(pair[0], true) || tiles(play).contains(pair[1], true));
        String name = Selector.itemNames[pair[0].getImageID()];
        assertEquals(2, count("Fruits/" + name));
        assertEquals(1, count("matchFound"));
        assertNotNull(GameDriver.get(play, "toast"));
    }

    @Test
    public void moveLimitLosesOnlyWithTilesLeft() {
        start("Moves");
        PlayState play = round(100, "Toys");
        // Each tap on a new tile is a move, so four mismatches use 8 moves; the fifth reaches 10
        // and loses because tiles remain, with one game-over sound and one interstitial.
        for (int i = 0; i < 4; i++)
            mismatch(play);
        assertFalse(GameDriver.<Boolean>get(play, "isLost"));
        mismatch(play);
        assertTrue(GameDriver.<Boolean>get(play, "isLost"));
        assertEquals(1, count("gameoverSound"));
        assertEquals(Arrays.asList("ShowInterstitialAd"), driver.calls);

        // (140, 340) on the end screen goes to the selector and (340, 340) to the menu.
        driver.tap(140, 340);
        assertTrue(driver.top() instanceof Selector);
        driver.tapCategory("Toys");
        play = driver.top();
        // Here the tenth move clears the board, so the same count wins, and startEndShow is set to
        // 1.
        mismatch(play);
        mismatch(play);
        clearBoard(play);
        assertEquals(10, Hud.curMoves);
        assertFalse(GameDriver.<Boolean>get(play, "isLost"));
        assertEquals(1, (int) GameDriver.<Integer>get(play, "startEndShow"));
    }

    @Test
    public void timeLimitTicksEachSecondAndTimesOut() {
        start("Time");
        PlayState play = round(100, "Birds");
        // The clock gives 20 seconds here: 151 frames reach 15.1 s with 15 ticks, the next four
        // whole seconds play TripleTick, and the 20th loses with startEndShow at 2.
        driver.run(15.05f);
        assertEquals(15, count("tick"));
        assertEquals(0, count("TripleTick"));
        driver.run(4f);
        assertEquals(4, count("TripleTick"));
        assertFalse(GameDriver.<Boolean>get(play, "isLost"));
        driver.run(1f);
        assertTrue(GameDriver.<Boolean>get(play, "isLost"));
        assertEquals(1, count("gameoverSound"));
        assertEquals(2, (int) GameDriver.<Integer>get(play, "startEndShow"));
    }

    @Test
    public void clearedBoardReleasesEndObjectsAndTheRoundIsWonWhenNoneIsLeft() {
        start();
        PlayState play = round(100, "Food");
        clearBoard(play);
        Array<EndObject> endobjects = GameDriver.get(play, "endobjects");
        assertEquals(EndObject.ENDOBJECT_CNT, endobjects.size);
        // Clearing the board releases ENDOBJECT_CNT objects, 10 here; after 0.3 seconds of rising,
        // the first is tapped at its centre.
        assertEquals(10, endobjects.size);
        driver.run(0.3f);
        EndObject first = endobjects.first();
        Rectangle rect = first.getRectendobject();
        driver.tap(rect.x + rect.width / 2, rect.y + rect.height / 2);
        assertFalse(endobjects.contains(first, true));
        // Each popped object plays its kind's sound once, so sounds match objects gone; over 20
        // more seconds the rest rise off the top and the round is won once none remain.
        assertEquals("each popped one sounds", 10 - endobjects.size, count("EndObjects/" + EndObject.EO_name));
        assertFalse(GameDriver.<Boolean>get(play, "isWon"));
        driver.run(20);
        assertTrue(GameDriver.<Boolean>get(play, "isWon"));
        assertEquals(0, endobjects.size);
        assertEquals(1, count("won"));
    }

    @Test
    public void afterARoundRestartAndHomeAndAnInterstitialEverySecondWin() {
        start();
        // Music is paused first so the later check shows returning to the selector starts it
        // again.
        KidsMemoryMatch.music.pause();
        PlayState play = round(100, "Flowers");
        clearBoard(play);
        driver.run(20);
        // The first win requests no interstitial; after the second win one is requested.
        assertTrue(driver.calls.isEmpty());
        driver.tap(140, 340);
        assertTrue(driver.top() instanceof Selector);
        assertTrue(KidsMemoryMatch.music.isPlaying());
        driver.tapCategory("Flowers");
        clearBoard(driver.<PlayState>top());
        driver.run(20);
        assertEquals(Arrays.asList("ShowInterstitialAd"), driver.calls);
        driver.tap(340, 340);
        assertTrue(driver.top() instanceof MenuState);
    }

    @Test
    public void backMidRoundOpensTheSelectorAndMenuTheMenu() {
        start();
        round(100, "Cartoons");
        // Music is off during a round and playing again once BACK reaches the selector.
        assertFalse(KidsMemoryMatch.music.isPlaying());
        driver.key(Keys.BACK);
        assertTrue(driver.top() instanceof Selector);
        assertTrue(KidsMemoryMatch.music.isPlaying());
        driver.tapCategory("Cartoons");
        driver.key(Keys.MENU);
        assertTrue(driver.top() instanceof MenuState);
    }
}
