/*
 * Builds the category selection screen as a scrolling grid of thirty categories, each shown as a
 * text button above an icon button, and turns a tap into the item data a game round starts with.
 * The click listeners only store the chosen name in Category and raise isReady. On the next frame
 * update maps that name to itemNames, itemcount and a categoryNum from 1 to 30, then pushes a
 * PlayState. Without MenuState.isPurchased, categories 13 to 30 first show a watch-ad dialog drawn
 * with the sprite batch, and while it is up the stage gets no input. In that time handleInput
 * polls touches against the Yes and No rectangles: Yes starts the game and No pushes
 * PurchaseState. The back and menu keys replace this screen with a MenuState, and dispose frees
 * the stage, font, sound and every texture loaded here.
 */
package com.selteno.game.states;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.HorizontalGroup;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.ui.VerticalGroup;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.selteno.game.KidsMemoryMatch;
import com.selteno.game.scenes.MyFont;

/**
 * A game state whose constructor builds the whole grid at once. update turns one pending pick into
 * static category data and a pushed PlayState. render shows either the grid or, while isDlg is
 * set, the ad dialog in its place.
 */
public class Selector extends State
{
    /**
     * Every category click listener raises isReady, and update clears it once it has handled the
     * pick. isDlg is true from the moment a locked category is chosen until Yes or No is touched.
     * While it holds, update skips picks, render hides the stage and handleInput reads touches
     * itself.
     */
    private boolean isReady = false, isDlg = false;
    /**
     * Number of the last picked category, 1 to 30 in the order update tests the names. It starts
     * at 0 and keeps its value between picks until update assigns a new one.
     */
    private int categoryNum = 0;
    /**
     * Name of the picked category, written by the click listeners and matched by update. Being
     * public and static, it outlives this state and other classes can read it. update clears it
     * after a direct push, but the dialog path returns before that reset, so the name stays set
     * while the dialog is up and after Yes.
     */
    public static String Category = "";
    /**
     * Item names of the picked category, filled by update. Slot 0 in every list holds a
     * Back-prefixed name with the items after it, so the array is always one entry longer than
     * itemcount.
     */
    public static String[] itemNames ;
    /**
     * Count of the items in itemNames, leaving out slot 0. For example, Numbers sets an 11-entry
     * array and an itemcount of 10.
     */
    public static int itemcount ;
    /**
     * Stage holding the scrolling grid. It is the input processor at all times except while the
     * dialog is up.
     */
    private Stage stage ;
    /**
     * Wraps the bold font loaded at size 20. The BitmapFont below is taken from it, and dispose
     * releases it through this wrapper.
     */
    private MyFont myfont ;
    /**
     * Inner table that gets one row per HorizontalGroup, ten rows of three categories each. It is
     * wrapped in a ScrollPane so that the rows can scroll.
     */
    private Table scrollTable ;
    private BitmapFont font ;
    /**
     * All the textures this state owns: the background, the dialog panel with its Yes and No
     * images, and one icon per category. Each is created in the constructor and disposed in
     * dispose.
     */
    private Texture bg, watchad,watchadYes,watchadNo, iconAnimals, iconBirds, iconFood, iconAlphabets, iconNumbers, iconToys, iconFruits, iconFlowers,
    iconBodyParts, iconMonsters, iconCartoons, iconTransport, iconVegetables, iconGems, iconPeople, iconShapes, iconSuperheroes, iconSeaLife,
    iconColors, iconSpace, iconTime, iconMonuments, iconInstruments, iconClothes, iconZodiac, iconInsects, iconFlags, iconHousehold, iconSports, iconEmotions;
    /**
     * Click sound played for picks, for the dialog buttons and for the back and menu keys, each
     * time only when MenuState.isSound is set.
     */
    private Sound clickSound;
    /**
     * Hit areas for the dialog's Yes and No images, in camera world units. render draws those
     * images with the same x, y, width and height, so a touch inside a drawn image lands inside
     * its rectangle.
     */
    private Rectangle rectWatchadYes,rectWatchadNo;

    /**
     * Loads every asset and builds the full layout up front, so update and render only read flags
     * and draw. gsm goes to the superclass; cam and gsm are inherited, since they are not declared
     * here.
     */
    public Selector(GameStateManager gsm)
    {
        super(gsm);

        // Records this screen in MenuState's static lastState field before anything else loads.
        MenuState.lastState = "Selector";

        // Applies the music setting on entry. When music is enabled, play is called only if the
        // track is not already playing, so a running track is left alone. When music is disabled,
        // the track is paused.
        if(MenuState.isMusic)
        {
            if(! KidsMemoryMatch.music.isPlaying())
                KidsMemoryMatch.music.play();
        }
        else
            KidsMemoryMatch.music.pause();

        // Loads the click sound from the internal assets; dispose frees it.
        clickSound = Gdx.audio.newSound(Gdx.files.internal("audios/click.mp3"));

        // A y-up orthographic camera spanning WIDTH by HEIGHT world units. render draws with it
        // and handleInput unprojects touches through it, so the dialog and its hit rectangles
        // share one coordinate space.
        cam.setToOrtho(false, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);

        // The stage gets its own StretchViewport of the same world size. The grid therefore fills
        // the screen at any window aspect ratio, stretching instead of leaving bars.
        final StretchViewport viewport = new StretchViewport(KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
        stage = new Stage(viewport);
        // Routing input to the stage is what lets the button listeners fire. The dialog later sets
        // the processor to null, and Yes or No sets the stage back.
        Gdx.input.setInputProcessor(stage);

        // Created before the buttons, because each row is appended to it as soon as its three
        // columns are built.
        scrollTable = new Table();

        // Both button styles below share this font and differ only in label colour.
        myfont = new MyFont("fonts/Ubuntu-Bold.ttf", 20, Color.BLACK);
        font = myfont.getFont();
        // The background path comes from the runtime class name, so for this class it resolves to
        // graphics/BG/Selector.png; a subclass would look for a file named after itself.
        bg = new Texture("graphics/BG/" + this.getClass().getSimpleName() + ".png");
        // Linear filtering both ways smooths the image when it is drawn stretched to the screen.
        // Every texture in this constructor gets the same setting.
        bg.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

        watchad = new Texture("graphics/OtherImages/watchAd.png");
        watchad.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        watchadYes = new Texture("graphics/OtherImages/Yes.png");
        watchadYes.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        watchadNo = new Texture("graphics/OtherImages/No.png");
        watchadNo.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // Yes covers x 120 to 240 and No covers x 240 to 360, both over y 430 to 480. They sit
        // inside the 360 by 220 dialog that render draws at 60, 400.
        rectWatchadYes = new Rectangle(120, 430, 120, 50);
        rectWatchadNo = new Rectangle(240, 430, 120, 50);

        // Default style, with a white label that turns blue while pressed. It is used for the
        // first twelve categories, and for all thirty once MenuState.isPurchased is set.
        TextButton.TextButtonStyle style = new TextButton.TextButtonStyle();
        style.font = font  ;
        style.downFontColor = Color.BLUE;
        style.fontColor = Color.WHITE;
        // Same as the default style but with a royal-blue label. It is chosen for categories 13 to
        // 30 when MenuState.isPurchased is false, which are the same categories that raise the
        // dialog in update.
        TextButton.TextButtonStyle style2 = new TextButton.TextButtonStyle();
        style2.font = font  ;
        style2.downFontColor = Color.BLUE;
        style2.fontColor = Color.ROYAL;

        // Each category has a 160 by 80 text button and a 100 by 100 icon button. Their listeners
        // do the same thing: store the category name and raise isReady. No state change happens
        // inside the listener; update acts on the pick on a later frame.
        TextButton buttonAnimals = new TextButton("Animals", style);
        buttonAnimals.setSize(160, 80);
        buttonAnimals.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Animals";
                isReady = true;
            }
        });
        // Icon paths follow graphics/<category name>/Other/Icon.png, with the name spelled exactly
        // like the Category string. For Animals that is graphics/Animals/Other/Icon.png.
        iconAnimals = new Texture("graphics/Animals/Other/Icon.png");
        iconAnimals.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        // The texture is wrapped in a region and then a drawable, which is the form ImageButton
        // takes. The texture stays in its own field so that dispose can free it.
        ImageButton ibAnimals = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconAnimals)));
        ibAnimals.setSize(100,100);
        // Same body as the text button's listener, so tapping the picture picks Animals too.
        // Animals becomes categoryNum 1, which always opens the game directly.
        ibAnimals.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Animals";
                isReady = true;
            }
        });

        // Birds becomes categoryNum 2. Like the rest of the first row, it uses the default style
        // in both purchase states and never raises the dialog.
        TextButton buttonBirds = new TextButton("Birds", style);
        buttonBirds.setSize(160, 80);
        buttonBirds.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Birds";
                isReady = true;
            }
        });
        iconBirds = new Texture("graphics/Birds/Other/Icon.png");
        iconBirds.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibBirds = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconBirds)));
        ibBirds.setSize(100,100);
        ibBirds.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Birds";
                isReady = true;
            }
        });

        // Food becomes categoryNum 3, the last column of the first row.
        TextButton buttonFood = new TextButton("Food", style);
        buttonFood.setSize(160, 80);
        buttonFood.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Food";
                isReady = true;
            }
        });
        iconFood = new Texture("graphics/Food/Other/Icon.png");
        iconFood.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibFood = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconFood)));
        ibFood.setSize(100,100);
        ibFood.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Food";
                isReady = true;
            }
        });

        // Layout used for all ten rows. One VerticalGroup per category stacks its text button
        // above its icon with 20 units between them, and a HorizontalGroup places three such
        // columns 40 units apart. space is called again before each add, but it sets the same
        // value each time.
        HorizontalGroup row1 = new HorizontalGroup();
        VerticalGroup col1r1 = new VerticalGroup();
        VerticalGroup col1r2 = new VerticalGroup();
        VerticalGroup col1r3 = new VerticalGroup();
        col1r1.space(20).addActor(buttonAnimals);
        col1r1.space(20).addActor(ibAnimals);
        row1.space(40).addActor(col1r1);
        col1r2.space(20).addActor(buttonBirds);
        col1r2.space(20).addActor(ibBirds);
        row1.space(40).addActor(col1r2);
        col1r3.space(20).addActor(buttonFood);
        col1r3.space(20).addActor(ibFood);
        row1.space(40).addActor(col1r3);
        // Only the first row gets top padding, 100 units, which keeps it away from the top edge.
        // Every row except the last gets 35 units beneath it.
        row1.padTop(100);
        row1.padBottom(35);
        // expandX lets the row's cell take the table's spare width. row() then starts a new table
        // row, so the next group sits below this one.
        scrollTable.add(row1).expandX();
        scrollTable.row();

        // Alphabets becomes categoryNum 4. Its list holds the 26 letters, the largest itemcount of
        // all thirty categories.
        TextButton buttonAlphabets = new TextButton("Alphabets", style);
        buttonAlphabets.setSize(160, 80);
        buttonAlphabets.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Alphabets";
                isReady = true;
            }
        });
        iconAlphabets = new Texture("graphics/Alphabets/Other/Icon.png");
        iconAlphabets.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibAlphabets = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconAlphabets)));
        ibAlphabets.setSize(100,100);
        ibAlphabets.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Alphabets";
                isReady = true;
            }
        });

        // Numbers becomes categoryNum 5, with ten items from Zero to Nine.
        TextButton buttonNumbers = new TextButton("Numbers", style);
        buttonNumbers.setSize(160, 80);
        buttonNumbers.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Numbers";
                isReady = true;
            }
        });
        iconNumbers = new Texture("graphics/Numbers/Other/Icon.png");
        iconNumbers.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibNumbers = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconNumbers)));
        ibNumbers.setSize(100,100);
        ibNumbers.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Numbers";
                isReady = true;
            }
        });

        // Toys becomes categoryNum 6 and closes the second row.
        TextButton buttonToys = new TextButton("Toys", style);
        buttonToys.setSize(160, 80);
        buttonToys.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Toys";
                isReady = true;
            }
        });
        iconToys = new Texture("graphics/Toys/Other/Icon.png");
        iconToys.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibToys = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconToys)));
        ibToys.setSize(100,100);
        ibToys.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Toys";
                isReady = true;
            }
        });

        // Second row, built the same way as the first but without top padding.
        HorizontalGroup row2 = new HorizontalGroup();
        VerticalGroup col2r1 = new VerticalGroup();
        VerticalGroup col2r2 = new VerticalGroup();
        VerticalGroup col2r3 = new VerticalGroup();
        col2r1.space(20).addActor(buttonAlphabets);
        col2r1.space(20).addActor(ibAlphabets);
        row2.space(40).addActor(col2r1);
        col2r2.space(20).addActor(buttonNumbers);
        col2r2.space(20).addActor(ibNumbers);
        row2.space(40).addActor(col2r2);
        col2r3.space(20).addActor(buttonToys);
        col2r3.space(20).addActor(ibToys);
        row2.space(40).addActor(col2r3);
        row2.padBottom(35);
        scrollTable.add(row2).expandX();
        scrollTable.row();

        // Fruits becomes categoryNum 7 and opens the third row.
        TextButton buttonFruits = new TextButton("Fruits", style);
        buttonFruits.setSize(160, 80);
        buttonFruits.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Fruits";
                isReady = true;
            }
        });
        iconFruits = new Texture("graphics/Fruits/Other/Icon.png");
        iconFruits.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibFruits = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconFruits)));
        ibFruits.setSize(100,100);
        ibFruits.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Fruits";
                isReady = true;
            }
        });

        // Flowers becomes categoryNum 8.
        TextButton buttonFlowers = new TextButton("Flowers", style);
        buttonFlowers.setSize(160, 80);
        buttonFlowers.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Flowers";
                isReady = true;
            }
        });
        iconFlowers = new Texture("graphics/Flowers/Other/Icon.png");
        iconFlowers.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibFlowers = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconFlowers)));
        ibFlowers.setSize(100,100);
        ibFlowers.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Flowers";
                isReady = true;
            }
        });

        // The label, the Category string and the asset folder all contain a space, so the icon is
        // read from graphics/Body Parts/Other/Icon.png. update matches the same spaced string and
        // gives categoryNum 9 with 11 items.
        TextButton buttonBodyParts = new TextButton("Body Parts", style);
        buttonBodyParts.setSize(160, 80);
        buttonBodyParts.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Body Parts";
                isReady = true;
            }
        });
        iconBodyParts = new Texture("graphics/Body Parts/Other/Icon.png");
        iconBodyParts.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibBodyParts = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconBodyParts)));
        ibBodyParts.setSize(100,100);
        ibBodyParts.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Body Parts";
                isReady = true;
            }
        });

        // Third row: Fruits, Flowers and Body Parts.
        HorizontalGroup row3 = new HorizontalGroup();
        VerticalGroup col3r1 = new VerticalGroup();
        VerticalGroup col3r2 = new VerticalGroup();
        VerticalGroup col3r3 = new VerticalGroup();
        col3r1.space(20).addActor(buttonFruits);
        col3r1.space(20).addActor(ibFruits);
        row3.space(40).addActor(col3r1);
        col3r2.space(20).addActor(buttonFlowers);
        col3r2.space(20).addActor(ibFlowers);
        row3.space(40).addActor(col3r2);
        col3r3.space(20).addActor(buttonBodyParts);
        col3r3.space(20).addActor(ibBodyParts);
        row3.space(40).addActor(col3r3);
        row3.padBottom(35);
        scrollTable.add(row3).expandX();
        scrollTable.row();

        // Monsters becomes categoryNum 10.
        TextButton buttonMonsters = new TextButton("Monsters", style);
        buttonMonsters.setSize(160, 80);
        buttonMonsters.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Monsters";
                isReady = true;
            }
        });
        iconMonsters = new Texture("graphics/Monsters/Other/Icon.png");
        iconMonsters.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibMonsters = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconMonsters)));
        ibMonsters.setSize(100,100);
        ibMonsters.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Monsters";
                isReady = true;
            }
        });

        // Cartoons becomes categoryNum 11.
        TextButton buttonCartoons = new TextButton("Cartoons", style);
        buttonCartoons.setSize(160, 80);
        buttonCartoons.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Cartoons";
                isReady = true;
            }
        });
        iconCartoons = new Texture("graphics/Cartoons/Other/Icon.png");
        iconCartoons.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibCartoons = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconCartoons)));
        ibCartoons.setSize(100,100);
        ibCartoons.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Cartoons";
                isReady = true;
            }
        });

        // Transport becomes categoryNum 12, the last category that opens without the dialog. The
        // test in update is categoryNum > 12, so 12 itself goes straight to the game.
        TextButton buttonTransport = new TextButton("Transport", style);
        buttonTransport.setSize(160, 80);
        buttonTransport.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Transport";
                isReady = true;
            }
        });
        iconTransport = new Texture("graphics/Transport/Other/Icon.png");
        iconTransport.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibTransport = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconTransport)));
        ibTransport.setSize(100,100);
        ibTransport.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Transport";
                isReady = true;
            }
        });

        // Fourth row, the last one built entirely with the default style.
        HorizontalGroup row4 = new HorizontalGroup();
        VerticalGroup col4r1 = new VerticalGroup();
        VerticalGroup col4r2 = new VerticalGroup();
        VerticalGroup col4r3 = new VerticalGroup();
        col4r1.space(20).addActor(buttonMonsters);
        col4r1.space(20).addActor(ibMonsters);
        row4.space(40).addActor(col4r1);
        col4r2.space(20).addActor(buttonCartoons);
        col4r2.space(20).addActor(ibCartoons);
        row4.space(40).addActor(col4r2);
        col4r3.space(20).addActor(buttonTransport);
        col4r3.space(20).addActor(ibTransport);
        row4.space(40).addActor(col4r3);
        row4.padBottom(35);
        scrollTable.add(row4).expandX();
        scrollTable.row();

        // From here on, the label style depends on MenuState.isPurchased: royal blue while
        // unpurchased, white once purchased. The flag is read only when the screen is built, so
        // the colours change only when a new Selector is constructed.
        TextButton buttonVegetables;
        if(MenuState.isPurchased)
            buttonVegetables = new TextButton("Vegetables", style);
        else
            buttonVegetables = new TextButton("Vegetables", style2);
        buttonVegetables.setSize(160, 80);
        // Picking Vegetables gives categoryNum 13. Without a purchase, 13 > 12, so update raises
        // the dialog instead of starting the game.
        buttonVegetables.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Vegetables";
                isReady = true;
            }
        });
        iconVegetables = new Texture("graphics/Vegetables/Other/Icon.png");
        iconVegetables.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibVegetables = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconVegetables)));
        ibVegetables.setSize(100,100);
        ibVegetables.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Vegetables";
                isReady = true;
            }
        });

        // Gems becomes categoryNum 14 with 17 items, and without a purchase it raises the dialog.
        TextButton buttonGems;
        if(MenuState.isPurchased)
            buttonGems = new TextButton("Gems", style);
        else
            buttonGems = new TextButton("Gems", style2);
        buttonGems.setSize(160, 80);
        buttonGems.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Gems";
                isReady = true;
            }
        });
        iconGems = new Texture("graphics/Gems/Other/Icon.png");
        iconGems.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibGems = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconGems)));
        ibGems.setSize(100,100);
        ibGems.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Gems";
                isReady = true;
            }
        });

        // People becomes categoryNum 15.
        TextButton buttonPeople;
        if(MenuState.isPurchased)
            buttonPeople = new TextButton("People", style);
        else
            buttonPeople = new TextButton("People", style2);
        buttonPeople.setSize(160, 80);
        buttonPeople.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "People";
                isReady = true;
            }
        });
        iconPeople = new Texture("graphics/People/Other/Icon.png");
        iconPeople.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibPeople = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconPeople)));
        ibPeople.setSize(100,100);
        ibPeople.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "People";
                isReady = true;
            }
        });

        // Fifth row: Vegetables, Gems and People, the first row made up only of categories 13 and
        // above.
        HorizontalGroup row5 = new HorizontalGroup();
        VerticalGroup col5r1 = new VerticalGroup();
        VerticalGroup col5r2 = new VerticalGroup();
        VerticalGroup col5r3 = new VerticalGroup();
        col5r1.space(20).addActor(buttonVegetables);
        col5r1.space(20).addActor(ibVegetables);
        row5.space(40).addActor(col5r1);
        col5r2.space(20).addActor(buttonGems);
        col5r2.space(20).addActor(ibGems);
        row5.space(40).addActor(col5r2);
        col5r3.space(20).addActor(buttonPeople);
        col5r3.space(20).addActor(ibPeople);
        row5.space(40).addActor(col5r3);
        row5.padBottom(35);
        scrollTable.add(row5).expandX();
        scrollTable.row();

        // Shapes becomes categoryNum 16.
        TextButton buttonShapes;
        if(MenuState.isPurchased)
            buttonShapes = new TextButton("Shapes", style);
        else
            buttonShapes = new TextButton("Shapes", style2);
        buttonShapes.setSize(160, 80);
        buttonShapes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Shapes";
                isReady = true;
            }
        });
        iconShapes = new Texture("graphics/Shapes/Other/Icon.png");
        iconShapes.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibShapes = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconShapes)));
        ibShapes.setSize(100,100);
        ibShapes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Shapes";
                isReady = true;
            }
        });

        // Superheroes becomes categoryNum 17.
        TextButton buttonSuperheroes;
        if(MenuState.isPurchased)
            buttonSuperheroes = new TextButton("Superheroes", style);
        else
            buttonSuperheroes = new TextButton("Superheroes", style2);
        buttonSuperheroes.setSize(160, 80);
        buttonSuperheroes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Superheroes";
                isReady = true;
            }
        });
        iconSuperheroes = new Texture("graphics/Superheroes/Other/Icon.png");
        iconSuperheroes.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibSuperheroes = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconSuperheroes)));
        ibSuperheroes.setSize(100,100);
        ibSuperheroes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Superheroes";
                isReady = true;
            }
        });

        // As with Body Parts, Sea Life is spelled with a space in the label, the Category string
        // and the asset folder. It becomes categoryNum 18.
        TextButton buttonSeaLife;
        if(MenuState.isPurchased)
            buttonSeaLife = new TextButton("Sea Life", style);
        else
            buttonSeaLife = new TextButton("Sea Life", style2);
        buttonSeaLife.setSize(160, 80);
        buttonSeaLife.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Sea Life";
                isReady = true;
            }
        });
        iconSeaLife = new Texture("graphics/Sea Life/Other/Icon.png");
        iconSeaLife.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibSeaLife = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconSeaLife)));
        ibSeaLife.setSize(100,100);
        ibSeaLife.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Sea Life";
                isReady = true;
            }
        });

        // Sixth row: categories 16 to 18.
        HorizontalGroup row6 = new HorizontalGroup();
        VerticalGroup col6r1 = new VerticalGroup();
        VerticalGroup col6r2 = new VerticalGroup();
        VerticalGroup col6r3 = new VerticalGroup();
        col6r1.space(20).addActor(buttonShapes);
        col6r1.space(20).addActor(ibShapes);
        row6.space(40).addActor(col6r1);
        col6r2.space(20).addActor(buttonSuperheroes);
        col6r2.space(20).addActor(ibSuperheroes);
        row6.space(40).addActor(col6r2);
        col6r3.space(20).addActor(buttonSeaLife);
        col6r3.space(20).addActor(ibSeaLife);
        row6.space(40).addActor(col6r3);
        row6.padBottom(35);
        scrollTable.add(row6).expandX();
        scrollTable.row();

        // Colors becomes categoryNum 19.
        TextButton buttonColors;
        if(MenuState.isPurchased)
            buttonColors = new TextButton("Colors", style);
        else
            buttonColors = new TextButton("Colors", style2);
        buttonColors.setSize(160, 80);
        buttonColors.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Colors";
                isReady = true;
            }
        });
        iconColors = new Texture("graphics/Colors/Other/Icon.png");
        iconColors.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibColors = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconColors)));
        ibColors.setSize(100,100);
        ibColors.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Colors";
                isReady = true;
            }
        });

        // Space becomes categoryNum 20 with 15 items.
        TextButton buttonSpace;
        if(MenuState.isPurchased)
            buttonSpace = new TextButton("Space", style);
        else
            buttonSpace = new TextButton("Space", style2);
        buttonSpace.setSize(160, 80);
        buttonSpace.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Space";
                isReady = true;
            }
        });
        iconSpace = new Texture("graphics/Space/Other/Icon.png");
        iconSpace.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibSpace = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconSpace)));
        ibSpace.setSize(100,100);
        ibSpace.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Space";
                isReady = true;
            }
        });

        // Time becomes categoryNum 21, with twelve hour names as its items.
        TextButton buttonTime;
        if(MenuState.isPurchased)
            buttonTime = new TextButton("Time", style);
        else
            buttonTime = new TextButton("Time", style2);
        buttonTime.setSize(160, 80);
        buttonTime.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Time";
                isReady = true;
            }
        });
        iconTime = new Texture("graphics/Time/Other/Icon.png");
        iconTime.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibTime = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconTime)));
        ibTime.setSize(100,100);
        ibTime.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Time";
                isReady = true;
            }
        });

        // Seventh row: categories 19 to 21.
        HorizontalGroup row7 = new HorizontalGroup();
        VerticalGroup col7r1 = new VerticalGroup();
        VerticalGroup col7r2 = new VerticalGroup();
        VerticalGroup col7r3 = new VerticalGroup();
        col7r1.space(20).addActor(buttonColors);
        col7r1.space(20).addActor(ibColors);
        row7.space(40).addActor(col7r1);
        col7r2.space(20).addActor(buttonSpace);
        col7r2.space(20).addActor(ibSpace);
        row7.space(40).addActor(col7r2);
        col7r3.space(20).addActor(buttonTime);
        col7r3.space(20).addActor(ibTime);
        row7.space(40).addActor(col7r3);
        row7.padBottom(35);
        scrollTable.add(row7).expandX();
        scrollTable.row();

        // Monuments becomes categoryNum 22. Several of its item names contain spaces or an
        // apostrophe.
        TextButton buttonMonuments;
        if(MenuState.isPurchased)
            buttonMonuments = new TextButton("Monuments", style);
        else
            buttonMonuments = new TextButton("Monuments", style2);
        buttonMonuments.setSize(160, 80);
        buttonMonuments.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Monuments";
                isReady = true;
            }
        });
        iconMonuments = new Texture("graphics/Monuments/Other/Icon.png");
        iconMonuments.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibMonuments = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconMonuments)));
        ibMonuments.setSize(100,100);
        ibMonuments.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Monuments";
                isReady = true;
            }
        });

        // Instruments becomes categoryNum 23.
        TextButton buttonInstruments;
        if(MenuState.isPurchased)
            buttonInstruments = new TextButton("Instruments", style);
        else
            buttonInstruments = new TextButton("Instruments", style2);
        buttonInstruments.setSize(160, 80);
        buttonInstruments.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Instruments";
                isReady = true;
            }
        });
        iconInstruments = new Texture("graphics/Instruments/Other/Icon.png");
        iconInstruments.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibInstruments = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconInstruments)));
        ibInstruments.setSize(100,100);
        ibInstruments.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Instruments";
                isReady = true;
            }
        });

        // The variable says Clothes, but the label, the Category string and the icon folder all
        // use Clothing. Only that string is matched in update, where it gives categoryNum 24.
        TextButton buttonClothes;
        if(MenuState.isPurchased)
            buttonClothes = new TextButton("Clothing", style);
        else
            buttonClothes = new TextButton("Clothing", style2);
        buttonClothes.setSize(160, 80);
        buttonClothes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Clothing";
                isReady = true;
            }
        });
        iconClothes = new Texture("graphics/Clothing/Other/Icon.png");
        iconClothes.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibClothes = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconClothes)));
        ibClothes.setSize(100,100);
        ibClothes.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Clothing";
                isReady = true;
            }
        });

        // Eighth row: categories 22 to 24.
        HorizontalGroup row8 = new HorizontalGroup();
        VerticalGroup col8r1 = new VerticalGroup();
        VerticalGroup col8r2 = new VerticalGroup();
        VerticalGroup col8r3 = new VerticalGroup();
        col8r1.space(20).addActor(buttonMonuments);
        col8r1.space(20).addActor(ibMonuments);
        row8.space(40).addActor(col8r1);
        col8r2.space(20).addActor(buttonInstruments);
        col8r2.space(20).addActor(ibInstruments);
        row8.space(40).addActor(col8r2);
        col8r3.space(20).addActor(buttonClothes);
        col8r3.space(20).addActor(ibClothes);
        row8.space(40).addActor(col8r3);
        row8.padBottom(35);
        scrollTable.add(row8).expandX();
        scrollTable.row();

        // Zodiac becomes categoryNum 25, with the 12 signs as its items.
        TextButton buttonZodiac;
        if(MenuState.isPurchased)
            buttonZodiac = new TextButton("Zodiac", style);
        else
            buttonZodiac = new TextButton("Zodiac", style2);
        buttonZodiac.setSize(160, 80);
        buttonZodiac.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Zodiac";
                isReady = true;
            }
        });
        iconZodiac = new Texture("graphics/Zodiac/Other/Icon.png");
        iconZodiac.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibZodiac = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconZodiac)));
        ibZodiac.setSize(100,100);
        ibZodiac.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Zodiac";
                isReady = true;
            }
        });

        // Insects becomes categoryNum 26 with 14 items.
        TextButton buttonInsects;
        if(MenuState.isPurchased)
            buttonInsects = new TextButton("Insects", style);
        else
            buttonInsects = new TextButton("Insects", style2);
        buttonInsects.setSize(160, 80);
        buttonInsects.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Insects";
                isReady = true;
            }
        });
        iconInsects = new Texture("graphics/Insects/Other/Icon.png");
        iconInsects.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibInsects = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconInsects)));
        ibInsects.setSize(100,100);
        ibInsects.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Insects";
                isReady = true;
            }
        });

        // Flags becomes categoryNum 27 with 24 items.
        TextButton buttonFlags;
        if(MenuState.isPurchased)
            buttonFlags = new TextButton("Flags", style);
        else
            buttonFlags = new TextButton("Flags", style2);
        buttonFlags.setSize(160, 80);
        buttonFlags.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Flags";
                isReady = true;
            }
        });
        iconFlags = new Texture("graphics/Flags/Other/Icon.png");
        iconFlags.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibFlags = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconFlags)));
        ibFlags.setSize(100,100);
        ibFlags.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Flags";
                isReady = true;
            }
        });

        // Ninth row: categories 25 to 27.
        HorizontalGroup row9 = new HorizontalGroup();
        VerticalGroup col9r1 = new VerticalGroup();
        VerticalGroup col9r2 = new VerticalGroup();
        VerticalGroup col9r3 = new VerticalGroup();
        col9r1.space(20).addActor(buttonZodiac);
        col9r1.space(20).addActor(ibZodiac);
        row9.space(40).addActor(col9r1);
        col9r2.space(20).addActor(buttonInsects);
        col9r2.space(20).addActor(ibInsects);
        row9.space(40).addActor(col9r2);
        col9r3.space(20).addActor(buttonFlags);
        col9r3.space(20).addActor(ibFlags);
        row9.space(40).addActor(col9r3);
        row9.padBottom(35);
        scrollTable.add(row9).expandX();
        scrollTable.row();

        // Household becomes categoryNum 28 with 14 items.
        TextButton buttonHousehold;
        if(MenuState.isPurchased)
            buttonHousehold = new TextButton("Household", style);
        else
            buttonHousehold = new TextButton("Household", style2);
        buttonHousehold.setSize(160, 80);
        buttonHousehold.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Household";
                isReady = true;
            }
        });
        iconHousehold = new Texture("graphics/Household/Other/Icon.png");
        iconHousehold.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibHousehold = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconHousehold)));
        ibHousehold.setSize(100,100);
        ibHousehold.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Household";
                isReady = true;
            }
        });

        // Sports becomes categoryNum 29.
        TextButton buttonSports;
        if(MenuState.isPurchased)
            buttonSports = new TextButton("Sports", style);
        else
            buttonSports = new TextButton("Sports", style2);
        buttonSports.setSize(160, 80);
        buttonSports.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Sports";
                isReady = true;
            }
        });
        iconSports = new Texture("graphics/Sports/Other/Icon.png");
        iconSports.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibSports = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconSports)));
        ibSports.setSize(100,100);
        ibSports.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Sports";
                isReady = true;
            }
        });

        // Emotions becomes categoryNum 30, the highest value update assigns.
        TextButton buttonEmotions;
        if(MenuState.isPurchased)
            buttonEmotions = new TextButton("Emotions", style);
        else
            buttonEmotions = new TextButton("Emotions", style2);
        buttonEmotions.setSize(160, 80);
        buttonEmotions.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Emotions";
                isReady = true;
            }
        });
        iconEmotions = new Texture("graphics/Emotions/Other/Icon.png");
        iconEmotions.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        ImageButton ibEmotions = new ImageButton(new TextureRegionDrawable(new TextureRegion(iconEmotions)));
        ibEmotions.setSize(100,100);
        ibEmotions.addListener(new ClickListener() {
            @Override
            public void clicked(InputEvent event, float x, float y)
            {
                Category = "Emotions";
                isReady = true;
            }
        });

        // Tenth and last row: categories 28 to 30.
        HorizontalGroup row10 = new HorizontalGroup();
        VerticalGroup col10r1 = new VerticalGroup();
        VerticalGroup col10r2 = new VerticalGroup();
        VerticalGroup col10r3 = new VerticalGroup();
        col10r1.space(20).addActor(buttonHousehold);
        col10r1.space(20).addActor(ibHousehold);
        row10.space(40).addActor(col10r1);
        col10r2.space(20).addActor(buttonSports);
        col10r2.space(20).addActor(ibSports);
        row10.space(40).addActor(col10r2);
        col10r3.space(20).addActor(buttonEmotions);
        col10r3.space(20).addActor(ibEmotions);
        row10.space(40).addActor(col10r3);
        // The last row gets 100 units beneath it instead of 35, matching the 100 above the first
        // row, so the grid can scroll a little past its final row.
        row10.padBottom(100);
        scrollTable.add(row10).expandX();
        scrollTable.row();

        // The ScrollPane clips scrollTable and scrolls it when dragged. The outer table fills the
        // stage and lets the pane fill and expand into all of it, so the visible area is the whole
        // screen.
        ScrollPane scroller = new ScrollPane(scrollTable);
        Table table = new Table();
        table.setFillParent(true);
        table.add(scroller).fill().expand();
        // Only the outer table is added to the stage; every button reaches the stage through it.
        stage.addActor(table);
    }

    /**
     * Called from update at the start of each frame. While the dialog is up, this is the only code
     * that reads touches, because the stage is no longer the input processor. On a frame where a
     * touch begins with the dialog shown, it returns early and skips the key checks for that
     * frame.
     */
    @Override
    protected void handleInput()
    {
        // justTouched is true only on the frame a touch begins, so holding a finger on Yes or No
        // acts once.
        if (Gdx.input.justTouched())
        {
            // Screen coordinates have y running down from the top, while unproject maps them into
            // the camera's y-up world units. For example, on a window twice WIDTH wide, screen x
            // 480 becomes world x 240.
            Vector3 touch = new Vector3(Gdx.input.getX(), Gdx.input.getY(), 0);
            cam.unproject(touch);

            // When the dialog is not up, touches are left to the stage and nothing here reacts to
            // them.
            if(isDlg)
            {
                // Yes closes the dialog and hands input back to the stage, so the grid responds
                // again when this state is next shown. It then calls ShowInterstitialAd on
                // KidsMemoryMatch.usefulhandler and starts the game.
                if (rectWatchadYes.contains(touch.x, touch.y))
                {
                    if (MenuState.isSound)
                        clickSound.play(1.0f);
                    isDlg =false;
                    Gdx.input.setInputProcessor(stage);
                    KidsMemoryMatch.usefulhandler.ShowInterstitialAd();

                    // categoryNum is above 12 whenever the dialog is up, so one of the branches
                    // from 13 to 30 runs. Each branch makes the same PlayState call with
                    // MenuState.Level; the category itself stays in the static Category, itemNames
                    // and itemcount set by update.
                    if(categoryNum == 1)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 2)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 3)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 4)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 5)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 6)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 7)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 8)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 9)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 10)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 11)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 12)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 13)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 14)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 15)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 16)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 17)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 18)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 19)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 20)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 21)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 22)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 23)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 24)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 25)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 26)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 27)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 28)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 29)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                    else if(categoryNum == 30)
                        gsm.push(new PlayState(gsm, MenuState.Level));
                }
                // No closes the dialog and restores stage input the same way as Yes, but pushes
                // PurchaseState instead of the game and makes no ad call.
                if (rectWatchadNo.contains(touch.x, touch.y))
                {
                    if (MenuState.isSound)
                        clickSound.play(1.0f);
                    isDlg = false;
                    Gdx.input.setInputProcessor(stage);
                    gsm.push(new PurchaseState(gsm));
                }

                // Ends the call on any touch while the dialog is up, whether or not it hit Yes or
                // No. A touch anywhere else leaves the dialog open.
                return;
            }
        }
        // isKeyJustPressed is true only on the frame the key goes down, so one press acts once.
        // gsm.set replaces this state with a new MenuState.
        if(Gdx.input.isKeyJustPressed(Input.Keys.BACK))
        {
            // The back and menu keys are checked even while the dialog is up, on any frame where
            // no touch began.
            if (MenuState.isSound)
                clickSound.play(1.0f);
            gsm.set(new MenuState(gsm));
        }
        // The menu key behaves exactly like back: it plays the sound, then puts a fresh MenuState
        // in place of this one.
        if(Gdx.input.isKeyJustPressed(Input.Keys.MENU))
        {
            if (MenuState.isSound)
                clickSound.play(1.0f);
            gsm.set(new MenuState(gsm));
        }
    }

    /**
     * Runs once per frame. Input comes first, so a Yes or No touch on this frame clears isDlg
     * before the check below. After that, unless the dialog is up, it handles any pick the
     * listeners raised since the last frame.
     */
    @Override
    public void update(float dt) {
        handleInput();
        // Returning here leaves isReady as it is while the dialog shows. No listener can raise it
        // meanwhile, because the stage receives no input.
        if(isDlg)
            return;

        if(isReady)
        {
            // Cleared first, so one click produces one push even though update runs every frame.
            isReady = false;
            if(MenuState.isSound)
                clickSound.play(1.0f);

            // Maps the category name to its item list, item count and categoryNum. Every name a
            // listener can write matches exactly one branch; the comparison is case-sensitive and
            // includes spaces.
            if(Category.equals("Animals"))
            {
                // Slot 0 is Backblue, followed by 20 animals, so the array has 21 entries and
                // itemcount is 20.
                itemNames = new String[]{"Backblue", "Cat", "Bear", "Giraffe", "Pig", "Rhinoceros", "Zebra", "Crocodile", "Deer", "Dog", "Elephant", "Frog", "Horse", "Kangaroo", "Lion", "Monkey", "Panda", "Rabbit", "Sheep", "Snake", "Tiger"};
                itemcount = 20;
                categoryNum = 1;
            }
            else if(Category.equals("Birds"))
            {
                // 21 entries again: Backred plus 20 birds.
                itemNames = new String[]{"Backred", "Crow", "Falcon", "Hen", "Ibis", "Stork", "Turkey", "Sparrow", "Parrot", "Peacock", "Owl", "Kingfisher", "Hummingbird", "Pigeon", "Flamingo", "Toucan", "Ostrich", "Penguin", "Cuckoo", "Kiwi", "Duck"};
                itemcount = 20;
                categoryNum = 2;
            }
            else if(Category.equals("Food"))
            {
                itemNames = new String[]{"Backgreen", "Dumpling", "Hotdog", "Bagel", "Cereal", "Steak", "Toast", "Pancake", "Waffle", "Bacon", "Biscuit", "Omelette", "Sandwich", "Burger", "Pizza", "Chicken", "Soup", "Lobster", "Pasta", "Sushi", "Pie"};
                itemcount = 20;
                categoryNum = 3;
            }
            else if(Category.equals("Alphabets"))
            {
                // 27 entries, Backyellow followed by A to Z, so itemcount is 26.
                itemNames = new String[]{"Backyellow", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
                itemcount = 26;
                categoryNum = 4;
            }
            else if(Category.equals("Numbers"))
            {
                // 11 entries, Zero to Nine after the Back name, so itemcount is 10.
                itemNames = new String[]{"Backorange", "Zero", "One", "Two", "Three", "Four", "Five", "Six", "Seven", "Eight", "Nine"};
                itemcount = 10;
                categoryNum = 5;
            }
            else if(Category.equals("Toys"))
            {
                // Backyellow also starts the Transport, Superheroes, Zodiac and Sports lists, so
                // the same Back name appears across categories.
                itemNames = new String[]{"Backyellow", "Aeroplane", "Dinosaur", "Top", "Spinner", "Gun", "Ball", "Car", "Doll", "Drum", "Engine", "Guitar", "Helicopter", "Horse", "Rattle", "Robot", "Ship", "Blocks", "Teddy", "Tricycle", "Xylophone"};
                itemcount = 20;
                categoryNum = 6;
            }
            else if(Category.equals("Fruits"))
            {
                itemNames = new String[]{"Backblue", "Apple", "Avocado", "Coconut", "Cranberry", "Fig", "Mango", "Watermelon", "Pineapple", "Cherry", "Banana", "Orange", "Strawberry", "Pomegranate", "Grape", "Guava", "Papaya", "Dragonfruit", "Kiwi", "Plum", "Olive"};
                itemcount = 20;
                categoryNum = 7;
            }
            else if(Category.equals("Flowers"))
            {
                itemNames = new String[]{"Backred", "Aster", "Peony", "Buttercup", "Poinsettia", "Daffodil", "Dahlia", "Daisy", "Jasmine", "Gerbera", "Hibiscus", "Iris", "Lilac", "Lotus", "Marigold", "Orchid", "Periwinkle", "Petunia", "Rose", "Sunflower", "Tulip"};
                itemcount = 20;
                categoryNum = 8;
            }
            else if(Category.equals("Body Parts"))
            {
                // 12 entries, so itemcount is 11.
                itemNames = new String[]{"Backgreen", "Ear", "Eye", "Hand", "Heart", "Kidney", "Leg", "Lips", "Lungs", "Nose", "Teeth", "Tongue"};
                itemcount = 11;
                categoryNum = 9;
            }
            else if(Category.equals("Monsters"))
            {
                itemNames = new String[]{"Backorange", "Angroda", "Bakaro", "Batsy", "Borden", "Brinkal", "Bubboo", "Carrel", "Drack", "Flurris", "Fumer", "Goljila", "Groompy", "Kazu", "Ked", "Milia", "Ploop", "Pymo", "Skit", "Slive", "Swellien"};
                itemcount = 20;
                categoryNum = 10;
            }
            else if(Category.equals("Cartoons"))
            {
                itemNames = new String[]{"Backorange", "Aladdin", "Baloo", "Blossom", "Coyote", "Dexter", "Doraemon", "Donald", "Goofy", "Jerry", "Mickey", "Noddy", "Oswald", "Pikachu", "Pluto", "Popeye", "Roadrunner", "Shinchan", "Spongebob", "Tom", "Tweety"};
                itemcount = 20;
                categoryNum = 11;
            }
            else if(Category.equals("Transport"))
            {
                itemNames = new String[]{"Backyellow", "Ambulance", "Cart", "Skateboard", "Speedboat", "Submarine", "Tractor", "Bike", "Boat", "Bus", "Car", "Cycle", "Firebrigade", "Helicopter", "Jeep", "Plane", "Rickshaw", "Rocket", "Taxi", "Train", "Truck"};
                itemcount = 20;
                categoryNum = 12;
            }
            else if(Category.equals("Vegetables"))
            {
                // Categories from here on are numbered above 12, so for an unpurchased game each
                // one reaches the dialog below.
                itemNames = new String[]{"Backred", "Artichoke", "Ginger", "Okra", "Parsley", "Radish", "Asparagus", "Broccoli", "Cabbage", "Capsicum", "Carrot", "Cauliflower", "Celery", "Cucumber", "Eggplant", "Mushroom", "Onion", "Pea", "Potato", "Pumpkin", "Tomato"};
                itemcount = 20;
                categoryNum = 13;
            }
            else if(Category.equals("Gems"))
            {
                // 18 entries, so itemcount is 17.
                itemNames = new String[]{"Backgreen", "Alexandrite", "Amethyst", "Aquamarine", "Chrysolite", "Citrine", "Diamond", "Emerald", "Garnet", "Moonstone", "Opal", "Pearl", "Peridot", "Ruby", "Sapphire", "Topaz", "Tourmaline", "Zircon"};
                itemcount = 17;
                categoryNum = 14;
            }
            else if(Category.equals("People"))
            {
                itemNames = new String[]{"Backblue", "Astronaut", "Bricklayer", "Electrician", "Mechanic", "Repairman", "Athlete", "Chef", "Doctor", "Farmer", "Fireman", "Fisherman", "Hairdresser", "Joker", "Mailman", "Painter", "Pilot", "Plumber", "Police", "Teacher", "Zookeeper"};
                itemcount = 20;
                categoryNum = 15;
            }
            else if(Category.equals("Shapes"))
            {
                itemNames = new String[]{"Backorange", "Arrow", "Circle", "Cone", "Crescent", "Cross", "Cube", "Cylinder", "Ellipse", "Heart", "Hexagon", "Kite", "Octagon", "Pentagon", "Polygon", "Rectangle", "Ring", "Square", "Star", "Trefoil", "Triangle"};
                itemcount = 20;
                categoryNum = 16;
            }
            else if(Category.equals("Superheroes"))
            {
                itemNames = new String[]{"Backyellow", "Antman", "Aquaman", "Batman", "Catwoman", "Cyborg", "Daredevil", "Deadpool", "Electra", "Flash", "Hawkeye", "Hulk", "Ironman", "Magneto", "Spiderman", "Storm", "Superman", "Thing", "Thor", "Wasp", "Wolverine"};
                itemcount = 20;
                categoryNum = 17;
            }
            else if(Category.equals("Sea Life"))
            {
                itemNames = new String[]{"Backred", "Coral", "Crab", "Cuttlefish", "Dolphin", "Eel", "Fish", "Jellyfish", "Lobster", "Manatee", "Octopus", "Penguin", "Seahorse", "Seal", "Seashell", "Shark", "Squid", "Starfish", "Turtle", "Walrus", "Whale"};
                itemcount = 20;
                categoryNum = 18;
            }
            else if(Category.equals("Colors"))
            {
                itemNames = new String[]{"Backblue", "Blue", "Chocolate", "Cyan", "Gold", "Green", "Hotpink", "Indigo", "Lime", "Magenta", "Maroon", "Olive", "Orange", "Pink", "Plum", "Purple", "Red", "Rust", "Skyblue", "Turquoise", "Yellow"};
                itemcount = 20;
                categoryNum = 19;
            }
            else if(Category.equals("Space"))
            {
                // 16 entries, so itemcount is 15.
                itemNames = new String[]{"Backgreen", "Astronaut", "Comet", "Earth", "Jupiter", "Mars", "Mercury", "Moon", "Neptune", "Pluto", "Rocket", "Satellite", "Saturn", "Sun", "Uranus", "Venus"};
                itemcount = 15;
                categoryNum = 20;
            }
            else if(Category.equals("Time"))
            {
                // 13 entries whose hour names contain spaces and an apostrophe, so itemcount is
                // 12.
                itemNames = new String[]{"Backblue", "Eight o' clock", "Eleven o' clock", "Five o' clock", "Four o' clock", "Nine o' clock", "One o' clock", "Seven o' clock", "Six o' clock", "Ten o' clock", "Three o' clock", "Twelve o' clock", "Two o' clock"};
                itemcount = 12;
                categoryNum = 21;
            }
            else if(Category.equals("Monuments"))
            {
                itemNames = new String[]{"Backgreen", "Arc de Triomphe", "Atomium", "Big Ben", "Burj Al Arab", "Clock Tower", "Colosseum", "Eiffel Tower", "Great Sphinx of Giza", "Great Wall of China", "Leaning Tower of Pisa", "Mount Rushmore", "Opera House", "Pyramid", "Qutb Minar", "Red Fort", "Saint Basil's Cathedral", "State Historical Museum", "Statue of Liberty", "Taj Mahal", "Triumph Palace"};
                itemcount = 20;
                categoryNum = 22;
            }
            else if(Category.equals("Instruments"))
            {
                itemNames = new String[]{"Backred", "Accordion", "Banjo", "Bongo", "Cello", "Clarinet", "Drum", "Flute", "French Horn", "Guitar", "Harmonica", "Harp", "Piano", "Saxophone", "Sitar", "Tambourine", "Trombone", "Trumpet", "Tuba", "Violin", "Xylophone"};
                itemcount = 20;
                categoryNum = 23;
            }
            else if(Category.equals("Clothing"))
            {
                // 19 entries, so itemcount is 18.
                itemNames = new String[]{"Backorange", "Belt", "Frock", "Gloves", "Gown", "Hat", "Jacket", "Jeans", "Scarf", "Shirt", "Shorts", "Skirt", "Socks", "Suit", "Sweater", "Sweatshirt", "T-shirt", "Tie", "Trouser"};
                itemcount = 18;
                categoryNum = 24;
            }
            else if(Category.equals("Zodiac"))
            {
                // 13 entries, so itemcount is 12.
                itemNames = new String[]{"Backyellow", "Aquarius", "Aries", "Cancer", "Capricorn", "Gemini", "Leo", "Libra", "Pisces", "Sagittarius", "Scorpio", "Taurus", "Virgo"};
                itemcount = 12;
                categoryNum = 25;
            }
            else if(Category.equals("Insects"))
            {
                // 15 entries, so itemcount is 14.
                itemNames = new String[]{"Backblue", "Ant", "Bee", "Butterfly", "Centipede", "Cockroach", "Dragonfly", "Flea", "Fly", "Grasshopper", "Ladybug", "Mosquito", "Termite", "Tick", "Worm"};
                itemcount = 14;
                categoryNum = 26;
            }
            else if(Category.equals("Flags"))
            {
                // 25 entries, the longest list after Alphabets, so itemcount is 24.
                itemNames = new String[]{"Backorange", "Australia", "Canada", "China", "Egypt", "France", "Germany", "India", "Iran", "Israel", "Italy", "Japan", "Netherlands", "Qatar", "Russia", "Saudi Arabia", "Singapore", "South Korea", "Spain", "Sweden", "Switzerland", "Turkey", "United Arab Emirates", "United Kingdom", "United States of America"};
                itemcount = 24;
                categoryNum = 27;
            }
            else if(Category.equals("Household"))
            {
                // 15 entries, so itemcount is 14.
                itemNames = new String[]{"Backred", "Bed", "Blender", "Chair", "Coffee Maker", "Cupboard", "Iron", "Oven", "Refrigerator", "Sofa", "Table Lamp", "Table", "Television", "Toaster", "Washing Machine"};
                itemcount = 14;
                categoryNum = 28;
            }
            else if(Category.equals("Sports"))
            {
                itemNames = new String[]{"Backyellow", "Baseball", "Basketball", "Billiards", "Bowling", "Boxing", "Carrom", "Chess", "Cricket", "Darts", "Football", "Golf", "Hockey", "Kabaddi", "Karate", "Rugby", "Shooting", "Swimming", "Table Tennis", "Tennis", "Volleyball"};
                itemcount = 20;
                categoryNum = 29;
            }
            else if(Category.equals("Emotions"))
            {
                // 19 entries, so itemcount is 18.
                itemNames = new String[]{"Backgreen", "Anxious", "Expressionless", "Blowing A Kiss", "Blushing", "Confounded", "Crying", "Frowning", "Frustrated", "Grimacing", "Grinning", "Heart Eyes", "Hushed", "Naughty", "Smiling", "Smirking", "Tears Of Joy", "Unamused", "Winking"};
                itemcount = 18;
                categoryNum = 30;
            }

            // When purchased, every category from 1 to 30 goes straight to PlayState with the
            // current MenuState.Level.
            if (MenuState.isPurchased)
            {
                gsm.push(new PlayState(gsm, MenuState.Level));
            }
            else {
                // categories past the first twelve need an ad or a purchase
                if (categoryNum > 12)
                {
                    // Raising isDlg makes render draw the dialog, and makes update return early
                    // from the next frame on. The item data set above is kept for Yes to use.
                    isDlg = true;
                    // The hidden grid gets no touch until Yes or No gives the stage its input back.
                    Gdx.input.setInputProcessor(null);
                    return;
                }
                // Reached only for categoryNum 1 to 12 in an unpurchased game. The matching branch
                // makes the same PlayState call as the purchased path.
                if (categoryNum == 1)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 2)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 3)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 4)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 5)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 6)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 7)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 8)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 9)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 10)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 11)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 12)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 13)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 14)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 15)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 16)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 17)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 18)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 19)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 20)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 21)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 22)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 23)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 24)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 25)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 26)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 27)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 28)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 29)
                    gsm.push(new PlayState(gsm, MenuState.Level));
                else if (categoryNum == 30)
                    gsm.push(new PlayState(gsm, MenuState.Level));
            }

            // Cleared after the push has already run, so anything that push constructs still sees
            // the name. The dialog path returned earlier and skips this line.
            Category = "";
        }
    }

    /**
     * Draws the background with the camera, then either the dialog over it or the stage grid,
     * never both on the same frame.
     */
    @Override
    public void render(SpriteBatch sb) {
        // The batch uses the camera's world units, the same space handleInput unprojects into, so
        // the drawn Yes and No images line up with rectWatchadYes and rectWatchadNo.
        sb.setProjectionMatrix(cam.combined);
        sb.begin();
        // The background is stretched over the full WIDTH by HEIGHT world area.
        sb.draw(bg, 0, 0, KidsMemoryMatch.WIDTH, KidsMemoryMatch.HEIGHT);
        if(isDlg)
        {
            // Panel at 60, 400, size 360 by 220. The Yes and No images sit at its lower edge, at
            // exactly the bounds of their hit rectangles.
            sb.draw(watchad, 60, 400, 360, 220);
            sb.draw(watchadYes, 120, 430, 120, 50);
            sb.draw(watchadNo, 240, 430, 120, 50);
        }
        // This batch is ended before the stage draws with its own batch.
        sb.end();

        // act is skipped along with draw while the dialog shows, so the grid's actions and
        // scrolling pause until the dialog closes.
        if(!isDlg)
        {
            stage.act();
            stage.draw();
        }
    }

    /**
     * Frees everything the constructor created: the stage, the font wrapper, the sound, the
     * background, the 30 category icons and the three dialog textures. Each texture is freed here
     * one by one.
     */
    @Override
    public void dispose()
    {
        stage.dispose();
        myfont.dispose();
        clickSound.dispose();
        bg.dispose();
        iconAnimals.dispose();
        iconBirds.dispose();
        iconFood.dispose();
        iconAlphabets.dispose();
        iconNumbers.dispose();
        iconToys.dispose();
        iconFruits.dispose();
        iconFlowers.dispose();
        iconBodyParts.dispose();
        iconMonsters.dispose();
        iconCartoons.dispose();
        iconTransport.dispose();
        iconVegetables.dispose();
        iconGems.dispose();
        iconPeople.dispose();
        iconShapes.dispose();
        iconSuperheroes.dispose();
        iconSeaLife.dispose();
        iconColors.dispose();
        iconSpace.dispose();
        iconTime.dispose();
        iconMonuments.dispose();
        iconInstruments.dispose();
        iconClothes.dispose();
        iconZodiac.dispose();
        iconInsects.dispose();
        iconFlags.dispose();
        iconHousehold.dispose();
        iconSports.dispose();
        iconEmotions.dispose();
        // The dialog textures are freed last, after the icons.
        watchad.dispose();
        watchadYes.dispose();
        watchadNo.dispose();
    }
}
