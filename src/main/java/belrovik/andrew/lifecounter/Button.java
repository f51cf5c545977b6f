/*
 * Draws a triangular touch button in one of six layouts chosen by corner and, when it is pressed,
 * drives the shared LifeCounter.mainCounter. Each frame, update rebuilds a screen-space hit
 * rectangle from position and size, fires the corner's action once per press, and darkens the fill
 * until release. drawShape and drawText then render the triangle and an optional scaled texture.
 * Cases 0 to 3 are right triangles filling half of the size box with a grey border drawn first;
 * cases 4 and 5 have no border.
 */
package belrovik.andrew.lifecounter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;

public class Button extends LCEntity {
	
	Vector2 position;
	Vector2 size;
	/**
	 * Set on the first frame a press lands in rect and cleared on release, so an action fires once
	 * per press rather than on every frame.
	 */
	boolean touched;
	Rectangle rect;
	public String text;
	private Color color;
	public Texture texture;
	public float textRotation;
	/**
	 * Colour restored on release; the constructor shares the caller's Color, and each press
	 * replaces it with a copy.
	 */
	private Color origColor;
	/**
	 * Textures are scaled against an 1800 pixel tall reference, e.g. a 900 pixel tall screen draws
	 * them at half size.
	 */
	private float textureScale;
	/**
	 * Selects both the shape drawn and the action taken, 0 to 5; any other value draws nothing and
	 * acts on nothing but still darkens on press.
	 */
	public int corner;
	
	public Button(Vector2 position, Vector2 size, Color c) {
		this.position = position;
		this.size = size;
		this.text = "";
		this.textRotation = 0f;
		this.color = c;
		this.origColor = c;
		rect = new Rectangle();
		textureScale = Gdx.graphics.getHeight() / 1800f;
	}

	@Override
	public void drawShape(ShapeRenderer sr) {
		sr.setColor(color);
		sr.identity();
		// The border keeps the right-angle corner but stretches the two far vertices by 15
		// percent, e.g. with size.x 200 the border vertex sits at +115 instead of +100, leaving a
		// grey band along the hypotenuse once the main triangle is drawn over it.
		float sideFactor = 1.15f;
		switch (corner) {
		case 0:
			// draw border
			sr.setColor(new Color(0.5f, 0.5f, 0.5f, 1));
			sr.triangle(position.x - size.x / 2f,
					position.y - size.y / 2f,
					position.x - size.x / 2f,
					position.y + size.y / 2f * sideFactor,
					position.x + size.x / 2f * sideFactor,
					position.y - size.y / 2f);
			// draw main button
			sr.setColor(color);
			sr.triangle(position.x - size.x / 2f,
					position.y - size.y / 2f,
					position.x - size.x / 2f,
					position.y + size.y / 2f,
					position.x + size.x / 2f,
					position.y - size.y / 2f);
			break;
		case 1:
			// draw border
			sr.setColor(new Color(0.5f, 0.5f, 0.5f, 1));
			sr.triangle(position.x + size.x / 2f * sideFactor,
					position.y + size.y / 2f,
					position.x - size.x / 2f,
					position.y + size.y / 2f,
					position.x - size.x / 2f,
					position.y - size.y / 2f * sideFactor);
			// draw main button
			sr.setColor(color);
			sr.triangle(position.x + size.x / 2f,
					position.y + size.y / 2f,
					position.x - size.x / 2f,
					position.y + size.y / 2f,
					position.x - size.x / 2f,
					position.y - size.y / 2f);
			break;
		case 2:
			// draw border
			sr.setColor(new Color(0.5f, 0.5f, 0.5f, 1));
			sr.triangle(position.x + size.x / 2f,
					position.y + size.y / 2f * sideFactor,
					position.x - size.x / 2f * sideFactor,
					position.y - size.y / 2f,
					position.x + size.x / 2f,
					position.y - size.y / 2f);
			// draw main button
			sr.setColor(color);
			sr.triangle(position.x + size.x / 2f,
					position.y + size.y / 2f,
					position.x - size.x / 2f,
					position.y - size.y / 2f,
					position.x + size.x / 2f,
					position.y - size.y / 2f);
			break;
		case 3:
			// draw border
			sr.setColor(new Color(0.5f, 0.5f, 0.5f, 1));
			sr.triangle(position.x + size.x / 2f,
					position.y + size.y / 2f,
					position.x - size.x / 2f * sideFactor,
					position.y + size.y / 2f,
					position.x + size.x / 2f,
					position.y - size.y / 2f * sideFactor);
			// draw main button
			sr.setColor(color);
			sr.triangle(position.x + size.x / 2f,
					position.y + size.y / 2f,
					position.x - size.x / 2f,
					position.y + size.y / 2f,
					position.x + size.x / 2f,
					position.y - size.y / 2f);
			break;
		// A triangle with a vertical left edge at x - size.x/2, from y - size.y/4 up to y + 1.25
		// size.y, pointing right to x + size.x/4; case 5 mirrors it about x.
		case 4:
			// draw main button
			sr.triangle(position.x - size.x / 2f,
					position.y + size.y * 1.25f,
					position.x + size.x / 4f,
					position.y + size.y / 2f,
					position.x - size.x / 2f,
					position.y - size.y / 4f);
			break;
		case 5:
			// draw main button
			sr.triangle(position.x + size.x / 2f,
					position.y + size.y * 1.25f,
					position.x - size.x / 4f,
					position.y + size.y / 2f,
					position.x + size.x / 2f,
					position.y - size.y / 4f);
			break;
		}
	}

	@Override
	public void drawText(SpriteBatch sb) {
		if( texture != null ) {
			// In cases 0 to 3 the texture is centred size/5 from the button centre toward the
			// right-angle corner, where the triangle is widest; corner 0's right angle is
			// bottom-left, so its centre is (x - w/5, y - h/5).
			switch( corner ) {
			case 0:
				if( LifeCounter.mainCounter.mode != 1 )
					sb.draw(texture,
							position.x - size.x / 5f - (texture.getWidth() / 2) * textureScale,
							position.y - size.y / 5f - (texture.getHeight() / 2 ) * textureScale, 
							texture.getWidth() * textureScale, 
							texture.getHeight() * textureScale);
				break;
			case 1:
				sb.draw(texture, 
						position.x - size.x / 5f - (texture.getWidth() / 2) * textureScale,
						position.y + size.y / 5f - (texture.getHeight() / 2 ) * textureScale, 
						texture.getWidth() * textureScale, 
						texture.getHeight() * textureScale);
				break;
			case 2:
				sb.draw(texture,
						position.x + size.x / 5f - (texture.getWidth() / 2) * textureScale,
						position.y - size.y / 5f - (texture.getHeight() / 2 ) * textureScale, 
						texture.getWidth() * textureScale, 
						texture.getHeight() * textureScale);
				break;
			case 3:
				sb.draw(texture,
						position.x + size.x / 5f - (texture.getWidth() / 2) * textureScale,
						position.y + size.y / 5f - (texture.getHeight() / 2 ) * textureScale, 
						texture.getWidth() * textureScale, 
						texture.getHeight() * textureScale);
				break;
			// Cases 4 and 5 put the texture's bottom edge above position.y, ending at position.x
			// on the left for 4 or starting there on the right for 5.
			case 4:
				sb.draw(texture, 
						position.x - 1f * texture.getWidth() * textureScale,
						position.y + texture.getHeight() / 1.6f * textureScale, 
						texture.getWidth() * textureScale, 
						texture.getHeight() * textureScale);
				break;
			case 5:
				sb.draw(texture, 
						position.x + 0f * texture.getWidth() * textureScale,
						position.y + texture.getHeight() / 1.6f * textureScale, 
						texture.getWidth() * textureScale, 
						texture.getHeight() * textureScale);
				break;
			}
		}
	}

	@Override
	public void update(float dt) {
		rect.height = size.y;
		rect.width = size.x;
		rect.x = position.x - size.x / 2f;
		// Input coordinates have y growing downward, so y is flipped and rect.y is the button's
		// top edge in screen space.
		rect.y = Gdx.graphics.getHeight() -  position.y - size.y / 2f;
		// Shapes 4 and 5 extend upward from position.y, so their hit box spans position.y to
		// position.y + size.y instead of being centred.
		if( corner > 3 )
			rect.y = Gdx.graphics.getHeight() -  position.y - size.y;
		if( Gdx.input.isTouched() && rect.contains(Gdx.input.getX(), Gdx.input.getY() ) ) {
			if( !touched ) { // this actually does the button stuff
				switch( corner ) {
				case 0:
					// isLeft is true when the touch is below the top-left to bottom-right diagonal
					// of rect, the half corner 0's triangle fills; with 8 players, touches in the
					// other half are ignored, and because touched stays false they are checked
					// again each frame.
					if( LifeCounter.mainCounter.numPlayers == 8 && !isLeft(new Vector2( rect.x, rect.y ),
							new Vector2( rect.x + rect.getWidth(), rect.y + rect.getHeight() ),
							new Vector2( Gdx.input.getX(), Gdx.input.getY() ) ) )
						return;
					if( LifeCounter.mainCounter.mode == 1 )
						LifeCounter.mainCounter.setMode(0);
					else
						LifeCounter.mainCounter.setMode(1);
					break;
				case 1:
					LifeCounter.mainCounter.updateCounters(1);
					break;
				case 2:
					LifeCounter.mainCounter.addResetIndicator();
					break;
				case 3:
					// With 7 or more players, corner 3 ignores touches in the lower-left half,
					// keeping only its own upper-right triangle.
					if( LifeCounter.mainCounter.numPlayers >= 7 && isLeft(new Vector2( rect.x, rect.y ),
							new Vector2( rect.x + rect.getWidth(), rect.y + rect.getHeight() ),
							new Vector2( Gdx.input.getX(), Gdx.input.getY() ) ) )
						return;
					LifeCounter.mainCounter.updateCounters(-1);
					break;
				case 4:
					if( LifeCounter.mainCounter.mode == 2 )
						LifeCounter.mainCounter.setMode(0);
					else
						LifeCounter.mainCounter.setMode(2);
					break;
				case 5:
					LifeCounter.mainCounter.updateCounters(1);
					break;
				}
				// The copy is taken before darkening so that release restores the colour the
				// button had when pressed.
				this.origColor = this.color.cpy();
				this.color = new Color(0.2f, 0.2f, 0.2f, 1f);
				this.touched = true;
			}
		}
		else if( touched && !Gdx.input.isTouched() ) {
			// Release clears the reset indicator whichever corner was held, then restores the
			// colour.
			LifeCounter.mainCounter.removeResetIndicator();
			touched = false;
			this.color = origColor.cpy();
		}
	}
	/**
	 * True when the cross product (b - a) × (c - a) is positive; with a top-left and b
	 * bottom-right in screen coordinates, that means c lies below the diagonal, and points exactly
	 * on it give false.
	 */
	public boolean isLeft( Vector2 a, Vector2 b, Vector2 c )
	{
		return ((b.x - a.x)*(c.y - a.y) - (b.y - a.y)*(c.x - a.x)) > 0;
	}
}
