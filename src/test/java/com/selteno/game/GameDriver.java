/*
 * Builds a headless application first, then replaces the Gdx globals that constructor set with
 * objects the tests control, so the replacements are the ones the game sees. The constructor also
 * wipes the KMM_settings preferences and resets MenuState.Level and PlayState's win and loss
 * counts, since these statics carry over from one driver to the next in the same JVM. Time moves
 * only when a test calls frame, run, tap or key, each of which stores a delta and calls
 * game.render once per frame. top and get read private fields by reflection, so tests can inspect
 * the state stack and a state's fields.
 */
package com.selteno.game;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.HeadlessNet;
import com.badlogic.gdx.backends.headless.mock.audio.MockAudio;
import com.badlogic.gdx.backends.headless.mock.audio.MockMusic;
import com.badlogic.gdx.backends.headless.mock.audio.MockSound;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.selteno.game.states.MenuState;
import com.selteno.game.states.PlayState;
import com.selteno.game.states.State;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import static org.junit.Assert.assertTrue;

/**
 * Runs KidsMemoryMatch frame by frame on libGDX's headless backend with the real assets: a GL that
 * accepts every call, a 480x800 screen, taps and keys from the test, and audio, links and platform
 * calls recorded.
 */
public class GameDriver {

    /**
     * Gets the asset path of each play(float) call on a loaded sound, in order; RoundTest counts
     * paths in it.
     */
    public final List<String> sounds = new ArrayList<String>();
    public final List<String> uris = new ArrayList<String>();
    /**
     * Names of the usefulHandler methods the game invokes, in call order.
     */
    public final List<String> calls = new ArrayList<String>();
    /**
     * Turns true when the game calls Gdx.app.exit.
     */
    public boolean exited;
    /** When set, GamePurchase buys, as a paid store would. */
    public boolean paid;
    public final KidsMemoryMatch game;

    /**
     * keys are held for the current frame; justPressed holds only those pressed on this very
     * frame.
     */
    private final Set<Integer> keys = new HashSet<Integer>();
    private final Set<Integer> justPressed = new HashSet<Integer>();
    /**
     * True only during the single frame that tap runs.
     */
    private boolean touched;
    private int touchX, touchY;
    /**
     * What getDeltaTime returns, set by frame before each render.
     */
    private float delta;
    private final HeadlessApplication app;

    public GameDriver() {
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // -1 keeps the backend's own loop from rendering, so the game runs only through frame.
        config.updatesPerSecond = -1;
        // Preferences go to a directory of their own, which the constructor empties below.
        config.preferencesDirectory = ".kmm-test-prefs/";
        // The backend's listener is empty: KidsMemoryMatch is never handed to it but driven
        // directly through game.create and game.render.
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config) {
            @Override
            public void exit() {
                // Set before the backend's exit so a test can see the game asked to quit.
                exited = true;
                super.exit();
            }
        };
        // A dynamic proxy answers every GL20 method, supplying the values shader and texture setup
        // read back.
        Gdx.gl = Gdx.gl20 = (GL20) Proxy.newProxyInstance(GL20.class.getClassLoader(), new Class[]{GL20.class},
                (proxy, method, args) -> {
                    String name = method.getName();
                    // Compile and link status queries write 1 into the result buffer, so shader
                    // programs such as SpriteBatch's default one see success.
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv"))
                            && ((int) args[1] == GL20.GL_COMPILE_STATUS || (int) args[1] == GL20.GL_LINK_STATUS))
                        ((IntBuffer) args[2]).put(0, 1);
                    Class<?> type = method.getReturnType();
                    // glCreate and glGen calls return the handle 1, since 0 means failure for
                    // shader and program creation; every other int query returns 0.
                    if (type == int.class)
                        return name.startsWith("glCreate") || name.startsWith("glGen") ? 1 : 0;
                    // Boolean queries answer false, strings are empty, and object and void methods
                    // return null.
                    if (type == boolean.class)
                        return false;
                    return type == String.class ? "" : null;
                });
        // A screen the size of the 480x800 world means a screen point maps to the same world point
        // with only y flipped, as tap relies on; getDeltaTime reports the delta frame stores.
        Gdx.graphics = new MockGraphics() {
            @Override
            public int getWidth() {
                return KidsMemoryMatch.WIDTH;
            }

            @Override
            public int getHeight() {
                return KidsMemoryMatch.HEIGHT;
            }

            @Override
            public float getDeltaTime() {
                return delta;
            }
        };
        // Keeps whichever processor the game installs so tap can hand it touch down and up;
        // justTouched, getX and getY serve code that polls instead.
        Gdx.input = new MockInput() {
            InputProcessor processor;

            @Override
            public void setInputProcessor(InputProcessor processor) {
                this.processor = processor;
            }

            @Override
            public InputProcessor getInputProcessor() {
                return processor;
            }

            @Override
            public boolean justTouched() {
                return touched;
            }

            @Override
            public int getX() {
                return touchX;
            }

            @Override
            public int getY() {
                return touchY;
            }

            @Override
            public boolean isKeyPressed(int key) {
                return keys.contains(key);
            }

            @Override
            public boolean isKeyJustPressed(int key) {
                return justPressed.contains(key);
            }
        };
        Gdx.audio = new MockAudio() {
            @Override
            public Sound newSound(final FileHandle file) {
                // Each sound and music load asserts the file exists, so a wrong asset path fails
                // the test at load time.
                assertTrue("missing " + file.path(), file.exists());
                return new MockSound() {
                    @Override
                    public long play(float volume) {
                        sounds.add(file.path());
                        return 0;
                    }
                };
            }

            @Override
            public Music newMusic(FileHandle file) {
                assertTrue("missing " + file.path(), file.exists());
                return new MockMusic() {
                    // Tracks play, pause and stop so tests can check
                    // KidsMemoryMatch.music.isPlaying.
                    boolean playing;

                    @Override
                    public void play() {
                        playing = true;
                    }

                    @Override
                    public void pause() {
                        playing = false;
                    }

                    @Override
                    public void stop() {
                        playing = false;
                    }

                    @Override
                    public boolean isPlaying() {
                        return playing;
                    }
                };
            }
        };
        Gdx.net = new HeadlessNet(config) {
            @Override
            public boolean openURI(String uri) {
                // Records the link and returns false, reporting that nothing opened it.
                uris.add(uri);
                return false;
            }
        };
        // Cleared and flushed before the game is made, so settings saved by an earlier driver,
        // like Purchase, Moves or Time, never reach the next test; RoundTest writes its own keys
        // after this point.
        Gdx.app.getPreferences("KMM_settings").clear();
        Gdx.app.getPreferences("KMM_settings").flush();
        // Puts statics changed by earlier rounds back to first-launch values: EASY difficulty and
        // zero wins and losses.
        MenuState.Level = PlayState.DifficultyLevel.EASY;
        PlayState.isWonCount = 0;
        PlayState.isLostCount = 0;

        game = new KidsMemoryMatch(new usefulHandler() {
            public void Share() {
                calls.add("Share");
            }

            public void GamePurchase() {
                calls.add("GamePurchase");
                // Only here does a handler call change game state, completing the purchase
                // synchronously inside GamePurchase.
                if (paid)
                    MenuState.OnGamePurchased();
            }

            public void ShowBannerAd() {
                calls.add("ShowBannerAd");
            }

            public void ShowInterstitialAd() {
                calls.add("ShowInterstitialAd");
            }

            public void ShowRewardedAd() {
                calls.add("ShowRewardedAd");
            }

            public void DISPOSE() {
                calls.add("DISPOSE");
            }
        });
    }

    /** create(), then the splash's four seconds, so the menu is on top. */
    public GameDriver start() {
        game.create();
        run(4.1f);
        return this;
    }

    public void dispose() {
        // Stops the headless application; game.dispose is not called here.
        app.exit();
    }

    public void frame(float dt) {
        // Stored first so getDeltaTime returns it throughout this render.
        delta = dt;
        game.render();
    }

    /** Frames of a tenth of a second. */
    public void run(float seconds) {
        // Steps t by 0.1; the 0.001 slack keeps float rounding in t from adding a frame when it
        // lands just under seconds, so run(0.7f) is seven frames and run(15.05f) is 151, ending
        // 15.1 seconds later.
        for (float t = 0; t < seconds - 0.001f; t += 0.1f)
            frame(0.1f);
    }

    /**
     * A tap on the world point (x, y) of the 480x800 y-up world, one frame long; as on the phone,
     * the input processor, if one is set, gets its touch down and up first.
     */
    public void tap(float x, float y) {
        touchX = (int) x;
        // Screen y runs down from the top, so world y 455 becomes screen y 345 on the 800-high
        // screen.
        touchY = (int) (KidsMemoryMatch.HEIGHT - y);
        InputProcessor processor = Gdx.input.getInputProcessor();
        // The processor gets the touch before the frame, so its listeners act first; code that
        // polls justTouched sees the tap during the frame.
        if (processor != null) {
            processor.touchDown(touchX, touchY, 0, 0);
            processor.touchUp(touchX, touchY, 0, 0);
        }
        // touched is true for exactly this one 0.01-second frame, so polling code sees a single
        // tap.
        touched = true;
        frame(0.01f);
        touched = false;
    }

    /** A key held for one frame. */
    public void key(int key) {
        key(key, 1);
    }

    /** A key held for frames frames; as on the phone, it is just pressed on the first one only. */
    public void key(int key, int frames) {
        keys.add(key);
        justPressed.add(key);
        for (int i = 0; i < frames; i++) {
            frame(0.01f);
            // Cleared after the first frame, so isKeyJustPressed is true once while isKeyPressed
            // stays true for every frame.
            justPressed.clear();
        }
        keys.remove(key);
    }

    /** A tap on the category button labelled label in the selector's scrolling grid. */
    public void tapCategory(String label) {
        // Reads the top state's private stage field, so this works only while a state with such a
        // field, like the selector, is on top.
        Stage stage = get(top(), "stage");
        TextButton button = find(stage.getRoot(), label);
        ScrollPane pane = find(stage.getRoot(), null);
        // scrollTo needs the button's place inside the pane's widget, so the pane scrolls until
        // the button is in view.
        Vector2 inTable = button.localToAscendantCoordinates(pane.getActor(), new Vector2());
        pane.scrollTo(inTable.x, inTable.y, button.getWidth(), button.getHeight());
        // updateVisualScroll jumps to the target at once instead of animating, and the frame after
        // lets the stage settle so where returns the button's current place.
        pane.updateVisualScroll();
        frame(0.01f);
        Vector2 point = where(label);
        tap(point.x, point.y);
    }

    /** The world point where the selector's category button labelled label lies now. */
    public Vector2 where(String label) {
        Stage stage = get(top(), "stage");
        TextButton button = find(stage.getRoot(), label);
        // Converts the button's centre from its own coordinates to stage coordinates, which tap
        // then treats as world coordinates.
        return button.localToStageCoordinates(new Vector2(button.getWidth() / 2, button.getHeight() / 2));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Actor> T find(Group group, String label) {
        for (Actor actor : group.getChildren()) {
            if (label == null ? actor instanceof ScrollPane
                    : actor instanceof TextButton && ((TextButton) actor).getText().toString().equals(label))
                return (T) actor;
            if (actor instanceof Group) {
                T found = find((Group) actor, label);
                if (found != null)
                    return found;
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    public <T extends State> T top() {
        // Reads the game's gsm and its stkstates by reflection; peek returns the top state without
        // removing it and throws EmptyStackException on an empty stack.
        Stack<State> stack = get(get(game, "gsm"), "stkstates");
        return (T) stack.peek();
    }

    @SuppressWarnings("unchecked")
    public static <T> T get(Object object, String name) {
        try {
            // getDeclaredField looks only at the object's own runtime class, so a field declared
            // in a superclass is not found and the call fails with an AssertionError.
            Field field = object.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return (T) field.get(object);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
