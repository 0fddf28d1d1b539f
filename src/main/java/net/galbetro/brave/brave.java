/*
 * Hosts the game view and keeps, in static fields, the state that every scene reads: the overlay
 * text views, the ad view, the billing objects, the purchase flag, the global flag table and the
 * save buffer. onCreate finds the views, sets up billing, loads the purchase flag and loads the ad
 * hidden. The lifecycle methods pass resume and pause to the canvas, and onStop lets the current
 * scene finish and stops the music. loadData and saveData move the fixed-size buffer mData to and
 * from a private file, while the purchase flag lives in shared preferences.
 */
package net.galbetro.brave;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import net.galbetro.brave.inpurchase.BillingService;
import net.galbetro.brave.inpurchase.ResponseHandler;
import net.galbetro.mylib.Meter;
import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.mTexture;

public class brave extends Activity {
	/**
	 * Scene IDs returned by each scene's EndFunc to choose the next scene.
	 */
	public static final int CV_TITLE = 1, CV_TEST = 2, CV_GAME0 = 3,
	        CV_GAME1 = 4, CV_GAME2 = 5, CV_STORY0 = 6, CV_STORY1 = 7,
	        CV_STORY2 = 8, CV_ENDING = 9;
	public static final int FLG_G_LENGTH = 150;
	public static final int FLG_MAX = 150;
	/**
	 * Byte length of mData; loadData and saveData transfer this whole buffer.
	 */
	public static final int SAVE_SIZE = 2092;
	public static final int NUM_ITEMS = 55;
	public static final String SAVE_NAME = "brave.bin";

	public static TextView textField, textInfo, textItem;
	public static AdView adView;
	public static Handler mHandler;

	public static MyPurchaseObserver mPurchaseObserver;
	public static BillingService mBillingService;
	public static boolean fBuy, fExtra;

	private static final boolean LANG_KORIAN = false;

	public static final String mPerchaseID = "net.galbetro.brave.fullversion";

	public static final boolean fUseInPurchase = true;

	public static double playTime;

	public static int sceneID;
	/**
	 * Global flag table of FLG_G_LENGTH rows with three ints each, cleared in onCreate.
	 */
	public static int[][] flgG;
	public static Player player;
	public static mTexture imgPlayer, imgMeter, imgDead, imgHit, imgShadow;
	public static Sprite shadow, sDead, sHit;
	public static Meter hmeter;

	public static byte[] mData;

	private MyCanvas main;

	static brave app;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The static reference is set first, so scenes can reach the activity through brave.app.
		app = this;
		super.onCreate(savedInstanceState);

		flgG = new int[FLG_G_LENGTH][3];

		mData = new byte[SAVE_SIZE];
		player = null;
		shadow = null;
		imgMeter = null;
		sDead = null;
		hmeter = null;
		sHit = null;

		// --------------------------------フラグ初期化--------------------------------
		for (int i = 0; i < FLG_MAX; i++) {
			for (int j = 0; j < 3; j++) {
				flgG[i][j] = 0;
			}
		}
		setContentView(R.layout.main);
		main = (MyCanvas) findViewById(R.id.Main);

		// TextViewの登録
		textField = (TextView) findViewById(R.id.textField);
		textField.setVisibility(View.INVISIBLE);
		textItem = (TextView) findViewById(R.id.textItem);
		textItem.setVisibility(View.INVISIBLE);
		textInfo = (TextView) findViewById(R.id.textInfo);
		textInfo.setVisibility(View.INVISIBLE);

		/* Purchase */
		mHandler = new Handler();
		// The observer is registered with ResponseHandler before the stored purchase flag is read;
		// onStop unregisters it.
		mPurchaseObserver = new MyPurchaseObserver(this, mHandler);
		mBillingService = new BillingService();
		mBillingService.setContext(this);
		ResponseHandler.register(mPurchaseObserver);
		loadInpurchase();

		/* Advertise */
		adView = (AdView) findViewById(R.id.adView);
		// The ad is requested now but stays hidden until a scene shows it.
		adView.loadAd(new AdRequest());
		adView.setVisibility(View.INVISIBLE);

	}

	public void onStop() {
		super.onStop();

		// Runs the current scene's EndFunc and stops the music whenever the activity leaves the
		// screen.
		if (main.scene != null) {
			main.scene.EndFunc();
		}
		if (main.MM != null) {
			main.MM.end();
		}
		ResponseHandler.unregister(mPurchaseObserver);

	}

	protected void onDestroy() {
	    super.onDestroy();

		mBillingService.unbind();

		adView.destroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// The back key is always consumed; the canvas gets message 2 on the title scene and
		// message 3 anywhere else.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (main != null) {
				if (main.gMode == CV_TITLE) {
					main.stackMessage(2);
				} else {
					main.stackMessage(3);
				}
			}
			result = true;
		}
		return result;
	}

	protected void onResume() {
		super.onResume();

		main.onResume();

	}

	protected void onPause() {
		super.onPause();

		main.onPause();

	}

	public boolean loadData() {
		boolean result = false;

		try {
			// A missing save file throws FileNotFoundException, an IOException, so the result
			// stays false and the title starts the story.
			InputStream is = openFileInput(SAVE_NAME);
			is.read(mData);
			is.close();
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public boolean saveData() {
		boolean result = false;

		// try-with-resources closes the stream even when write fails.
		try (OutputStream out = openFileOutput(SAVE_NAME, MODE_PRIVATE)) {
			out.write(mData);
			result = true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public void saveInpurchase(boolean ret) {
		SharedPreferences mPrefs = getSharedPreferences("purchase_data",
		        MODE_PRIVATE);
		SharedPreferences.Editor edit = mPrefs.edit();
		edit.putBoolean("inPurchase", ret);
		// commit writes synchronously, and fBuy is updated after the write.
		edit.commit();
		fBuy = ret;
	}

	public boolean loadInpurchase() {
		boolean result = false;
		SharedPreferences mPrefs = getSharedPreferences("purchase_data",
		        MODE_PRIVATE);
		// The return value tells whether a flag was stored; with none, fBuy is false.
		if (mPrefs.contains("inPurchase")) {
			fBuy = mPrefs.getBoolean("inPurchase", false);
			result = true;
		} else {
			fBuy = false;
		}

		return result;
	}

}
