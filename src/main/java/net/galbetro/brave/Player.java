/*
 * The player character is driven as a state machine: operate reads an input bitmask, picks a mode,
 * and runs the matching CharaOperate object stored in ope[mode], which advances frame and moves or
 * animates the character. The modes are wait, walking in four directions, attack, damage, dead,
 * magic and recover. draw reads the same mode, frame, attackMode and nowAttackID fields to choose
 * which sprites and effects to layer, so the two must stay in step. The attack state handles
 * charging, a released strike, soul-powered extra attacks and chained follow-ups. damage,
 * exec_magic and recover are the entry points that switch into modes 6, 8 and 9. setWeapon and
 * setMagic replace the GL textures they own, and delete_player frees all of them.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.mTexture;

/*
 * プレイヤークラス
 */
public class Player extends Chara{
	/**
	 * Attack phase: 0 while the attack button is held and charging, 1 once released; the chain
	 * windows in player_attack also test for 2, which this file never assigns.
	 */
	int attackMode;
	/**
	 * Counts calls inside a chain window; -1 means the window has not started yet, and the chain
	 * is accepted only while it is below 4 or 5.
	 */
	int extra_frame;
	int[][] hlist;
	/**
	 * Copy of the last key bitmask passed to operate; player_attack reads app.keyMap instead.
	 */
	int keyMap;
	/**
	 * Equipped accessory id: 22 draws the body 3 px higher, and 21 adds 10% to healing.
	 */
	int now_acc;
	int now_armor;
	/**
	 * Selected magic id, -1 for none; the ids used here are 30 to 33, and items[now_magic] holds
	 * that spell's level.
	 */
	int now_magic;
	int now_weapon;
	mTexture imgWeapon;
	mTexture imgWeaponEx;
	Sprite weapon;
	Sprite weaponEx;
	mTexture imgMagic;
	mTexture imgMagic_e;
	Chara magic;
	/**
	 * -1 when idle; after a heal, operate counts it from 0 past 10 and skips all movement
	 * meanwhile.
	 */
	int magic_heal;
	/**
	 * Invulnerability tick counter; operate clears fMuteki when it reaches 5.
	 */
	int timeM;
	boolean fMuteki;
	/**
	 * Per-item counts or levels indexed by item id, sized by brave.NUM_ITEMS; the spell ids and
	 * index 46 (spent on recovery) are read here.
	 */
	int[] items;
	mTexture imgLVup;
	/**
	 * Vertical offset of the level-up banner; -1 hides it.
	 */
	int fLVup;
	mTexture imgEffect;
	Sprite effect0;
	/**
	 * Which attack is playing: 0 normal swing, 1 charged dash, 2 soul attack, 3 and 4 chained
	 * follow-ups.
	 */
	int nowAttackID;
	mTexture imgAttack2;
	mTexture imgAttack3;
	Sprite attack2;
	Sprite attack3;
	mTexture imgWeaponEx2;
	Sprite weaponEx2;
	mTexture imgCharge;
	mTexture imgCharge2;
	mTexture imgCharge3;
	Sprite charge;
	Sprite charge2;
	Sprite charge3;
	/**
	 * Index 0 is the soul attack's trail effect and index 1 its burst left at the starting spot.
	 */
	mTexture[] imgExEffect;
	Sprite[] exEffect;

	/**
	 * All sprite sheets are loaded here; w and h size the main sprite and also weaponEx2's cells.
	 */
	Player(MyCanvas nApp,mTexture nImg,int w,int h){
		super(nApp,nImg,w,h);
		type = 0;
		// Each required load is nested, and a null result returns from the constructor at once, so
		// the soul and extra-attack sprites below are created only when every earlier load
		// succeeded.
		if((img2 = nApp.loadTexture2(app.loadImage(R.drawable.player1),200,160))!=null){
			anim0 = sprite;
			anim1 = new Sprite(img2,40,40,5,4);
			if(anim1!=null){
				imgWeapon = null;
				imgWeaponEx = null;
				imgMagic = null;
				imgMagic_e = null;
				weapon = null;
				weaponEx = null;
				magic = null;
				magic_heal = -1;
				//動作変数の初期化
				ope[0] = new player_wait(this);
				ope[1] = new player_right(this);
				ope[2] = new player_left(this);
				ope[3] = new player_up(this);
				ope[4] = new player_down(this);
				ope[5] = new player_attack(this);
				ope[6] = new player_damage(this);
				ope[7] = new player_dead(this);
				ope[8] = new player_magic(this);
				ope[9] = new player_recover(this);
				pos_org = Sprite.POS_B_CENTER;
				mov = 6;
				//当たり判定の初期化
				hit_list = new int[1][4];
				hit_length = 1;
				hit_list[0][0]=-12;
				hit_list[0][1]=-12;
				hit_list[0][2]=12;
				hit_list[0][3]=0;
				hitobj = new Hit();
				if(hitobj!=null){
					//無敵時間の初期化
					timeM = 0;
					fMuteki = false;
					// アイテムの初期化
					items = new int[brave.NUM_ITEMS];
					for(int i=0;i<brave.NUM_ITEMS;i++){
						items[i]=0;
					}
					// レベルアップ表示データのロード
					imgLVup = app.loadTexture2(app.loadImage(R.drawable.lvup),40,25);
					if(imgLVup!=null){
						fLVup = -1;
						//各種エフェクトのロード
						if((imgEffect = app.loadTexture2(app.loadImage(R.drawable.effect0),180,60))!=null){
							effect0 = new Sprite(imgEffect,60,60,3,1);
						}else return;
					}else return;
				}else return;
			}else return;
		}else return;
		//ソウル関係のロード
		numSoul = 0;
		// Extra-attack resources: attack2 and weaponEx2 serve the dash attacks (ids 1 and 4),
		// attack3 and weaponEx serve ids 2 and 3, and the charge sprites show charge progress.
		nowAttackID = 0;
		imgAttack2 = app.loadTexture(app.loadImage(R.drawable.player2));
		imgAttack3 = app.loadTexture(app.loadImage(R.drawable.player3));
		attack2 = new Sprite(imgAttack2,40,40,3,4);
		attack3 = new Sprite(imgAttack3,40,40,3,4);
		imgWeaponEx2 = app.loadTexture2(app.loadImage(R.drawable.wepon_sp),180,240);
		weaponEx2 = new Sprite(imgWeaponEx2,w,h,3,4);
		imgCharge = app.loadTexture(app.loadImage(R.drawable.eff_charge));
		imgCharge2 = app.loadTexture(app.loadImage(R.drawable.eff_soul));
		imgCharge3 = app.loadTexture(app.loadImage(R.drawable.light_charge));
		charge = new Sprite(imgCharge,45,45,5,2);
		charge2 = new Sprite(imgCharge2,45,45,1,1);
		charge3 = new Sprite(imgCharge3,60,60,1,1);
		// Charge glows are half transparent; charge3 is tinted with a reduced blue channel and
		// marks a charge with 20 or more souls.
		charge.alpha = 128;
		charge2.alpha = 90;
		charge3.alpha = 128;
		charge3.color[0]=255;
		charge3.color[1]=255;
		charge3.color[2]=128;
		//エクストラ攻撃関連
		imgExEffect = new mTexture[2];
		imgExEffect[0] = app.loadTexture(app.loadImage(R.drawable.eff_extra));
		imgExEffect[1] = app.loadTexture(app.loadImage(R.drawable.eff_extra1));
		exEffect = new Sprite[2];
		exEffect[0] = new Sprite(imgExEffect[0],80,80,2,4);
		exEffect[1] = new Sprite(imgExEffect[1],40,40,4,1);
	}
	/**
	 * Deletes every GL texture this player loaded and drops the sprite references; it must run
	 * while app.gl is still valid.
	 */
	void delete_player(){
		super.delete_chara();
		if(img!=null)img.delete(app.gl);
		if(img2!=null)img2.delete(app.gl);
		if(imgWeapon!=null)imgWeapon.delete(app.gl);
		if(imgMagic!=null)imgMagic.delete(app.gl);
		if(imgMagic_e!=null)imgMagic_e.delete(app.gl);
		if(imgEffect!=null)imgEffect.delete(app.gl);
		if(imgLVup!=null)imgLVup.delete(app.gl);
		if(weapon!=null)weapon = null;
		if(magic!=null)magic = null;
		if(effect0!=null)effect0 = null;
		if(hitobj!=null)hitobj = null;
		if(hit_list!=null)hit_list = null;
		if(imgAttack2!=null)imgAttack2.delete(app.gl);
		if(imgAttack3!=null)imgAttack3.delete(app.gl);
		if(attack2!=null)attack2 = null;
		if(attack3!=null)attack3 = null;
		if(imgWeaponEx!=null)imgWeaponEx.delete(app.gl);
		if(imgWeaponEx2!=null)imgWeaponEx2.delete(app.gl);
		if(weaponEx!=null)weaponEx = null;
		if(weaponEx2!=null)weaponEx2 = null;
		if(imgCharge!=null)imgCharge.delete(app.gl);
		if(imgCharge2!=null)imgCharge2.delete(app.gl);
		if(imgCharge3!=null)imgCharge3.delete(app.gl);
		if(charge!=null)charge = null;
		if(charge2!=null)charge2 = null;
		if(charge3!=null)charge3 = null;
		for(int i=0;i<2;i++){
			if(imgExEffect[i]!=null)imgExEffect[i].delete(app.gl);
			if(exEffect[i]!=null)exEffect[i] = null;
		}
	}
	void operate(){ };
	/**
	 * Runs once per tick. Mode 9 (recover) bypasses all input, and walking speed grows with INT:
	 * 6+INT/300 capped at 9, e.g. INT 600 gives 8 and INT 1200 would give 10, clamped to 9.
	 */
	void operate(int key){
		px = x;
		py = y;
		keyMap = key;
		mov=6+INT/300;
		if(mov>9)mov=9;
		if(mode!=9){
			// After a heal spell, magic_heal counts 0→11, so operate returns 11 times without
			// running any state, which freezes the player.
			if(magic_heal!=-1){
				magic_heal++;
				if(magic_heal>10)magic_heal=-1;
				return;
			}
			else{
				//無敵時間管理
				if(mode<6 && fMuteki){
					if(++timeM==5){
						timeM = 0;
						fMuteki = false;
					}
				}
				//向きの決定
				if(mode<5){
					if((key&8)!=0){
						mode = 5;
						frame = 0;
						attackMode = 0;
						nowAttackID = 0;
					}else if((key&32)!=0){
						mode = 2;
					}else if((key&16)!=0){
						mode = 1;
					}else if((key&64)!=0){
						mode = 3;
					}else if((key&128)!=0){
						mode = 4;
					}else{
						mode = 0;
					}
				}
			}
		}
		// Even when no key changes the mode, the current state runs every tick, which is how timed
		// states advance.
		ope[mode].func();
	}
	void draw(int off_x,int off_y){
		int pY;
		// The shadow is drawn first so the body covers it.
		shadow.setPosition(x-1+off_x, y+2+off_y);
		shadow.draw(app.gl,pos_org);
		//装備品の更新情報
		if(now_acc==22)
			pY=y-3;
		else pY=y;
		//レベルアップの表示
		if(fLVup!=-1){
			// The banner sits above the sprite and rises 2 px per draw; starting from 0 it shows
			// 11 times (0 to 20) before resetting to -1.
			app.scene.DrImg(imgLVup, x+off_x-(int)(sprite.width/2.0f), y+off_y-imgLVup.height-sprite.height-fLVup);
			fLVup+=2;
			if(fLVup>20)fLVup=-1;
		}
		//死亡時の表示
		int dop;
		// A dead body is drawn 2 px lower.
		if(fDead)
			dop = 2;
		else
			dop = 0;
		// During recovery the effect is drawn before the body, so it appears behind it.
		if(mode==9){
			effect0.setPosition(x+off_x,pY+dop+off_y);
			effect0.draw(app.gl,pos_org);
		}
		//描画メイン
		//剣を振っていないかのチェック
		if(!(mode==5 && nowAttackID!=0)){
			//プレイヤーの描画
			sprite.setPosition(x+off_x,pY+dop+off_y);
			// The body is skipped during extra attacks because attack2 or attack3 draws the pose
			// instead.
			sprite.draw(app.gl,pos_org);
			//武器の描画
			if(mode==5 && attackMode!=0 && weapon!=null){
				weapon.blend = Sprite.BLEND_NORMAL;
				weapon.scale = 1.0f;
				weapon.alpha = 128;
				weapon.setPosition(x+off_x, pY-(int)(sprite.height/2.0f)+off_y);
				weapon.draw(app.gl,Sprite.POS_C_CENTER);
				weapon.blend = Sprite.BLEND_ADD;
				weapon.scale = 1.05f;
				weapon.alpha = 255;
				weapon.draw(app.gl, Sprite.POS_C_CENTER);
			}
		}
		//エクストラ攻撃の描画
		if(mode==5 && attackMode!=0 && nowAttackID!=0){
			switch (nowAttackID) {
			case 1:
			case 4:
				int b_y;
				// During dash frames 6 to 14 the body is lifted by frame+4 px, e.g. 10 px at frame
				// 6 and 18 px at frame 14, so it hops forward.
				if(frame>=6 && frame<=14)
					b_y = pY+1-frame-5;
				else
					b_y = pY+1;
				attack2.setPosition(x+off_x,b_y+off_y);
				attack2.draw(app.gl,pos_org);
				//剣のエフェクト
				weaponEx2.blend = Sprite.BLEND_NORMAL;
				// The same two-pass glow as the normal weapon, but wider (1.2) and dimmer.
				weaponEx2.scale = 1.0f;
				weaponEx2.alpha = 100;
				weaponEx2.setPosition(x+off_x, pY-(int)(sprite.height/2.0f)+off_y);
				weaponEx2.draw(app.gl,Sprite.POS_C_CENTER);
				weaponEx2.blend = Sprite.BLEND_ADD;
				weaponEx2.scale = 1.2f;
				weaponEx2.alpha = 155;
				weaponEx2.draw(app.gl, Sprite.POS_C_CENTER);
				break;

			default:
				attack3.setPosition(x+off_x,pY+dop+off_y);
				attack3.draw(app.gl,pos_org);
				//剣のエフェクト
				weaponEx.blend = Sprite.BLEND_NORMAL;
				// Like the dash glow, but scaled 1.1.
				weaponEx.scale = 1.0f;
				weaponEx.alpha = 100;
				weaponEx.setPosition(x+off_x, pY-(int)(sprite.height/2.0f)+off_y);
				weaponEx.draw(app.gl,Sprite.POS_C_CENTER);
				weaponEx.blend = Sprite.BLEND_ADD;
				weaponEx.scale = 1.1f;
				weaponEx.alpha = 155;
				weaponEx.draw(app.gl, Sprite.POS_C_CENTER);
				//エクストラ攻撃2
				if(nowAttackID==2){
					// The burst stays at the spot stored in temp when the soul attack started, so
					// it does not follow the player.
					exEffect[1].setPosition(exEffect[1].temp[0]+off_x,exEffect[1].temp[1]+off_y);
					//描画
					if(frame>11 && frame<17){
						// It fades over frames 12 to 16: alpha 255, 205, 155, 105, 55.
						exEffect[1].alpha = 255-(frame-12)*50;
						exEffect[1].draw(app.gl, Sprite.POS_B_CENTER);
					}
					// The trail follows the player from frame 12 onward, while it dashes.
					if(frame>11){
						exEffect[0].setPosition(x+off_x,pY-(int)(sprite.height/2.0f)+off_y);
						exEffect[0].draw(app.gl,Sprite.POS_C_CENTER);
					}
				}
				break;
			}
		}
		//ソウルの表示
		if(mode==5){
			//チャージエフェクト
			if(attackMode==0 && frame>10){
				charge.blend = Sprite.BLEND_NORMAL;
				charge.scale = 1.0f;
				charge.setPosition(x+off_x, pY-(int)(sprite.height/2.0f)+off_y);
				charge.draw(app.gl,Sprite.POS_C_CENTER);
				charge.blend = Sprite.BLEND_ADD;
				charge.scale = 1.1f;
				charge.draw(app.gl,Sprite.POS_C_CENTER);
				// The modulo wraps the charge animation back to its first frame.
				charge.setFrame((charge.frame+1)%charge.aframe);
			}
			// frame 30 is the threshold player_attack uses to turn a release into an extra attack,
			// so the sound and aura mark a full charge.
			if(frame>29 || nowAttackID==1){
				if(frame==30)
					app.MM.playSE(GameMain.SE_LVUP);
				if(attackMode == 0){
					// Below 20 souls a release gives the dash attack; at 20 or more it spends
					// souls on the soul attack. The two auras show which one.
					if(numSoul<20){
						charge2.setPosition(x+off_x, pY-(int)(sprite.height/2.0f)+off_y);
						float r;
						// The aura pulses between 1.2 and 0.8 scale on alternate frames.
						if(frame%2==0)
							r = 1.2f;
						else
							r = 0.8f;
						charge2.scale = 1.0f*r;
						charge2.blend = Sprite.BLEND_NORMAL;
						charge2.draw(app.gl, Sprite.POS_C_CENTER);
						charge2.scale = 1.2f*r;
						charge2.blend = Sprite.BLEND_ADD;
						charge2.draw(app.gl,Sprite.POS_C_CENTER);
					}else{
						charge3.setPosition(x+off_x, pY-(int)(sprite.height/2.0f)+off_y);
						float r;
						if(frame%2==0)
							r = 1.2f;
						else
							r = 0.8f;
						charge3.scale = 1.0f*r;
						charge3.blend = Sprite.BLEND_NORMAL;
						charge3.draw(app.gl, Sprite.POS_C_CENTER);
						charge3.scale = 1.2f*r;
						charge3.blend = Sprite.BLEND_ADD;
						charge3.draw(app.gl,Sprite.POS_C_CENTER);
					}
				}
			}
		}
	}
	/**
	 * Charges MP by spell and level and enters mode 8 only if it can pay; otherwise it returns
	 * with no change. E.g. spell 31 at level 2 needs 80 MP. Any other id is cast without a charge,
	 * and -1 does nothing.
	 */
	void exec_magic(){
		if(now_magic!=-1){
			switch(now_magic){
			case 30:
				// Levels 0 and 4 or more fall into the default, most expensive tier.
				switch(items[now_magic]){
				case 1:
					if(MP>=15)MP-=15;
					else return;
					break;
				case 2:
					if(MP>=25)MP-=25;
					else return;
					break;
				case 3:
					if(MP>=40)MP-=40;
					else return;
					break;
				default:
					if(MP>=60)MP-=60;
					else return;
					break;
				}
				break;
			case 31:
				switch(items[now_magic]){
				case 1:
					if(MP>=40)MP-=40;
					else return;
					break;
				case 2:
					if(MP>=80)MP-=80;
					else return;
					break;
				case 3:
					if(MP>=120)MP-=120;
					else return;
					break;
				default:
					if(MP>=200)MP-=200;
					else return;
					break;
				}
				break;
			case 32:
				switch(items[now_magic]){
				case 1:
					if(MP>=20)MP-=20;
					else return;
					break;
				case 2:
					if(MP>=35)MP-=35;
					else return;
					break;
				default:
					if(MP>=45)MP-=45;
					else return;
					break;
				}
				break;
			case 33:
				if(MP>=15)MP-=15;
				else return;
				break;
			}
			// Clears any previous magic so player_magic creates a fresh one at the cast frame.
			magic = null;
			frame = 0;
			mode = 8;
		}
	}
	/**
	 * Puts the player into knockback, mode 6, pushed in the attacker's direction.
	 */
	void damage(Chara target){
		int f;
		sprite = anim1;
		// The facing is saved as a frame number before dir is overwritten; player_damage decodes
		// it back (8 up, 13 left, 18 right, otherwise down).
		switch(this.dir){
		case 'u':
			f = 8;
			break;
		case 'l':
			f = 13;
			break;
		case 'r':
			f = 18;
			break;
		default:
			f = 3;
		}
		sprite.setFrame(f);
		// From here dir means the push direction, not the facing.
		this.dir=target.dir;
		frame = 0;
		mode = 6;
		//ダメージポイントを厳格化
		f = dpoint*30/HP_MAX;
		if(f>DAMAGE_MAX)dpoint=DAMAGE_MAX;
		else dpoint=f;
		// Turns off any attack hit in progress.
		hitobj.fCheck = false;
		//無敵状態に
		fMuteki = true;
		// Starts the invulnerability window that operate counts down.
		timeM = 0;
	}
	void setMuteki(){
		fMuteki = true;
		timeM = 0;
	}
	/**
	 * hit_r, the reach of the strike box, grows with the weapon id: 17 by default, 18, 19, 21, 22
	 * for ids 1 to 4.
	 */
	void setWeapon(int id){
		int ww = 60;
		int hh = 60;
		switch(id){
		case 1:
			hit_r = 18;
			break;
		case 2:
			hit_r = 19;
			break;
		case 3:
			hit_r = 21;
			break;
		case 4:
			hit_r = 22;
			break;
		default:
			hit_r = 17;
		}
		now_weapon = id;
		// Old textures are freed before reloading so GL memory is not held twice.
		if(weapon!=null){
			weapon = null;
			if(imgWeapon!=null)imgWeapon.delete(app.gl);
			imgWeapon = null;
			weaponEx = null;
			if(imgWeaponEx!=null)imgWeaponEx.delete(app.gl);
			imgWeapon = null;
		}
		// The resource id is offset by the weapon id, so the weapon images must be consecutive.
		// Each sheet is 180x240, cut into 3x4 cells of 60x60.
		imgWeapon = app.loadTexture2(app.loadImage(R.drawable.weapon0+id), 180, 240);
		weapon = new Sprite(imgWeapon,ww,hh,3,4);
		imgWeaponEx = app.loadTexture2(app.loadImage(R.drawable.wepon_ex0+id), 180, 240);
		weaponEx = new Sprite(imgWeaponEx,ww,hh,3,4);
	}
	/**
	 * Swaps the spell image for mid; spells 32 and 33 also get a second effect texture. With mid
	 * -1, only the old image is freed.
	 */
	void setMagic(int mid){
		int rID;
		//魔法の更新
		now_magic = mid;
		// imgMagic is freed but not nulled, so with mid -1 it still refers to the deleted texture.
		if(imgMagic!=null)
			imgMagic.delete(app.gl);
		if(mid!=-1){
			// The image is picked by offset from the first spell, so the spell images must follow
			// the same order as ids 30 upward.
			rID = mid-30;
			rID = R.drawable.magic0+rID;
			switch(mid-30){
			case 1:
				imgMagic = app.loadTexture2(app.loadImage(rID), 120, 120);
				break;
			case 2:
				imgMagic = app.loadTexture2(app.loadImage(rID),28,192);
				break;
			case 3:
				imgMagic = app.loadTexture2(app.loadImage(rID),64,32);
				break;
			default:
				imgMagic = app.loadTexture2(app.loadImage(rID),192,128);
				break;
			}
		}
		//追加エフェクト
		if(mid==32){
			// The extra effect is reloaded only for spells 32 and 33; any other spell leaves the
			// previous one in place.
			if(imgMagic_e!=null) imgMagic_e.delete(app.gl);
			imgMagic_e = app.loadTexture2(app.loadImage(R.drawable.magic2e),96,192);
		}
		//追加エフェクト
		if(mid==33){
			if(imgMagic_e!=null) imgMagic_e.delete(app.gl);
			imgMagic_e = app.loadTexture2(app.loadImage(R.drawable.magic3e),288,48);
		}
	}
	/**
	 * Begins revival; operate then runs only player_recover until it returns to mode 0.
	 */
	void recover(){
		effect0.setFrame(0);
		frame = 0;
		mode = 9;
	}
	void setStartPos(int sx,int sy,int l){
		super.setStartPos(sx, sy, l);
	}
	// 内部クラス
	// 各種動作
	//  待機
	class player_wait extends CharaOperate{
		/**
		 * Each state object keeps the owning Player and mutates its fields directly.
		 */
		Player ply;
		player_wait(Player p){
			super();
			this.ply = p;
		}
		/**
		 * Standing still also ends invulnerability and disarms the hit box.
		 */
		void func(){
			this.ply.sprite = this.ply.anim0;
			this.ply.hitobj.fCheck = false;
			this.ply.fMuteki = false;
			// timeM is -1 here, so the next counter run takes 6 ticks, not 5, to reach 5.
			this.ply.timeM =-1;
			switch(this.ply.dir){
			default:
				this.ply.sprite.setFrame(0);
				break;
			case 'l':
				this.ply.sprite.setFrame(10);
				break;
			case 'r':
				this.ply.sprite.setFrame(15);
				break;
			case 'u':
				this.ply.sprite.setFrame(5);
				break;
			}
		}
	}
	//	右に移動
	class player_right extends CharaOperate{
		Player ply;
		player_right(Player p){
			super();
			this.ply = p;
		}
		/**
		 * Walking loops over six ticks in a ping-pong order, 16,17,18,19,18,17 here, and moves mov
		 * px per tick.
		 */
		void func(){
			int f;
			this.ply.sprite = this.ply.anim0;
			// Wrapping frame keeps the frame arithmetic within one cycle whatever value the
			// previous state left.
			this.ply.frame%=6;
			if(this.ply.frame<4)
				f = this.ply.frame+16;
			else
				f = 22-this.ply.frame;
			this.ply.sprite.setFrame(f);
			this.ply.frame++;
			this.ply.x+=this.ply.mov;
			this.ply.dir = 'r';
		}
	}
	//	左に移動
	class player_left extends CharaOperate{
		Player ply;
		player_left(Player p){
			super();
			this.ply = p;
		}
		void func(){
			int f;
			this.ply.sprite = this.ply.anim0;
			this.ply.frame%=6;
			if(this.ply.frame<4)
				f = this.ply.frame+11;
			else
				f = 17-this.ply.frame;
			this.ply.sprite.setFrame(f);
			this.ply.frame++;
			this.ply.x-=this.ply.mov;
			this.ply.dir = 'l';
		}
	}
	//	上に移動
	class player_up extends CharaOperate{
		Player ply;
		player_up(Player p){
			super();
			this.ply = p;
		}
		void func(){
			int f;
			this.ply.sprite = this.ply.anim0;
			this.ply.frame%=6;
			if(this.ply.frame<4)
				f = this.ply.frame+6;
			else
				f = 12-this.ply.frame;
			this.ply.sprite.setFrame(f);
			this.ply.frame++;
			this.ply.y-=this.ply.mov;
			this.ply.dir = 'u';
		}
	}
	//下に移動
	class player_down extends CharaOperate{
		Player ply;
		player_down(Player p){
			super();
			this.ply = p;
		}
		void func(){
			int f;
			this.ply.sprite = this.ply.anim0;
			this.ply.frame%=6;
			if(this.ply.frame<4)
				f = this.ply.frame+1;
			else
				f = 7-this.ply.frame;
			this.ply.sprite.setFrame(f);
			this.ply.frame++;
			this.ply.y+=this.ply.mov;
			this.ply.dir = 'd';
		}
	}
	//	攻撃
	class player_attack extends CharaOperate{
		Player ply;
		player_attack(Player p){
			super();
			this.ply = p;
		}

		/**
		 * Runs every tick of mode 5: a charge phase while the button is held, then the chosen
		 * attack's timeline. frame counts ticks within each phase.
		 */
		void func(){
			int sFrame;
			int fFrame;
			int df;
			this.ply.sprite = this.ply.anim1;
			// After the first 10 charge ticks the player may turn. The checks run in order, so
			// right beats left, left beats down and down beats up.
			if(this.ply.attackMode==0 && this.ply.frame>9){
				if((this.ply.app.keyMap&64)!=0){
					this.ply.dir='u';
				}
				if((this.ply.app.keyMap&128)!=0){
					this.ply.dir='d';
				}
				if((this.ply.app.keyMap&32)!=0){
					this.ply.dir='l';
				}
				if((this.ply.app.keyMap&16)!=0){
					this.ply.dir='r';
				}
			}
			// sFrame and fFrame are the body and weapon start frames for this facing; extra
			// attacks use three cells per direction (0, 3, 6, 9). df picks the held-charge pose.
			switch(this.ply.dir){
			default:
				if(this.ply.nowAttackID==0){
					sFrame = 0;
					fFrame = 0;
				}else{
					sFrame=0;
					fFrame=0;
				}
				df = 0;
				// The strike box is rebuilt from the body box each tick. Facing down with hit_r 17
				// it is [-12,0,12,17], just below the feet.
				this.ply.hitobj.hit_list[0][0] = this.ply.hit_list[0][0];
				this.ply.hitobj.hit_list[0][1] = 0;
				this.ply.hitobj.hit_list[0][2] = this.ply.hit_list[0][2];
				this.ply.hitobj.hit_list[0][3] = this.ply.hit_r;
				break;
			case 'l':
				if(this.ply.nowAttackID==0){
					sFrame = 10;
					fFrame = 6;
				}else{
					sFrame=6;
					fFrame=6;
				}
				df = 2;
				// Facing left with hit_r 17, it is x -29..-12 and y -24..5.
				this.ply.hitobj.hit_list[0][0] = this.ply.hit_list[0][0]-this.ply.hit_r;
				this.ply.hitobj.hit_list[0][1] = this.ply.hit_list[0][1]*2;
				this.ply.hitobj.hit_list[0][2] = this.ply.hit_list[0][0];
				this.ply.hitobj.hit_list[0][3] = 5;
				break;
			case 'r':
				if(this.ply.nowAttackID==0){
					sFrame = 15;
					fFrame = 9;
				}else{
					sFrame=9;
					fFrame=9;
				}
				df = 3;
				this.ply.hitobj.hit_list[0][0] = this.ply.hit_list[0][2];
				this.ply.hitobj.hit_list[0][1] = this.ply.hit_list[0][1]*2;
				this.ply.hitobj.hit_list[0][2] = this.ply.hit_list[0][2]+this.ply.hit_r;
				this.ply.hitobj.hit_list[0][3] = 5;
				break;
			case 'u':
				if(this.ply.nowAttackID==0){
					sFrame = 5;
					fFrame = 3;
				}else{
					sFrame=3;
					fFrame=3;
				}
				df = 1;
				this.ply.hitobj.hit_list[0][0] = this.ply.hit_list[0][0];
				// Facing up with hit_r 17, it spans y -39..-12; the extra 10 px reaches past the
				// body.
				this.ply.hitobj.hit_list[0][1] = this.ply.hit_list[0][1]-this.ply.hit_r-10;
				this.ply.hitobj.hit_list[0][2] = this.ply.hit_list[0][2];
				this.ply.hitobj.hit_list[0][3] = this.ply.hit_list[0][1];
				break;
			}
			this.ply.hitobj.x = this.ply.x;
			this.ply.hitobj.y = this.ply.y;
			// Hits are off by default every tick; only the active windows below turn them back on.
			this.ply.hitobj.fCheck = false;
			// While charging, the first 10 ticks show the wind-up cell, then the held pose from
			// attack3.
			if(this.ply.attackMode==0){
				if(this.ply.frame<10){
					this.ply.sprite = this.ply.anim1;
					this.ply.sprite.setFrame(sFrame);
				}
				else{
					this.ply.sprite = this.ply.attack3;
					this.ply.sprite.setFrame(df*3);
				}
				// Bit 256 is what ends charging; without it, frame just counts up and nothing
				// below runs.
				if((this.ply.app.keyMap&256)==0){
					this.ply.frame++;
					return;
				}
				// Clearing the shared key map keeps the same release from being read again.
				this.ply.app.keyMap=0;
				// The release is resolved by charge time: under 30 ticks gives a normal swing, and
				// at 30 or more it gives the dash (1) or, with 20+ souls, the soul attack (2),
				// which spends 20 souls.
				if(this.ply.frame<30){
					this.ply.nowAttackID = 0;
					this.ply.sprite = this.ply.anim1;
				}else{
					if(this.ply.numSoul<20){
						this.ply.nowAttackID = 1;
					}else{
						this.ply.nowAttackID = 2;
						this.ply.numSoul-=20;
						if(this.ply.numSoul<0)this.ply.numSoul=0;
						// The effects take the facing's row: fFrame/3 is 0 to 3, so the trail,
						// with two cells per row, starts at 0, 2, 4 or 6.
						this.ply.exEffect[0].setFrame((fFrame/3)*2);
						this.ply.exEffect[1].setFrame(fFrame/3);
						// The burst is placed 10 px behind the player, opposite the dash
						// direction.
						switch (this.ply.dir) {
						case 'l':
							this.ply.exEffect[1].temp[0]=this.ply.x+10;
							this.ply.exEffect[1].temp[1]=this.ply.y;
							break;
						case 'r':
							this.ply.exEffect[1].temp[0]=this.ply.x-10;
							this.ply.exEffect[1].temp[1]=this.ply.y;
							break;
						case 'u':
							this.ply.exEffect[1].temp[0]=this.ply.x;
							this.ply.exEffect[1].temp[1]=this.ply.y+10;
							break;
						default:
							this.ply.exEffect[1].temp[0]=this.ply.x;
							this.ply.exEffect[1].temp[1]=this.ply.y-10;
							break;
						}
					}
				}
				// Falling through with frame 0 makes the chosen attack's first tick run in this
				// same call.
				this.ply.attackMode = 1;
				this.ply.frame = 0;
				this.ply.extra_frame = -1;
			}
			// Each attack is a timeline keyed on frame, and each sets mode 0 when it ends.
			switch (this.ply.nowAttackID) {
			case 1:
				// Dash: ticks 0-5 wind up, 6-14 move 4 px a tick (36 px in all, sound at 6), 15-19
				// hit, and tick 20 ends it.
				if(this.ply.frame<6){
					this.ply.attack2.setFrame(sFrame);
					this.ply.weaponEx2.setFrame(fFrame);
					break;
				}else if(this.ply.frame==6)
					this.ply.app.MM.playSE(12);
				// When frame is exactly 6 the sound plays and the dash step below also runs in the
				// same tick.
				if(this.ply.frame<15){
					this.ply.attack2.setFrame(sFrame+1);
					this.ply.weaponEx2.setFrame(fFrame+1);
					switch(this.ply.dir){
					case 'd':
						this.ply.y+=4;
						break;
					case 'l':
						this.ply.x-=4;
						break;
					case 'r':
						this.ply.x+=4;
						break;
					case 'u':
						this.ply.y-=4;
						break;
					}
				}else if(this.ply.frame<20){
					this.ply.attack2.setFrame(sFrame+2);
					this.ply.weaponEx2.setFrame(fFrame+2);
					this.ply.hitobj.fCheck = true;
				}else
					this.ply.mode=0;
				break;
			case 2:
				// Soul attack: ticks 0-5 and 6-11 are poses, then 12-21 dash 8 px a tick (80 px)
				// with the hit live and the trail flickering between two cells.
				if(this.ply.frame<6){
					this.ply.attack3.setFrame(sFrame);
					this.ply.weaponEx.setFrame(fFrame);
				}else if(this.ply.frame<12){
					this.ply.attack3.setFrame(sFrame+1);
					this.ply.weaponEx.setFrame(fFrame+1);
				}else{
					// The trail alternates between the two cells of its facing row on even and odd
					// ticks.
					if(this.ply.frame%2==0)
						this.ply.exEffect[0].setFrame((fFrame/3)*2);
					else
						this.ply.exEffect[0].setFrame((fFrame/3)*2+1);
					// The sound plays on tick 13.
					if(this.ply.frame==13){
						this.ply.app.MM.playSE(13);
					}
					if(this.ply.frame<22){
						switch (this.ply.dir) {
						case 'd':
							this.ply.y+=8;
							break;
						case 'l':
							this.ply.x-=8;
							break;
						case 'r':
							this.ply.x+=8;
							break;
						case 'u':
							this.ply.y-=8;
							break;
						}
						this.ply.attack3.setFrame(sFrame+2);
						this.ply.weaponEx.setFrame(fFrame+2);
						this.ply.hitobj.fCheck = true;
					}else
						this.ply.mode=0;
				}
				break;
			// First chain follow-up: two quick 3-tick poses, then ticks 6-14 dash 4 px a tick with
			// the hit live.
			case 3:
				if(this.ply.frame<3){
					this.ply.attack3.setFrame(sFrame);
					this.ply.weaponEx.setFrame(fFrame);
				}else if(this.ply.frame<6){
					this.ply.attack3.setFrame(sFrame+1);
					this.ply.weaponEx.setFrame(fFrame+1);
				}else if(this.ply.frame<15){
					switch(this.ply.dir){
					case 'd':
						this.ply.y+=4;
						break;
					case 'l':
						this.ply.x-=4;
						break;
					case 'r':
						this.ply.x+=4;
						break;
					case 'u':
						this.ply.y-=4;
						break;
					}
					this.ply.attack3.setFrame(sFrame+2);
					this.ply.weaponEx.setFrame(fFrame+2);
					this.ply.hitobj.fCheck = true;
					// With attackMode 2 the hit is disabled, and an attack press within the first
					// 5 counted ticks chains into attack 4, but only if brave.fBuy is set.
					if(this.ply.attackMode==2){
						if(this.ply.extra_frame==-1)this.ply.extra_frame=0;
						this.ply.hitobj.fCheck = false;
						// Returning skips the frame increment, so attack 4 starts at frame 0.
						if(brave.fBuy && (this.ply.app.keyMap&8)!=0 && this.ply.extra_frame<5){
							this.ply.attackMode = 1;
							this.ply.nowAttackID = 4;
							this.ply.frame=0;
							return;
						}
						this.ply.extra_frame++;
					}
				}else
					this.ply.mode=0;
				break;
			// Second follow-up: it replays the dash timeline of attack 1 but never chains further.
			case 4:
				if(this.ply.frame<6){
					this.ply.attack2.setFrame(sFrame);
					this.ply.weaponEx2.setFrame(fFrame);
					break;
				}else if(this.ply.frame==6)
					this.ply.app.MM.playSE(12);
				if(this.ply.frame<15){
					this.ply.attack2.setFrame(sFrame+1);
					this.ply.weaponEx2.setFrame(fFrame+1);
					switch(this.ply.dir){
					case 'd':
						this.ply.y+=4;
						break;
					case 'l':
						this.ply.x-=4;
						break;
					case 'r':
						this.ply.x+=4;
						break;
					case 'u':
						this.ply.y-=4;
						break;
					}
				}else if(this.ply.frame<20){
					this.ply.attack2.setFrame(sFrame+2);
					this.ply.weaponEx2.setFrame(fFrame+2);
					this.ply.hitobj.fCheck = true;
				}else
					this.ply.mode=0;
				// This runs after the timeline, so with attackMode 2 the live hit window above is
				// cancelled.
				if(this.ply.attackMode==2)
					this.ply.hitobj.fCheck = false;
				break;
			default:
				// Normal swing: three animation ticks with the hit live only on tick 2, then a
				// recovery that ends at tick 5.
				if(this.ply.frame<3){
					if(this.ply.frame==2)
						this.ply.hitobj.fCheck = true;
					this.ply.sprite.setFrame(this.ply.frame+sFrame);
					if(this.ply.weapon != null){
							this.ply.weapon.setFrame(this.ply.frame+fFrame);
					}
				}else{
					//発動のためのチェック
					if(this.ply.attackMode==2){
						// With attackMode 2 the recovery stretches to tick 8 and accepts an attack
						// press while extra_frame is under 4, chaining into attack 3.
						if(this.ply.extra_frame==-1)this.ply.extra_frame=0;
						if(this.ply.frame==8)
							this.ply.mode=0;
						else if((this.ply.app.keyMap&8)!=0 && this.ply.extra_frame<4){
							this.ply.attackMode = 1;
							this.ply.nowAttackID = 3;
							this.ply.frame=0;
							this.ply.extra_frame=-1;
							return;
						}
						this.ply.extra_frame++;
					}else{
						// Without a chain window, the swing ends at tick 5.
						if(this.ply.frame==5)
							this.ply.mode=0;
					}
				}
				break;
			}
			// Ticks advance here for every attack path except the chain jumps, which return early.
			this.ply.frame++;
		}
	}
	//	魔法
	class player_magic extends CharaOperate{
		Player ply;
		player_magic(Player p){
			super();
			this.ply = p;
		}
		/**
		 * Runs mode 8 for up to 10 ticks, creates the spell on tick nS, then returns to wait.
		 */
		void func(){
			int psFrame; //プレイヤーの画像用フレーム
			// nS is the cast tick and shrinks with spell level: 5 at level 1, 3 at level 2,
			// otherwise 2.
			int nS;
			if(this.ply.frame>=10)
				this.ply.mode=0;
			else{
				//詠唱時間
				switch(this.ply.items[this.ply.now_magic]){
				case 1:
					nS = 5;
					break;
				case 2:
					nS = 3;
					break;
				default:
					nS = 2;
					break;
				}
				// The heal (31) uses a single anim0 cell; the others show a raise pose before nS
				// and a release pose after it, by facing.
				switch(this.ply.now_magic-30){
				case 1:/* 回復魔法 */
					this.ply.sprite = this.ply.anim0;
					psFrame = 22;
					break;
				default:
					this.ply.sprite = this.ply.anim1;
					switch(this.ply.dir){
					default:
						if(this.ply.frame<nS)
							psFrame=0;
						else psFrame=4;
						break;
					case 'l':
						if(this.ply.frame<nS)
							psFrame=10;
						else psFrame=14;
						break;
					case 'r':
						if(this.ply.frame<nS)
							psFrame=15;
						else psFrame=19;
						break;
					case 'u':
						if(this.ply.frame<nS)
							psFrame=5;
						else psFrame=9;
						break;
					}
					break;
				}
				// now_magic-30 selects the spell: 1 heal, 2 and 3 with fixed settings, and
				// everything else the default attack spell.
				switch(this.ply.now_magic-30){
				case 1:
					// The creation block runs only when frame equals nS exactly, so each cast
					// spawns once.
					if(this.ply.frame==nS){
						this.ply.magic = new Magic(this.ply.app,this.ply.imgMagic,40,40);
						this.ply.magic.pos_org = Sprite.POS_B_CENTER;
						this.ply.magic.dir = this.ply.dir;
						this.ply.magic.INT = this.ply.now_magic - 30;
						this.ply.magic.LV = this.ply.items[this.ply.now_magic]-1;
						this.ply.magic.x = this.ply.x;
						this.ply.magic.y = this.ply.y+1;
						//レベル設定(ジャッジ用)
						int rcv;
						// The base heal rises with level, and level 4 or more (or 0) restores full
						// HP.
						switch(this.ply.items[this.ply.now_magic]){
						case 1:
							rcv = 50;
							break;
						case 2:
							rcv = 100;
							break;
						case 3:
							rcv = 150;
							break;
						default:
							this.ply.magic.LV = 2;
							rcv = this.ply.HP_MAX;
							break;
						}
						//IntによるHP回復の演出
						rcv += this.ply.INT/10;
						// E.g. level 2 with INT 250 heals 100+25=125; accessory 21 makes it
						// 125*110/100 = 137 with integer division.
						if(this.ply.now_acc == 21)//装備品で10%up
							rcv = rcv*110/100;
						// HP is capped at HP_MAX.
						this.ply.HP+=rcv;
						if(this.ply.HP>=this.ply.HP_MAX)
							this.ply.HP = this.ply.HP_MAX;
						// Starts the post-heal freeze counted in operate.
						this.ply.magic_heal = 0;
					}
					break;
				// Spell 32: ATK and SPD rise with level, and LV is clamped to 2 for levels above
				// 1. The shot spawns 10 px ahead in the facing direction, and below the player by
				// default.
				case 2:
					if(this.ply.frame==nS){
						this.ply.magic = new Magic(this.ply.app,this.ply.imgMagic,14,48);
						this.ply.magic.layer = this.ply.layer;
						this.ply.magic.dir = this.ply.dir;
						this.ply.magic.INT = this.ply.now_magic - 30;
						this.ply.magic.LV = this.ply.items[this.ply.now_magic]-1;
						this.ply.magic.pos_org = Sprite.POS_B_CENTER;
						this.ply.magic.hit_list = new int[1][4];
						this.ply.magic.hit_length = 1;
						this.ply.magic.hit_r = 10;

						this.ply.magic.hit_list[0][0] = -8;
						this.ply.magic.hit_list[0][1] = -16;
						this.ply.magic.hit_list[0][2] = 8;
						this.ply.magic.hit_list[0][3] = 0;
						//レベル設定
						switch(this.ply.magic.LV){
						// Levels 1 and 2 share ATK 300 and differ only in speed.
						case 0:
							this.ply.magic.ATK = 300;
							this.ply.magic.SPD = 8;
							break;
						case 1:
							this.ply.magic.ATK = 300;
							this.ply.magic.SPD = 10;
							break;
						case 2:
							this.ply.magic.ATK = 600;
							this.ply.magic.SPD = 12;
							this.ply.magic.LV = 2;
							break;
						default:
							this.ply.magic.ATK = 900;
							this.ply.magic.SPD = 12;
							this.ply.magic.LV = 2;
							break;
						}
						// The Hit box is wider than the drawn hit_list.
						this.ply.magic.hitobj.set(-15, -20, 15, 10);
						switch(this.ply.dir){
						default:
							this.ply.magic.x = this.ply.x;
							this.ply.magic.y = this.ply.y+10;
							break;
						case 'l':
							this.ply.magic.x = this.ply.x-10;
							this.ply.magic.y = this.ply.y;
							break;
						case 'r':
							this.ply.magic.x = this.ply.x+10;
							this.ply.magic.y = this.ply.y;
							break;
						case 'u':
							this.ply.magic.x = this.ply.x;
							this.ply.magic.y = this.ply.y-10;
							break;
						}
					}
					break;
				// Spell 33 ignores its level, with fixed INT 6, LV 0 and no attack power, and it
				// gets its own new Hit.
				case 3:
					if(this.ply.frame==nS){
						this.ply.magic = new Magic(this.ply.app,this.ply.imgMagic,32,32);
						this.ply.magic.layer = this.ply.layer;
						this.ply.magic.dir = this.ply.dir;
						this.ply.magic.STT = STT_NO_HITM2;
						this.ply.magic.INT = 6;
						this.ply.magic.LV = 0;
						this.ply.magic.pos_org = Sprite.POS_B_CENTER;
						this.ply.magic.hit_list = new int[1][4];
						this.ply.magic.hit_length = 1;
						this.ply.magic.ATK = 0;
						this.ply.magic.SPD = 8;
						this.ply.magic.hit_list[0][0] = -10;
						this.ply.magic.hit_list[0][1] = -10;
						this.ply.magic.hit_list[0][2] = 10;
						this.ply.magic.hit_list[0][3] = 10;
						this.ply.magic.hitobj = new Hit();
						this.ply.magic.hitobj.set(-10, -10,10, 10);
						switch(this.ply.dir){
						default:
							this.ply.magic.x = this.ply.x;
							this.ply.magic.y = this.ply.y+10;
							break;
						case 'l':
							this.ply.magic.x = this.ply.x-10;
							this.ply.magic.y = this.ply.y;
							break;
						case 'r':
							this.ply.magic.x = this.ply.x+10;
							this.ply.magic.y = this.ply.y;
							break;
						case 'u':
							this.ply.magic.x = this.ply.x;
							this.ply.magic.y = this.ply.y-10;
							break;
						}
					}
					break;
				// The default attack spell (30 and any unmatched id) grows ATK and the square hit
				// box with level: ±8, ±12, then ±16.
				default:/* 攻撃魔法 */
					if(this.ply.frame==nS){
						this.ply.magic = new Magic(this.ply.app,this.ply.imgMagic,32,32);
						this.ply.magic.layer = this.ply.layer;
						this.ply.magic.dir = this.ply.dir;
						this.ply.magic.STT = STT_NO_HITM2;
						this.ply.magic.INT = this.ply.now_magic - 30;
						this.ply.magic.LV = this.ply.items[this.ply.now_magic]-1;
						this.ply.magic.pos_org = Sprite.POS_B_CENTER;
						this.ply.magic.hit_list = new int[1][4];
						this.ply.magic.hit_length = 1;
						//レベル設定
						switch(this.ply.magic.LV){
						case 0:
							this.ply.magic.ATK = 200;
							this.ply.magic.SPD = 8;
							this.ply.magic.hit_list[0][0] = -8;
							this.ply.magic.hit_list[0][1] = -8;
							this.ply.magic.hit_list[0][2] = 8;
							this.ply.magic.hit_list[0][3] = 0;
							this.ply.magic.hitobj.set(-8, -8,8, 0);
							break;
						case 1:
							this.ply.magic.ATK = 400;
							this.ply.magic.SPD = 10;
							this.ply.magic.hit_list[0][0] = -12;
							this.ply.magic.hit_list[0][1] = -12;
							this.ply.magic.hit_list[0][2] = 12;
							this.ply.magic.hit_list[0][3] = 0;
							this.ply.magic.hitobj.set(-12, -12,12, 0);
							break;
						case 2:
							this.ply.magic.ATK = 600;
							this.ply.magic.SPD = 12;
							this.ply.magic.hit_list[0][0] = -16;
							this.ply.magic.hit_list[0][1] = -16;
							this.ply.magic.hit_list[0][2] = 16;
							this.ply.magic.hit_list[0][3] = 0;
							this.ply.magic.hitobj.set(-16, -16,16, 0);
							this.ply.magic.LV = 2;
							break;
						default:
							this.ply.magic.ATK = 700;
							this.ply.magic.SPD = 12;
							this.ply.magic.hit_list[0][0] = -16;
							this.ply.magic.hit_list[0][1] = -16;
							this.ply.magic.hit_list[0][2] = 16;
							this.ply.magic.hit_list[0][3] = 0;
							this.ply.magic.hitobj.set(-16, -16,16, 0);
							this.ply.magic.LV = 2;
							break;
						}
						switch(this.ply.dir){
						default:
							this.ply.magic.x = this.ply.x;
							this.ply.magic.y = this.ply.y+10;
							break;
						case 'l':
							this.ply.magic.x = this.ply.x-10;
							this.ply.magic.y = this.ply.y;
							break;
						case 'r':
							this.ply.magic.x = this.ply.x+10;
							this.ply.magic.y = this.ply.y;
							break;
						case 'u':
							this.ply.magic.x = this.ply.x;
							this.ply.magic.y = this.ply.y-10;
							break;
						}
					}
					break;
				}
				// psFrame is applied every tick of the cast so the pose switches at nS.
				this.ply.sprite.setFrame(psFrame);
				this.ply.frame++;
			}
		}
	}
	//ダメージ
	class player_damage extends CharaOperate{
		Player ply;
		player_damage(Player p){
			super();
			this.ply = p;
		}
		/**
		 * Three ticks of knockback, each moving dpoint px in the direction damage() set (e.g.
		 * dpoint 10 gives 30 px), then the next step settles.
		 */
		void func(){
			this.ply.sprite = this.ply.anim1;
			// At tick 3, zero HP leads to death; otherwise the facing saved by damage() is
			// restored from the frame it set.
			if(this.ply.frame==3){
				this.ply.frame=0;
				if(this.ply.HP<=0)
					this.ply.mode=7;
				else{
					// The saved frame decodes back to a direction: 8 up, 13 left, 18 right,
					// anything else down.
					switch(this.ply.sprite.frame){
					case 8:
						this.ply.dir='u';
						break;
					case 13:
						this.ply.dir='l';
						break;
					case 18:
						this.ply.dir='r';
						break;
					default:
						this.ply.dir='d';
					}
					this.ply.mode=0;
				}
			}else{
				// px and py keep the pre-push position so the move can be undone elsewhere.
				switch(this.ply.dir){
				case 'l':
					this.ply.px = this.ply.x;
					this.ply.x-=this.ply.dpoint;
					break;
				case 'r':
					this.ply.px = this.ply.x;
					this.ply.x+=this.ply.dpoint;
					break;
				case 'u':
					this.ply.py = this.ply.y;
					this.ply.y-=this.ply.dpoint;
					break;
				default:
					this.ply.py = this.ply.y;
					this.ply.y+=this.ply.dpoint;
					break;
				}
			}
			this.ply.frame++;
		}
	}
	//死亡
	class player_dead extends CharaOperate{
		Player ply;
		player_dead(Player p){
			super();
			this.ply = p;
		}
		/**
		 * Death animation: spin, collapse, then hold with fDead set.
		 */
		void func(){
			this.ply.sprite = this.ply.anim0;
			// From tick 18 frame stops advancing, so fDead stays true and the last pose holds.
			if(this.ply.frame >= 18){
				this.ply.fDead = true;
			}else{
				int f;
				// Ticks 0-11 cycle the facings down, right, up and left to spin the player.
				switch(this.ply.frame%4){
				case 0:
					f=0;
					break;
				case 1:
					f=15;
					break;
				case 2:
					f=5;
					break;
				default:
					f=10;
					break;
				}
				// Ticks 12-14 show cell 20 and 15-17 show cell 21.
				if(this.ply.frame>11){
					if(this.ply.frame<15)
						f=20;
					else if(this.ply.frame<18)
						f=21;
				}
				this.ply.sprite.setFrame(f);
				this.ply.frame++;
			}
		}
	}
	//蘇生
	class player_recover extends CharaOperate{
		Player ply;
		player_recover(Player p){
			super();
			this.ply = p;
		}
		/**
		 * The revival effect animates every tick; after 10 ticks HP and MP are refilled and the
		 * player returns to wait.
		 */
		void func(){
			this.ply.effect0.nextFrame();
			if(this.ply.frame>=10){
				this.ply.HP = this.ply.HP_MAX;
				this.ply.MP = this.ply.MP_MAX;
				// Each revival uses up one of item 46.
				this.ply.items[46]--;
				this.ply.fDead = false;
				this.ply.mode = 0;
			}else
				this.ply.frame++;
		}
	}
}
