/*
 * Each test builds a GameDriver, starts the game and drives it with taps at screen points, key
 * presses and elapsed seconds. It then checks the top state, MenuState's static flags, the
 * "KMM_settings" preferences and the platform calls and links the driver records. Tests that need
 * saved settings write them after constructing the driver but before start, so the game finds them
 * when it starts. The driver field is shared with tearDown, so every test must set it.
 */
package com.selteno.game.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.math.Vector2;
import com.selteno.game.GameDriver;
import com.selteno.game.KidsMemoryMatch;

import org.junit.After;
import org.junit.Test;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The menu and the screens around it, through KidsMemoryMatch as it runs them. */
public class ScreensTest {

    /**
     * Must be assigned by each test; tearDown calls dispose on it unconditionally.
     */
    private GameDriver driver;

    @After
    public void tearDown() {
        driver.dispose();
    }

    /**
     * Stores the driver in the field so tearDown can dispose it, then hands back whatever start
     * returns.
     */
    private GameDriver start() {
        driver = new GameDriver();
        return driver.start();
    }

    private Preferences prefs() {
        return Gdx.app.getPreferences("KMM_settings");
    }

    @Test
    public void splashGivesWayToTheMenuAfterFourSeconds() {
        driver = new GameDriver();
        // Calls create directly instead of start so the splash state can be seen before any time
        // has passed.
        driver.game.create();
        assertTrue(driver.top() instanceof InitializeState);
        driver.run(3.9f);
        assertTrue(driver.top() instanceof InitializeState);
        // 3.9 s plus 0.2 s makes 4.1 s, just past the four-second switch to the menu.
        driver.run(0.2f);
        assertTrue(driver.top() instanceof MenuState);
        assertTrue(KidsMemoryMatch.music.isPlaying());
    }

    @Test
    public void settingsDefaultWhenNothingIsSaved() {
        // With no stored "Purchase" key, ads stay enabled but no banner is requested; compare the
        // stored-false case below, which does request one.
        start();
        assertTrue(MenuState.isMusic && MenuState.isSound && MenuState.isPronounce);
        assertFalse(MenuState.isTime || MenuState.isMoves || MenuState.isPurchased);
        assertTrue(MenuState.ENABLE_ADS);
        assertFalse(driver.calls.contains("ShowBannerAd"));
    }

    @Test
    public void savedSettingsAreRead() {
        driver = new GameDriver();
        // Written between construction and start so these values are what the game reads when it
        // starts.
        prefs().putBoolean("Music", false).putBoolean("Sound", false).putBoolean("Time", true)
                .putBoolean("Moves", true).putBoolean("Pronounce", false).putBoolean("Purchase", true).flush();
        driver.start();
        assertFalse(MenuState.isMusic || MenuState.isSound || MenuState.isPronounce);
        assertTrue(MenuState.isTime && MenuState.isMoves && MenuState.isPurchased);
        assertFalse(MenuState.ENABLE_ADS);
        assertFalse(KidsMemoryMatch.music.isPlaying());
        // Sound is saved off, so nothing may have been played.
        assertTrue(driver.sounds.isEmpty());
    }

    @Test
    public void storedUnpaidPurchaseShowsTheBanner() {
        driver = new GameDriver();
        prefs().putBoolean("Purchase", false).flush();
        driver.start();
        assertTrue(MenuState.ENABLE_ADS);
        assertTrue(driver.calls.contains("ShowBannerAd"));
    }

    @Test
    public void difficultyButtonsChooseTheLevelAndStartOpensTheSelector() {
        start();
        // The three difficulty buttons share y 455 at x 100, 240 and 380; the tap at (240, 532) is
        // Start.
        driver.tap(240, 455);
        assertEquals(PlayState.DifficultyLevel.MEDIUM, MenuState.Level);
        driver.tap(380, 455);
        assertEquals(PlayState.DifficultyLevel.HARD, MenuState.Level);
        driver.tap(100, 455);
        assertEquals(PlayState.DifficultyLevel.EASY, MenuState.Level);
        driver.tap(240, 532);
        assertTrue(driver.top() instanceof Selector);
        assertEquals("Selector", MenuState.lastState);
    }

    @Test
    public void menuLinksOpenTheStoreShareAndTheirScreens() {
        start();
        // Two different menu points both open the store link, hence two equal entries.
        driver.tap(240, 670);
        driver.tap(295, 360);
        assertEquals(Arrays.asList(KidsMemoryMatch.PLAYSTORE_LINK, KidsMemoryMatch.PLAYSTORE_LINK), driver.uris);
        driver.tap(81, 360);
        assertEquals(Arrays.asList("Share"), driver.calls);
        driver.tap(185, 360);
        assertTrue(driver.top() instanceof SettingsState);
        // Menu returns from each opened screen so the next tap lands on the menu again.
        driver.key(Keys.MENU);
        driver.tap(399, 360);
        assertTrue(driver.top() instanceof PurchaseState);
        driver.key(Keys.MENU);
        driver.tap(447, 775);
        assertTrue(driver.top() instanceof MoreGameState);
    }

    @Test
    public void backOpensTheQuitDialogNoClosesItYesSavesAndExits() {
        start();
        MenuState menu = driver.top();
        driver.key(Keys.BACK);
        assertTrue(GameDriver.<Boolean>get(menu, "isQuit"));
        // While the quit dialog is up, a tap on the Start point must not leave the menu.
        driver.tap(100, 532);
        assertTrue("the menu is hidden behind the dialog", driver.top() instanceof MenuState);
        // (300, 455) answers No and closes the dialog; (180, 455) answers Yes.
        driver.tap(300, 455);
        assertFalse(GameDriver.<Boolean>get(menu, "isQuit"));
        driver.key(Keys.BACK);
        driver.tap(180, 455);
        assertEquals(Arrays.asList("DISPOSE"), driver.calls);
        assertTrue(driver.exited);
    }

    @Test
    public void eachSettingToggleIsSavedAtOnceWithItsToast() {
        start();
        driver.tap(185, 360);
        SettingsState settings = driver.top();
        assertNull(GameDriver.get(settings, "toast"));
        // The three arrays line up by index: row y, preference key, and the default value from
        // settingsDefaultWhenNothingIsSaved.
        float[] rows = {630, 550, 470, 390, 310};
        String[] keys = {"Music", "Sound", "Time", "Moves", "Pronounce"};
        boolean[] before = {true, true, false, false, true};
        for (int i = 0; i < rows.length; i++) {
            Object toast = GameDriver.get(settings, "toast");
            driver.tap(240, rows[i]);
            // Each toggle must replace the toast with a new object rather than reuse the last.
            assertNotSame(toast, GameDriver.get(settings, "toast"));
            assertEquals(keys[i], !before[i], prefs().getBoolean(keys[i]));
        }
        assertFalse(MenuState.isMusic || MenuState.isSound || MenuState.isPronounce);
        assertTrue(MenuState.isTime && MenuState.isMoves);
        assertFalse(KidsMemoryMatch.music.isPlaying());
        // Tapping the music row again switches the setting and the music back on.
        driver.tap(240, 630);
        assertTrue(MenuState.isMusic && prefs().getBoolean("Music"));
        assertTrue(KidsMemoryMatch.music.isPlaying());
    }

    /**
     * Unlike JUnit's own version, this also fails when after is null, so a toggle that clears the
     * toast fails too.
     */
    private static void assertNotSame(Object before, Object after) {
        assertNotNull(after);
        assertFalse(before == after);
    }

    @Test
    public void helpAndCreditsOpenFromSettingsAndBackReturnsThere() {
        start();
        driver.tap(185, 360);
        // From settings, (240, 230) opens help and (240, 150) opens credits; in help, (240, 470)
        // opens the video link.
        driver.tap(240, 230);
        assertTrue(driver.top() instanceof HelpState);
        driver.tap(240, 470);
        assertEquals(Arrays.asList(KidsMemoryMatch.YOUTUBE_LINK), driver.uris);
        driver.key(Keys.BACK);
        assertTrue(driver.top() instanceof SettingsState);
        driver.tap(240, 150);
        assertTrue(driver.top() instanceof CreditsState);
        driver.key(Keys.MENU);
        assertTrue(driver.top() instanceof SettingsState);
        driver.key(Keys.BACK);
        assertTrue(driver.top() instanceof MenuState);
    }

    @Test
    public void heldBackGoesOneScreenBackAndStaysThere() {
        start();
        driver.tap(185, 360);
        driver.tap(240, 230);
        // A held key, here a count of 6, must move back only one screen, not unwind the whole
        // stack or open the quit dialog.
        driver.key(Keys.BACK, 6);
        assertTrue(driver.top() instanceof SettingsState);
        driver.key(Keys.MENU, 6);
        assertTrue(driver.top() instanceof MenuState);
        assertFalse(GameDriver.<Boolean>get(driver.top(), "isQuit"));
        // Opens the selector, so the held Back that follows is checked from there too.
        driver.tap(240, 532);
        driver.key(Keys.BACK, 6);
        assertTrue(driver.top() instanceof MenuState);
        assertFalse(GameDriver.<Boolean>get(driver.top(), "isQuit"));
    }

    @Test
    public void moreGamesOpensEachStoreLink() {
        start();
        driver.tap(447, 775);
        MoreGameState more = driver.top();
        Object toast = GameDriver.get(more, "toast");
        assertNotNull(toast);
        // The four rows, from y 750 down to 440, must each open a different link; the first must
        // be a developer page.
        driver.tap(240, 750);
        driver.tap(240, 640);
        driver.tap(240, 540);
        driver.tap(240, 440);
        // The toast shown on entry is kept: taps do not replace it.
        assertTrue("the one toast runs out its length", toast == GameDriver.get(more, "toast"));
        assertEquals(4, driver.uris.size());
        assertTrue(driver.uris.get(0).contains("/dev?id="));
        assertEquals(4, driver.uris.stream().distinct().count());
        driver.key(Keys.BACK);
        assertTrue(driver.top() instanceof MenuState);
    }

    @Test
    public void purchaseLockStaysLockedWhileTheStoreAnswersUnpaid() {
        start();
        driver.tap(399, 360);
        PurchaseState purchase = driver.top();
        Object hint = GameDriver.get(purchase, "toast");
        assertNotNull(hint);
        // The driver's store answers unpaid here, so the lock stays and the hint toast stays the
        // same object.
        driver.tap(240, 420);
        assertEquals(Arrays.asList("GamePurchase"), driver.calls);
        assertFalse(MenuState.isPurchased);
        assertTrue(hint == GameDriver.get(purchase, "toast"));
        driver.key(Keys.BACK);
        assertTrue(driver.top() instanceof MenuState);
    }

    @Test
    public void watchAdDialogLeavesTheHiddenGridUntouched() {
        start();
        driver.tap(240, 532);
        // Vegetables is locked, so choosing it raises the dialog instead of starting a game.
        driver.tapCategory("Vegetables");
        assertTrue(GameDriver.<Boolean>get(driver.top(), "isDlg"));
        Vector2 monsters = driver.where("Monsters");
        // Guards the check: with y under 400, a tap on Monsters cannot hit a dialog button at 455
        // by chance.
        assertTrue("Monsters lies under no dialog button", monsters.y > 0 && monsters.y < 400);
        driver.tap(monsters.x, monsters.y);
        // Only the dialog's Yes starts play, and it must show exactly one interstitial ad.
        driver.tap(180, 455);
        assertTrue(driver.top() instanceof PlayState);
        assertEquals(Arrays.asList("ShowInterstitialAd"), driver.calls);
    }

    @Test
    public void paidPurchaseFromTheSelectorUnlocksAndBackReturnsThere() {
        start();
        // Makes the driver's store answer purchases as paid.
        driver.paid = true;
        driver.tap(240, 532);
        driver.tapCategory("Emotions");
        // On the locked-category dialog, this point leads to the purchase screen.
        driver.tap(300, 455);
        PurchaseState purchase = driver.top();
        Object hint = GameDriver.get(purchase, "toast");
        driver.tap(240, 420);
        assertTrue(MenuState.isPurchased && !MenuState.ENABLE_ADS);
        assertTrue(prefs().getBoolean("Purchase"));
        Object bought = GameDriver.get(purchase, "toast");
        assertFalse(hint == bought);
        // A second tap after buying must not call the store again, only show a fresh toast.
        driver.tap(240, 420);
        assertEquals("once bought the lock only tells so", 1, driver.calls.stream().filter("GamePurchase"::equals).count());
        assertFalse(bought == GameDriver.get(purchase, "toast"));
        // Back returns to the selector the purchase screen came from, not to the menu.
        driver.key(Keys.BACK);
        assertTrue(driver.top() instanceof Selector);
    }
}
