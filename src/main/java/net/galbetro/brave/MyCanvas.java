/*
 * Serves as its own GLSurfaceView renderer. onSurfaceCreated loads the soft key, pad and effect
 * textures, then either calls init or rebuilds the current scene's GL data. onDrawFrame runs the
 * scene one step, swaps scenes through loadScene when the scene asks to end, and otherwise paints
 * the scene, the effect overlay and the keys. onTouchEvent rebuilds keyMap from every finger still
 * down and flags touch starts and ends, which onDrawFrame turns into TouchID. Everything is laid
 * out on a 360x240 virtual screen that scale_x and scale_y map to the real surface.
 */
package net.galbetro.brave;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.opengl.GLSurfaceView;
import android.opengl.GLUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;
import javax.microedition.khronos.opengles.GL11;

import net.galbetro.mylib.G3D;
import net.galbetro.mylib.MusicManager;
import net.galbetro.mylib.mTexture;

/**
 * The game view: renders the running scene on the GL thread, turns touches into key bits and
 * draws the transition effects, the soft keys and the pad.
 */
public abstract class MyCanvas extends GLSurfaceView implements GLSurfaceView.Renderer {
	public static int NOW_SCREEN_WIDTH, NOW_SCREEN_HEIGHT;

	/**
	 * Cast from the constructor's context, so the view only works inside a brave activity.
	 */
	public brave app;
	public GL10 gl;
	public G3D g3d;
	public MusicManager MM;
	/**
	 * While null, onDrawFrame draws nothing and a started effect waits.
	 */
	public Scene scene;
	public int gMode;
	/**
	 * False until onSurfaceCreated has loaded every texture; onDrawFrame returns early before
	 * that.
	 */
	public boolean fDraw;
	public boolean fTitle;
	/**
	 * Shows or hides the pad, sword and magic buttons and gates their hit tests; soft keys are
	 * still hit-tested when it is false.
	 */
	public boolean fKeyShow;
	// 1 menu, 2 magic, 4 leave, 8 sword/OK on press, 16 right, 32 left, 64 up, 128 down,
	// 256 sword released
	public int keyMap;
	// 0 on the frame a touch begins, counting up while it is held, -1 with no touch
	public int TouchID = -1;
	/**
	 * The point where the last finger went down, in virtual coordinates; moves do not update it.
	 */
	public float touch_x, touch_y;
	/**
	 * Vertical centre of the pad and the sword button; the magic button sits 65 above it.
	 */
	public int keyPosY = 180;
	public boolean fEffect_End;
	/**
	 * The 360x240 virtual screen; it sizes the effect bitmap, G3D, the 2D overlay and the scale
	 * factors.
	 */
	public Rect default_rect = new Rect(0, 0, 360, 240);
	public mTexture[] imgSoftkey = new mTexture[10];

	// centres of the soft keys L, C and R, and the bits their touches give
	private static final int[] SOFTKEY_X = { 30, 330, 330 }, SOFTKEY_Y = { 110, 60, 20 };
	/**
	 * Soft key L gives 8, the same bit as the sword button, C gives 4 and R gives 1.
	 */
	private static final int[] SOFTKEY_BIT = { 8, 4, 1 };
	// the pad's arrows up, down, left and right: their bits and where they are drawn
	private static final int[] PAD_BIT = { 64, 128, 32, 16 };
	/**
	 * Arrow x is absolute and arrow y is added to keyPosY: with keyPosY 180 the up arrow is drawn
	 * at (20, 150).
	 */
	private static final int[] PAD_X = { 20, 20, 0, 40 }, PAD_Y = { -30, 10, -10, -10 };

	private mTexture[] imgPad = new mTexture[5];
	/**
	 * Each entry indexes imgSoftkey; -1 neither draws the key nor lets it be touched.
	 */
	private int[] softkey = { -1, -1, -1 };	// L, C, R
	/**
	 * Real pixels per virtual pixel, 1 until onSurfaceChanged. At 720x480 both are 2, so a touch
	 * at pixel (660, 40) maps to (330, 20), which is soft key R.
	 */
	private float scale_x = 1.0f, scale_y = 1.0f;
	private boolean fTouch, fTouchStart;
	private boolean fEffectStart;
	private int effectType, effectParam;
	private Bitmap effectBitmap;
	private Canvas effectCanvas;
	private mTexture imgEffect;

	public MyCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		app = (brave) context;
		MM = new MusicManager(context, 16);
		effectBitmap = Bitmap.createBitmap(default_rect.width(), default_rect.height(),
		        Bitmap.Config.ARGB_8888);
		effectCanvas = new Canvas(effectBitmap);
		// setRenderer starts the render thread, so effectBitmap must exist first, because
		// onSurfaceCreated turns it into imgEffect.
		setRenderer(this);
	}

	/**
	 * Called by onSurfaceCreated whenever scene is still null.
	 */
	public abstract void init();

	/**
	 * Called from onDrawFrame right after scene.end3D once scene.fEndThread is set; that frame is
	 * not painted.
	 */
	public abstract void loadScene();

	public abstract void EndFunc();

	public Bitmap loadImage(int id) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// inScaled false keeps the resource's pixel size instead of scaling it to the screen
		// density.
		options.inScaled = false;
		return BitmapFactory.decodeResource(getResources(), id, options);
	}

	public mTexture loadTexture(Bitmap bmp) {
		return loadTexture2(bmp, bmp.getWidth(), bmp.getHeight());
	}

	/**
	 * Must run on the GL thread after onSurfaceCreated has set gl; w and h are stored in the
	 * mTexture as given, not read from the bitmap.
	 */
	public mTexture loadTexture2(Bitmap bmp, int w, int h) {
		int[] id = new int[1];
		gl.glGenTextures(1, id, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, id[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bmp, 0);
		// Resets G3D's recorded texture id after a direct bind, as onDrawFrame also does after its
		// own upload.
		G3D.prevTexID = -1;
		return new mTexture(id[0], w, h);
	}

	public float SCALE_X(float x) {
		return x * scale_x;
	}

	public float SCALE_Y(float y) {
		return y * scale_y;
	}

	/**
	 * n indexes imgSoftkey, 0 to 9, or is -1 to hide the key.
	 */
	public void SetSoftkeyL(int n) {
		softkey[0] = n;
	}

	public void SetSoftkeyC(int n) {
		softkey[1] = n;
	}

	public void SetSoftkeyR(int n) {
		softkey[2] = n;
	}

	/** A scene's constructor may start an effect before scene points at it: it starts then. */
	public void startEffect(int type, int param) {
		effectType = type;
		effectParam = param;
		fEffectStart = true;
		// Clears the end flag so a previous effect's end does not carry over; onDrawFrame sets it
		// again from the scene.
		fEffect_End = false;
		applyEffect();
	}

	public void endEffect() {
		fEffectStart = false;
		fEffect_End = false;
		if (scene != null) {
			scene.setEffect(false, (short) 0, (short) 0);
		}
	}

	/**
	 * The pending flag stays set until a scene takes the effect; type and param are cast to short,
	 * so values outside that range wrap.
	 */
	private void applyEffect() {
		if (fEffectStart && scene != null) {
			scene.setEffect(true, (short) effectType, (short) effectParam);
			fEffectStart = false;
		}
	}

	/** 2: finish the game (title), 3: return to the title (in a game). */
	public void stackMessage(final int n) {
		// The dialog is built on the UI thread; any n other than 2 asks about returning to the
		// title.
		app.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(app)
				        .setMessage(n == 2 ? R.string.finish_game : R.string.return_tittle)
				        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
					        public void onClick(DialogInterface dialog, int which) {
						        if (n == 2) {
							        app.finish();
						        } else if (scene != null) {
							        // Returning to the title only marks the scene to end; the next
							        // onDrawFrame calls end3D and loadScene.
							        fTitle = true;
							        scene.fEndThread = true;
						        }
					        }
				        }).setNegativeButton(android.R.string.no, null).show();
			}
		});
	}

	public void onSurfaceCreated(GL10 gl10, EGLConfig config) {
		gl = gl10;
		g3d = new G3D((GL11) gl, default_rect.width(), default_rect.height());
		for (int i = 0; i < imgSoftkey.length; i++) {
			imgSoftkey[i] = loadTexture(loadImage(R.drawable.sk0 + i));
		}
		int[] pad = { R.drawable.ctrl_button, R.drawable.ctrl_u, R.drawable.ctrl_d,
		        R.drawable.ctrl_l, R.drawable.ctrl_r };
		for (int i = 0; i < pad.length; i++) {
			imgPad[i] = loadTexture(loadImage(pad[i]));
		}
		imgEffect = loadTexture(effectBitmap);
		// When the surface is created again for an existing scene, init3D rebuilds its GL data
		// instead of starting over with init.
		if (scene == null) {
			init();
		} else {
			scene.init3D();
		}
		fDraw = true;
	}

	public void onSurfaceChanged(GL10 gl10, int width, int height) {
		NOW_SCREEN_WIDTH = width;
		NOW_SCREEN_HEIGHT = height;
		gl10.glViewport(0, 0, width, height);
		// Each axis is scaled on its own: 1280x720 gives 3.56 across and 3.0 down, which stretches
		// the picture.
		scale_x = width / (float) default_rect.width();
		scale_y = height / (float) default_rect.height();
	}

	public void onDrawFrame(GL10 gl10) {
		if (!fDraw || scene == null) {
			return;
		}
		// fTouchStart wins over fTouch, so a finger down and up between two frames still yields
		// one frame of TouchID 0.
		if (fTouchStart) {
			TouchID = 0;
			fTouchStart = false;
		} else if (fTouch) {
			TouchID++;
		} else {
			TouchID = -1;
		}
		applyEffect();
		scene.main();
		// Bit 256 is cleared after one scene step, so a sword release is seen for one frame at
		// most.
		keyMap &= ~256;
		if (scene.fEndThread) {
			scene.end3D();
			loadScene();
			// Skips painting the scene that end3D has just ended.
			return;
		}
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);
		scene.paint(gl);
		g3d.bind2D(default_rect.width(), default_rect.height());
		// eraseColor(0) clears the bitmap to transparent before the scene draws, and the upload
		// reuses imgEffect's texture id.
		if (scene.fEffect) {
			effectBitmap.eraseColor(0);
			scene.drawEffect(effectCanvas);
			fEffect_End = scene.fEffect_End;
			gl.glBindTexture(GL10.GL_TEXTURE_2D, imgEffect.texID);
			GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, effectBitmap, 0);
			G3D.prevTexID = -1;
			scene.DrImg(imgEffect, 0, 0);
		}
		if (fKeyShow) {
			for (int i = 0; i < 3; i++) {
				if (softkey[i] != -1) {
					// Each soft key image's top left is its centre minus 26 and 15, the same box
					// keyAt tests.
					scene.DrImg(imgSoftkey[softkey[i]], SOFTKEY_X[i] - 26, SOFTKEY_Y[i] - 15);
				}
			}
			scene.DrImg(imgPad[0], 0, keyPosY - 30, 60, 60);
			for (int i = 0; i < 4; i++) {
				// An arrow is opaque while its bit is held and half transparent otherwise.
				scene.DrImgA(imgPad[i + 1], PAD_X[i], keyPosY + PAD_Y[i], (keyMap & PAD_BIT[i]) != 0 ? 0xff : 0x80);
			}
		}
	}

	/** The key bits a touch at (x, y) on the virtual screen gives. */
	private int keyAt(float x, float y) {
		// Soft keys are tested first, even with fKeyShow false, and the first hit wins.
		for (int i = 0; i < 3; i++) {
			if (softkey[i] != -1 && Math.abs(x - SOFTKEY_X[i]) <= 26 && Math.abs(y - SOFTKEY_Y[i]) <= 15) {
				return SOFTKEY_BIT[i];
			}
		}
		if (!fKeyShow) {
			return 0;
		}
		float dx = x - 30, dy = y - keyPosY;
		// The pad hit area is within 30 of (30, keyPosY) on each axis, minus a dead zone of radius
		// 6. The larger offset picks the arrow, and a tie picks up or down: (5, 180) gives dx -25
		// and dy 0, so left, bit 32.
		if (Math.abs(dx) <= 30 && Math.abs(dy) <= 30 && dx * dx + dy * dy > 36) {
			if (Math.abs(dx) > Math.abs(dy)) {
				return dx > 0 ? PAD_BIT[3] : PAD_BIT[2];
			}
			return dy > 0 ? PAD_BIT[1] : PAD_BIT[0];
		}
		// The sword button is within 20 of (330, keyPosY); the magic button uses the same size 65
		// higher, at (330, 115) when keyPosY is 180.
		if (Math.abs(x - 330) <= 20 && Math.abs(y - keyPosY) <= 20) {
			return 8;
		}
		if (Math.abs(x - 330) <= 20 && Math.abs(y - (keyPosY - 65)) <= 20) {
			return 2;
		}
		return 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int action = e.getActionMasked();
		// up is the index of the leaving finger, which getPointerCount still counts, so the loop
		// skips it.
		int up = -1;
		if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_DOWN) {
			fTouch = true;
			fTouchStart = true;
			touch_x = e.getX(e.getActionIndex()) / scale_x;
			touch_y = e.getY(e.getActionIndex()) / scale_y;
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			fTouch = false;
			// fTouch is cleared only on ACTION_UP or ACTION_CANCEL; POINTER_UP keeps it set while
			// other fingers stay down.
			up = e.getActionIndex();
		} else if (action == MotionEvent.ACTION_POINTER_UP) {
			up = e.getActionIndex();
		}
		int key = 0;
		// keyMap is rebuilt from scratch on every event, moves included, so sliding off a button
		// drops its bit.
		for (int i = 0; i < e.getPointerCount(); i++) {
			if (i != up) {
				key |= keyAt(e.getX(i) / scale_x, e.getY(i) / scale_y);
			}
		}
		// The sword is struck when it is let go: bit 256 replaces bit 8.
		if ((keyMap & 8) != 0 && (key & 8) == 0) {
			// Soft key L shares bit 8, so letting go of it sets 256 too.
			key |= 256;
		}
		keyMap = key;
		return true;
	}

	@Override
	public void onPause() {
		super.onPause();
		MM.pauseAll();
	}

	@Override
	public void onResume() {
		super.onResume();
		MM.resumeAll();
	}
}
