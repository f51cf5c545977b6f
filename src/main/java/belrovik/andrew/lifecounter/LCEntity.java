/*
 * Common contract for drawable entities: a per-frame update by elapsed time plus shape and batch
 * drawing passes.
 */
package belrovik.andrew.lifecounter;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public abstract class LCEntity {
    public abstract void drawShape(ShapeRenderer shapeRenderer);
    public abstract void drawText(SpriteBatch batch);
    public abstract void update(float timeElapsed);
}
