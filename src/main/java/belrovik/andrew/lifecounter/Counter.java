package belrovik.andrew.lifecounter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.GlyphLayout;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import belrovik.andrew.lifecounter.easing.Easing;
import belrovik.andrew.lifecounter.easing.EasingType;

/**
 * One player's square counter: drawn around its center at a rotation, eased between layouts, and
 * switched between life (mode 0), poison (mode 1) and commander damage (mode 2).
 */
public class Counter extends LCEntity {

    /**
     * Duration of a transition, in seconds.
     **/
    private static final float totalEaseTime = 0.3f;
    /**
     * The id of this counter.
     **/
    private int id;
    /**
     * The life total displayed on the counter.
     **/
    int health;

    /**
     * The transition origin position.
     **/
    Vector2 origPosition;
    /**
     * The transition origin size.
     **/
    Vector2 origSize;
    /**
     * The transition origin rotation.
     **/
    float origRotation;
    /**
     * The transition target position.
     **/
    Vector2 targetPosition;
    /**
     * The transition target size.
     **/
    Vector2 targetSize;
    /**
     * The transition target rotation.
     **/
    float targetRotation;
    /**
     * The position of the center of the counter.
     **/
    Vector2 position;
    /**
     * The size of the counter.
     **/
    Vector2 size;
    /**
     * The rotation of the counter.
     **/
    float rotation;
    /**
     * The size of the poison edging outline.
     **/
    private static final float POISON_BORDER_WIDTH = 1.05f;
    /**
     * A boolean to allow only one click per touch until the screen is
     * released.
     **/
    boolean touched;
    /**
     * the amount of time elapsed so far in the transition.
     **/
    float transitionTimeElapsed;
    /**
     * The Rectangle used for touch detection. Does not rotate.
     **/
    private Rectangle rect;
    /**
     * The rectangle of the +1 button.
     **/
    private Rectangle plusOne;
    /**
     * The rectangle of the +5 button.
     **/
    private Rectangle plusFive;
    /**
     * The rectangle of the +10 button.
     **/
    private Rectangle plusTen;
    /**
     * The rectangle for toggling commander mode.
     **/
    private Rectangle commander;
    /**
     * The color of the counter.
     **/
    public Color color;
    /**
     * The number of poison counters on the player that owns this counter.
     **/
    int poisonCounters;
    /**
     * The mode of the counter, whether it is counting life, poison, or
     * commander damage.
     **/
    public int mode;
    /**
     * The sprite for poison mode.
     **/
    private Sprite poisonIcon;
    /**
     * The large commander sprite. Rescaled during transitions.
     **/
    private Sprite commanderIcon;
    /**
     * The smaller sprite drawn on the commander button.
     **/
    private Sprite commanderIconSmall;

    /**
     * Whether the commander button has been pressed
     */
    boolean commanderDown;

    /**
     * The array containing the players' receiving commander damage
     */
    private int[] commanderDamages;

    /**
     * The counter ID that we want to target
     */
    public int commanderTarget;

    /**
     * Health starts at 20. The size is square, and the icons scale by size / 800, so a 400-wide
     * counter draws them at half scale. commanderDamages has one slot per id, so ids and
     * commanderTarget must stay within 0..7.
     */
    public Counter(Vector2 location, float size, float rotation, int id) {
        this.id = id;
        this.position = location;
        this.size = new Vector2(size,size);
        this.rotation = rotation;
        this.targetRotation = rotation;
        health = 20;
        poisonCounters = 0;
        rect = new Rectangle();
        plusOne = new Rectangle();
        plusFive = new Rectangle();
        plusTen = new Rectangle();
        commander = new Rectangle();
        color = Color.WHITE;
        mode = 0;
        poisonIcon = new Sprite(Data.poisonLarge);
        poisonIcon.setScale(size / 800, size / 800);
        // cpy() keeps mul() from brightening the shared Data color that also paints the border.
        poisonIcon.setColor(Data.poisonColor.cpy().mul(1.8f));
        commanderIcon = new Sprite(Data.commanderLarge);
        commanderIcon.setScale(size / 800, size / 800);
        commanderIcon.setColor(Data.commanderColor.cpy().mul(1.8f));
        commanderIconSmall = new Sprite(Data.commanderSmall);
        commanderIconSmall.setScale(size / 800, size / 800);
        commanderIconSmall.setPosition(-this.size.x/2,-this.size.y/2);
        commanderDamages = new int[8];
        // Needs the rectangles allocated above and the position and size already set.
        updateRectangles();
    }

    @Override
    public void drawShape(ShapeRenderer shapeRenderer) {
        // Move the shape to its rotation
        shapeRenderer.identity();
        // Translating before rotating makes every shape below turn about the counter's center, so
        // the shapes are given in coordinates relative to that center.
        shapeRenderer.translate(position.x, position.y, 0);
        shapeRenderer.rotate(0, 0, 1, rotation);
        // Draw poison rectangle
        if (mode == 1) {
            shapeRenderer.setColor(Data.poisonColor);
            // Drawn before the counter and 5% larger, so only a rim shows. For a size of 200 this
            // is 210 wide, leaving 5 on each side.
            shapeRenderer.rect(-size.x * POISON_BORDER_WIDTH / 2, -size.y * POISON_BORDER_WIDTH / 2, size.x * POISON_BORDER_WIDTH, size.y * POISON_BORDER_WIDTH);
        }
        // In commander mode the target counter gets no border.
        if (mode == 2 && commanderTarget != id) {
            shapeRenderer.setColor(Data.commanderColor);
            shapeRenderer.rect(-size.x * POISON_BORDER_WIDTH / 2, -size.y * POISON_BORDER_WIDTH / 2, size.x * POISON_BORDER_WIDTH, size.y * POISON_BORDER_WIDTH);
        }
        // Draw the counter rectangle
        shapeRenderer.setColor(color);
        shapeRenderer.rect(-size.x / 2, -size.y / 2, size.x, size.y);
        // Draw the commander button
        shapeRenderer.setColor(new Color(0.5f,0.5f,0.5f,1.0f));
        // The grey triangle is drawn first and reaches borderWidth past the corner, so it outlines
        // the orange one. For a size of 200, borderWidth is 2.
        float borderWidth = size.x * 0.01f;
        shapeRenderer.triangle(
                -size.x / 2 - borderWidth, -size.y / 2 - borderWidth, // Start at the corner
                -size.x / 2 - borderWidth, 2.3f*borderWidth + -size.y * 0.3f, // Start near the Y axis
                2.3f*borderWidth + -size.x * 0.3f, -size.y / 2 - borderWidth);// Start near the X axis
        // Darkened only while the press that hit the commander button is held; checkInput clears
        // it on release.
        if(commanderDown) {
            shapeRenderer.setColor(new Color(0.2f, 0.2f, 0.2f, 1.0f));
        } else {
        shapeRenderer.setColor(Color.ORANGE);
    }
        shapeRenderer.triangle(
                        -size.x / 2, -size.y / 2, // Start at the corner
                        -size.x / 2, -size.y * 0.3f, // Start near the Y axis
                        -size.x * 0.3f, -size.y / 2);// Start near the X axis

    }

    @Override
    public void drawText(SpriteBatch batch) {
        // Case 0 draws no icon. The commander target returns early and shows no number or button
        // labels at all.
        switch (mode) {
            case 0:
                break;
            case 1: // Draw poison icon if in poison mode
                poisonIcon.setRotation(rotation);
                poisonIcon.setPosition(position.x - poisonIcon.getWidth() / 2, position.y - poisonIcon.getHeight() / 2);
                poisonIcon.draw(batch);
                break;
            case 2: // Draw commander icon on every counter except the commander's target
                if(commanderTarget != id) {
                    commanderIcon.setRotation(rotation);
                    commanderIcon.setPosition(position.x - commanderIcon.getWidth() / 2, position.y - commanderIcon.getHeight() / 2);
                    commanderIcon.draw(batch);
                    break;
                } else {
                    return;
                }
        }
        // Four black copies shifted by 1% of the width, then white on top, give an outline. White
        // must stay last, and only the white pass draws the button labels.
        drawText(batch, Color.BLACK, size.x * 0.01f, 0);
        drawText(batch, Color.BLACK, -size.x * 0.01f, 0);
        drawText(batch, Color.BLACK, 0, size.x * 0.01f);
        drawText(batch, Color.BLACK, 0, -size.x * 0.01f);
        drawText(batch, Color.WHITE, 0, 0);
    }

    /**
     * Draw text on the counter.
     *
     * @param batch   The Spritebatch
     * @param color   The color to use.
     * @param offsetX The X origin offset of the text.
     * @param offsetY The Y origin offset of the text.
     */
    private void drawText(SpriteBatch batch, Color color, float offsetX, float offsetY) {
        // set up font color and size
        Data.fontCounter.setColor(color);
        // Text size follows the counter, so a 200-wide counter uses scale 5.
        float fontScale = size.x / 40f;
        Data.fontCounter.getData().setScale(fontScale, fontScale);
        String text = "";
        char plus = '+';
        // Determine the number that should be displayed based on the current mode
        switch (mode) {
            case 0:
                text = "" + health;
                break;
            case 1:
                plus = '-';
                text = "" + poisonCounters;
                break;
            case 2:
                plus = '-';
                // commanderTarget must be a valid index into the 8 slots.
                text = "" + commanderDamages[commanderTarget];
                break;
        }
        // The text is measured at the counter scale so it can be centered on the origin.
        GlyphLayout bounds = new GlyphLayout(Data.fontCounter, text);
        Vector2 dims = new Vector2(bounds.width, bounds.height);
        // Render the counter number
        Data.fontCounter.getData().setScale(fontScale, fontScale);
        // Rotating first and then setting the translation places the origin at the counter's
        // center, turned with it.
        Matrix4 mx4Font = new Matrix4();
        mx4Font.rotate(new Vector3(0, 0, 1), rotation);
        mx4Font.setTranslation(new Vector3(position.x, position.y, 0));
        batch.setTransformMatrix(mx4Font);
        // Its position is set in update relative to this center transform, so it has to be drawn
        // inside it.
        commanderIconSmall.draw(batch);
        batch.setShader(Data.fontShader);
        Data.fontCounter.draw(batch, text, -dims.x / 2 + offsetX, dims.y / 2 + offsetY);
        if (color.equals(Color.WHITE)) {
            // Label size is relative to the screen height. A 400-wide counter on a 1000-high
            // screen gives 2.8.
            fontScale = (size.x / Gdx.graphics.getHeight()) * 7f;
            // Render the add/subtract numbers for addition/subtraction
            Data.fontCounter.getData().setScale(fontScale, fontScale);
            Data.fontCounter.draw(batch, plus + "1", -size.x * 0.4f, size.y * 0.52f);
            Data.fontCounter.draw(batch, plus + "5", -size.x * 0.08f, size.y * 0.52f);
            Data.fontCounter.draw(batch, plus + "10", size.x * 0.23f, size.y * 0.52f);
        }
        // Restores the default shader and identity transform so later batch draws are not rotated.
        batch.setShader(null);
        batch.setTransformMatrix(new Matrix4());
    }

    /**
     * Start an eased transition to the given position, size and rotation.
     */
    public void transitionTo(Vector2 position, Vector2 size, float rotation) {
        // The current values become the start of the easing. Resetting the elapsed time restarts
        // update's easing.
        origPosition = this.position;
        origSize = this.size;
        origRotation = this.rotation;
        targetPosition = position;
        targetSize = size;
        targetRotation = rotation;
        transitionTimeElapsed = 0;
    }


    @Override
    public void update(float elapsedTime) {
        // If easing is still ongoing, ease.
        if (transitionTimeElapsed < totalEaseTime) {
            transitionTimeElapsed += elapsedTime;
            // The fraction of the 0.3 s that has passed: 0.15 s gives 0.5.
            float easedStep = Easing.EaseInOut(transitionTimeElapsed / totalEaseTime, EasingType.Quadratic);
            if (targetPosition != null && !position.equals(targetPosition)) {
                position = origPosition.cpy().add(targetPosition.cpy().sub(origPosition).scl(easedStep));
            }
            if (targetSize != null && !size.equals(targetSize)) {
                size = origSize.cpy().add(targetSize.cpy().sub(origSize).scl(easedStep));
                // Icons scale with width only.
                poisonIcon.setScale(size.x / 800, size.x / 800);
                commanderIcon.setScale(size.x / 800, size.x / 800);
            }
            if (rotation != targetRotation) {
                rotation = origRotation + (targetRotation - origRotation) * easedStep;
            }
            // Touch areas follow the counter only while easing. Once the ease is over they stay
            // where they are.
            updateRectangles();
        }
        commanderIconSmall.setScale(size.x / 800, size.y / 800);
        // Centers the small icon at 44% toward the lower-left corner. For a size of 200 that is
        // (-88, -88), inside the orange triangle, which reaches -60.
        commanderIconSmall.setPosition(-size.x * 0.44f - commanderIconSmall.getWidth()/2, -size.y * 0.44f - commanderIconSmall.getHeight()/2);
    }

    /**
     * Handle input on the screen.
     */
    public boolean checkInput() {
        int dif = 0;
        // touched latches so a held press acts only once. Input y grows downward, matching rect.
        if (!touched && Gdx.input.isTouched() && rect.contains(Gdx.input.getX(), Gdx.input.getY())) {
                // Determine which button was touched, if any
                if (plusOne.contains(Gdx.input.getX(), Gdx.input.getY())) { // If the plus one rect was touched
                    dif = 1;
                    Gdx.app.log("MTG Life", "plusone");
                    Gdx.app.log("Mode", "" + mode);
                } else if (plusFive.contains(Gdx.input.getX(), Gdx.input.getY())) { // If the plus five rect was touched
                    dif = 5;
                } else if (plusTen.contains(Gdx.input.getX(), Gdx.input.getY())) { // If the plus ten rect was touched
                    dif = 10;
                } else if (commander.contains(Gdx.input.getX(), Gdx.input.getY())) { // If the commander rect was touched
                    // If commander mode already targets this counter, disable it, otherwise target this counter
                    if(LifeCounter.mainCounter.mode == 2 && commanderTarget == id) {
                        LifeCounter.mainCounter.setMode(0);
                    } else {
                        LifeCounter.mainCounter.setCommanderMode(id);
                    }
                    commanderDown = true;
                } else { // Else, the counter was touched
                    switch (mode) {
                        case 0:
                            health--;
                            break;
                        case 1:
                            poisonCounters++;
                            break;
                        case 2:
                            if(commanderTarget != id) {
                                commanderDamages[commanderTarget]++;
                            }
                            break;
                    }
                }
                // Handle +1, +5, +10 buttons
                switch (mode) {
                    case 0:
                        health += dif;
                        break;
                    case 1:
                        poisonCounters -= dif;
                        break;
                    case 2:
                        if(commanderTarget != id) {
                            commanderDamages[commanderTarget] -= dif;
                        }
                        break;
                }
                touched = true;
        } else if (!Gdx.input.isTouched()) {
            touched = false;
            commanderDown = false;
        }
        // True from the triggering frame until release, provided the press began on this counter.
        return touched;
    }

    /**
     * Reset the health counter to 20 lives;
     */
    public void reset() {
        Gdx.app.log("MTG Life", "reset");
        health = 20;
        poisonCounters = 0;
        // Clears the damage for every target, not just the current one.
        for (int i = 0; i < commanderDamages.length; i++) {
            commanderDamages[i] = 0;
        }
    }

    /**
     * Move all of the Rectangles to the location of the counter
     */
    private void updateRectangles() {
        // Set the main counter rectangle
        rect.height = size.y;
        rect.width = size.x;
        rect.x = position.x - size.x / 2;
        // The touch rectangles use y-down screen coordinates, so y is flipped against the screen
        // height.
        rect.y = Gdx.graphics.getHeight() - position.y - size.y / 2;
        // Normalize the rotation into [0, 360)
        float nRotation = rotation;
        while (nRotation < 0) {
            nRotation += 360;
        }
        nRotation = nRotation % 360;
        // Set them all up in their proper orientations given the rotation
        if (nRotation >= 315 || nRotation < 45) {
            //-----------------Facing about 0 degree.------------------
            plusOne.x = position.x - size.x / 2;
            plusOne.y = Gdx.graphics.getHeight() - position.y - size.y / 2;
            plusOne.height = size.y / 4;
            plusOne.width = size.x / 3;

            plusFive.x = position.x - size.x / 2 + size.x / 3;
            plusFive.y = Gdx.graphics.getHeight() - position.y - size.y / 2;
            plusFive.height = size.y / 4;
            plusFive.width = size.x / 3;

            plusTen.x = position.x - size.x / 2 + size.x * 2 / 3;
            plusTen.y = Gdx.graphics.getHeight() - position.y - size.y / 2;
            plusTen.height = size.y / 4;
            plusTen.width = size.x / 3;

            commander.x = position.x - size.x / 2;
            commander.y = Gdx.graphics.getHeight() - position.y + size.y / 4;
            commander.height = size.y / 4;
            commander.width = size.x / 4;
        } else if (nRotation >= 45 && nRotation < 135) {
            //-----------------Facing about 90 degrees.------------------
            plusOne.x = position.x - size.x / 2;
            plusOne.y = Gdx.graphics.getHeight() - position.y - size.y / 2 + size.y * 2 / 3;
            plusOne.width = size.y / 4;
            plusOne.height = size.x / 3;

            plusFive.x = position.x - size.x / 2;
            plusFive.y = Gdx.graphics.getHeight() - position.y - size.y / 2 + size.y / 3;
            plusFive.width = size.y / 4;
            plusFive.height = size.x / 3;

            plusTen.x = position.x - size.x / 2;
            plusTen.y = Gdx.graphics.getHeight() - position.y - size.y / 2;
            plusTen.width = size.y / 4;
            plusTen.height = size.x / 3;

            commander.x = position.x + size.x / 4;
            commander.y = Gdx.graphics.getHeight() - position.y - size.y / 2 + size.y * 3 / 4;
            commander.width = size.y / 4;
            commander.height = size.x / 4;

        } else if (nRotation >= 135 && nRotation < 225) {
            //-----------------Facing about 180 degrees.------------------

            plusOne.x = position.x - size.x / 2 + size.x * 2 / 3;
            plusOne.y = Gdx.graphics.getHeight() - position.y + size.y / 4;
            plusOne.height = size.y / 4;
            plusOne.width = size.x / 3;

            plusFive.x = position.x - size.x / 2 + size.x / 3;
            plusFive.y = Gdx.graphics.getHeight() - position.y + size.y / 4;
            plusFive.height = size.y / 4;
            plusFive.width = size.x / 3;

            plusTen.x = position.x - size.x / 2;
            plusTen.y = Gdx.graphics.getHeight() - position.y + size.y / 4;
            plusTen.height = size.y / 4;
            plusTen.width = size.x / 3;

            commander.x = position.x - size.x / 2 + size.x * 3 / 4;
            commander.y = Gdx.graphics.getHeight() - position.y - size.y / 2;
            commander.height = size.y / 4;
            commander.width = size.x / 4;
        } else {

            //-----------------Facing about 270 degrees.------------------

            plusOne.x = position.x + size.y / 4;
            plusOne.y = Gdx.graphics.getHeight() - position.y - size.y / 2;
            plusOne.width = size.y / 4;
            plusOne.height = size.x / 3;

            plusFive.x = position.x + size.y / 4;
            plusFive.y = Gdx.graphics.getHeight() - position.y - size.y / 2 + size.y / 3;
            plusFive.width = size.y / 4;
            plusFive.height = size.x / 3;

            plusTen.x = position.x + size.y / 4;
            plusTen.y = Gdx.graphics.getHeight() - position.y - size.y / 2 + size.y * 2 / 3;
            plusTen.width = size.y / 4;
            plusTen.height = size.x / 3;

            commander.x = position.x - size.y / 2;
            commander.y = Gdx.graphics.getHeight() - position.y - size.y / 2;
            commander.width = size.y / 4;
            commander.height = size.x / 4;

        }
    }
}
