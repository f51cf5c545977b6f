/*
 * Central static store for the assets and tables the counters share. loadTextures and loadFonts
 * fill the texture, shader and font fields from internal asset files, so both need a live graphics
 * context. Counter's constructor reads poisonLarge, commanderLarge and commanderSmall, so
 * loadTextures must run before any Counter is built. Counter's drawing code reads fontCounter,
 * fontShader, poisonColor and commanderColor directly.
 */
package belrovik.andrew.lifecounter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Vector2;

public class Data {
    // Per player count: x, y, size, rotation for each counter
    public static float[][] positions = new float[][]{
            //1 player
            {0,0, 0,0, 0,0, 0,0, 0,0, 0,0, 0,0, 0,0},
            //2 players
            {.5f,.25f, .4f,0, .5f,.75f, .4f,180, .25f,1.25f, .3f,180, .25f,-.25f, .3f,0,
                    1.5f,.5f, .2f,90, 1.5f,.625f, .2f,90, .75f,1.125f, .2f,180, .75f,-.125f, .2f,0},
            //3 players
            {.5f,.25f, .4f,0, .75f,.75f, .26f,180, .25f,.75f, .26f,180,  .25f,-.25f, .26f,0,
                    1.5f,.5f, .2f,90, 1.5f,.625f, .2f,90, .75f,1.125f, .2f,180, .75f,-.125f, .2f,0},
            //4 players
            {.75f,.25f, .26f,0, .75f,.75f, .26f,180, .25f,.75f, .26f,180,  .25f,.25f, .26f,0,
                    1.5f,.375f, .2f,90, 1.5f,.625f, .2f,90, .75f,1.125f, .2f,180, .75f,-.125f, .2f,0},
            //5 players
            {.5f,.125f, .2f,0, .5f,.875f,.2f,180, .25f,.625f,.2f,270, .25f,.375f,.2f,-90,
                    .75f,.375f,.2f,90, 1.5f,.625f,.2f,90, .75f,1.125f,.2f,180, .75f,-.125f,.2f,0},
            //6 players
            {.5f,.125f, .2f,0, .5f,.875f,.2f,180, .25f,.625f,.2f,270, .25f,.375f,.2f,-90,
                    .75f,.375f,.2f,90, .75f,.625f,.2f,90, .75f,1.125f,.2f,180, .75f,-.125f,.2f,0},
            //7 players
            {.5f,.145f, .2f,0, .28f,.855f,.2f,180, .28f,.615f,.2f,270, .28f,.385f,.2f,-90,
                    .72f,.385f,.2f,90, .72f,.615f,.2f,90, .72f,.855f,.2f,180, .72f,-.145f,.2f,0},
            //8 players
            {.28f,.145f, .2f,0, .28f,.855f,.2f,180, .28f,.615f,.2f,270, .28f,.385f,.2f,-90,
                    .72f,.385f,.2f,90, .72f,.615f,.2f,90, .72f,.855f,.2f,180, .72f,.145f,.2f,0}
    };
    /**
     * Counter tints, one per slot. Each 0–255 channel value is divided by 255 to fit the 0–1 range
     * that Color uses.
     */
    public static Color[] colors = new Color[]{
        new Color(185/255.0f,255/255.0f, 147/255.0f, 255f),
                new Color(255/255.0f,137/255.0f, 137/255.0f,255f),
                new Color(137/255.0f,255/255.0f, 193/255.0f, 255f),
                new Color(145/255.0f,137/255.0f, 255/255.0f, 255f),
                new Color(137/255.0f,159/255.0f, 255/255.0f, 255f),
                new Color(255/255.0f,243/255.0f, 137/255.0f, 255f),
                new Color(255/255.0f,165/255.0f, 137/255.0f, 255f),
                new Color(137/255.0f,254/255.0f, 255/255.0f, 255f),
        new Color(185/255.0f,255/255.0f, 147/255.0f, 255f)
    };
    public static Texture resetIcon;
    public static Texture commanderLarge;
    public static Texture commanderSmall;
    public static Texture poisonLarge;
    /**
     * Shared tints for the poison and commander borders. Counter copies them before brightening by
     * 1.8 for its icons, so these instances stay unchanged.
     */
    public static Color poisonColor = new Color(100/255f,130/255f,53/255f,1f);
    public static Color commanderColor = new Color(89/255f,97/255f,172/255f,1f);
    /**
     * Screen width and height as read when loadTextures runs. Later size changes are not picked up
     * here.
     */
    public static Vector2 dims;
    /**
     * Set by loadFonts. Counter switches the batch to this shader while drawing digits and then
     * sets it back to null.
     */
    public static ShaderProgram fontShader;
    public static DistanceFieldFont fontCounter;

    /**
     * Loads the textures and records the screen dimensions.
     */
    public static void loadTextures() {
        Data.dims = new Vector2(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
        // The second argument, true, requests mipmaps for each texture.
        resetIcon = new Texture(Gdx.files.internal("img/reset-large.png"), true);
        commanderLarge = new Texture(Gdx.files.internal("img/commander-large.png"), true);
        commanderSmall = new Texture(Gdx.files.internal("img/commander-small.png"), true);
        poisonLarge = new Texture(Gdx.files.internal("img/poison-large.png"), true);
    }

    /**
     * Builds the distance-field font from its glyph image and glyph description and pairs it with
     * the font shader. Returns that shader and also stores it in fontShader.
     */
    public static ShaderProgram loadFonts() {
        Texture fontTex = new Texture(Gdx.files.internal("fonts/talldark.png"), true);
        // Linear filtering lets sampled distance values blend smoothly as glyphs are scaled up or
        // down.
        fontTex.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
        fontShader = new ShaderProgram(Gdx.files.internal("shaders/font.vert"),
                Gdx.files.internal("shaders/font.frag"));
        fontCounter = new DistanceFieldFont(Gdx.files.internal("fonts/talldark.fnt"), new TextureRegion(fontTex), false, fontShader);
        // A failed compile is only logged. The font and shader are still kept and returned.
        if (!fontShader.isCompiled())
            Gdx.app.error("fontShader", "compilation failed:\n" + fontShader.getLog());

        // Initial enlargement of the font. Counter overwrites the scale with setScale before each
        // of its draws.
        fontCounter.getData().scale(5);
        return fontShader;
    }
}
