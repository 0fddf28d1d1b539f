/*
 * Chara is the common base for on-map objects. It holds position, layer, stats, status bits in
 * STT, sprites and rectangular hit boxes, and leaves draw, damage and operate to subclasses.
 * Contact between two objects goes through checkHit, which compares every box of both objects when
 * they are on the same layer. Contact with the map goes through checkHitM and getFieldInfo, which
 * turn box corners into tile cells of one MapData layer. setHitObj rebuilds the attached hitobj
 * box from the first hit box and dir, so both must be set before it runs.
 */
package net.galbetro.brave;

import net.galbetro.mylib.Meter;
import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.Utility;
import net.galbetro.mylib.mTexture;

public abstract class Chara {

	/**
	 * STT bit masks, tested as (STT & mask) == mask; STT_TREASURE takes bit 4, the gap between
	 * STT_ONLY_ICE and STT_BACK.
	 */
	public static final int STT_OBJ = 1;
	public static final int STT_MOVE = 1<<1;
	public static final int STT_ONLY_FIRE = 1<<2;
	public static final int STT_ONLY_ICE = 1<<3;
	public static final int STT_BACK = 1<<5;
	public static final int STT_BOSS = 1<<6;
	public static final int STT_BUTTON = 1<<7;
	public static final int STT_DOOR = 1<<8;
	public static final int STT_ALL_DIR = 1<<9;
	public static final int STT_NOT_MAGIC = 1<<10;
	public static final int STT_M_LOOP = 1<<11;
	public static final int STT_MUTEKI = 1<<12;
	public static final int STT_NO_HIT = 1<<13;
	public static final int STT_NO_HITM = 1<<14;
	public static final int STT_CHANGE = 1<<15;
	public static final int STT_NO_PUSH = 1<<16;
	public static final int STT_EX_DRAW = 1<<17;
	public static final int STT_NO_HITM2 = 1<<18;
	public static final int STT_FLG_ON = 1<<19;
	public static final int STT_FLG_OFF = 1<<20;
	public static final int STT_TREASURE = 1<<4;
	public static final int STT_NO_MAGIC = 1<<21;
	public static final int STT_NO_FIRE = 1<<22;
	public static final int STT_NO_ICE = 1<<23;
	public static final int STT_MON_ALL = 1<<24;

	public static final int DAMAGE_MAX = 12;

	MyCanvas app;
	CharaData dat;
	String name;
	mTexture img,img2,imgp;

	int HP,HP_MAX,ATK,DEF,SPD,mov,type;
	int dpoint;
	int disF,timeW,frame_mov,frame_atk;
	boolean fWaitAnim;

	int numSoul;

	Magic shot[];
	mTexture imgShot;
	int shot_w,shot_h;
	int shot_pos,shot_atk,shot_spd,shot_stt;

	int shot_num,damage_dir,field_info;

	int hit_length;
	/**
	 * Each hit_list row is {left, top, right, bottom} as offsets from x,y; only the first
	 * hit_length rows are read.
	 */
	int hit_list[][],hlist_bk[][],hit_list2[][];
	int hheight,hwidth;
	int hx,hy,hit_r;
	Hit hitobj;
	int width,height;

	int frame,frame2;
	int mode;
	char dir;

	int pos_org;
	boolean fDead;
	int gflgID;
	boolean flg[];
	int fmon,sceneID;
	/**
	 * Scratch rectangles that checkHit refills on every call instead of allocating new ones.
	 */
	float bound0[],bound1[];
	Chara own;
	CharaOperate[] ope;

	int x,y,px,py,layer;
	Sprite sprite,sHit,sDead,anim0,anim1;
	Meter hmeter;
	Sprite shadow;
	Chara[] monlist;
	Chara vchara;

	int fout;

	boolean fSoulStart;

	int INT,MP,MP_MAX,LV,EXP,TRE;
	int STT;

	boolean fdamage;
	int[] dmg_hit;
	Chara no_hit;

	/**
	 * Builds an object from a bare texture and frame size; with ap null, as Hit passes, no sprite
	 * or shared resources are attached and the stats keep their defaults.
	 */
	Chara(MyCanvas ap,mTexture image,int w,int h) {
		dat = null;
		py = px = y = x = 0;
		name = null;
		img = img2 = imgp = null;
		width = w; height = h;
		frame = frame2 = mode = 0;
		dir = 'd';
		hit_length = 0;
		fout = -1;
		fDead = false;

		sprite = anim0 = anim1 = null;

		hitobj = null;
		layer = 0;
		fWaitAnim = false;

		STT = 0;
		vchara = null;
		monlist = null;

		hit_list = hit_list2 = hlist_bk = null;
		dmg_hit = null;
		fdamage = false;
		no_hit = null;

		sHit = sDead = null;
		hmeter = null;

		ope = new CharaOperate[10];
		for(int i = 0; i < 10; i++) {
			ope[i] = null;
		}

		flg = new boolean[3];
		for(int i = 0; i < 3; i++) {
			flg[i] = false;
		}
		// The fields start null here, so both scratch boxes that checkHit needs are always
		// allocated.
		if(bound0 == null)
			bound0 = new float[4];
		if(bound1 == null)
			bound1 = new float[4];
		shot = new Magic[20];
		for(int i = 0; i < 20; i++) {
			shot[i] = null;
		}
		// The shadow, hit and death sprites and the HP meter come from brave statics, so every
		// object built this way shares the same instances.
		if((app = ap) != null) {
			if((img = image) != null)
				sprite = anim0 = new Sprite(img,w,h);
			shadow = brave.shadow;
			sHit = brave.sHit;
			sDead = brave.sDead;
			hmeter = brave.hmeter;
			numSoul = 0;
			fSoulStart = false;
		}
	}

	/**
	 * Copies stats, images, shot settings and boxes from dat; dat.hit_list must have at least one
	 * row, because width and height are taken from row 0.
	 */
	Chara(CharaData dat) {
		gflgID = -1;
		layer = 0;
		fdamage = false;
		dmg_hit = null;
		no_hit = null;

		app = dat.app;
		this.dat = dat;

		name = dat.name;
		img = dat.img;
		img2 = dat.img2;
		imgp = null;

		if(img != null)
			anim0 = new Sprite(img,dat.iw,dat.ih);
		else
			anim0 = null;
		if(img2 != null)
			anim1 = new Sprite(img2,dat.iw2,dat.ih2);
		else
			anim1 = null;
		if(anim0 != null)
			anim0.alpha = dat.alpha;
		if(anim1 != null)
			anim1.alpha = dat.alpha;
		sprite = anim0;

		HP_MAX = HP = dat.HP;
		ATK = dat.ATK;
		DEF = dat.DEF;
		mov = dat.SPD;
		STT = dat.STT;

		EXP = dat.EXP;
		TRE = -1;

		disF = dat.disF;
		timeW = dat.timeW;
		frame_mov = dat.frame_mov;
		// A zero or negative frame_atk in the data falls back to 9.
		if(dat.frame_atk > 0) {
			frame_atk = dat.frame_atk;
		} else {
			frame_atk = 9;
		}
		fWaitAnim = dat.fWaitAnim;

		numSoul = dat.numSoul;
		shot = new Magic[20];
		for(int i = 0; i < 20; i++) {
			shot[i] = null;
		}
		imgShot = dat.imgShot;
		shot_w = dat.shot_w;
		shot_h = dat.shot_h;
		shot_pos = dat.shot_pos;
		shot_atk = dat.shot_atk;
		shot_spd = dat.shot_spd;
		shot_stt = dat.shot_stt;

		hit_length = dat.hit_length;
		// hit_list and hlist_bk start as the same array as dat.hit_list, so writing into a row
		// also changes the data's boxes.
		hlist_bk = hit_list = dat.hit_list;
		hit_list2 = dat.hit_list2;
		hit_r = dat.hit_r;
		hitobj = null;

		// Example: row 0 {-8,-16,8,0} gives width 16 and height 16.
		width = hit_list[0][2] - hit_list[0][0];
		height = hit_list[0][3] - hit_list[0][1];

		frame = 0; frame2 = -1;
		mode = 0;
		dir = 'd';
		fDead = false;
		flg = new boolean[3];
		for(int i = 0; i < 3; i++) {
			flg[i] = false;
		}
		fmon = dat.fmon;
		bound0 = new float[4];
		bound1 = new float[4];
		own = this;

		ope = new CharaOperate[10];
		for(int i = 0; i < 10; i++) {
			ope[i] = null;
		}

		sHit = brave.sHit;
		sDead = brave.sDead;
		hmeter = brave.hmeter;
		fSoulStart = false;
	}

	/**
	 * Frees only imgp's texture; img and img2 are not deleted here, and the data-based constructor
	 * takes them from dat. The shot and operation slots are just cleared.
	 */
	void delete_chara() {
		if(imgp != null)
			imgp.delete(app.gl);
		for(int i = 0; i < 20; i++) {
			if(shot[i] != null) {
				shot[i] = null;
			}
		}
		for(int i = 0; i < 10; i++) {
			if(ope[i] != null) {
				ope[i] = null;
			}
		}
	}

	void setVChara(Chara c) {
		vchara = c;
	}

	void setStartPos(int sx,int sy,int l) {
		px = x = sx;
		py = y = sy;
		layer = l;
	}

	abstract void draw(int off_x,int off_y);

	abstract void damage(Chara c);

	void operate(Chara c) {

	}

	abstract void operate();

	void setMonList(Chara[] mon) {
		monlist = mon;
	}

	void changeImage(int resID,Byte[] ptbl,int num) {
	}

	// 0: no hit, 1: hit, 2: hit while c has a damage box, 3: hit on c's damage box
	int checkHit(Chara c) {
		// Objects on different layers never touch.
		if(layer != c.layer)
			return 0;
		for(int i = 0; i < hit_length; i++) {
			// Boxes become absolute by adding each object's position; the first overlapping pair
			// decides the result, and later boxes are not checked.
			bound0[0] = x + hit_list[i][0];
			bound0[1] = y + hit_list[i][1];
			bound0[2] = x + hit_list[i][2];
			bound0[3] = y + hit_list[i][3];
			for(int j = 0; j < c.hit_length; j++) {
				bound1[0] = c.x + c.hit_list[j][0];
				bound1[1] = c.y + c.hit_list[j][1];
				bound1[2] = c.x + c.hit_list[j][2];
				bound1[3] = c.y + c.hit_list[j][3];
				if(Utility.checkHitBound(bound0,bound1)) {
					if(c.dmg_hit != null) {
						// This compares array identity, so only the exact row that c.dmg_hit
						// refers to counts as the damage box, not an equal copy.
						if(c.hit_list[j] == c.dmg_hit)
							return 3;
						else
							return 2;
					}
					return 1;
				}
			}
		}
		return 0;
	}

	/**
	 * Returns the attribute of the tile under x,y on the given layer, or -1 for an empty cell; the
	 * layer parameter hides the field of the same name. Example: with tiles 16 wide, x=50 gives
	 * column 3, and with num_width 20 on row 2 the cell index is 43. x and y must lie inside the
	 * map, because the index is used as-is.
	 */
	int getFieldInfo(MapData sc,int layer) {
		int tx = x / sc.img.width;
		int ty = y / sc.img.height;
		int idx = sc.mdata[layer][sc.num_width * ty + tx];
		if(idx == -1) {
			return -1;
		} else {
			return sc.hit_list[idx];
		}
	}

	// fout: side left through (0: top, 1: right, 2: bottom, 3: left)
	boolean checkHitM(MapData sc,int now_layer) {
		int info;

		// Returns true when any box leaves the map or touches a blocking tile. fout and field_info
		// are reset first, so callers read -1 unless this call sets them; field_info ends as the
		// last tile attribute read.
		fout = -1;
		field_info = -1;
		if(layer != now_layer) {
			return false;
		}
		for(int i = 0; i < hit_length; i++) {
			int x0 = x + hit_list[i][0];
			int y0 = y + hit_list[i][1];
			int x1 = x + hit_list[i][2];
			int y1 = y + hit_list[i][3];
			int tx,ty;

			// The edge tests run before STT_NO_HITM is checked, so objects that ignore tiles still
			// report leaving the map. Example: x1=330 with 16-pixel tiles gives column 20, which
			// is out when num_width is 20.
			tx = x1 / sc.img.width;
			if(tx >= sc.num_width) {
				fout = 1;
				return true;
			} else if(x0 < 0) {
				fout = 3;
				return true;
			}
			if(y0 < 0) {
				fout = 0;
				return true;
			}
			ty = y1 / sc.img.height;
			if(ty >= sc.num_height) {
				fout = 2;
				return true;
			}

			// STT_NO_HITM skips only the tile tests for this box, after the edge tests have
			// passed.
			if((STT & STT_NO_HITM) == STT_NO_HITM) {
				continue;
			}

			tx = x1 / sc.img.width;
			ty = y1 / sc.img.height;
			// Probes the bottom-right corner; an empty cell (-1) blocks.
			if(sc.mdata[now_layer][sc.num_width * ty + tx] == -1) {
				return true;
			}
			info = sc.hit_list[sc.mdata[now_layer][sc.num_width * ty + tx]];
			field_info = info;
			// Tile rule: attributes below 1, or 3 and above, never block; 1 and 2 block, but with
			// STT_NO_HITM2 only 2 does. Example: attribute 1 stops a normal object and lets an
			// STT_NO_HITM2 object pass.
			if(info < 3) {
				if((STT & STT_NO_HITM2) == STT_NO_HITM2) {
					if(info > 1)
						return true;
				} else if(info > 0)
					return true;
			}

			// Bottom-left corner; ty still comes from y1.
			tx = x0 / sc.img.width;
			if(sc.mdata[now_layer][sc.num_width * ty + tx] == -1) {
				return true;
			}
			info = sc.hit_list[sc.mdata[now_layer][sc.num_width * ty + tx]];
			field_info = info;
			if(info < 3) {
				if((STT & STT_NO_HITM2) == STT_NO_HITM2) {
					if(info > 1)
						return true;
				} else if(info > 0)
					return true;
			}

			// Top-left corner.
			tx = x0 / sc.img.width;
			ty = y0 / sc.img.height;
			if(sc.mdata[now_layer][sc.num_width * ty + tx] == -1) {
				return true;
			}
			info = sc.hit_list[sc.mdata[now_layer][sc.num_width * ty + tx]];
			field_info = info;
			if(info < 3) {
				if((STT & STT_NO_HITM2) == STT_NO_HITM2) {
					if(info > 1)
						return true;
				} else if(info > 0)
					return true;
			}

			// Top-right corner; ty comes from y0.
			tx = x1 / sc.img.width;
			if(sc.mdata[now_layer][sc.num_width * ty + tx] == -1) {
				return true;
			}
			info = sc.hit_list[sc.mdata[now_layer][sc.num_width * ty + tx]];
			field_info = info;
			if(info < 3) {
				if((STT & STT_NO_HITM2) == STT_NO_HITM2) {
					if(info > 1)
						return true;
				} else if(info > 0)
					return true;
			}

			// Bottom-left corner.
			tx = x0 / sc.img.width;
			ty = y1 / sc.img.height;
			if(sc.mdata[now_layer][sc.num_width * ty + tx] == -1) {
				return true;
			}
			info = sc.hit_list[sc.mdata[now_layer][sc.num_width * ty + tx]];
			field_info = info;
			if(info < 3) {
				if((STT & STT_NO_HITM2) == STT_NO_HITM2) {
					if(info > 1)
						return true;
				} else if(info > 0)
					return true;
			}

			// Bottom-right corner; ty comes from y1.
			tx = x1 / sc.img.width;
			if(sc.mdata[now_layer][sc.num_width * ty + tx] == -1) {
				return true;
			}
			info = sc.hit_list[sc.mdata[now_layer][sc.num_width * ty + tx]];
			field_info = info;
			if(info < 3) {
				if((STT & STT_NO_HITM2) == STT_NO_HITM2) {
					if(info > 1)
						return true;
				} else if(info > 0)
					return true;
			}
		}
		return false;
	}

	/**
	 * Rebuilds hitobj's single box next to the first hit box, hit_r deep, on the side that dir
	 * faces; any dir other than 'r', 'l' or 'u' takes the downward case. The values are offsets,
	 * which checkHit adds to hitobj's own x and y.
	 */
	void setHitObj() {
		if(hitobj == null)
			return;
		if(hit_list == null)
			return;
		switch(dir) {
		case 'r':
			// Example: row 0 {-8,-16,8,0} with hit_r 12 facing right gives {8,-16,20,5}; for 'r'
			// and 'l' the bottom edge is the fixed value 5.
			hitobj.hit_list[0][0] = hit_list[0][2];
			hitobj.hit_list[0][1] = hit_list[0][1];
			hitobj.hit_list[0][2] = hit_list[0][2] + hit_r;
			hitobj.hit_list[0][3] = 5;
			break;
		case 'l':
			hitobj.hit_list[0][0] = hit_list[0][0] - hit_r;
			hitobj.hit_list[0][1] = hit_list[0][1];
			hitobj.hit_list[0][2] = hit_list[0][0];
			hitobj.hit_list[0][3] = 5;
			break;
		case 'u':
			hitobj.hit_list[0][0] = hit_list[0][0];
			hitobj.hit_list[0][1] = hit_list[0][1] - hit_r;
			hitobj.hit_list[0][2] = hit_list[0][2];
			hitobj.hit_list[0][3] = hit_list[0][1];
			break;
		default:
			hitobj.hit_list[0][0] = hit_list[0][0];
			// The downward box spans from 0 to hit_r below y.
			hitobj.hit_list[0][1] = 0;
			hitobj.hit_list[0][2] = hit_list[0][2];
			hitobj.hit_list[0][3] = hit_r;
			break;
		}
	}
}
