/*
 * Runs the in-game scene of the game. The constructor loads textures and sounds and sets up the
 * player, either carried over, rebuilt from saved bytes or newly rolled, and leaves gMode at -2.
 * main then asks for the first map, and paint loads it through loadScene and loadScene_org. After
 * that, main calls the operator in ope chosen by gMode once per frame, then event_ope and
 * flg_update. Those link monsters to the global flag table brave.flgG. paint applies pending map,
 * weapon and magic changes before drawing the paged map, the characters sorted by y, the meters,
 * the menus and the HUD. mon_damage and mon_ope do combat and levelling, and saveData and loadData
 * write and read one fixed layout in brave.mData.
 */
package net.galbetro.brave;

import android.content.res.Resources;
import android.view.View;

import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

import net.galbetro.mylib.CButton;
import net.galbetro.mylib.Meter;
import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.Utility;
import net.galbetro.mylib.mTexture;
import net.galbetro.mylib.showString;

/**
 * Game logic per mode lives in the fifteen Ope objects, and gMode picks which one main runs each
 * frame.
 */
public class GameMain extends Scene{
	static public final boolean APP_FREE=false;
	static public final boolean APP_EXTRA=false;
	//SE
	static public final int SE_SWING=0;
	static public final int SE_HIT=1;
	static public final int SE_DAMAGE=2;
	static public final int SE_ON=3;
	static public final int SE_LVUP=4;
	static public final int SE_FREEZE=5;
	static public final int SE_CURSOR=6;
	static public final int SE_BOSSDEAD=7;
	static public final int SE_EVENT=8;
	static public final int SE_RECOVER=9;
	static public final int SE_MAGIC=10;
	static public final int SE_CHANGE=11;
	
	/**
	 * Size of magics; like NUM_MON and NUM_SHOT, it is also the bound of every loop over that
	 * array.
	 */
	static public final int NUM_MAGIC=5;
	static public final int NUM_MON=50;		//表示モンスター数
	static public final int NUM_SHOT=50;	//飛び道具数
	
	/**
	 * Slot numbers passed to setBGM; BGM_MASTER holds the current map's track and is replaced in
	 * loadScene when the map's track id changes.
	 */
	static public final int BGM_MASTER=0;
	static public final int BGM_ITEMGET=1;
	static public final int BGM_GAMEOVER=2;
	
	static public final int OBJ_MOVE=2;
	
	static public final int NUM_PAGE = 5;
	
	/**
	 * Side of one map tile in pixels; cell i of a layer is drawn at column i%num_width and row
	 * i/num_width, each step CHIP_SIZE apart.
	 */
	static public final int CHIP_SIZE=48;
	/**
	 * Vertical distance between the four item rows of the equipment menu in paint.
	 */
	static public final int ICON_SPACE=42;
	static public final int HEAL_START=60;
	static public final int HEAL_FRAME=10;
	
	/**
	 * Copy of owner.keyMap taken at the start of each main call, so every operator sees the same
	 * keys for that frame.
	 */
	int key;
	int eventID;
	int fevent;
	int warpID;
	
	/**
	 * Pending weapon change; paint applies player.setWeapon(weaponID) at its start and clears the
	 * flag.
	 */
	boolean fChangeWeapon=false;
	int weaponID;
	/**
	 * Pending magic change, applied and cleared by paint in the same way as the weapon change.
	 */
	boolean fChangeMagic=false;
	int magicID;
	
	//オペレータ
	Operate []ope=new Operate[15];
	
	/**
	 * Cursor state drawn by paint: cur_menu for the main menu rows, cur_menu_x and cur_menu_y for
	 * the item grids.
	 */
	int cur_menu;
	int cur_menu_x,cur_menu_y;
	/**
	 * Slots highlighted in the equipment menu; -1 in prev_magic means no highlight.
	 */
	int prev_weapon,prev_magic;
	
	
	//主人公
	MapData scene;
	/**
	 * Set by main and consumed by the next paint, which calls loadScene(loadSceneID) and clears
	 * the flag.
	 */
	boolean fSceneLoad;
	int loadSceneID;
	Player player;
	
	//モンスター
	Chara mon[];
	/**
	 * Per-layer buffer of up to 100 characters sorted by y before drawing; after a sort the first
	 * null entry ends the draw loop.
	 */
	Chara csort[];
	/**
	 * boss is the living boss of this map, set only by loadScene; fBoss also pins the meters at
	 * their top position in paint.
	 */
	Chara boss;
	
	boolean fBoss;
	
	//魔法飛び道具
	Chara magics[];
	//飛び道具
	Chara shot[];
	
	//マップチップ
	Mapchip imgchip[];
	CharaData cdata[];
	
	//イメージ
	mTexture imgGFrame;
	mTexture imgWindow0;
	mTexture imgString;
	mTexture imgItems;
	mTexture imgIconSword;
	mTexture imgSoul;
	mTexture imgOver;
	
	mTexture imgMenu0;
	mTexture imgMenu1;
	mTexture imgMenu2;
	mTexture imgMenu3;
	mTexture imgMenu4;
	mTexture imgPP;
	mTexture icon;
	
	//アイテムリスト
	ItemList itemlist;
	
	showString strings;
	Sprite items;//アイテムスプライト
	Sprite menu0;//メニュー
	//Meter
	Meter meterHP;
	Meter meterMP;
	Meter meterS;
	
	//当たり判定
	Hit evHit;
	
	ComboLight souls[];//ソウルスプライト
	int nowSoul;
	
	CButton buttonPause;
	
	boolean fPause;
	/**
	 * How far the meters are pushed down, recomputed in paint from the player's height on the
	 * page.
	 */
	int ofy_meter;
	
	boolean fSave;//セーブ可判定
	int retSave;//セーブ結果
	
	//回復
	boolean fHeal;
	int healStartFrame;
	int healFrame;
	
	/**
	 * Cleared on every map load in loadScene.
	 */
	boolean fSlip;
	
	//BGM
	int bgmID2,bgmID,bgm_bk;
	int nowSE;
	
	/**
	 * If brave.player is set, player stays null here until paramInit takes over brave.player.
	 * Otherwise a new Player is made and is either filled from saved bytes (fContinue with sceneID
	 * 0) or rolled fresh by paramInit.
	 */
	GameMain(MyCanvas app,boolean fContinue,int sceneID){
		super(app);
		//オペレータの登録
		ope[0]=new Ope0(this);
		ope[1]=new Ope1(this);
		ope[2]=new Ope2(this);
		ope[3]=new Ope3(this);
		ope[4]=new Ope4(this);
		ope[5]=new Ope5(this);
		ope[6]=new Ope6(this);
		ope[7]=new Ope7(this);
		ope[8]=new Ope8(this);
		ope[9]=new Ope9(this);
		ope[10]=new Ope10(this);
		ope[11]=new Ope11(this);
		ope[12]=new Ope12(this);
		ope[13]=new Ope13(this);
		ope[14]=new Ope14(this);
		// Textures must exist before the sprites and meters below are built, because they take
		// imgString, imgItems, brave.imgMeter and others as arguments.
		init3D();	
		
		app.fKeyShow=true;
		//変数の初期化
		
		//ソートのバッファ生成
		csort=new Chara[100];
		//魔法
		magics=new Magic[NUM_MAGIC];
		for(int i=0;i<NUM_MAGIC;i++){
			magics[i]=null;
		}
		//マップチップの初期化
		imgchip=new Mapchip[20];
		cdata=new CharaData[20];
		for(int i=0;i<20;i++){
			imgchip[i]=null;
			cdata[i]=null;
		}
		//モンスターデータの初期化
		mon=new Chara[NUM_MON];
		shot=new Chara[NUM_SHOT];
		for(int i=0;i<NUM_MON;i++){
			mon[i]=null;
		}
		for(int i=0;i<NUM_SHOT;i++){
			shot[i]=null;
		}
		//文字列スプライトの生成
		strings=new showString(imgString,12,14,16,16);
		
		//アイテムリストの初期化
		itemlist=new ItemList();
		//アイテムスプライト
		items=new Sprite(imgItems,24,24);
		items.visible=false;
		//evHitの初期化
		evHit=new Hit();
				
		for(int i=0;i<NUM_SHOT;i++){
			shot[i]=null;
		}
		//モンスターの解放
		for(int i=0;i<NUM_MON;i++){
			mon[i]=null;
		}
		//マップチップの解放
		for(int i=0;i<20;i++){
			cdata[i]=null;
		}		
		// All three meters start at x 25 and are 190 wide and 5 high; the y given here is replaced
		// in paint by 212, 218 and 224 plus twice ofy_meter.
		meterHP=new Meter(brave.imgMeter,25,222,190,5,0x7f000000);
		meterMP=new Meter(brave.imgMeter,25,228,190,5,0x7f000000);
		meterS=new Meter(brave.imgMeter,25,234,190,5,0x7f000000);
				
		nowSoul=0;
		// One glow per monster slot; paint draws all NUM_MON of them every frame and loadScene
		// stops them.
		souls=new ComboLight[NUM_MON];
		for(int i=0;i<NUM_MON;i++){
			souls[i]=new ComboLight(imgSoul,42,42,1,1);
		}
		// imgMenu0 is 220 by 108, so frames 27 pixels high (CHIP_SIZE/2+3) give four title strips,
		// picked in paint by setFrame(gMode-3).
		menu0=new Sprite(imgMenu0,220f,CHIP_SIZE/2+3);
		menu0.setPosition(10f,10f);
		
		
		//ソフトキー
		app.SetSoftkeyR(8);	//OK
		app.SetSoftkeyL(9);	//CANCEL
		//BGMの設定
		bgmID=-1;
		bgm_bk=-1;
		bgmID2=-1;
		// Only the item-get and game-over tracks are registered here; the map track goes into
		// BGM_MASTER in loadScene.
		owner.MM.setBGM(R.raw.get,BGM_ITEMGET);
		owner.MM.setBGM(R.raw.gameover,BGM_GAMEOVER);
		//SEの設定
		nowSE=-1;
		owner.MM.setSE(owner.app,R.raw.swing,SE_SWING);
		owner.MM.setSE(owner.app,R.raw.hit,SE_HIT);
		owner.MM.setSE(owner.app,R.raw.damage,SE_DAMAGE);
		owner.MM.setSE(owner.app,R.raw.on,SE_ON);
		owner.MM.setSE(owner.app,R.raw.lvup,SE_LVUP);
		owner.MM.setSE(owner.app,R.raw.freeze,SE_FREEZE);
		owner.MM.setSE(owner.app,R.raw.cursor,SE_CURSOR);
		owner.MM.setSE(owner.app,R.raw.bossdead,SE_BOSSDEAD);
		owner.MM.setSE(owner.app,R.raw.event,SE_EVENT);
		owner.MM.setSE(owner.app,R.raw.recover,SE_RECOVER);
		owner.MM.setSE(owner.app,R.raw.magic,SE_MAGIC);
		owner.MM.setSE(owner.app,R.raw.change,SE_CHANGE);
		owner.MM.setSE(owner.app,R.raw.jump,12);
		owner.MM.setSE(owner.app,R.raw.extra,13);
		
		warpID=-1;
		scene=new MapData();
		
		fHeal=false;
		healStartFrame=0;
		healFrame=0;
		// These shared sprites live in brave and are created only once, so later GameMain
		// instances reuse them.
		if(brave.shadow==null){
			brave.shadow=new Sprite(brave.imgShadow,48,48,1,1);
			brave.shadow.alpha=160;//半透明
		}
		if(brave.sDead==null){
			brave.sDead=new Sprite(brave.imgDead,50,50,3,1);
		}
		if(brave.hmeter==null){
			brave.hmeter=new Meter(brave.imgMeter,0,0,30,7,0x7f000000);
		}
		if(brave.sHit==null){
			brave.sHit=new Sprite(brave.imgHit,60,60,3,1);
		}
		// setStartPos places a new player at 120,120; a saved game overwrites x and y in loadData.
		if(brave.player==null){
			player=new Player(owner,brave.imgPlayer,40,40);
			player.setStartPos(120,120,0);
		}
		fSlip=false;
		if(brave.player!=null){
			paramInit(sceneID);
		}else{
			if(fContinue && sceneID==0){
				loadData(player);
			}else{
				paramInit(sceneID);
			}
		}
		fPause=false;
		buttonPause=new CButton(imgPP,54,30,1,2);
		buttonPause.setPosition(32f, 20f);
		buttonPause.setFrames(0,1);
		buttonPause.fKeep=true;
		// -2 makes the first main call request a map load instead of running an operator.
		gMode=-2;
		// Start of play in milliseconds; EndFunc turns it into elapsed seconds, and saveData adds
		// the seconds so far to flgG[149][0] and restarts it.
		brave.playTime=Utility.GETTIMEMS();
	}
	
	/**
	 * Each texture is loaded, and if its field is already set only the texID is copied in, so
	 * every sprite built from that mTexture object draws the new texture. Textures shared through
	 * brave are handled the same way. It always returns true.
	 */
	public boolean init3D(){
		mTexture temp;
		//イメージの読み込み
		temp=owner.loadTexture(owner.loadImage(R.drawable.ctrl_frame));
		if(imgGFrame==null){
			imgGFrame=temp;
		}else{
			imgGFrame.texID=temp.texID;
		}
		// The same menu2 image is loaded twice with different sizes, 130 by 50 for imgWindow0 and
		// 240 by 111 for imgMenu2.
		temp=owner.loadTexture2(owner.loadImage(R.drawable.menu2),130,50);
		if(imgWindow0==null){
			imgWindow0=temp;
		}else{
			imgWindow0.texID=temp.texID;
		}
		temp=owner.loadTexture(owner.loadImage(R.drawable.text));
		if(imgString==null){
			imgString=temp;
		}else{
			imgString.texID=temp.texID;
		}
		temp=owner.loadTexture2(owner.loadImage(R.drawable.items),120,264);
		if(imgItems==null){
			imgItems=temp;
		}else{
			imgItems.texID=temp.texID;
		}
		temp=owner.loadTexture(owner.loadImage(R.drawable.icon_sword));
		if(imgIconSword==null){
			imgIconSword=temp;
		}else{
			imgIconSword.texID=temp.texID;
		}
		temp=owner.loadTexture(owner.loadImage(R.drawable.img_grade0));
		if(brave.imgMeter==null){
			brave.imgMeter=temp;
		}else{
			brave.imgMeter.texID=temp.texID;
		}
		temp=owner.loadTexture(owner.loadImage(R.drawable.light0));
		if(imgSoul==null){
			imgSoul=temp;
		}else{
			imgSoul.texID=temp.texID;
		}
		temp=owner.loadTexture2(owner.loadImage(R.drawable.cursor),12,12);
		if(icon==null){
			icon=temp;
		}else{
			icon.texID=temp.texID;
		}
		temp=owner.loadTexture2(owner.loadImage(R.drawable.menu5),220,108);
		if(imgMenu0==null){
			imgMenu0=temp;
		}else{
			imgMenu0.texID=temp.texID;
		}
		temp=owner.loadTexture2(owner.loadImage(R.drawable.menu1),240,212);
		if(imgMenu1==null){
			imgMenu1=temp;
		}else{
			imgMenu1.texID=temp.texID;
		}
		temp=owner.loadTexture2(owner.loadImage(R.drawable.menu2),240,111);
		if(imgMenu2==null){
			imgMenu2=temp;
		}else{
			imgMenu2.texID=temp.texID;
		}
		temp=owner.loadTexture2(owner.loadImage(R.drawable.menu3),126,112);
		if(imgMenu3==null){
			imgMenu3=temp;
		}else{
			imgMenu3.texID=temp.texID;
		}
		temp=owner.loadTexture2(owner.loadImage(R.drawable.menu4),240,193);
		if(imgMenu4==null){
			imgMenu4=temp;
		}else{
			imgMenu4.texID=temp.texID;
		}
		temp=owner.loadTexture2(owner.loadImage(R.drawable.shadow),48,48);
		if(brave.imgShadow==null){
			brave.imgShadow=temp;
		}else{
			brave.imgShadow.texID=temp.texID;
		}
		temp=owner.loadTexture2(owner.loadImage(R.drawable.dead),150,50);
		if(brave.imgDead==null){
			brave.imgDead=temp;
		}else{
			brave.imgDead.texID=temp.texID;
		}
		temp=owner.loadTexture2(owner.loadImage(R.drawable.hit),180,60);
		if(brave.imgHit==null){
			brave.imgHit=temp;
		}else{
			brave.imgHit.texID=temp.texID;
		}
		temp=owner.loadTexture2(owner.loadImage(R.drawable.player0),200,200);
		if(brave.imgPlayer==null){
			brave.imgPlayer=temp;
		}else{
			brave.imgPlayer.texID=temp.texID;
		}
		temp=owner.loadTexture(owner.loadImage(R.drawable.pp));
		if(imgPP==null){
			imgPP=temp;
		}else{
			imgPP.texID=temp.texID;
		}
		temp=owner.loadTexture2(owner.loadImage(R.drawable.gameover),227,36);
		if(imgOver==null){
			imgOver=temp;
		}else{
			imgOver.texID=temp.texID;
		}
		
		return true;
	}
	
	/**
	 * Frees the GL textures held in this object's own fields; the shared ones in brave (meter,
	 * shadow, dead, hit, player) are not freed here.
	 */
	public void end3D(){
		if(imgGFrame!=null){imgGFrame.delete(owner.gl);}
		if(imgWindow0!=null){imgWindow0.delete(owner.gl);}
		if(imgString!=null){imgString.delete(owner.gl);}
		if(imgItems!=null){imgItems.delete(owner.gl);}
		if(imgIconSword!=null){imgIconSword.delete(owner.gl);}
		if(icon!=null){icon.delete(owner.gl);}
		
		if(imgMenu0!=null){imgMenu0.delete(owner.gl);}
		if(imgMenu1!=null){imgMenu1.delete(owner.gl);}
		if(imgMenu2!=null){imgMenu2.delete(owner.gl);}
		if(imgMenu3!=null){imgMenu3.delete(owner.gl);}
		if(imgMenu4!=null){imgMenu4.delete(owner.gl);}
		if(imgOver!=null){imgOver.delete(owner.gl);}
		if(imgSoul!=null){imgSoul.delete(owner.gl);}
		if(imgPP!=null){imgPP.delete(owner.gl);}
	}
	
	/**
	 * Clears the map buffers, shots and soul glows and returns the next canvas id, which is
	 * brave.CV_TITLE unless gMode is 13.
	 */
	public int EndFunc(){
		deleteSceneBuffer();
		scene=null;
		for(int i=0;i<NUM_SHOT;i++){
			if(shot[i]!=null){
				shot[i].delete_chara();
				shot[i]=null;
			}
		}
		for(int i=0;i<NUM_MON;i++){
			if(souls[i]!=null){
				souls[i]=null;
			}
		}
		int ret=brave.CV_TITLE;
		// Mode 13 ends the game; clearing scene 52 keeps the player for the next game and returns
		// CV_STORY1, and otherwise the result is CV_STORY2.
		if(gMode==13){
			if(player.sceneID==52){
				brave.player=player;
			}else{
				brave.player=null;
			}
			//プレイ時間の設定
			brave.playTime=(Utility.GETTIMEMS()-brave.playTime)/1000.0;
			if(player.sceneID==52){
				ret=brave.CV_STORY1;
			}else{
				ret=brave.CV_STORY2;
			}
		}
		return ret;
	}
	
	public void main(){
		key=owner.keyMap;
		if(gMode==-2){
			fSceneLoad=true;
			loadSceneID=player.sceneID;
			owner.startEffect(0,1);
			// gMode stays -2 until paint loads the scene, so loadScene can tell the first load;
			// loadScene leaves gMode 0.
			return;
		}
		
		// Tiles are advanced before the operator runs, once per frame, whatever the mode.
		for(int i=0;i<20;i++){
			if(imgchip[i]!=null){
				imgchip[i].operate();
			}
		}
		// The operator moves things first; event_ope and flg_update then see this frame's
		// positions and flag changes.
		ope[gMode].func();
		event_ope();
		flg_update();
		// The soul count can go below zero during the operator; it is clamped back to 0 here.
		if(player.numSoul<0){
			player.numSoul=0;
		}
		//テキストを隠す
		if(fEndThread){
			brave.textField.setVisibility(View.INVISIBLE);
			brave.textInfo.setVisibility(View.INVISIBLE);
			brave.textItem.setVisibility(View.INVISIBLE);
		}
		// Which page of the map, one screen high, the player is on; for example, with a screen
		// height of 240 a player at y 370 is on page 1 and 130 pixels down it.
		int page_y = player.y/DEFAULT_SCREEN_HEIGHT;
		//広告を表示・非表示
		if(!brave.fBuy && gMode == 0 && (player.y-DEFAULT_SCREEN_HEIGHT*page_y )> 100){
			brave.adView.setVisibility(View.VISIBLE);
		}else{
			brave.adView.setVisibility(View.INVISIBLE);
		}
	}
	
	public void paint(GL10 gl){
		// Map loading happens here rather than in main, so that the texture loads in loadScene run
		// inside the draw call.
		if(fSceneLoad){
			loadScene(loadSceneID);
			fSceneLoad=false;
		}
		if(fChangeWeapon){
			player.setWeapon(weaponID);
			fChangeWeapon=false;
		}
		if(fChangeMagic){
			player.setMagic(magicID);
			fChangeMagic=false;
		}
		// The projection is widened by this amount on both sides so that the square play area, one
		// screen height wide, sits centred; for example, a 400 by 240 screen gives an offset of 80
		// and an x range from -80 to 320.
		float offset=(DEFAULT_SCREEN_WIDTH-DEFAULT_SCREEN_HEIGHT)/2.0f;
		owner.g3d.bind2D(-offset,DEFAULT_SCREEN_HEIGHT+offset,DEFAULT_SCREEN_HEIGHT,0);
		// The field is drawn in every loaded mode except 2.
		if(gMode>-1 && gMode!=2){
			// The map scrolls in whole screens, so every drawn position subtracts page times
			// screen size.
			int page_x = player.x/DEFAULT_SCREEN_WIDTH;
			int page_y = player.y/DEFAULT_SCREEN_HEIGHT;
			//背景の描画
			for(int j=0;j<scene.num_layer;j++){
				// Emptied before each layer so that the first null after the sorted part ends the
				// draw loop.
				for(int i=0;i<100;i++){ csort[i]=null; }
				int charaCount=0;
				
				//背景マップの描画
				for(int i=0;i<scene.num_width*scene.num_height;i++){
					if(scene.mdata[j][i]!=-1){
						imgchip[scene.mdata[j][i]].x=i%scene.num_width*CHIP_SIZE-DEFAULT_SCREEN_WIDTH*page_x;
						imgchip[scene.mdata[j][i]].y=i/scene.num_width*CHIP_SIZE-DEFAULT_SCREEN_HEIGHT*page_y;
						imgchip[scene.mdata[j][i]].draw(OFF_X,OFF_Y);
					}
				}
				//地面側モンスターリスト
				for(int i=0;i<NUM_MON;i++){
					if(mon[i]!=null && mon[i].layer==j){
						// Ground objects (STT_BACK) are drawn straight after the map so that
						// sorted characters always appear on top of them.
						if((mon[i].STT&Chara.STT_BACK)==Chara.STT_BACK){//地上オブジェクト
							mon[i].draw(OFF_X-DEFAULT_SCREEN_WIDTH*page_x,OFF_Y-DEFAULT_SCREEN_HEIGHT*page_y);
						}else{
							csort[charaCount]=mon[i];
							charaCount++;
						}
					}
				}
				//魔法フィールド描画
				for(int i=0;i<NUM_MAGIC;i++){
					if (magics[i]!=null && magics[i].layer==j){
						csort[charaCount]=magics[i];
						charaCount++;
					}
				}
				//飛び道具(地面)
				for(int i=0;i<NUM_SHOT;i++){
					// Shots with STT_EX_DRAW are drawn after the sorted characters, above
					// everything on the layer; the rest are sorted by y with the characters.
					if(shot[i]!=null && shot[i].layer==j && ( (shot[i].STT&Chara.STT_EX_DRAW)!=Chara.STT_EX_DRAW) ){
						csort[charaCount]=shot[i];
						charaCount++;
					}
				}
				//主人公の描画
				if(player.layer==j){
					csort[charaCount]=player;
					charaCount++;
				}
				//ソートの実行
				if (charaCount!=0){
					// Sorts the first charaCount entries by ascending y, so characters lower on
					// screen are drawn later and appear in front.
					quickSort(csort,charaCount);
					for(int i=0;i<100;i++){
						if( csort[i]!=null ){
							csort[i].draw(OFF_X-DEFAULT_SCREEN_WIDTH*page_x,OFF_Y-DEFAULT_SCREEN_HEIGHT*page_y);
						}else{
							break;
						}
					}
				}
				//飛び道具(空)
				for(int i=0;i<NUM_SHOT;i++){
					if(shot[i]!=null && shot[i].layer==j && (shot[i].STT&Chara.STT_EX_DRAW)==Chara.STT_EX_DRAW){
						shot[i].draw(OFF_X-DEFAULT_SCREEN_WIDTH*page_x,OFF_Y-DEFAULT_SCREEN_HEIGHT*page_y);
					}
				}
			}
			//Soul(回復オブジェクト)
			for(int i=0;i<NUM_MON;i++){
				souls[i].drawLight(gl);
			}
			//GAME OVER
			if(gMode==14){
				DrImg(imgOver,DEFAULT_SCREEN_HEIGHT/2,DEFAULT_SCREEN_HEIGHT/2,200f,50f,Sprite.POS_C_CENTER,0);
			}
			//アイテム表示
			if(gMode==1){
				if(items.isVisible()==true){
					items.draw(gl,Sprite.POS_B_CENTER);
				}else{
					DrImg(imgWindow0,OFF_X+55,OFF_Y+95);
				}
			}		
			//Meter
			int rate_h=player.HP*100/player.HP_MAX;
			int rate_m=player.MP*100/player.MP_MAX;
			int rate_s;
			if(player.numSoul<20){
				rate_s=player.numSoul*100/20;
			}else{
				rate_s=100;
			}
			
			// Below 10 percent the HP and MP bars switch to the warning colour.
			if(rate_h<10){
				meterHP.bcolor=0xffff7777;
			}else{
				meterHP.bcolor=0xff77ff77;
			}
			if(rate_m<10){
				meterMP.bcolor=0xffff7777;
			}else{
				meterMP.bcolor=0xffffff77;
			}
			
			// The soul bar changes colour once 20 souls are reached.
			if(player.numSoul<20){
				meterS.bcolor=0xff7777ff;
			}else{
				meterS.bcolor=0xffff33ff;
			}
			// How far the player stands below y 212 on the page; for example, at y 220 this gives
			// 8 and the HP meter moves to 228. A boss fight keeps it at 0.
			ofy_meter=(player.y-DEFAULT_SCREEN_HEIGHT*page_y)-212;
			if(ofy_meter<0){
				ofy_meter=0;
			}
			if(fBoss){
				ofy_meter=0;
			}
			meterHP.setPos(meterHP.posx,212+ofy_meter*2);
			meterMP.setPos(meterMP.posx,218+ofy_meter*2);
			meterS.setPos(meterS.posx,224+ofy_meter*2);
			
			meterHP.paint(gl,rate_h,OFF_X,OFF_Y);
			meterMP.paint(gl,rate_m,OFF_X,OFF_Y);
			meterS.paint(gl,rate_s,OFF_X,OFF_Y);
			
			//アイテム
			boolean visible=items.isVisible();
			items.visible=true;
			int itemX=(int)(items.x);
			int itemY=(int)(items.y);
			int itemFrame=items.frame;
			// Menu modes dim the whole screen and show the title strip for the mode.
			if(gMode>=3 && gMode<8){
				Fill(0,0,DEFAULT_SCREEN_WIDTH,DEFAULT_SCREEN_HEIGHT,0x7f000000);
				visible=items.isVisible();
				items.visible=true;
				menu0.setFrame(gMode-3);
				menu0.draw(gl,Sprite.POS_T_LEFT);
				switch(gMode){
					case 3://メインメニュー
						DrImg(imgMenu3,OFF_X+(DEFAULT_SCREEN_HEIGHT-imgMenu3.width)/2,OFF_Y+(DEFAULT_SCREEN_HEIGHT-imgMenu3.height)/2);
						// Main menu cursor rows are 25 pixels apart, starting at y 70.
						DrImg(icon,OFF_X+75,OFF_Y+70+cur_menu*25);
						break;
					// Equipped slots get a two-pass highlight, subtractive then additive, one
					// pixel apart; item ids run across rows of 10.
					case 4: //武器メニュー・防御メニュー
						DrImg(imgMenu4,OFF_X+(DEFAULT_SCREEN_HEIGHT-imgMenu4.width)/2,OFF_Y+40);
						
						Fill2(prev_weapon*24+21,51,24,24,0x3fffff00,Sprite.BLEND_MINUS);
						Fill2(prev_weapon*24+20,50,24,24,0x5fffff00,Sprite.BLEND_ADD);
						
						// Armour ids 10 to 19 map to columns 0 to 9, so armour 13 is highlighted
						// at x 92 in the second row.
						Fill2(player.now_armor%10*24+21,93,24,24,0x3fffff00,Sprite.BLEND_MINUS);
						Fill2(player.now_armor%10*24+20,92,24,24,0x5fffff00,Sprite.BLEND_ADD);
						
						if(player.now_acc!=-1){
							Fill2(player.now_acc%10*24+21,135,24,24,0x3fffff00,Sprite.BLEND_MINUS);
							Fill2(player.now_acc%10*24+20,134,24,24,0x5fffff00,Sprite.BLEND_ADD);
						}
						if(prev_magic!=-1){
							Fill2(prev_magic%10*24+21,177,24,24,0x3fffff00,Sprite.BLEND_MINUS);
							Fill2(prev_magic%10*24+20,176,24,24,0x5fffff00,Sprite.BLEND_ADD);
						}
						// Row r shows ids r*10 to r*10+9, 24 pixels apart; ids whose count is 0
						// are skipped.
						for(int i=0;i<10;i++){
							if(player.items[i]!=0){
								items.setPosition(OFF_X+20+i*24,OFF_Y+50+ICON_SPACE*0);
								items.setFrame(i);
								items.draw(gl, Sprite.POS_T_LEFT);
							}
							if(player.items[i+10]!=0){
								items.setPosition(OFF_X+20+i*24,OFF_Y+50+ICON_SPACE*1);
								items.setFrame(i+10);
								items.draw(gl, Sprite.POS_T_LEFT);
							}
							if(player.items[i+20]!=0){
								items.setPosition(OFF_X+20+i*24,OFF_Y+50+ICON_SPACE*2);
								items.setFrame(i+20);
								items.draw(gl, Sprite.POS_T_LEFT);
							}
							if(player.items[i+30]!=0){
								items.setPosition(OFF_X+20+i*24,OFF_Y+50+ICON_SPACE*3);
								items.setFrame(i+30);
								items.draw(gl, Sprite.POS_T_LEFT);
							}
						}
						DrImg(icon,OFF_X+20+(cur_menu_x%10)*24,OFF_Y-10+50+cur_menu_y*ICON_SPACE);
						break;
					// Items 40 to 54 fill a grid 5 wide, 30 pixels across and 27 down; for
					// example, item 47 is column 2 of row 1.
					case 5://アイテムメニュー
						DrImg(imgMenu2,OFF_X+(DEFAULT_SCREEN_HEIGHT-imgMenu2.width)/2,OFF_Y+38);
						for(int i=0;i<15;i++){
							if(player.items[i+40]!=0){
								items.setPosition(OFF_X+45+(i%5)*30,OFF_Y+5+40+(i/5)*27);
								items.setFrame(i+40);
								items.draw(gl, Sprite.POS_T_LEFT);
							}
						}
						DrImg(icon,OFF_X+45+(cur_menu_x%5)*30,OFF_Y+5+35+cur_menu_y*27);
						DrImg(imgMenu2,OFF_X+(DEFAULT_SCREEN_HEIGHT-imgMenu2.width)/2,OFF_Y+30+imgMenu2.height);
						break;
					// The ATK shown uses the same rule as weapon hits in mon_damage: for example,
					// ATK 50 becomes 55, plus a weapon bonus of 10 makes 65, and accessory 20
					// raises it to 71.
					case 6://ステータス
						DrImg(imgMenu4,OFF_X+(DEFAULT_SCREEN_HEIGHT-imgMenu4.width)/2,OFF_Y+40);
						String stemp;
						int i;
						stemp="HP/MAX_HP:"+player.HP+"/"+player.HP_MAX;
						strings.drawString(gl,stemp,50f,50f);
						stemp="MP/MAX_MP:"+player.MP+"/"+player.MP_MAX;
						strings.drawString(gl,stemp,50f,50f+(strings.height+3f)*1f);
						i=(player.ATK*110)/100;
						i+=itemlist.param[player.now_weapon];//武器パラメータで補正
						if(player.now_acc==20){
							i=(i*110)/100;
						}
						stemp="ATK:"+i;
						strings.drawString(gl,stemp,50f,50f+(strings.height+3f)*2f);
						i=player.DEF+itemlist.param[player.now_armor];//装備パラメータで補正
						if(player.now_acc==23){
							i=(i*110)/100;
						}
						stemp="DEF:"+i;
						strings.drawString(gl,stemp,50f,50f+(strings.height+3f)*3f);
						stemp="SPD:"+player.SPD;
						strings.drawString(gl,stemp,50f,50f+(strings.height+3f)*4f);
						stemp="INT:"+player.INT;
						strings.drawString(gl,stemp,50f,50f+(strings.height+3f)*5f);
						stemp="LEVEL:"+player.LV;
						strings.drawString(gl,stemp,50f,50f+(strings.height+3f)*6f);
						stemp="EXP:"+player.EXP;
						strings.drawString(gl,stemp,50f,50f+(strings.height+3f)*7f);
						
						// At level 99 nothing is left to gain, so 0 is shown instead of calling
						// calcLevelEXP(100).
						if(player.LV==99){
							stemp="NextLevel:0";
							strings.drawString(gl,stemp,50f,50f+(strings.height+3f)*8f);
						}else{
							stemp="NextLevel:"+(calcLevelEXP(player.LV+1)-player.EXP);
							strings.drawString(gl,stemp,50f,50f+(strings.height+3f)*8f);
						}
						break;
					default:
				}
			}
			items.setPosition(itemX,itemY);
			items.visible=visible;
			items.setFrame(itemFrame);
			//EventItem
			if(gMode==12){
				items.draw(gl,Sprite.POS_B_CENTER);
			}
		}
		
		// Rebinds to the full screen width for the frame and HUD, drawn over the field.
		owner.g3d.bind2D(0,DEFAULT_SCREEN_WIDTH,DEFAULT_SCREEN_HEIGHT,0);
		//フレーム描画
		DrImg(imgGFrame,0,0,DEFAULT_SCREEN_WIDTH,DEFAULT_SCREEN_HEIGHT);
		gl.glViewport(0,0,MyCanvas.NOW_SCREEN_WIDTH,MyCanvas.NOW_SCREEN_HEIGHT);
		//ソフトキーアイコン表示
		boolean visible=items.isVisible();
		items.visible=true;
		int itemX=(int)(items.x);
		int itemY=(int)(items.y);
		int itemFrame=items.frame;
		// The magic icon is the item frame with the magic's id, shown 1.2 times larger next to the
		// key area; the sprite state is restored afterwards.
		if(player.now_magic!=-1){
			items.scale=1.2f;
			items.setPosition(330,owner.keyPosY-65);
			items.setFrame(player.now_magic);
			items.draw(gl,Sprite.POS_C_CENTER);
			
		}
		items.setPosition(itemX,itemY);
		items.visible=visible;
		items.setFrame(itemFrame);
		items.scale=1.0f;
		DrImg(imgIconSword,DEFAULT_SCREEN_WIDTH-30,owner.keyPosY,32f,32f,Sprite.POS_C_CENTER,0f);
		//ButtonPause
		buttonPause.paint(gl,0,0);
		
	}
	
	/**
	 * Empties every per-map slot and frees the tile and monster graphics. Soul glows are not
	 * touched, because loadScene stops them separately.
	 */
	void deleteSceneBuffer(){
		for(int i=0;i<NUM_MAGIC;i++){
			if(magics[i]!=null){
				magics[i]=null;
			}
		}
		for(int i=0;i<NUM_SHOT;i++){
			if(shot[i]!=null){ shot[i]=null; }
		}//弾消去
		for(int i=0;i<NUM_MON;i++){
			if(mon[i]!=null){ mon[i]=null; }
		}//モンスター消去
		for(int i=0;i<20;i++){
			if(imgchip[i]!=null){
				imgchip[i].delete_chara();
				imgchip[i]=null;
			}
			if(cdata[i]!=null){
				cdata[i].delete_charaData();
				cdata[i]=null;
			}
		}
	}
	
	/**
	 * Rebuilds everything for map id. Each step resets per-map state, parses the binary map, loads
	 * the optional text, creates the tiles, creates the monsters and decides from brave.flgG which
	 * are already gone. It then frees a player who starts inside a monster on the first load and
	 * switches music if needed. gMode becomes 0 only when all of this completes.
	 */
	void loadScene(int id){
		boss=null;fBoss=false;
		// Saving is allowed unless a boss entry is found below.
		fSave=true;
		//モンスター数の設定
		scene.fMonCount=0;
		//Hpグローバルフラグの設定
		brave.flgG[50][0]=0;
		//Soulの停止
		for(int i=0;i<NUM_MON;i++){
			souls[i].stop();
		}
		//Soul数
		nowSoul=0;
		//滑り解除
		fSlip=false;
		deleteSceneBuffer();
		byte[] sdata=null;
		//ファイル読み込み
		Resources res=brave.app.getResources();
		// Scene files are consecutive raw resources starting at scene000, so the id is added as an
		// offset, as with f000 and bgm0 below.
		int res_id=R.raw.scene000+id;
		InputStream ins;
		// available() is taken as the full size. If reading fails, the map is not parsed and scene
		// keeps its earlier contents.
		try{
			ins=res.openRawResource(res_id);
			int d_size=ins.available();
			sdata=new byte[d_size];
			ins.read(sdata);
			ins.close();
		}catch(Exception e){
			sdata=null;
		}
		if(sdata!=null){
			loadScene_org(sdata);
		}
		//テキストファイルの読み込み
		res=brave.app.getResources();
		res_id=-1;
		// Only these four maps have separate event text.
		if(id==21){
			res_id=R.raw.txt_scene21;
		}else if(id==36){
			res_id=R.raw.txt_scene36;
		}else if(id==140){
			res_id=R.raw.txt_scene140;
		}else if(id==186){
			res_id=R.raw.txt_scene186;
		}
		if(res_id!=-1){
			try{
				ins=res.openRawResource(res_id);
				int d_size=ins.available();
				sdata=new byte[d_size];
				ins.read(sdata);
				ins.close();
			}catch(Exception e){
				sdata=null;
			}
			if(sdata!=null){
				int len=sdata.length;
				int num_text=0;
				int offset=0;
				int textLen=0;
				// Each '@' ends one text entry. For example, "A@@B@" sets ev_text[0] to "A" and
				// ev_text[2] to "B", while the empty entry 1 keeps the null from loadScene_org.
				// Text after the last '@' is dropped.
				for(int i=0;i<len;i++){
					if(sdata[i]==0x40){//'@' = 0x40
						if(textLen!=0){
							scene.ev_text[num_text]=new String(sdata,offset,textLen);
						}
						num_text++;
						offset=i+1;
						textLen=0;
					}else{
						textLen++;
					}
				}
			}
		}
		
		//イメージファイルの読み込み
		for(int i=0;i<scene.img_num;i++){
			mTexture mtemp;
			//横2コマのTile
			switch(scene.img_list[i]){
				case 14:
				case 15:
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				case 22:
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				case 29:
				case 43:
				case 44:
				case 59:
				case 60:
				case 61:
				case 62:
				case 63:
				case 64:
				case 65:
				case 66:
				case 67:
				case 68:
				case 69:
				case 70:
				case 71:
				case 113:
				case 122:
				case 123:
				case 153:
				case 154:
					mtemp=owner.loadTexture2(owner.loadImage(R.drawable.f000+scene.img_list[i]),CHIP_SIZE*2,CHIP_SIZE);
					break;
				default:
					mtemp=owner.loadTexture2(owner.loadImage(R.drawable.f000+scene.img_list[i]),CHIP_SIZE,CHIP_SIZE);
					break;
			}
			imgchip[i]=new Mapchip(owner,mtemp,CHIP_SIZE,CHIP_SIZE);
			if(imgchip[i]==null){ return;}
		}
		scene.img=imgchip[0];
		
		//モンスター画像の読み込み
		if(scene.img_mon_list!=null){
			for(int i=0;i<scene.img_mon_num;i++){
				cdata[i]=new CharaData(owner,scene.img_mon_list[i]);
				if(cdata[i]==null){ return; }
			}
			//モンスターデータの転送
			for(int i=0;i<scene.mon_num;i++){
				for(int j=0;j<20;j++){
					if(cdata[j]!=null && scene.mon_list[i][0]==cdata[j].ID ){
						//モンスター種別のよって処理を変更
						switch(cdata[j].opeID){
							case 0: mon[i]=new Mon0(cdata[j]); break;
							case 1: mon[i]=new Mon1(cdata[j]); break;
							case 2: mon[i]=new Mon2(cdata[j]); break;
							case 3: mon[i]=new Mon3(cdata[j]); break;
							case 4: mon[i]=new Mon4(cdata[j]); break;
							case 8: mon[i]=new Mon8(cdata[j]); break;
							case 9: mon[i]=new Mon9(cdata[j]); break;
							case 10: mon[i]=new Mon10(cdata[j]); break;
							case 11: mon[i]=new Mon11(cdata[j]); break;
						}
						if(mon[i]==null){ return; }
						// Only fmon 1 monsters count toward the kill target; with flgG[101][0] at
						// 1 they also get 500 more HP.
						if(mon[i].fmon==1){
							//ボス以外のモンスター数のカウント
							if(brave.flgG[101][0]==1){
								mon[i].HP_MAX+=500;
								mon[i].HP=mon[i].HP_MAX;
							}
							scene.fMonCount++;
						}
						// mon_list columns are ID, object type, x, y, status bits, treasure and
						// flag id; the status bits are added to the class's own.
						mon[i].setStartPos(scene.mon_list[i][2],scene.mon_list[i][3],scene.mon_list[i][1]);
						mon[i].STT|=scene.mon_list[i][4];
						mon[i].TRE=scene.mon_list[i][5];
						mon[i].gflgID=scene.mon_list[i][6];
						mon[i].setVChara(player);
						//出現フラグによるモンスター消去
						if((mon[i].STT&Chara.STT_TREASURE)!=0){
							// A flag other than -1 means its event has happened, and the monster's
							// own operator 1 is run at once.
							if(mon[i].gflgID!=-1 && brave.flgG[mon[i].gflgID][0]!=-1 ){ mon[i].ope[1].func(); }
							//全滅モンスター
							if(scene.fMonAll!=-1 && ((mon[i].STT&Chara.STT_MON_ALL)==Chara.STT_MON_ALL)){
								mon[i].fDead=true;
							}
							//魔王復活の場合のダミーモンスター
							if(id==0){
								if(brave.flgG[101][0]!=1){
									mon[i].fDead=true;
								}
							}
						}
						//出現フラグが逆の場合
						if( (mon[i].STT&Chara.STT_FLG_ON)==Chara.STT_FLG_ON ){
							if(mon[i].gflgID!=-1 && brave.flgG[mon[i].gflgID][0]!=-1 ){
								mon[i].fDead=false;
							}else{
								mon[i].fDead=true;
							}
						}
						
						if( (mon[i].STT&Chara.STT_FLG_OFF)==Chara.STT_FLG_OFF ){
							if(mon[i].gflgID!=-1 && brave.flgG[mon[i].gflgID][0]!=-1 ){
								mon[i].fDead=true;
							}else{
								mon[i].fDead=false;
							}
						}
						//ボスモンスター以外のセーブ
						if( (mon[i].STT&Chara.STT_BOSS)==Chara.STT_BOSS ){
							if(mon[i].gflgID!=-1 && brave.flgG[mon[i].gflgID][0]!=-1 ){
								mon[i].fDead=true;
								//ボス死亡時にBGM変更
								scene.bgmID=bgmID;
							}else{
								//ボスモンスター登録
								boss=mon[i];
								fBoss=true;
							}
							fSave=false;
						}else{
							// Other non-treasure entries whose flag is already set stay dead.
							if( (mon[i].STT&Chara.STT_TREASURE)!=Chara.STT_TREASURE ){
								if(mon[i].gflgID!=-1 && brave.flgG[mon[i].gflgID][0]!=-1 ){
									mon[i].fDead=true;
								}
							}
						}
					}
				}
			}
		}
		//イベントモンスター消去
		event_ope();
		//シーン変更を記録
		player.sceneID=id;
		// On the first load only, a player overlapping a monster is moved 40 down, else 40 up,
		// else 40 right, else 20 right and 20 down. Each try is undone if it hits a monster or the
		// map, and a try counts as failed when y or x is back at py or px.
		if(gMode==-2 && mon[0]!=null){
			//はまった場合の処理
			for(int i=0;i<NUM_MON && mon[i]!=null;i++){
				if(mon[i].checkHit(player)!=0){
					int j;
					player.y+=40;
					for(j=0;j<NUM_MON;j++){
						if(mon[j]!=null && mon[j].checkHit(player)!=0){
							player.y=player.py;
							break;
						}
					}
					if(j==NUM_MON){
						if(player.checkHitM(scene,0)){ player.y=player.py; }
					}
					if(player.py==player.y){
						player.y-=40;
						for(j=0;j<NUM_MON;j++){
							if(mon[j]!=null && mon[j].checkHit(player)!=0){
								player.y=player.py;
								break;
							}
						}
						if(j==NUM_MON){
							if(player.checkHitM(scene,0)){ player.y=player.py; }
						}
						if(player.py==player.y){
							player.x+=40;
							for(j=0;j<NUM_MON;j++){
								if(mon[j]!=null && mon[j].checkHit(player)!=0){
									player.x=player.px;
									break;
								}
							}
							if(j==NUM_MON){
								if(player.checkHitM(scene,0)){ player.x=player.px; }
							}
							if(player.px==player.x){
								player.x+=20;
								player.y+=20;
								for(j=0;j<NUM_MON;j++){
									if(mon[j]!=null && mon[j].checkHit(player)!=0){
										player.x=player.px;
										player.y=player.py;
										break;
									}
								}
								if(j==NUM_MON){
									if(player.checkHitM(scene,0)){ player.x=player.px; player.y=player.py;}
								}
							}
						}
					}
				}
			}
			// The final position becomes the previous position, so later collision reverts return
			// here.
			player.py=player.y;
			player.px=player.x;
		}
		
		//BGMの設定
		if(scene.bgmID!=bgmID){
			bgm_bk=bgmID;
			bgmID=scene.bgmID;
			owner.MM.setBGM(R.raw.bgm0+bgmID,BGM_MASTER);
			owner.MM.playBGM(BGM_MASTER,true);
		}
		System.out.println("load scene:"+id);
		// Ends the first-load state of -2 and hands control to operator 0.
		gMode=0;
	}
	
	/**
	 * Reads the map as a run of 4-byte ints in this order: layer count, width, height, then every
	 * layer's cells, image count with image ids and hit values, one ignored int and four neighbour
	 * ids. Next come the monster count with seven ints each, the image-monster count and ids, ten
	 * event rows of eight, ten text blocks and ten warp rows of seven, then the all-kill flag id
	 * and the track id. For example, two layers of 5 by 4 cells put the cells at offsets 12 to
	 * 171.
	 */
	void loadScene_org(byte[] dat){
		int ofset=0;
		int val,count;
		scene.init();	//マップデータの初期化
		//レイヤー数の登録
		scene.num_layer=Utility.Byte4toInteger(dat,ofset);
		ofset+=4;
		//横幅の登録
		scene.num_width=Utility.Byte4toInteger(dat,ofset);
		ofset+=4;
		//高さの登録
		scene.num_height=Utility.Byte4toInteger(dat,ofset);
		ofset+=4;
		//マップデータの転送
		for(int j=0;j<scene.num_layer;j++){
			for(int i=0;i<scene.num_width*scene.num_height;i++){
				scene.mdata[j][i]=Utility.Byte4toInteger(dat,ofset);
				ofset+=4;
			}
		}
		//画像リストデータの取り込み
		scene.img_num=Utility.Byte4toInteger(dat,ofset);
		ofset+=4;
		for(int i=0;i<scene.img_num;i++){
			val=Utility.Byte4toInteger(dat,ofset);
			ofset+=4;
			scene.img_list[i]=val;
		}
		for(int i=0;i<scene.img_num;i++){
			val=Utility.Byte4toInteger(dat,ofset);
			ofset+=4;
			scene.hit_list[i]=val;
		}
		//Z方向優先順位（読み飛ばし）
		val=Utility.Byte4toInteger(dat,ofset);
		ofset+=4;
		//隣接マップテーブルの抽出
		for(int i=0;i<4;i++){
			val=Utility.Byte4toInteger(dat,ofset);
			ofset+=4;
			scene.neighbor_list[i]=val;
		}
		//モンスターリストの取り込み
		count=Utility.Byte4toInteger(dat,ofset);
		ofset+=4;
		scene.mon_num=count;
		//モンスターデータの抽出
		for(int i=0;i<count;i++){
			//ID
			val=Utility.Byte4toInteger(dat,ofset);
			ofset+=4;
			scene.mon_list[i][0]=val;
			//ObjType
			val=Utility.Byte4toInteger(dat,ofset);
			ofset+=4;
			scene.mon_list[i][1]=val;
			//x座標
			val=Utility.Byte4toInteger(dat,ofset);
			ofset+=4;
			scene.mon_list[i][2]=val;
			//y座標
			val=Utility.Byte4toInteger(dat,ofset);
			ofset+=4;
			scene.mon_list[i][3]=val;
			//Status
			val=Utility.Byte4toInteger(dat,ofset);
			ofset+=4;
			scene.mon_list[i][4]=val;
			//Treasure
			val=Utility.Byte4toInteger(dat,ofset);
			ofset+=4;
			scene.mon_list[i][5]=val;
			//フラグID
			val=Utility.Byte4toInteger(dat,ofset);
			ofset+=4;
			scene.mon_list[i][6]=val;
		}
		//画像モンスターリストの取り込み
		count=Utility.Byte4toInteger(dat,ofset);
		ofset+=4;
		scene.img_mon_num=count;
		scene.img_mon_list=new int[count];
		for(int i=0;i<count;i++){
			val=Utility.Byte4toInteger(dat,ofset);
			ofset+=4;
			scene.img_mon_list[i]=val;
		}
		//イベントテーブルの取り込み
		for(int i=0;i<10;i++){ scene.ev_list[i][0]=-1; scene.ev_text[i]=null; }
		for(int i=0;i<10;i++){
			for(int j=0;j<8;j++){
				val=Utility.Byte4toInteger(dat,ofset);
				ofset+=4;
				scene.ev_list[i][j]=val;
			}
		}
		//イベントテキストは読み飛ばす
		for(int i=0;i<10;i++){
			val=Utility.Byte4toInteger(dat,ofset);
			ofset+=4;
			if(val>0){
				ofset+=val;
			}
		}
		//ワープテーブルの取り込み
		for(int i=0;i<10;i++){ scene.wa_list[i][0]=-1; }
		for(int i=0;i<10;i++){
			for(int j=0;j<7;j++){
				val=Utility.Byte4toInteger(dat,ofset);
				ofset+=4;
				scene.wa_list[i][j]=val;
			}
		}
		//全滅モンスター
		val=Utility.Byte4toInteger(dat,ofset);
		ofset+=4;
		scene.fMonAll=val;
		
		//BGM
		val=Utility.Byte4toInteger(dat,ofset);
		ofset+=4;
		scene.bgmID=val;
	}
	
	/**
	 * Returns the damage done to m after m.damage has run, and 0 with no side effects when m is
	 * invincible, hit_type is 2 or m's HP is already 0 or less. Attack comes from p's ATK: type 0
	 * gets 110 percent plus the weapon bonus, any other type adds player.INT. A type 0 p must be a
	 * Player because of the casts below.
	 */
	int mon_damage(Chara p,Chara m,boolean fmove,int hit_type){
		int dmg=0;
		if( (m.STT&Chara.STT_MUTEKI)==Chara.STT_MUTEKI){
			dmg=0;
		}else if(hit_type==2){
			dmg=0;
		}else if(m.HP<=0){
			dmg=0;
		}else{
			//攻撃力=プレイヤーの攻撃力（インテレ）＋アイテムボーナス
			int atk=0,def;
			if(p.type!=0){
				atk=p.ATK+player.INT;
				//次項目効果の補正
				if(player.now_acc==21){	atk=(atk*110)/100; }
			}else{
				atk=(p.ATK*110)/100;
				//装備ボーナス
				atk+=itemlist.param[player.now_weapon];
				//次項目効果の補正
				if(player.now_acc==20){	atk=(atk*110)/100; }
			}
			//魔王フラグが立っている場合は防御力技５０
			if(brave.flgG[101][0]==1){
				def=m.DEF+50;
			}else{
				def=m.DEF;
			}
			//ダメージの計算
			dmg=(atk-def*9)/10;
			if(dmg<1){ dmg=1; }
			//攻撃種別のよって、補正をかける
			if(p.type==0){
				if( ((Player)p).nowAttackID==1){//剣波
					dmg=(dmg*110)/100;
				}else if( ((Player)p).nowAttackID==2){//剣波
					dmg=(dmg*130)/100;
				}else if( ((Player)p).nowAttackID==3 || ((Player)p).nowAttackID==4){//剣波
					dmg=(dmg*150)/100;
				}
			}
			//ダメージ適用
			m.HP-=dmg;
			if(m.HP<=0){
				m.HP=0;
				// STT_BOSS marks a boss; killing one moves to mode 10 and plays the boss death
				// sound.
				if( (m.STT&Chara.STT_BOSS)==Chara.STT_BOSS){
					gMode=10;
					if(player.sceneID==52 || player.sceneID==198){
						items.visible=false;
						owner.startEffect(3,1);
					}
					//SEの再生
					playSE(SE_BOSSDEAD);
				}
				//モンスター消滅時のフラグ
				//発見型以外のモンスター消去時にフラグ変化
				if((m.STT&Chara.STT_FLG_OFF)!=Chara.STT_FLG_OFF && (m.STT&Chara.STT_DOOR)!=Chara.STT_DOOR && (m.STT&Chara.STT_TREASURE)!=Chara.STT_TREASURE && m.gflgID!=-1){
					// Only entries that are not STT_FLG_OFF, doors or treasure set their flag on
					// death.
					brave.flgG[m.gflgID][0]=1;
				}
				//経験値の計算
				if(brave.flgG[101][0]==1){
					atk=m.EXP+50;
				}else{
					atk=m.EXP;
				}
				// A monster with EXP below 1 gives nothing, and a positive one gives at least 1.
				// For example, EXP 40 and HP_MAX 30 with a 35-point hit gives 40/4=10.
				if(m.EXP<1){ atk=0; }
				// A single hit of at least HP_MAX gives a quarter, of at least half of it a half.
				if(dmg>=m.HP_MAX){
					atk/=4;
				}else if(dmg>=(m.HP_MAX/2)){//一撃の場合１／２
					atk/=2;
				}
				if(m.EXP>0 && atk<=1){ atk=1; }
				//EXP次項目効果の補正
				if(player.now_acc==24){ atk*=2; }
				player.EXP+=atk;
				if(player.EXP>9999999){ player.EXP=9999999;}
				if(player.LV<99){
					//レベルアップ
					while(player.LV<99 && calcLevelEXP(player.LV+1)<=player.EXP){
						player.LV++;
						calcLevelParam(player);
						player.HP=player.HP_MAX;player.MP=player.MP_MAX;
						player.fLVup=0;	//レベルアップ
					}
				}
			}
			// m.damage may change dpoint, so the value returned is read back after the call.
			m.dpoint=dmg;
			m.fdamage=fmove;
			m.damage(p);
			dmg=m.dpoint;
		}
		return dmg;
	}
	
	/**
	 * Moves m, undoes the move on hits with the map, other live non-ground monsters or the player,
	 * then applies m's contact damage to the player. STT_NO_HIT skips all the movement checks, and
	 * STT_OBJ or STT_BACK skip only the player check.
	 */
	void mon_ope(Chara m){
		//行動オペレータ処理
		if(!m.fDead){
			m.operate(player);
			//地面モンスター・死んでない場合は当たり判定を実行
			if( (m.STT&Chara.STT_NO_HIT)!=Chara.STT_NO_HIT ){
				//地形判定
				if(m.checkHitM(scene,0)==true){
					m.x=m.px;m.y=m.py;
				}
				//モンスター・プレイヤーとの当たり判定を実行(地形判定も実行）
				int i=0;
				while(i<NUM_MON){
					//終端まで来たら終了
					if(mon[i]==null){ break; }
					//死亡している場合や自分の場合は無視
					if(m!=mon[i] && !mon[i].fDead && ((mon[i].STT&Chara.STT_BACK)!=Chara.STT_BACK) ){
						//モンスター同士のカブリ防止
						if(m.checkHit(mon[i])!=0){
							//位置を移動前に戻す
							m.x=m.px;m.y=m.py;
						}
					}
					i++;
				}
				//地面モンスターかダークネスオブジェクトは除外
				if( (m.STT&Chara.STT_OBJ)==Chara.STT_OBJ || (m.STT&Chara.STT_BACK)==Chara.STT_BACK ){
					return;
				}
				//プレイヤーとの接触の場合
				if(m.checkHit(player)!=0){
					//位置を移動前に戻す
					m.x=m.px;m.y=m.py;
				}
			}
		}
		//ヒット判定
		//剣波,バトルモード,ボスドロップ時以外
		if(!((player.mode==5) && (player.nowAttackID!=0)) && !player.fMuteki && player.mode<6){
			if(m.mode<6){
			//モンスターのヒット
				if(m.hitobj.fCheck==true && m.hitobj.checkHit(player)!=0){
					//防御力の算出
					int dmg=player.DEF+itemlist.param[player.now_armor];
					//次項目効果の補正
					if(player.now_acc==23){ dmg=(dmg*110)/100; }
					//攻撃力=モンスターの＋魔王フラグチェック
					int atk;
					if(brave.flgG[101][0]==1){
						atk=m.ATK+170;
					}else{
						atk=m.ATK;
					}
					//ダメージの計算
					dmg=(atk*10-dmg)/10;
					if(dmg<=0){ dmg=1;}
					player.HP-=dmg;
					//ＨＰの下限
					if(player.HP<0){
						player.HP=0;
					}
					player.dpoint=dmg;
					player.damage(m);
					//playerダメージSE
					playSE(SE_DAMAGE);
				}
			}
		}
	}
	
	/**
	 * Runs over monsters up to the first null, updating floor buttons, doors and entries bound to
	 * flags, and counts dead ordinary monsters into scene.fMonNow. The all-kill check at the end
	 * compares that count with fMonCount from loadScene.
	 */
	void event_ope(){
		if(mon[0]==null){ return; }
		scene.fMonNow=0;
		//イベントモンスター処理
		int i=0;
		while(i<NUM_MON && mon[i]!=null){
			// A button is pressed while the player or any live STT_OBJ touches it. The sound plays
			// only when flg[0] goes from false to true, and frame 1 shows it pressed.
			if( (mon[i].STT&Chara.STT_BUTTON)==Chara.STT_BUTTON ){
				//押し式地面スイッチ
				if(mon[i].checkHit(player)==0){
					int j=0;
					while(j<NUM_MON){
						if(mon[j]!=null && (mon[j].STT&Chara.STT_OBJ)==Chara.STT_OBJ && !mon[j].fDead ){
							if (mon[i].checkHit(mon[j])!=0){
								if (!mon[i].flg[0]) {
									playSE(SE_ON);
								}
								mon[i].sprite.setFrame(1);
								mon[i].flg[0]=true; //flg[0]をアニメーション変更に使用
								break;
							}
						}
						j++;
					}
					if(j==NUM_MON){
						mon[i].sprite.setFrame(0);
						mon[i].flg[0]=false; //flg[0]をアニメーション変更に使用
					}
				}else{
					if(!mon[i].flg[0]){
						playSE(SE_ON);
					}
					mon[i].sprite.setFrame(1);
					mon[i].flg[0]=true; //flg[0]をアニメーション変更に使用
				}
			}
			//爆破型3,バクハンチャック付扉
			if( (mon[i].STT&Chara.STT_DOOR)==Chara.STT_DOOR ){
				//グローバルフラグに従う場合
				if(mon[i].gflgID!=-1 && brave.flgG[mon[i].gflgID][0]!=-1 ){
					mon[i].fDead=true;
					i++;
					continue;
				}else{
					//地面スイッチ式3
					if(mon[i].TRE==-1){
						boolean fswitch=true;
						mon[i].fDead=false;
						//ボタンスイッチが押されているかチェック
						if(mon[0]!=null){
							for(int j=0;j<NUM_MON && mon[j]!=null;j++){
								if((mon[j].STT&Chara.STT_BUTTON)==Chara.STT_BUTTON ){
									fswitch=mon[j].flg[0];
									if(!fswitch){break;}
								}
							}
						}
						//判定
						if(fswitch){
							//グローバルフラグのチェック
							if(mon[i].gflgID!=-1){
								brave.flgG[mon[i].gflgID][0]=1; //破壊フラグを1に設定
								//グローバルフラグ変更SE
								playSE(SE_EVENT);
							}
							//爆発の場合消去
							//爆破対象は全部消去
							mon[i].fDead=true;
						}
					}
				}
			}
			if( (mon[i].STT&Chara.STT_FLG_ON)==Chara.STT_FLG_ON ){
				//グローバルフラグに従う場合
				if(mon[i].gflgID!=-1 && brave.flgG[mon[i].gflgID][0]!=-1 ){
					mon[i].fDead=false;
				}else{	mon[i].fDead=true;}
			}
			// Only entries without STT_FLG_OFF are counted; objects, treasure, ground objects,
			// buttons and monsters whose fmon is not 1 are left out.
			if( (mon[i].STT&Chara.STT_FLG_OFF)==Chara.STT_FLG_OFF ){
				//グローバルフラグに従う場合
				if(mon[i].gflgID!=-1 && brave.flgG[mon[i].gflgID][0]!=-1 ){
					mon[i].fDead=true;
				}else{	mon[i].fDead=false;}
			}else{
				//イベントモンスター以外のみ数える
				if( (mon[i].STT&Chara.STT_OBJ)!=Chara.STT_OBJ && (mon[i].STT&Chara.STT_TREASURE)!=Chara.STT_TREASURE && (mon[i].STT&Chara.STT_BACK)!=Chara.STT_BACK && (mon[i].STT&Chara.STT_BUTTON)!=Chara.STT_BUTTON ){
					//ボス以外のモンスター数のカウント
					if(mon[i].fmon==1){
						if(mon[i].fDead){
							scene.fMonNow++;
						}
					}
				}
			}
			i++;
		}
		// With fMonCount at 0 the kill condition already holds on the first call.
		if(scene.fMonAll!=-1){
			// When everything is killed: the first time (flgG[50] set to 0 by loadScene) the
			// hidden monsters (STT_MON_ALL) are revealed, and the second time the scene's fMonAll
			// flag is set.
			if(scene.fMonNow>=scene.fMonCount){
				if(brave.flgG[50][0]==0){
					brave.flgG[50][0]=1;
					for(i=0;i<NUM_MON;i++){
						if(mon[i]!=null && (mon[i].STT&Chara.STT_TREASURE)!=0){
							if( (mon[i].STT&Chara.STT_MON_ALL)!=0){
								//爆発SE
								playSE(SE_EVENT);
								mon[i].fDead=false;
							}
						}
					}
				}else if(brave.flgG[scene.fMonAll][0]!=1){
					//爆発SE
					playSE(SE_EVENT);
					brave.flgG[scene.fMonAll][0]=1;
				}
				
			}
		}
	}
	
	
	/**
	 * Doors follow their flags again every frame; here a door is gone only when its flag is
	 * exactly 1. Then every two of item 47 become one item 46, one pair per frame, so 5 becomes 3
	 * plus one 46 and reaches 1 on the next frame.
	 */
	void flg_update(){
		if(mon[0]!=null){
			for(int i=0;i<NUM_MON;i++){
				if(mon[i]==null){ break; }
				if( (mon[i].STT&Chara.STT_DOOR)==Chara.STT_DOOR ){
					if(mon[i].gflgID!=-1){
						if(brave.flgG[mon[i].gflgID][0]==1){
							mon[i].fDead=true;
						}else{
							mon[i].fDead=false;
						}
					}
				}
			}
		}
		//アイテム処理
		if(player.items[47]>=2){
			player.items[47]-=2;
			player.items[46]++;
		}
	}
	
	/**
	 * A new game sets level 1 with 50 HP and 10 MP, each stat at 10 plus getRand()%3, and armour
	 * 10. It resets all global flags to -1, the not-yet-happened value the other methods test for,
	 * and gives items 0 and 10. A carried-over player is refilled and placed at 120,120 facing 'd'
	 * in mode 0.
	 */
	void paramInit(int sceneID){
		if(brave.player==null){
			player.sceneID=sceneID;
			//ステータス・パラメータの設定
			player.LV=1;
			player.EXP=0;
			player.HP=50;player.MP=10;
			player.HP_MAX=50;player.MP_MAX=10;
			player.ATK=(Utility.getRand()%3)+10;
			player.DEF=(Utility.getRand()%3)+10;
			player.SPD=(Utility.getRand()%3)+10;
			player.INT=(Utility.getRand()%3)+10;
			//装備の設定
			if(!brave.fExtra){
				player.setWeapon(0);
			}
			player.now_armor=0+10;
			player.now_magic=-1;
			player.now_acc=-1;
			for(int i=0;i<brave.FLG_MAX;i++){
				brave.flgG[i][0]=-1;
				brave.flgG[i][1]=-1;
				brave.flgG[i][2]=-1;
			}
			//アイテムの設定
			player.items[0]=1;
			player.items[10]=1;
		}else{
			//インタースクロール
			player=brave.player;
			brave.player=null;
			player.sceneID=sceneID;
			player.HP=player.HP_MAX;player.MP=player.MP_MAX;
			//死を解除
			player.items[51]=1;
			player.px=player.x=120;
			player.py=player.y=120;
			player.dir='d';
			player.mode=0;
			player.anim0.setFrame(0);
		}
	}
	
	//レベルアップ用経験値の計算
	int calcLevelEXP(int level){
		if(level==99){ return 9999999; }
		int e=16;
		for(int i=2;i<level;i++){
			e=((e+15)*10)/9+11;
		}
		return e;
	}
	
	//パラメータの計算（レベルアップ）
	void calcLevelParam(Chara player){
		player.ATK+=(Utility.getRand()%5)+12;
		if(player.ATK>999){ player.ATK=999; }
		player.DEF+=(Utility.getRand()%5)+12;
		if(player.DEF>999){ player.DEF=999; }
		player.SPD+=(Utility.getRand()%5)+12;
		if(player.SPD>999){ player.SPD=999; }
		player.INT+=(Utility.getRand()%5)+12;
		if(player.INT>999){ player.INT=999; }
		//Maxは共通
		if(player.LV==99){
			player.HP_MAX=999;player.MP_MAX=999;
		}else{
			player.HP_MAX+=(Utility.getRand()%5)+10;
			if(player.HP_MAX>999){ player.HP_MAX=999; }
			player.MP_MAX+=(Utility.getRand()%5)+10;
			if(player.MP_MAX>999){ player.MP_MAX=999; }
		}
	}
	
	void playSE(int seID) {
		nowSE=seID;
		owner.MM.playSE(nowSE);
	}
	
	/**
	 * Remembers id so that stopBGM stops the same slot.
	 */
	void playBGM(int id){
		bgmID2=id;
		owner.MM.playBGM(id,false);
	}
	
	void stopBGM(){
		owner.MM.stopBGM(bgmID2,false);
	}
	
	/**
	 * Picks the larger y of s[i] and the first following element with a different y, or returns -1
	 * when every y in i..j is equal. That range is then already sorted, and because two distinct
	 * values are compared, both sides of the partition are non-empty. For example, ys 5,5,3 return
	 * index i, the 5.
	 */
	int pivot(Chara []s,int i,int j){
		int k=i+1;
		while( ( (k<=j) && ( s[i].y==s[k].y) ) ){//先頭の値と等しければインクリメント
			k=k+1;
		}
		if ( s[k]==null ){ return -1;}
		if (k > j){ return -1; }
		if (s[i]==null){ return -1;}
		if (s[i].y >= s[k].y){ return i;
		}else{ return k;}
	}
	
	/**
	 * Moves elements with y below the pivot to the left and returns the first index of the part
	 * with y at or above it.
	 */
	int partition(Chara []s, int i, int j,int y){
		int l = i;
		int r = j;
		while( (l<=r) ){
			while(((l<=j) && (s[l].y<y))){
				l=l+1;
			}
			while(((r>=i) && (s[r].y>=y))){
				r =r-1;
			}
			if(l>r){break;}
			Chara temp=s[l];
			s[l]=s[r];
			s[r]=temp;
			l=l+1;
			r=r-1;
		}
		return l;
	}
	
	/**
	 * Recurses on both parts until a range has one element or all-equal y; the order of equal y
	 * values is not kept.
	 */
	void quickSort_org(Chara []s,int i,int j){
		if(i!=j){
			int p=pivot(s,i,j);
			if(p!=-1){
				int k = partition(s,i,j,s[p].y);
				quickSort_org(s,i,k-1);
				quickSort_org(s,k,j);
			}
		}
	}
	
	/**
	 * Sorts the first valuN entries of s by y; entries from valuN on are not touched.
	 */
	void quickSort(Chara []s,int valuN){
		quickSort_org(s,0,valuN-1);
	}
	
	//ロードセーブ
	//セーブファイルのロード
	boolean loadData(Player p){
		byte b[]=brave.mData;
		if(b==null){ return false; }
		player.sceneID=Utility.Byte4toInteger(b,0);
		player.LV=Utility.Byte4toInteger(b,4);			
		player.EXP=Utility.Byte4toInteger(b,8);
		player.HP=Utility.Byte4toInteger(b,12);
		player.MP=Utility.Byte4toInteger(b,16);
		player.HP_MAX=Utility.Byte4toInteger(b,20);
		player.MP_MAX=Utility.Byte4toInteger(b,24);
		player.ATK=Utility.Byte4toInteger(b,28);
		player.DEF=Utility.Byte4toInteger(b,32);
		player.SPD=Utility.Byte4toInteger(b,36);
		player.INT=Utility.Byte4toInteger(b,40);
		player.x=Utility.Byte4toInteger(b,44);
		player.y=Utility.Byte4toInteger(b,48);
		player.now_weapon=Utility.Byte4toInteger(b,52);
		player.now_armor=Utility.Byte4toInteger(b,56);
		player.now_magic=Utility.Byte4toInteger(b,60);
		player.now_acc=Utility.Byte4toInteger(b,64);
		player.px=player.x;
		player.py=player.y;
		int ofset=68;
		// Weapon and magic are applied at once, after their ids are read but before the items.
		player.setWeapon(player.now_weapon);
		player.setMagic(player.now_magic);
		//アイテムデータ
		for(int i=0;i<brave.NUM_ITEMS;i++){
			player.items[i]=Utility.Byte4toInteger(b,ofset);
			ofset+=4;
		}
		//フラグデータ
		for(int i=0;i<brave.FLG_MAX;i++){
			brave.flgG[i][0]=Utility.Byte4toInteger(b,ofset);
			ofset+=4;
			brave.flgG[i][1]=Utility.Byte4toInteger(b,ofset);
			ofset+=4;
			brave.flgG[i][2]=Utility.Byte4toInteger(b,ofset);
			ofset+=4;
		}
		//Soul数
		player.numSoul=Utility.Byte4toInteger(b,ofset);
		return true;
	}
	
	//セーブファイルの保存
	boolean saveData(Player p){
		byte b[]=brave.mData;
		//プレイ時間の記録
		long load_time=(long)(Utility.GETTIMEMS()-brave.playTime);
		brave.flgG[149][0]+=(int)(load_time/1000);
		brave.playTime=Utility.GETTIMEMS();
		
		Utility.IntegerToByte4(b,player.sceneID,0);
		Utility.IntegerToByte4(b,player.LV,4);
		Utility.IntegerToByte4(b,player.EXP,8);
		Utility.IntegerToByte4(b,player.HP,12);
		Utility.IntegerToByte4(b,player.MP,16);
		Utility.IntegerToByte4(b,player.HP_MAX,20);
		Utility.IntegerToByte4(b,player.MP_MAX,24);
		Utility.IntegerToByte4(b,player.ATK,28);
		Utility.IntegerToByte4(b,player.DEF,32);
		Utility.IntegerToByte4(b,player.SPD,36);
		Utility.IntegerToByte4(b,player.INT,40);
		Utility.IntegerToByte4(b,player.x,44);
		Utility.IntegerToByte4(b,player.y,48);
		Utility.IntegerToByte4(b,player.now_weapon,52);
		Utility.IntegerToByte4(b,player.now_armor,56);
		Utility.IntegerToByte4(b,player.now_magic,60);
		Utility.IntegerToByte4(b,player.now_acc,64);
		int ofset=68;
		//アイテムデータ
		for(int i=0;i<brave.NUM_ITEMS;i++){
			Utility.IntegerToByte4(b,player.items[i],ofset);
			ofset+=4;
		}
		//フラグデータ
		for(int i=0;i<brave.FLG_MAX;i++){
			for(int j=0;j<3;j++){
				Utility.IntegerToByte4(b,brave.flgG[i][j],ofset);
				ofset+=4;
			}
		}
		//Soul数
		Utility.IntegerToByte4(b,player.numSoul,ofset);
		return brave.app.saveData();
	}
	
	
}
