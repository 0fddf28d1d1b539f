/*
 * Builds the fixed profile of one game character or scenery object from its ID. The constructor
 * first resets shared defaults. A switch on the ID then fills in the texture, size, name, stats,
 * one hit box, a behaviour ID and, for shooters, projectile data. Textures are created through the
 * MyCanvas passed in, and this object keeps them until delete_charaData releases them with app.gl.
 * The fields are package-private and have no accessors, and no method here changes them after
 * construction. An ID outside 0 to 44 leaves only the defaults.
 */
package net.galbetro.brave;

import net.galbetro.mylib.mTexture;

/**
 * Data holder with package access. Every field is either set in the constructor or left at the
 * Java default of zero, false or null.
 */
class CharaData
{
	/**
	 * Copy of cID, kept even when cID matches no case.
	 */
	int ID;				// キャラクタID
	/**
	 * Set per case. In several cases the loaded texture is a whole multiple of these: case 23
	 * loads 200 by 160 against 40 by 40, which is five by four.
	 */
	int iw, ih;			// 幅・高さ
	/**
	 * No case assigns iw2 or ih2, so they stay zero in this class.
	 */
	int iw2, ih2;			// 画像幅・高さ
	/**
	 * Several IDs share a name and differ only in texture or STT: 4 and 11; 5, 12 and 13; and 19
	 * to 21.
	 */
	String name;			// キャラクタ名
	/**
	 * Every defined case sets this to 1, matching the single row allocated in hit_list. An unknown
	 * ID leaves it 0 with hit_list null.
	 */
	int hit_length;			// 当たり判定用・点の数
	/**
	 * Each row holds the offsets x1, y1, x2, y2. For example, case 0 has x from -15 to 15 and y
	 * from -20 to 0, a 30 by 20 box whose y2 edge lies on the origin line.
	 */
	int [][]hit_list;		// 当たり判定用点リスト(x,y,x,y,..)
	/**
	 * Never assigned here, so it stays null.
	 */
	int [][]hit_list2;
	/**
	 * Zero in all scenery cases. In the monster cases it runs from 15 up to 40, the value in cases
	 * 43 and 44.
	 */
	int hit_r;				// 端を丸める場合用・半径
	/**
	 * Zero for scenery. Monster values range from 45 in case 33 up to 120 in cases 23, 27, 30, 35
	 * and 40.
	 */
	int disF;
	/**
	 * Zero for scenery. Monster values run from 7 in case 39 up to 45 in case 43, and case 26 sets
	 * 0.
	 */
	int timeW;				// 攻撃間隔用
	/**
	 * Defaults to 0. Only cases 25, 29 and 33 set it, each to 4.
	 */
	int pos_org;
	/**
	 * The constructor loads only img and imgShot. img2 is never assigned here, but
	 * delete_charaData still releases it when it is non-null.
	 */
	mTexture img,img2;		// 画像
	/**
	 * The values set here are 0, 1, 2, 8, 9, 10 and 11. The inline notes mark 0 as standard and 1
	 * as static.
	 */
	int opeID;				// 動き方
	/**
	 * Set only by cases with opeID 2 or 8. Most use 8, case 40 uses 9, and cases 36 and 42 use 0.
	 * Every other case keeps the default 0.
	 */
	int frame_mov;			// 移動時のコマ数
	/**
	 * Reset to 0 in the constructor and not changed by any case.
	 */
	int frame_atk;			// 攻撃時のコマ数
	/**
	 * Only case 1 sets this true. The other entry with the same name, case 26, keeps false.
	 */
	boolean fWaitAnim;		// 攻撃時、アニメするまで待つフラグ
	/**
	 * Zero for scenery and for case 43. Other monsters give from 2 (case 0) up to 100 (case 44).
	 */
	int EXP;				// 経験値
	/**
	 * Zero for scenery and for cases 43 and 44. Regular monsters give 1, and cases 32, 36, 41 and
	 * 42 give 10, 15, 18 and 20.
	 */
	int numSoul;			// 一度に発生する魂の数
	/**
	 * Owner canvas. It loads the textures in every defined case and supplies its gl handle when
	 * they are released.
	 */
	MyCanvas app;

	/**
	 * Scenery uses HP 1 with zero ATK, DEF and SPD, except case 7, which has HP 20. Monster HP
	 * goes up to 2000 in case 43.
	 */
	int HP,ATK,DEF,SPD;		// ステ情報
	/**
	 * Per-case numeric code. Most monster cases use 32768, cases 32, 36, 41 and 42 use 16384, and
	 * cases 43 and 44 use 64. Scenery uses small values such as 1, 3, 4, 17, 160 and 256.
	 */
	int STT;				// 状態
    /**
     * Defaults to 255. Only cases 0 and 22 lower it, to 180 and 200.
     */
    int alpha ;				// 画像の透明度（255だと不透明、0だと透明）
    /**
     * Defaults to 0. Every monster case sets 1, while cases 2 to 21 and 37 keep 0.
     */
    int fmon;

	/**
	 * Set only in cases that load imgShot and zero otherwise. shot_pos is 7 in the opeID 2
	 * shooters and 4 in the other shooters.
	 */
	int shot_w, shot_h, shot_pos;		// ショットサイズ・位置
	/**
	 * The shot texture can be wider than one shot. Case 36 loads 96 by 32 for a 32 by 32 shot,
	 * three shots wide, and case 43 loads 240 by 80 for an 80 by 80 shot.
	 */
	mTexture imgShot;					// ショット用画像
	/**
	 * shot_stt defaults to 0. Most shooters use 262144, while cases 32, 41 and 44 use 401408.
	 * shot_atk usually equals ATK, but not always: case 43 has 175 against 185.
	 */
	int shot_atk, shot_spd, shot_stt;	// ショット用・攻撃力・速度・状態

	/**
	 * Resets the fields that not every case sets, then runs the switch on cID. Every defined case
	 * dereferences ap to load textures, so it must be usable at construction. With an unknown ID,
	 * ap is only stored.
	 */
	CharaData( MyCanvas ap, int cID )
	{
		ID = cID;
		app = ap;
		// Cleared first so that delete_charaData can tell from null which textures this instance
		// created.
		img = img2 = imgShot = null;
		hit_list = null;
		hit_list2 = null;
		// Defaults that most cases rely on without setting them. Only cases that need another
		// value overwrite them below.
		pos_org = 0;
		frame_atk = 0;
		fWaitAnim = false;
		fmon = 0;
		shot_stt = 0;
		alpha = 255;

		// Each case only assigns fields, so the order of steps inside a case does not matter.
		// Cases 32, 41 and 43 set opeID before loading the texture, and case 41 sets numSoul
		// before filling hit_list.
		switch( cID ){
		//画像の読み込みと幅・高さの設定と名前設定・ステータス設定
		case 0:
			// loadTexture2 receives the decoded resource plus a width and height. Here 128 by 128
			// is four times the iw and ih of 32.
			img = app.loadTexture2( app.loadImage( R.drawable.mon0 ) ,128 ,128 );
			iw = 32;ih = 32;
			name = "ｽﾗｲﾑ";
			alpha = 180;
			HP = 15;
			ATK = 17;
			DEF = 3;
			SPD = 2;
			STT = 32768;
			EXP = 2;
			disF = 50;
			timeW = 10;
			fmon = 1;
			// A single row of four ints. The index order x1, y1, x2, y2 follows the trailing notes
			// and is repeated in every case.
			hit_list = new int[1][4];
			hit_list[0][0] = -15;	// x1
			hit_list[0][1] = -20;	// y1
			hit_list[0][2] = 15;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			// Positive here. Every scenery case below uses 0 instead.
			hit_r = 15;
			numSoul = 1;
			opeID = 0; // standard
			break;

		case 1:
			img = app.loadTexture2( app.loadImage( R.drawable.mon1 ) ,120 ,120 );
			iw = 30;ih = 30;
			name = "吸血ｺｳﾓﾘ";
			HP = 35;
			ATK = 42;
			DEF = 11;
			SPD = 4;
			STT = 32768;
			EXP = 6;
			disF = 100;
			timeW = 16;
			fmon = 1;
			fWaitAnim = true;	// 攻撃時、コマが変わるまで待つ
			hit_list = new int[1][4];
			hit_list[0][0] = -10;	// x1
			hit_list[0][1] = -10;	// y1
			hit_list[0][2] = 10;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 15;
			numSoul = 1;
			opeID = 0; // standard
			break;

		case 2:
			img = app.loadTexture2( app.loadImage( R.drawable.mon2 ) ,48 ,48 );
			iw = 48;ih = 48;
			name = "動く石";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			// This case and case 37, which share the same name, are the only ones with STT 3.
			STT = 3;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -20;	// x1
			hit_list[0][1] = -30;	// y1
			hit_list[0][2] = 20;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			// Scenery pattern: no EXP, no souls, zero radius and the static behaviour.
			opeID = 1; // static
			break;

		case 3:
			img = app.loadTexture2( app.loadImage( R.drawable.mon3 ) ,60 ,30 );
			iw = 30;ih = 30;
			name = "宝箱";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 17;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -15;	// x1
			hit_list[0][1] = -7;	// y1
			hit_list[0][2] = 15;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 4:
			img = app.loadTexture2( app.loadImage( R.drawable.obj0 ) ,48 ,64 );
			iw = 48;ih = 64;
			name = "石像";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 1;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -22;	// x1
			hit_list[0][1] = -30;	// y1
			hit_list[0][2] = 22;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 5:
			img = app.loadTexture2( app.loadImage( R.drawable.obj1 ) ,48 ,96 );
			iw = 48;ih = 96;
			name = "木";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 1;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -25;	// x1
			hit_list[0][1] = -48;	// y1
			hit_list[0][2] = 25;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 6:
			img = app.loadTexture2( app.loadImage( R.drawable.obj3 ) ,32 ,16 );
			iw = 16;ih = 16;
			name = "ﾎﾞﾀﾝ";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 160;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -8;	// x1
			hit_list[0][1] = -16;	// y1
			hit_list[0][2] = 8;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 7:
			img = app.loadTexture2( app.loadImage( R.drawable.obj2 ) ,40 ,30 );
			iw = 40;ih = 30;
			name = "草叢";
			// Unlike the other scenery, this entry takes HP 20 and the monster STT of 32768 while
			// keeping the static opeID 1.
			HP = 20;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 32768;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -20;	// x1
			hit_list[0][1] = -15;	// y1
			hit_list[0][2] = 20;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 8:
			img = app.loadTexture2( app.loadImage( R.drawable.obj4 ) ,40 ,50 );
			iw = 40;ih = 50;
			name = "岩石";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 1;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -20;	// x1
			hit_list[0][1] = -20;	// y1
			hit_list[0][2] = 20;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 9:
			img = app.loadTexture2( app.loadImage( R.drawable.obj5 ) ,70 ,50 );
			iw = 70;ih = 50;
			name = "岩石2";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 1;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -35;	// x1
			hit_list[0][1] = -25;	// y1
			hit_list[0][2] = 35;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 10:
			img = app.loadTexture2( app.loadImage( R.drawable.obj6 ) ,48 ,70 );
			iw = 48;ih = 70;
			name = "枯れ木";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 4;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			// Asymmetric box. x runs from -20 to 30, so the box is 50 wide with its centre 5 to
			// the right of the origin, while the texture is 48 wide.
			hit_list[0][0] = -20;	// x1
			hit_list[0][1] = -20;	// y1
			hit_list[0][2] = 30;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 11:
			img = app.loadTexture2( app.loadImage( R.drawable.obj7 ) ,48 ,64 );
			iw = 48;ih = 64;
			name = "石像";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 1;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -22;	// x1
			hit_list[0][1] = -30;	// y1
			hit_list[0][2] = 22;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 12:
			img = app.loadTexture2( app.loadImage( R.drawable.obj8 ) ,48 ,96 );
			iw = 48;ih = 96;
			name = "木";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 1;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -25;	// x1
			hit_list[0][1] = -48;	// y1
			hit_list[0][2] = 25;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 13:
			img = app.loadTexture2( app.loadImage( R.drawable.obj9 ) ,48 ,96 );
			iw = 48;ih = 96;
			name = "木";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 1;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -25;	// x1
			hit_list[0][1] = -48;	// y1
			hit_list[0][2] = 25;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 14:
			img = app.loadTexture2( app.loadImage( R.drawable.obj10 ) ,48 ,48 );
			iw = 48;ih = 48;
			name = "扉";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 1;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -24;	// x1
			hit_list[0][1] = -24;	// y1
			hit_list[0][2] = 24;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 15:
			img = app.loadTexture2( app.loadImage( R.drawable.obj11 ) ,48 ,48 );
			iw = 48;ih = 48;
			name = "ダミー扉";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			// Shares STT 256 with case 19. The other door-named cases, 14, 20 and 21, use 1.
			STT = 256;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -24;	// x1
			hit_list[0][1] = -48;	// y1
			hit_list[0][2] = 24;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 16:
			img = app.loadTexture2( app.loadImage( R.drawable.obj12 ) ,48 ,96 );
			iw = 48;ih = 96;
			name = "椰子の木";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 1;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -16;	// x1
			hit_list[0][1] = -20;	// y1
			hit_list[0][2] = 16;	// x2
			hit_list[0][3] = 0;	// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 17:
			img = app.loadTexture2( app.loadImage( R.drawable.obj13 ) ,59 ,48 );
			iw = 59;ih = 48;
			name = "氷の壁";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 4;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -24;	// x1
			hit_list[0][1] = -24;	// y1
			hit_list[0][2] = 24;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 18:
			img = app.loadTexture2( app.loadImage( R.drawable.obj14 ) ,48 ,96 );
			iw = 48;ih = 96;
			name = "柱";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 1;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -24;	// x1
			hit_list[0][1] = -48;	// y1
			hit_list[0][2] = 24;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 19:
			img = app.loadTexture2( app.loadImage( R.drawable.obj15 ) ,48 ,48 );
			iw = 48;ih = 48;
			name = "扉(海岸)";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 256;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -24;	// x1
			hit_list[0][1] = -24;	// y1
			hit_list[0][2] = 24;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 20:
			// Same texture and name as case 19. Only STT differs: 1 here against 256 there.
			img = app.loadTexture2( app.loadImage( R.drawable.obj15 ) ,48 ,48 );
			iw = 48;ih = 48;
			name = "扉(海岸)";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 1;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -24;	// x1
			hit_list[0][1] = -24;	// y1
			hit_list[0][2] = 24;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 21:
			img = app.loadTexture2( app.loadImage( R.drawable.obj16 ) ,48 ,42 );
			iw = 48;ih = 42;
			name = "扉(海岸)";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 1;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -24;	// x1
			hit_list[0][1] = -20;	// y1
			hit_list[0][2] = 24;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 22:
			img = app.loadTexture2( app.loadImage( R.drawable.mon10 ) ,128 ,128 );
			iw = 32;ih = 32;
			name = "ぼよん";
			alpha = 200;
			HP = 25;
			ATK = 21;
			DEF = 5;
			SPD = 2;
			STT = 32768;
			EXP = 3;
			disF = 55;
			timeW = 12;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -15;	// x1
			hit_list[0][1] = -20;	// y1
			hit_list[0][2] = 15;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 16;
			numSoul = 1;
			opeID = 0; // standard
			break;

		case 23:
			img = app.loadTexture2( app.loadImage( R.drawable.mon5 ) ,200 ,160 );
			iw = 40;ih = 40;
			name = "ﾘｻﾞｰﾄﾞ";
			HP = 28;
			ATK = 25;
			DEF = 9;
			SPD = 4;
			STT = 32768;
			EXP = 4;
			disF = 120;
			timeW = 14;
			// Set only in cases with opeID 2 or 8.
			frame_mov = 8;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -20;	// x1
			hit_list[0][1] = -20;	// y1
			hit_list[0][2] = 20;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 20;
			numSoul = 1;
			// Behaviour 2 is paired with a projectile in most cases. Cases 38 and 39 also use 2
			// but load no shot texture, so their shot fields stay zero and imgShot stays null.
			opeID = 2;

			// Second texture owned by this object. delete_charaData releases it together with img.
			imgShot = app.loadTexture2( app.loadImage( R.drawable.eshot4 ) ,48 ,96 );
			shot_w = 24; shot_h = 24;
			shot_pos = 7;
			shot_atk = 25;
			shot_spd = 6;
			shot_stt = 262144;
			break;

		case 24:
			img = app.loadTexture2( app.loadImage( R.drawable.mon4 ) ,160 ,160 );
			iw = 40;ih = 40;
			name = "ｻｿﾘ";
			HP = 30;
			ATK = 32;
			DEF = 10;
			SPD = 2;
			STT = 32768;
			EXP = 3;
			disF = 60;
			timeW = 10;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -20;	// x1
			hit_list[0][1] = -20;	// y1
			hit_list[0][2] = 20;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 15;
			numSoul = 1;
			opeID = 0; // standard
			break;

		case 25:
			img = app.loadTexture2( app.loadImage( R.drawable.mon17 ) ,240 ,240 );
			iw = 60;ih = 60;
			name = "人面樹";
			HP = 45;
			ATK = 46;
			DEF = 14;
			SPD = 2;
			STT = 32768;
			EXP = 5;
			disF = 60;
			timeW = 10;
			fmon = 1;
			// One of the three cases, 25, 29 and 33, that set pos_org to 4.
			pos_org = 4;
			hit_list = new int[1][4];
			// Here y runs from -5 to 15, so the box is 20 tall and mostly on the positive side,
			// unlike the usual y2 of 0.
			hit_list[0][0] = -15;	// x1
			hit_list[0][1] = -5;	// y1
			hit_list[0][2] = 15;	// x2
			hit_list[0][3] = 15;	// y2
			hit_length = 1;
			hit_r = 24;
			numSoul = 1;
			opeID = 0; // standard
			break;

		case 26:
			img = app.loadTexture2( app.loadImage( R.drawable.mon6 ) ,120 ,120 );
			iw = 30;ih = 30;
			name = "吸血ｺｳﾓﾘ";
			HP = 50;
			ATK = 45;
			DEF = 13;
			SPD = 5;
			STT = 32768;
			EXP = 6;
			disF = 100;
			// Zero here, while case 1 with the same name uses 16. This entry also keeps fWaitAnim
			// false.
			timeW = 0;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -10;	// x1
			hit_list[0][1] = -10;	// y1
			hit_list[0][2] = 10;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 15;
			numSoul = 1;
			opeID = 0; // standard
			break;

		case 27:
			img = app.loadTexture2( app.loadImage( R.drawable.mon9 ) ,200 ,160 );
			iw = 40;ih = 40;
			name = "ﾘｻﾞｰﾄﾞ";
			HP = 65;
			ATK = 52;
			DEF = 16;
			SPD = 5;
			STT = 32768;
			EXP = 7;
			disF = 120;
			timeW = 12;
			frame_mov = 8;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -20;	// x1
			hit_list[0][1] = -20;	// y1
			hit_list[0][2] = 20;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 20;
			numSoul = 1;
			opeID = 2;

			imgShot = app.loadTexture2( app.loadImage( R.drawable.eshot5 ) ,48 ,96 );
			shot_w = 24; shot_h = 24;
			shot_pos = 7;
			shot_atk = 52;
			shot_spd = 7;
			shot_stt = 262144;
			break;

		case 28:
			img = app.loadTexture2( app.loadImage( R.drawable.mon7 ) ,160 ,160 );
			iw = 40;ih = 40;
			name = "大ｻｿﾘ";
			HP = 80;
			ATK = 65;
			DEF = 17;
			SPD = 2;
			STT = 32768;
			EXP = 8;
			disF = 60;
			timeW = 10;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -20;	// x1
			hit_list[0][1] = -20;	// y1
			hit_list[0][2] = 20;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 15;
			numSoul = 1;
			opeID = 0; // standard
			break;

		case 29:
			img = app.loadTexture2( app.loadImage( R.drawable.mon18 ) ,240 ,240 );
			iw = 60;ih = 60;
			name = "人面樹";
			HP = 90;
			ATK = 70;
			DEF = 19;
			SPD = 3;
			STT = 32768;
			EXP = 9;
			disF = 50;
			timeW = 10;
			fmon = 1;
			pos_org = 4;
			hit_list = new int[1][4];
			hit_list[0][0] = -15;	// x1
			hit_list[0][1] = -5;	// y1
			hit_list[0][2] = 15;	// x2
			hit_list[0][3] = 15;	// y2
			hit_length = 1;
			hit_r = 25;
			numSoul = 1;
			opeID = 0; // standard
			break;

		case 30:
			img = app.loadTexture2( app.loadImage( R.drawable.mon8 ) ,160 ,128 );
			iw = 32;ih = 32;
			name = "ｸﾓ";
			HP = 100;
			ATK = 85;
			DEF = 29;
			SPD = 3;
			STT = 32768;
			EXP = 10;
			disF = 120;
			timeW = 13;
			frame_mov = 8;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -8;	// x1
			hit_list[0][1] = -8;	// y1
			hit_list[0][2] = 8;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 20;
			numSoul = 1;
			opeID = 2;

			imgShot = app.loadTexture2( app.loadImage( R.drawable.eshot0 ) ,16 ,16 );
			shot_w = 16; shot_h = 16;
			shot_pos = 7;
			shot_atk = 85;
			shot_spd = 4;
			shot_stt = 262144;
			break;

		case 31:
			img = app.loadTexture2( app.loadImage( R.drawable.mon14 ) ,240 ,240 );
			iw = 60;ih = 60;
			name = "ｺﾞｰﾚﾑ";
			HP = 110;
			ATK = 88;
			DEF = 32;
			SPD = 2;
			STT = 32768;
			EXP = 11;
			disF = 70;
			timeW = 10;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -20;	// x1
			hit_list[0][1] = -30;	// y1
			hit_list[0][2] = 20;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 22;
			numSoul = 1;
			opeID = 0; // standard
			break;

		case 32:
			// Behaviour 11 appears only here and in case 41, and both use a 120 by 144 texture,
			// twice the iw and ih of 60 by 72.
			opeID = 11;
			img = app.loadTexture2( app.loadImage( R.drawable.mon20 ) ,120 ,144 );
			iw = 60;ih = 72;
			name = "イソギンチャク2";
			HP = 800;
			ATK = 92;
			DEF = 35;
			SPD = 6;
			STT = 16384;
			EXP = 30;
			disF = 60;
			timeW = 30;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -18;	// x1
			hit_list[0][1] = -35;	// y1
			hit_list[0][2] = 18;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 30;
			// Ten souls at once against 1 for regular monsters. The other cases with STT 16384
			// give 15, 18 and 20.
			numSoul = 10;

			imgShot = app.loadTexture2( app.loadImage( R.drawable.eshot0 ) ,16 ,16 );
			shot_w = 16; shot_h = 16;
			shot_pos = 4;
			shot_atk = 92;
			shot_spd = 2;
			shot_stt = 401408;
			break;

		case 33:
			img = app.loadTexture2( app.loadImage( R.drawable.mon21 ) ,192 ,192 );
			iw = 48;ih = 48;
			name = "ｶﾆ";
			HP = 130;
			ATK = 95;
			DEF = 40;
			SPD = 2;
			STT = 32768;
			EXP = 12;
			disF = 45;
			timeW = 12;
			fmon = 1;
			pos_org = 4;
			hit_list = new int[1][4];
			hit_list[0][0] = -15;	// x1
			hit_list[0][1] = -10;	// y1
			hit_list[0][2] = 15;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 20;
			numSoul = 1;
			opeID = 0; // standard
			break;

		case 34:
			img = app.loadTexture2( app.loadImage( R.drawable.mon11 ) ,192 ,192 );
			iw = 48;ih = 48;
			name = "くらげ女";
			HP = 140;
			ATK = 98;
			DEF = 38;
			SPD = 4;
			STT = 32768;
			EXP = 13;
			disF = 50;
			timeW = 10;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -18;	// x1
			hit_list[0][1] = -24;	// y1
			hit_list[0][2] = 18;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 22;
			numSoul = 1;
			opeID = 0; // standard
			break;

		case 35:
			img = app.loadTexture2( app.loadImage( R.drawable.mon12 ) ,320 ,256 );
			iw = 64;ih = 64;
			name = "大王ｲｶ";
			HP = 160;
			ATK = 100;
			DEF = 45;
			SPD = 4;
			STT = 32768;
			EXP = 15;
			disF = 120;
			timeW = 14;
			frame_mov = 8;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -15;	// x1
			hit_list[0][1] = -32;	// y1
			hit_list[0][2] = 15;	// x2
			hit_list[0][3] = -5;	// y2
			hit_length = 1;
			hit_r = 20;
			numSoul = 1;
			opeID = 2;

			imgShot = app.loadTexture2( app.loadImage( R.drawable.eshot6 ) ,24 ,24 );
			shot_w = 24; shot_h = 24;
			shot_pos = 7;
			shot_atk = 100;
			shot_spd = 5;
			shot_stt = 262144;
			break;

		case 36:
			img = app.loadTexture2( app.loadImage( R.drawable.mon15 ) ,288 ,192 );
			iw = 96;ih = 96;
			name = "竜獄";
			HP = 1000;
			ATK = 120;
			DEF = 50;
			SPD = 6;
			STT = 16384;
			EXP = 40;
			disF = 60;
			timeW = 24;
			// Explicitly 0 even though that is already the default. The other opeID 8 case, 42,
			// does the same.
			frame_mov = 0;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -25;	// x1
			hit_list[0][1] = -50;	// y1
			hit_list[0][2] = 25;	// x2
			hit_list[0][3] = -11;	// y2
			hit_length = 1;
			hit_r = 22;
			numSoul = 15;
			// Behaviour 8 appears only here and in case 42. Both load 288 by 192 textures, three
			// by two times the iw and ih of 96.
			opeID = 8;

			imgShot = app.loadTexture2( app.loadImage( R.drawable.eshot7 ) ,96 ,32 );
			shot_w = 32; shot_h = 32;
			shot_pos = 4;
			shot_atk = 115;
			shot_spd = 4;
			shot_stt = 262144;
			break;

		case 37:
			img = app.loadTexture2( app.loadImage( R.drawable.obj17 ) ,48 ,48 );
			iw = 48;ih = 48;
			name = "動く石";
			HP = 1;
			ATK = 0;
			DEF = 0;
			SPD = 0;
			STT = 3;
			EXP = 0;
			disF = 0;
			timeW = 0;
			hit_list = new int[1][4];
			hit_list[0][0] = -20;	// x1
			hit_list[0][1] = -30;	// y1
			hit_list[0][2] = 20;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 0;
			numSoul = 0;
			opeID = 1; // static
			break;

		case 38:
			img = app.loadTexture2( app.loadImage( R.drawable.mon19 ) ,240 ,192 );
			iw = 48;ih = 48;
			name = "ﾜｰｳﾙﾌ";
			HP = 180;
			ATK = 121;
			DEF = 50;
			SPD = 5;
			STT = 32768;
			EXP = 17;
			disF = 70;
			timeW = 8;
			frame_mov = 8;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -15;	// x1
			hit_list[0][1] = -25;	// y1
			hit_list[0][2] = 15;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 25;
			numSoul = 1;
			opeID = 2;
			break;

		case 39:
			img = app.loadTexture2( app.loadImage( R.drawable.mon13 ) ,320 ,256 );
			iw = 64;ih = 64;
			name = "ﾐﾉﾀｳﾛ";
			HP = 190;
			ATK = 130;
			DEF = 53;
			SPD = 4;
			STT = 32768;
			EXP = 19;
			disF = 70;
			timeW = 7;
			frame_mov = 8;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -15;	// x1
			hit_list[0][1] = -25;	// y1
			hit_list[0][2] = 15;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 25;
			numSoul = 1;
			opeID = 2;
			break;

		case 40:
			img = app.loadTexture2( app.loadImage( R.drawable.mon22 ) ,320 ,256 );
			iw = 64;ih = 64;
			name = "ｸﾗｰｹﾝ";
			HP = 200;
			ATK = 135;
			DEF = 58;
			SPD = 3;
			STT = 32768;
			EXP = 20;
			disF = 120;
			timeW = 10;
			frame_mov = 9;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -15;	// x1
			hit_list[0][1] = -32;	// y1
			hit_list[0][2] = 15;	// x2
			hit_list[0][3] = -5;	// y2
			hit_length = 1;
			hit_r = 23;
			numSoul = 1;
			opeID = 2;

			imgShot = app.loadTexture2( app.loadImage( R.drawable.eshot6 ) ,24 ,24 );
			shot_w = 24; shot_h = 24;
			shot_pos = 7;
			shot_atk = 135;
			shot_spd = 9;
			shot_stt = 262144;
			break;

		case 41:
			opeID = 11;
			img = app.loadTexture2( app.loadImage( R.drawable.mon23 ) ,120 ,144 );
			iw = 60;ih = 72;
			name = "イソギンチャク2";
			HP = 1100;
			ATK = 145;
			DEF = 60;
			SPD = 6;
			STT = 16384;
			EXP = 50;
			disF = 60;
			timeW = 30;
			fmon = 1;
			hit_list = new int[1][4];
			numSoul = 18;
			hit_list[0][0] = -20;	// x1
			hit_list[0][1] = -35;	// y1
			hit_list[0][2] = 20;	// x2
			hit_list[0][3] = 0;		// y2
			hit_length = 1;
			hit_r = 30;

			imgShot = app.loadTexture2( app.loadImage( R.drawable.eshot8 ) ,16 ,16 );
			shot_w = 16; shot_h = 16;
			shot_pos = 4;
			shot_atk = 145;
			shot_spd = 2;
			shot_stt = 401408;
			break;

		case 42:
			img = app.loadTexture2( app.loadImage( R.drawable.mon16 ) ,288 ,192 );
			iw = 96;ih = 96;
			name = "竜神";
			HP = 1300;
			ATK = 160;
			DEF = 70;
			SPD = 6;
			STT = 16384;
			EXP = 80;
			disF = 65;
			timeW = 24;
			frame_mov = 0;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -25;	// x1
			hit_list[0][1] = -50;	// y1
			hit_list[0][2] = 25;	// x2
			hit_list[0][3] = -11;	// y2
			hit_length = 1;
			hit_r = 22;
			numSoul = 20;
			opeID = 8;

			imgShot = app.loadTexture2( app.loadImage( R.drawable.eshot7 ) ,96 ,32 );
			shot_w = 32; shot_h = 32;
			shot_pos = 4;
			shot_atk = 115;
			shot_spd = 5;
			shot_stt = 262144;
			break;

		case 43:
			// Behaviour 9 appears in no other case.
			opeID = 9;
			img = app.loadTexture2( app.loadImage( R.drawable.mon24 ) ,288 ,192 );
			iw = 96;ih = 96;
			name = "ラスボス";
			HP = 2000;
			ATK = 185;
			DEF = 80;
			SPD = 6;
			// Cases 43 and 44 are the only ones with STT 64, and both give no souls.
			STT = 64;
			// This entry grants no experience, while case 44, which shares STT 64, gives the
			// highest value, 100.
			EXP = 0;
			disF = 60;
			timeW = 45;
			fmon = 1;
			numSoul = 0;

			hit_list = new int[1][4];
			hit_list[0][0] = -16;	// x1
			hit_list[0][1] = -40;	// y1
			hit_list[0][2] = 16;	// x2
			hit_list[0][3] = -10;	// y2
			hit_length = 1;
			hit_r = 40;

			imgShot = app.loadTexture2( app.loadImage( R.drawable.eshot10 ) ,240 ,80 );
			shot_w = 80; shot_h = 80;
			shot_pos = 4;
			shot_atk = 175;
			shot_spd = 6;
			shot_stt = 262144;
			break;

		case 44:
			// Behaviour 10 appears in no other case. The texture is 300 by 300, three by three
			// times the iw and ih of 100.
			opeID = 10;
			img = app.loadTexture2( app.loadImage( R.drawable.mon25 ) ,300 ,300 );
			iw = 100;ih = 100;
			name = "ﾏｯﾄﾞﾌﾗﾜｰ";
			HP = 700;
			ATK = 86;
			DEF = 30;
			SPD = 2;
			STT = 64;
			EXP = 100;
			disF = 60;
			timeW = 18;
			fmon = 1;
			hit_list = new int[1][4];
			hit_list[0][0] = -30;	// x1
			hit_list[0][1] = -50;	// y1
			hit_list[0][2] = 30;	// x2
			hit_list[0][3] = -10;	// y2
			hit_length = 1;
			hit_r = 40;
			numSoul = 0;

			// A 40 by 20 texture for 20 by 20 shots, two shots wide.
			imgShot = app.loadTexture2( app.loadImage( R.drawable.eshot1 ) ,40 ,20 );
			shot_w = 20; shot_h = 20;
			shot_pos = 4;
			shot_atk = 85;
			shot_spd = 3;
			shot_stt = 401408;
			break;

		// Unknown IDs keep only the defaults: no textures, null name and hit_list, zero stats and
		// hit_length 0.
		default:
			break;
		}
	}

	/**
	 * Releases each texture this instance loaded, using the canvas gl handle. The null checks let
	 * it run for unknown IDs, which loaded nothing, and for entries without a shot texture.
	 */
	void delete_charaData(){
		if ( img != null ){
			img.delete( app.gl );
		}
		if ( img2 != null ){
			img2.delete( app.gl );
		}

		// Null in every case that sets no shot data, including cases 38 and 39.
		if ( imgShot != null ){
			imgShot.delete( app.gl );
		}
	}
}
