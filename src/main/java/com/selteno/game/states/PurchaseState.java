/*
 * Shows the in-app purchase screen: three offer images above a lock button that starts the
 * purchase or reports that the game is already bought. Taps, the back key and the menu key are
 * checked in handleInput, which update runs each frame. render draws a lock or an unlock image
 * according to MenuState.isPurchased, and a toast message is drawn on top when one is active.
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
import com.selteno.game.KidsMemoryMatch;
import com.selteno.game.scenes.MyFont;
import com.selteno.game.scenes.Toast;

public class PurchaseState extends State{

    private Texture bg;
    private Texture purchase1;
    private Texture purchase2;
    private Texture purchase3;
    private Texture lock;
    private Texture unlock;
    private Sound clickSound;

    private Rectangle rectLockBtn;

    private MyFont myfont30;
    private BitmapFont font30;
    private Toast toast;
    private Toast.ToastFactory toastFactory;

    public PurchaseState(GameStateManager gsm) {
        super(gsm);
        cam.setToOrtho(false, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
        // The background path is built from the class name, which resolves to
        // graphics/BG/PurchaseState.png. Renaming the class therefore changes which file is
        // loaded.
        bg = new Texture("graphics/BG/" + this.getClass().getSimpleName() + ".png");
        bg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        purchase1 = new Texture("graphics/OtherImages/Purchase1.png");
        purchase1.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        purchase2 = new Texture("graphics/OtherImages/Purchase2.png");
        purchase2.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        purchase3 = new Texture("graphics/OtherImages/Purchase3.png");
        purchase3.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        lock = new Texture("graphics/OtherImages/lock.png");
        lock.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        unlock = new Texture("graphics/OtherImages/unlock.png");
        unlock.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        clickSound = Gdx.audio.newSound(Gdx.files.internal("audios/click.mp3"));

        // The tap area matches where render draws the lock: half the texture size, centred on
        // x=240 (left edge 240 - w/4), with its bottom at y=360.
        rectLockBtn = new Rectangle(240 - lock.getWidth()/4, 360,
                lock.getWidth()/2, lock.getHeight()/2);

        myfont30 = new MyFont("fonts/Ubuntu-Bold.ttf", 30, Color.BLACK);
        font30 = myfont30.getFont();

        toastFactory = new Toast.ToastFactory.Builder()
                .font(font30)
                .backgroundColor(Color.ROYAL)
                .fontColor(Color.WHITE)
                .build();

        // When the game has not been bought, a long toast with the purchase hint appears on entry.
        if(!MenuState.isPurchased)
            toast = toastFactory.create("Purchase game to enjoy full benefits", Toast.Length.LONG);
    }

    @Override
    protected void handleInput() {
        if(Gdx.input.justTouched()){
            Vector3 vec = new Vector3(Gdx.input.getX(),Gdx.input.getY(), 0);
            cam.unproject(vec);

            if(rectLockBtn.contains(vec.x, vec.y)){
                if(MenuState.isSound)
                    clickSound.play(1f);

                // The success toast is shown only if MenuState.isPurchased is already true when
                // GamePurchase returns. Otherwise, the lock tap produces no message.
                if(!MenuState.isPurchased) {
                    KidsMemoryMatch.usefulhandler.GamePurchase();
                    if (MenuState.isPurchased)
                        toast = toastFactory.create("Successfully purchased", Toast.Length.LONG);
                }else{
                    toast = toastFactory.create("Already purchased. Enjoy !!!", Toast.Length.LONG);
                }
            }
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            if(MenuState.isSound)
                clickSound.play(1f);

            // Back returns to whichever screen MenuState.lastState names. If it is neither
            // "MenuState" nor "Selector", the key does nothing.
            if(MenuState.lastState.equals("MenuState"))
                gsm.set(new MenuState(gsm));
            else if(MenuState.lastState.equals("Selector"))
                gsm.set(new Selector(gsm));
        }

        if (Gdx.input.isKeyJustPressed(Input.Keys.MENU)) {
            if(MenuState.isSound)
                clickSound.play(1f);

            gsm.set(new MenuState(gsm));
        }
    }

    @Override
    public void update(float dt) {
        handleInput();
    }

    @Override
    public void render(SpriteBatch sb) {
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        sb.draw(bg, 0, 0, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
        sb.draw(purchase1, 48, 640, 384, 70);
        sb.draw(purchase2, 48, 560, 384, 70);
        sb.draw(purchase3, 48, 480, 384, 70);

       // The lock and unlock images share the same position and scale, so the tap area stays the
       // same after purchase.
       if(!MenuState.isPurchased)
           sb.draw(lock, 240 - lock.getWidth()/4, 360,
                   lock.getWidth()/2, lock.getHeight()/2);
        else
           sb.draw(unlock, 240 - unlock.getWidth()/4, 360,
                   unlock.getWidth()/2, unlock.getHeight()/2);

        sb.end();

        // The toast is drawn outside the batch, after sb.end.
        if (toast != null)
            toast.render(Gdx.graphics.getDeltaTime());
    }

    /**
     * Releases the textures, the font and the click sound.
     */
    @Override
    public void dispose() {
        bg.dispose();

        purchase1.dispose();
        purchase2.dispose();
        purchase3.dispose();

        lock.dispose();
        unlock.dispose();

        myfont30.dispose();

        clickSound.dispose();

    }

}
