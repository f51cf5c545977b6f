/*
 * Bitmap font that keeps its own shader and offers a one-call draw. That draw sets color, scale,
 * rotation and position, renders through the shader, then restores the batch's default shader and
 * an identity transform.
 */
package belrovik.andrew.lifecounter;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

public class DistanceFieldFont extends BitmapFont {

    ShaderProgram fontShader;

    public DistanceFieldFont(FileHandle fontFile, TextureRegion region, boolean flip, ShaderProgram fontShader) {
        super(fontFile, region, flip);
        this.fontShader = fontShader;
    }

    /**
     * The text is rotated about origin, and x, y are offsets within that rotated frame.
     */
    public void draw(SpriteBatch batch, String text, float x, float y, Vector2 origin, float scale, float rotation, Color color) {
        this.setColor(color);
        this.getData().setScale(scale, scale);
        Matrix4 mx4Font = new Matrix4();  //a new matrix
        mx4Font.rotate(new Vector3(0, 0, 1), rotation);
        mx4Font.setTranslation(new Vector3(origin.x, origin.y, 0));
        batch.setTransformMatrix(mx4Font);
        batch.setShader(fontShader);
        draw(batch, text, x, y);
        // Resetting here keeps later batch draws from inheriting the font shader or transform.
        batch.setShader(null);
        batch.setTransformMatrix(new Matrix4());
    }
}
