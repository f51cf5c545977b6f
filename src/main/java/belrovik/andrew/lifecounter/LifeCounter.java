/*
 * Runs a multi-player life counter on libGDX. create builds eight Counter objects and four corner
 * Buttons. render advances them on a fixed 1/60 s step, polls input, then draws all shapes in one
 * blended ShapeRenderer pass and all text in one SpriteBatch pass. numPlayers is clamped to 2..8
 * and selects a row of Data.positions, where each counter takes four floats: x and y as fractions
 * of Data.dims, size as a fraction of its height, and rotation. A ResetIndicator, while set, is
 * drawn on top, and when it finishes every counter is reset.
 */
package belrovik.andrew.lifecounter;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.math.Vector2;

import java.util.ArrayList;

public class LifeCounter extends ApplicationAdapter implements ApplicationListener {
	SpriteBatch batch;
	Texture img;
	ShapeRenderer shapeRenderer;

	ArrayList<Counter> counters;

	boolean clickDown;
	/**
	 * Seconds since the last press began; render adds 1/60 to it each frame.
	 */
	float clickBtwnTimer;
	float clickDurationTimer;
	boolean canAdd;
	boolean scoreChanged;
	/**
	 * Screen coordinates where a press that changed no score began; while it is non-null, render
	 * skips each counter's own input check.
	 */
	Vector2 dragStart;

	ArrayList<LCEntity> entities;

	public static LifeCounter mainCounter;
	int numPlayers;

	ShaderProgram fontShader;

	public int mode;

	private ResetIndicator resetIndicator;


	@Override
	public void create () {
		mainCounter = this;
		fontShader = Data.loadFonts();
		Data.loadTextures();
		numPlayers = 2;
		mode = 0;
		batch = new SpriteBatch();
		shapeRenderer = new ShapeRenderer();

		counters = new ArrayList<Counter>();
		// The list is still empty here, so this only clamps numPlayers and moves no counters.
		updateCounters(0);

		// All eight counters always exist, placed from the row for the current count (row 1 for
		// two players), so that row must hold 32 floats.
		for(int i = 0; i < 8; i++) {
			Vector2 pos = new Vector2(Data.positions[numPlayers-1][i*4] * Data.dims.x, Data.positions[numPlayers-1][i*4+1] * Data.dims.y);
			float scale = Data.positions[numPlayers-1][i*4+2] * Data.dims.y;
			float rotation = Data.positions[numPlayers-1][i*4+3];
			counters.add(new Counter(pos, scale, rotation, i));
		}

		entities = new ArrayList<LCEntity>();

		float buttonSize = 0.08f;
		// Buttons are squares 8% of the screen height on a side, centred half a side in from each
		// edge, so each sits flush in its corner.
		buttonSize *= Data.dims.y;

		Button b0 = new Button(new Vector2(buttonSize/2f, buttonSize/2), new Vector2(buttonSize, buttonSize), Color.ORANGE);
		b0.texture = new Texture(Gdx.files.internal("img/poison-small.png"));
		b0.corner = 0;

		Button b1 = new Button(new Vector2(buttonSize/2, Data.dims.y - buttonSize/2), new Vector2(buttonSize, buttonSize), Color.ORANGE);
		b1.corner = 1;
		b1.texture = new Texture(Gdx.files.internal("img/add.png"));

		Button b2 = new Button(new Vector2(Data.dims.x - buttonSize/2, buttonSize/2), new Vector2(buttonSize, buttonSize), Color.ORANGE);
		b2.corner = 2;
		b2.texture = new Texture(Gdx.files.internal("img/reset-small.png"));

		Button b3 = new Button(new Vector2(Data.dims.x - buttonSize/2, Data.dims.y - buttonSize/2), new Vector2(buttonSize, buttonSize), Color.ORANGE);
		b3.corner = 3;
		b3.texture = new Texture(Gdx.files.internal("img/minus.png"));

		entities.add(b0);
		entities.add(b1);
		entities.add(b2);
		entities.add(b3);
	}

	@Override
	public void render () {

		// fixed time step of one frame at 60 fps
		float elapsedTime = 1 / 60f;

		clickBtwnTimer += elapsedTime;

		scoreChanged = false;
		// scoreChanged is OR-ed over all counters, so checkInput below sees whether any counter
		// took this frame's touch.
		for(int i = 0; i < counters.size(); i++ ) {
			counters.get(i).update(elapsedTime);
			if(dragStart == null) {
				scoreChanged |= counters.get(i).checkInput();
			}
		}

		for(int i = 0; i < entities.size(); i++) {
			entities.get(i).update(elapsedTime);
		}

		checkInput();

		Gdx.gl.glClearColor(0.3f, .3f, .3f, 1);

		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);



		Gdx.gl.glEnable(GL20.GL_BLEND);
		Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
		shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);


		for(int i = 0; i < counters.size(); i++ ) {
			// Colors are reassigned by index every frame, so Data.colors needs at least as many
			// entries as there are counters.
			counters.get(i).color = Data.colors[i];
			counters.get(i).drawShape(shapeRenderer);
		}

		for(int i = 0; i < entities.size(); i++) {
			entities.get(i).drawShape(shapeRenderer);
		}

		shapeRenderer.end();

		Gdx.gl.glDisable(GL20.GL_BLEND);


		batch.begin();


		for(int i = 0; i < counters.size(); i++ ) {
			counters.get(i).drawText(batch);
		}

		for(int i = 0; i < entities.size(); i++) {
			entities.get(i).drawText(batch);
		}

		batch.end();

		// The indicator uses its own shape and batch passes after the main ones, so its overlay
		// covers the counters and buttons.
		if(resetIndicator != null) {
			resetIndicator.update(elapsedTime);

			Gdx.gl.glEnable(GL20.GL_BLEND);
			Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
			shapeRenderer.begin(ShapeRenderer.ShapeType.Filled);

			resetIndicator.drawShape(shapeRenderer);

			shapeRenderer.end();
			Gdx.gl.glDisable(GL20.GL_BLEND);

			batch.begin();

			resetIndicator.drawText(batch);

			batch.end();

			if(resetIndicator.finished()) {
				for (int i = 0; i < counters.size(); i++) {
					counters.get(i).reset();
				}

				entities.remove(resetIndicator);
				resetIndicator = null;
			}
		}
	}



	boolean leftDown;
	boolean rightDown;
    /**
     * Each arrow key press changes the player count once: leftDown and rightDown hold the previous
     * frame's key state, so holding a key does not repeat.
     */
    public void checkInput() {

		if(Gdx.input.isKeyPressed(Input.Keys.LEFT)) {
			if(!leftDown) {
				leftDown = true;
				updateCounters(-1);
			}
		} else {
			leftDown = false;
		}
		if(Gdx.input.isKeyPressed(Input.Keys.RIGHT)) {
			if(!rightDown) {
				updateCounters(1);
				rightDown = true;
			}
		} else {
			rightDown = false;
		}

		if(Gdx.input.isButtonPressed(Input.Buttons.LEFT)) {
			clickDurationTimer += 1 / 60f;

			if(clickDurationTimer > 2) {
				for(int i = 0; i < counters.size(); i++) {

				}
			}


			if(!clickDown) {
				if(!scoreChanged) {
                    if(clickBtwnTimer < 0.4f && numPlayers < 8) {
                    }
                }
				// A press that changed a score sets the gap timer to 1 instead of 0, which is past
				// the 0.4 s window tested above, so the next press cannot count as a quick second
				// press.
				clickBtwnTimer = 0;
                if(scoreChanged) {
                    clickBtwnTimer = 1;
                }

				clickDurationTimer = 0;
				clickDown = true;
			}

			if(!scoreChanged && dragStart == null) {
				dragStart = new Vector2(Gdx.input.getX(), Gdx.input.getY());
			}

		} else {
			if(dragStart != null) {
				float dif = Vector2.dst2(dragStart.x, dragStart.y, Gdx.input.getX(), Gdx.input.getY());
				if(dif > (Data.dims.x * 0.25f)) {
					if(numPlayers > 2) {
					}
				}
			}

			clickDurationTimer = 0;
			dragStart = null;
			clickDown = false;
		}
	}

	/**
	 * Adds difference to the player count, clamps it to 2..8, and sends every counter animating to
	 * its place in that layout; for example 8 plus 1 gives 9, which clamps back to 8.
	 */
	public void updateCounters(int difference) {
		numPlayers += difference;
		numPlayers = Math.min(numPlayers, 8);
		numPlayers = Math.max(numPlayers, 2);

		for(int i = 0; i < counters.size(); i++) {
			Vector2 pos = new Vector2(Data.positions[numPlayers-1][i*4] * Data.dims.x, Data.positions[numPlayers-1][i*4+1] * Data.dims.y);
			float scale = Data.positions[numPlayers-1][i*4+2] * Data.dims.y;
			float rotation = Data.positions[numPlayers-1][i*4+3];
			counters.get(i).transitionTo(pos, new Vector2(scale, scale), rotation);
		}
	}

	public void addResetIndicator() {
		// Replaces any running indicator, so calling this again restarts the countdown.
		resetIndicator = new ResetIndicator();
	}

	/**
	 * Drops the indicator before it finishes, so no counter is reset.
	 */
	public void removeResetIndicator() {
		if(resetIndicator != null) {
			resetIndicator = null;
		}
	}

	public void setMode(int mode) {
		this.mode = mode;
		for(int i = 0; i < counters.size(); i++) {
			counters.get(i).mode = mode;
		}
	}

	/**
	 * Puts every counter in mode 2 and gives each the same commanderTarget.
	 */
	public void setCommanderMode(int target) {
		mode = 2;		//Note that this is where commander mode is set
		for(int i = 0; i < counters.size(); i++) {
			counters.get(i).mode = mode;
			counters.get(i).commanderTarget = target;
		}
	}
}
