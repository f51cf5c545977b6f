/*
 * Drives LifeCounter without a device. setUp puts mocks into Gdx's static fields, and their input
 * answers read this test's own touch and key fields; it then calls create(). Each helper changes
 * those fields and calls render(), so the game sees every change on the next frame it renders. The
 * tests read and set the game's counters, entities, mode and numPlayers directly, and they reach
 * each counter's private commanderDamages array by reflection. The last test checks the font's
 * draw path against a mocked SpriteBatch.
 */
package belrovik.andrew.lifecounter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.inOrder;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.headless.HeadlessFiles;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.GdxNativesLoader;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;
import org.mockito.InOrder;

import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.HashSet;
import java.util.Set;

/**
 * Runs the game from create() frame by frame, with stand-ins for the host's GL, input and
 * graphics. Touches are in y-down screen pixels of a 720 x 1280 screen.
 */
public class LifeCounterTest {

    /**
     * A new game is built and created in setUp for every test, so no counter or mode state carries
     * from one test to the next.
     */
    private LifeCounter game;
    /**
     * Every isTouched and left-button query reads this flag again, so setting it between frames is
     * how a press starts and ends.
     */
    private boolean touching;
    /**
     * These values are returned as given by getX and getY, with y counted down from the top edge.
     */
    private int touchX, touchY;
    /**
     * isKeyPressed answers from this set, so a keycode stays down for as many frames as it remains
     * here.
     */
    private final Set<Integer> keys = new HashSet<Integer>();

    @Before
    public void setUp() {
        // Loads libGDX's native library here, because no backend starts up in this test to load
        // it.
        GdxNativesLoader.load();
        // File handles resolve on the local disk and classpath, so any files opened during
        // create() are read from the working tree.
        Gdx.files = new HeadlessFiles();
        Gdx.app = mock(Application.class);
        Gdx.graphics = mock(Graphics.class);
        // The layout scales from this size: size.x is a fraction of the 1280 height, so counter
        // 0's 512 is 0.4 of it.
        when(Gdx.graphics.getWidth()).thenReturn(720);
        when(Gdx.graphics.getHeight()).thenReturn(1280);
        GL20 gl = mock(GL20.class);
        // A mock returns 0 for every int, so shader and program handles are forced to 1 to count
        // as created.
        when(gl.glCreateShader(anyInt())).thenReturn(1);
        when(gl.glCreateProgram()).thenReturn(1);
        // Argument 2 is the status buffer, and writing 1 there makes every shader status query
        // report success, compile status included.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), anyInt(), any());
        // Only the link status is forced to 1; other program queries leave the buffer as it is.
        doAnswer(i -> ((IntBuffer) i.getArgument(2)).put(0, 1)).when(gl).glGetProgramiv(anyInt(), eq(GL20.GL_LINK_STATUS), any());
        // Both fields hold the same mock, so code that reads either one reaches these stubs.
        Gdx.gl = Gdx.gl20 = gl;
        Gdx.input = mock(Input.class);
        when(Gdx.input.isTouched()).thenAnswer(i -> touching);
        // The left mouse button follows the same flag, so a check of either source sees one and
        // the same press.
        when(Gdx.input.isButtonPressed(Input.Buttons.LEFT)).thenAnswer(i -> touching);
        when(Gdx.input.getX()).thenAnswer(i -> touchX);
        when(Gdx.input.getY()).thenAnswer(i -> touchY);
        when(Gdx.input.isKeyPressed(anyInt())).thenAnswer(i -> keys.contains(i.getArgument(0)));
        // create() runs last because it reads the Gdx statics set above.
        game = new LifeCounter();
        game.create();
    }

    private void frames(int n) {
        for (int i = 0; i < n; i++) {
            game.render();
        }
    }

    /**
     * Each press is followed by two released frames, and a tap is a one-frame hold, so every
     * helper leaves nothing pressed.
     */
    private void hold(int x, int y, int n) {
        touching = true;
        touchX = x;
        touchY = y;
        frames(n);
        touching = false;
        frames(2);
    }

    private void tap(int x, int y) {
        hold(x, y, 1);
    }

    /**
     * One frame with the key down and one frame with it up, the same shape as tap.
     */
    private void key(int key) {
        keys.add(key);
        frames(1);
        keys.remove(key);
        frames(1);
    }

    private Counter counter(int i) {
        return game.counters.get(i);
    }

    /**
     * Returns the counter's own array rather than a copy, so writing into it, as the reset test
     * does, changes the counter.
     */
    private static int[] damages(Counter c) throws Exception {
        Field f = Counter.class.getDeclaredField("commanderDamages");
        f.setAccessible(true);
        return (int[]) f.get(c);
    }

    @Test
    public void startLaysOutTwoPlayersAtTwentyLifeAndFourCorners() {
        frames(1);
        assertEquals(2, game.numPlayers);
        assertEquals(8, game.counters.size());
        for (int i = 0; i < 8; i++) {
            Counter c = counter(i);
            assertEquals(20, c.health);
            assertEquals(Data.colors[i], c.color);
            // Counters 2 to 7 already exist at two players but sit off screen, while counters 0
            // and 1 are the only ones inside the 720 x 1280 screen.
            boolean onScreen = c.position.x > 0 && c.position.x < 720 && c.position.y > 0 && c.position.y < 1280;
            assertEquals(i < 2, onScreen);
        }
        // Position is y-up: 320 from the bottom is screen y 960, and with a size of 512 this gives
        // the x 104..616 and y 704..1216 box used below.
        assertEquals(new Vector2(360, 320), counter(0).position);
        assertEquals(512, counter(0).size.x, 0.01f);
        assertEquals(180, counter(1).rotation, 0);
        // The four corner buttons are the first entities, in corner order 0 to 3.
        assertEquals(4, game.entities.size());
        for (int corner = 0; corner < 4; corner++) {
            assertEquals(corner, ((Button) game.entities.get(corner)).corner);
        }
    }

    @Test
    public void bodyTapTakesOneAndStripAddsOneFiveTen() {
        // Counter 0: x 104..616, y 704..1216; its strip is the top quarter, split in thirds.
        tap(360, 960);
        assertEquals(19, counter(0).health);
        tap(190, 760);
        assertEquals(20, counter(0).health);
        tap(360, 760);
        assertEquals(25, counter(0).health);
        tap(530, 760);
        assertEquals(35, counter(0).health);
        // The opposite counter is turned 180 degrees: its strip is its lower quarter on screen.
        tap(190, 520);
        assertEquals(30, counter(1).health);

        for (int i = 0; i < 3; i++) {
            key(Input.Keys.RIGHT);
        }
        // The thirty frames give the five-player layout time to settle before its positions are
        // tapped.
        frames(30);
        // Counter 4 turned 90 degrees at (540, 480): strip x 412..476, its +10 third y 672..757.
        tap(430, 747);
        assertEquals(30, counter(4).health);
        // x 485 lies right of the 412..476 strip, so the tap lands on the body and takes one.
        tap(485, 690);
        assertEquals(29, counter(4).health);
        // Counter 2 turned 270 degrees at (180, 800): strip x 244..308, its +10 third y 523..608.
        tap(250, 600);
        assertEquals(30, counter(2).health);
    }

    @Test
    public void poisonCornerTogglesPoisonOnEveryCounter() {
        // The bottom-left corner at (20, 1260) switches poison mode on for the game and for every
        // counter.
        tap(20, 1260);
        assertEquals(1, game.mode);
        for (Counter c : game.counters) {
            assertEquals(1, c.mode);
        }
        tap(360, 960);
        tap(360, 960);
        assertEquals(2, counter(0).poisonCounters);
        // In poison mode the strip's +1 third removes a poison counter and leaves health alone.
        tap(190, 760);
        assertEquals(1, counter(0).poisonCounters);
        assertEquals(20, counter(0).health);
        tap(20, 1260);
        assertEquals(0, counter(0).mode);

        for (int i = 0; i < 6; i++) {
            key(Input.Keys.RIGHT);
        }
        // At 8 players only the corner's own side of its diagonal counts.
        tap(60, 1190);
        assertEquals(0, game.mode);
        tap(20, 1260);
        assertEquals(1, game.mode);
    }

    @Test
    public void commanderTriangleAimsDamageAtItsCounter() throws Exception {
        // (120, 1200) lies in counter 0's area, so after this tap every other counter aims its
        // damage at slot 0.
        tap(120, 1200);
        assertEquals(2, game.mode);
        assertEquals(0, counter(1).commanderTarget);
        tap(360, 200);
        tap(360, 200);
        // (500, 500) falls in counter 1's +1 third. With the two body taps before it, this leaves
        // one point of damage from counter 0, and health does not change.
        tap(500, 500);
        assertEquals(1, damages(counter(1))[0]);
        assertEquals(20, counter(1).health);
        // Taps on counter 0 itself leave its own slot 0 at zero and its health at 20.
        tap(360, 960);
        tap(530, 760);
        assertEquals(0, damages(counter(0))[0]);
        assertEquals(20, counter(0).health);
        tap(120, 1200);
        assertEquals(0, game.mode);
        assertEquals(0, counter(1).mode);
    }

    @Test
    public void cornersAndArrowsChangePlayersWithinTwoToEight() {
        // The top-left corner adds a player, the top-right corner removes one, and RIGHT and LEFT
        // do the same.
        tap(20, 20);
        assertEquals(3, game.numPlayers);
        key(Input.Keys.RIGHT);
        assertEquals(4, game.numPlayers);
        tap(710, 10);
        assertEquals(3, game.numPlayers);
        key(Input.Keys.LEFT);
        key(Input.Keys.LEFT);
        assertEquals(2, game.numPlayers);
        // Seven taps from two would reach nine, so the count stops at eight.
        for (int i = 0; i < 7; i++) {
            tap(20, 20);
        }
        assertEquals(8, game.numPlayers);
        frames(30);
        // Row numPlayers - 1 holds four floats per counter: x as a fraction of 720, y as a
        // fraction of 1280, size as a fraction of 1280, and rotation in degrees.
        float[] row = Data.positions[7];
        for (int i = 0; i < 8; i++) {
            assertEquals(row[i * 4] * 720, counter(i).position.x, 1);
            assertEquals(row[i * 4 + 1] * 1280, counter(i).position.y, 1);
            assertEquals(row[i * 4 + 2] * 1280, counter(i).size.x, 1);
            assertEquals(row[i * 4 + 3], counter(i).rotation, 1);
        }
        // From 7 players the far side of the top-right corner's diagonal is ignored.
        tap(660, 95);
        assertEquals(8, game.numPlayers);
    }

    @Test
    public void holdingResetForTwoSecondsResetsEveryCounter() throws Exception {
        for (Counter c : game.counters) {
            c.health = 7;
            c.poisonCounters = 3;
            damages(c)[5] = 4;
        }
        // A 60-frame hold on the bottom-right corner leaves the counters unchanged.
        hold(700, 1260, 60);
        assertEquals(7, counter(0).health);
        // The second hold of 125 frames resets every counter.
        hold(700, 1260, 125);
        for (Counter c : game.counters) {
            assertEquals(20, c.health);
            assertEquals(0, c.poisonCounters);
            // The reset leaves an all-zero damage array of length eight.
            assertArrayEquals(new int[8], damages(c));
        }
    }

    @Test
    public void distanceFieldFontDrawsTurnedThroughItsShader() {
        SpriteBatch batch = mock(SpriteBatch.class);
        // The glyphs are placed at (0, 0), and the Vector2 argument supplies the position used by
        // the turned transform.
        Data.fontCounter.draw(batch, "20", 0, 0, new Vector2(100, 200), 2, 90, Color.RED);

        ArgumentCaptor<Matrix4> transforms = ArgumentCaptor.forClass(Matrix4.class);
        InOrder order = inOrder(batch);
        order.verify(batch).setTransformMatrix(transforms.capture());
        // The distance-field shader is set only around this one draw and is cleared to null
        // afterwards, so later batch draws use the default shader.
        order.verify(batch).setShader(Data.fontShader);
        order.verify(batch).draw(any(Texture.class), any(float[].class), anyInt(), anyInt());
        order.verify(batch).setShader(null);
        order.verify(batch).setTransformMatrix(transforms.capture());

        // Rotating first and then setting the translation turns the text about its own origin and
        // moves that origin to (100, 200).
        Matrix4 turned = new Matrix4().rotate(0, 0, 1, 90).setTranslation(100, 200, 0);
        assertArrayEquals(turned.val, transforms.getAllValues().get(0).val, 1e-5f);
        assertArrayEquals(new Matrix4().val, transforms.getAllValues().get(1).val, 0);
        // The font is static and keeps the scale and colour of its last draw, so later users of
        // Data.fontCounter start from 2 and red.
        assertEquals(2, Data.fontCounter.getData().scaleX, 0);
        assertTrue(Data.fontCounter.getColor().equals(Color.RED));
    }
}
