/*
 * Shows a two-second reset countdown: a translucent full-screen dimmer, a dark frame, a white bar
 * that grows to full width with a quadratic ease-out, and a spinning reset icon. The owner calls
 * update each frame, draws the shapes with blending on and then the sprite in a batch, and polls
 * finished.
 */
package belrovik.andrew.lifecounter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import belrovik.andrew.lifecounter.easing.Easing;
import belrovik.andrew.lifecounter.easing.EasingType;

public class ResetIndicator extends LCEntity {
    private float timer = TIMER_LENGTH;
    private static final float TIMER_LENGTH = 2.0f;

    private Color bgColor;

    private Color dropColor;

    private Color barColor;

    private static final float WIDTH = .7f;
    private static final float HEIGHT = .1f;

    private static final float Y_POS = .4f;

    private static final float DROP_X_SCALE = .1f;
    private static final float DROP_Y_SCALE = .3f;

    private float width;
    private float height;
    private float xPos;
    private float yPos;

    private float barScale;

    private Sprite sprite;

    public ResetIndicator() {
        bgColor = new Color(.2f, .2f, .2f, .7f);
        dropColor = new Color(.1f, .1f, .1f, 1);
        barColor = new Color(1, 1, 1, 1);

        // The bar is 70% of the screen width and 10% of its height, centred across with its middle
        // at 40% of the height; a 1000 by 2000 screen gives width 700, height 200, xPos 150 and
        // yPos 700.
        width = Gdx.graphics.getWidth() * WIDTH;
        height = Gdx.graphics.getHeight() * HEIGHT;
        yPos = Gdx.graphics.getHeight() * Y_POS - height/2f;
        xPos = Gdx.graphics.getWidth()/2f - width/2f;

        sprite = new Sprite(Data.resetIcon);

        // Scaling by screen height over 1280 draws the icon at native size on a 1280-pixel-tall
        // screen.
        sprite.setScale(Gdx.graphics.getHeight()/1280f,Gdx.graphics.getHeight()/1280f);

        sprite.setOrigin(sprite.getWidth()/2, sprite.getHeight()/2);
        sprite.setPosition(-sprite.getWidth()/2 + Gdx.graphics.getWidth()/2f, yPos + Gdx.graphics.getHeight() * .2f + sprite.getHeight()/3 * sprite.getScaleY());

    }

    @Override
    public void drawShape(ShapeRenderer shapeRenderer) {
        shapeRenderer.setColor(bgColor);
        shapeRenderer.rect(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());

        shapeRenderer.setColor(dropColor);
        // The frame extends 5% of the bar width past each side and 15% of its height above and
        // below; with the numbers above it spans 115 to 885 across and 685 to 945 up.
        shapeRenderer.rect(xPos - width * DROP_X_SCALE * .5f, yPos - height * DROP_Y_SCALE * .5f, width * (1 + DROP_X_SCALE), height * (1 + DROP_Y_SCALE));

        shapeRenderer.setColor(barColor);
        shapeRenderer.rect(xPos, yPos, width * barScale, height);
    }

    @Override
    public void drawText(SpriteBatch batch) {
        sprite.draw(batch);
    }

    @Override
    public void update(float elapsedTime) {
        // The timer stops decreasing once it reaches zero or below, and finished needs it strictly
        // negative.
        if(timer > 0) {
            timer -= elapsedTime;
        }

        // Rotates 4 degrees per call, about 240 degrees a second at the fixed 1/60 step.
        sprite.rotate(4);
        barScale = Easing.EaseOut((TIMER_LENGTH - timer) / TIMER_LENGTH, EasingType.Quadratic);
        barScale = Math.min(barScale, 1);
    }

    public boolean finished() {
        return (timer < 0);
    }
}
