/*
 * Shows a screen that advertises other games: each one has an icon, a label and a tap row, and
 * touching a row opens that game's link. The constructor loads the textures, sound and fonts and
 * builds the tap rectangles at the same world positions that render draws to. Each frame, update
 * reads touches and keys, and render then draws the background, the publisher name, three
 * icon-and-label rows and a toast. The Back and Menu keys both return to MenuState, and dispose
 * frees what the constructor loaded.
 */
package com.selteno.game.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.selteno.game.KidsMemoryMatch;
import com.selteno.game.scenes.MyFont;
import com.selteno.game.scenes.Toast;

public class MoreGameState extends State {

    private Texture bg;
    private Texture appownersName, mathOperations,filmiDetective, fiftyInOne;
    private Sound clickSound;
    private GlyphLayout glyphLayout;
    private BitmapFont font;
    private MyFont myfont;
    private BitmapFont font30;
    private MyFont myfont30;

    private Rectangle appownersNameRect, mathOperationsRect, filmiDetectiveRect, fiftyInOneRect;

    private Toast.ToastFactory toastFactory;
    private Toast toast;


    private String PLAYSTORE_LINK_APPOWNERS = "https://play.google.com/store/apps/dev?id=0000000000000000000&hl=en_IN";
    private String PLAYSTORE_LINK_MO = "https://play.google.com/store/apps/details?id=com.example.puzzleone";
    private String PLAYSTORE_LINK_MQCE = "https://play.google.com/store/apps/details?id=com.example.puzzletwo";
    private String PLAYSTORE_LINK_50IN1 = "https://play.google.com/store/apps/details?id=com.example.puzzlethree";

    public MoreGameState(GameStateManager gsm) {
        super(gsm);

        cam.setToOrtho(false, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
        // The background path comes from the class's simple name, so this loads
        // "graphics/BG/MoreGameState.png".
        bg = new Texture("graphics/BG/"+this.getClass().getSimpleName()+".png");
        bg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        appownersName = new Texture("graphics/OtherImages/AppOwnersOnlyName.png");
        appownersName.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        mathOperations = new Texture("graphics/OtherImages/Math Operations.png");
        mathOperations.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        filmiDetective = new Texture("graphics/OtherImages/Filmi Detective.png");
        filmiDetective.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        fiftyInOne = new Texture("graphics/OtherImages/50IN1.png");
        fiftyInOne.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);


        clickSound = Gdx.audio.newSound(Gdx.files.internal("audios/click.mp3"));

        glyphLayout=new GlyphLayout();
        myfont=new MyFont("fonts/Quicksand-Bold.ttf",25,Color.WHITE);
        font=myfont.getFont();

        myfont30=new MyFont("fonts/Ubuntu-Bold.ttf",30,Color.BLACK);
        font30=myfont30.getFont();

        // Matches the draw call in render, which draws the name image at half size and centred on
        // x = 240. getWidth() is an int, so /4 rounds down: a 401-pixel image gives x = 240 - 100
        // = 140 and a width of 200.
        appownersNameRect = new Rectangle(240-(appownersName.getWidth()/4),720f,appownersName.getWidth()/2,appownersName.getHeight()/2);
        // Each row spans the full 480-unit width and 80 units of height, so touching either the
        // icon or the label counts. The rows start at y = 600, 500 and 400, so no two rectangles
        // overlap.
        mathOperationsRect =new Rectangle(0,600f,480f,80f);
        filmiDetectiveRect =new Rectangle(0,500f,480f,80f);
        fiftyInOneRect =new Rectangle(0,400f,480f,80f);

        toastFactory = new Toast.ToastFactory.Builder()
                .font(font30)
                .backgroundColor(Color.ROYAL)
                .fontColor(Color.WHITE)
                .build();

        // A toast is created here so it appears as soon as the screen opens.
        toast = toastFactory.create("More games by Studio Nimbus", Toast.Length.SHORT);

    }

    @Override
    protected void handleInput() {

        if(Gdx.input.justTouched()){
            // Touch coordinates are screen pixels with y pointing down, and unproject turns them
            // into the camera's world units so they can be compared with the rectangles.
            Vector3 vector3= new Vector3(Gdx.input.getX(),Gdx.input.getY(),0);
            cam.unproject(vector3);

            // The four checks are separate ifs rather than else-ifs, but because the rectangles
            // are disjoint, one touch opens at most one link.
            if(appownersNameRect.contains(vector3.x,vector3.y)){
                // MenuState.isSound is a shared static flag, so the sound setting chosen on the
                // menu applies here too.
                if(MenuState.isSound)
                    clickSound.play(1.0f);
                Gdx.net.openURI(PLAYSTORE_LINK_APPOWNERS);
            }

            if(mathOperationsRect.contains(vector3.x,vector3.y)){
                if(MenuState.isSound)
                    clickSound.play(1.0f);
                Gdx.net.openURI(PLAYSTORE_LINK_MO);
            }

            if(filmiDetectiveRect.contains(vector3.x,vector3.y)){
                if(MenuState.isSound)
                    clickSound.play(1.0f);
                Gdx.net.openURI(PLAYSTORE_LINK_MQCE);
            }

            if(fiftyInOneRect.contains(vector3.x,vector3.y)){
                if(MenuState.isSound)
                    clickSound.play(1.0f);
                Gdx.net.openURI(PLAYSTORE_LINK_50IN1);
            }

        }


        // isKeyJustPressed is true only on the frame the key goes down, so one press changes
        // state once.
        if (Gdx.input.isKeyJustPressed(Input.Keys.BACK)) {
            if(MenuState.isSound)
                clickSound.play(1.0f);
            gsm.set(new MenuState(gsm));
        }

        // Menu does the same as Back: it plays the click and replaces this state with a new
        // MenuState.
        if (Gdx.input.isKeyJustPressed(Input.Keys.MENU)) {
            if(MenuState.isSound)
                clickSound.play(1.0f);
            gsm.set(new MenuState(gsm));
        }

    }

    @Override
    public void update(float dt) {
        // Input is read before the camera update, so a touch is unprojected with the camera matrix
        // from the previous frame.
        handleInput();
        cam.update();

        // The toast is made only while there is none, so the one shown runs out its SHORT length.
        if (toast == null)
            toast = toastFactory.create("More games by Studio Nimbus", Toast.Length.SHORT);
    }

    @Override
    public void render(SpriteBatch sb) {

        sb.setProjectionMatrix(cam.combined);

        sb.begin();
        sb.draw(bg, 0, 0, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
        sb.draw(appownersName,240-(appownersName.getWidth()/4),720f,appownersName.getWidth()/2,appownersName.getHeight()/2);

        sb.draw(mathOperations,15f,600f,80f,80f);
        glyphLayout.setText(font,"MATH OPERATIONS");
        // The baseline argument works out to row y + 40 + height/2, and font.draw treats y as the
        // top of the text, so the label is centred on the row's middle. For example, with a height
        // of 18 the text spans 631 to 649 around 640.
        font.draw(sb,"MATH OPERATIONS",110f,glyphLayout.height+600f+40f-(glyphLayout.height)/2);

        sb.draw(filmiDetective,15f,500f,80f,80f);
        glyphLayout.setText(font,"FILMI DETECTIVE");
        font.draw(sb,"FILMI DETECTIVE",110f,glyphLayout.height+500f+40f-(glyphLayout.height)/2);

        sb.draw(fiftyInOne,15f,400f,80f,80f);
        glyphLayout.setText(font,"50 IN 1");
        font.draw(sb,"50 IN 1",110f,glyphLayout.height+400f+40f-(glyphLayout.height)/2);

        sb.end();

        // The toast draws itself after sb.end(), using the frame delta from Gdx.graphics rather
        // than the dt passed to update.
        if(toast!=null){
            toast.render(Gdx.graphics.getDeltaTime());
        }

    }

    @Override
    public void dispose() {
        // Each texture, the sound and both MyFont instances hold native resources, so each one is
        // released here.
        bg.dispose();
        appownersName.dispose();
        mathOperations.dispose();
        filmiDetective.dispose();
        fiftyInOne.dispose();
        clickSound.dispose();
        myfont.dispose();
        myfont30.dispose();
    }
}
