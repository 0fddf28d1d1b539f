/*
 * Shows the title menu and runs its per-frame state machine. The constructor builds the menu
 * sprites and the purchase button from the textures loaded by init3D, starts them fully
 * transparent, and sets up the sounds. main moves through its modes: 0 waits for a touch, 3 fades
 * the menu in, and 1 handles touches on the purchase button, the two game entries and the link
 * entry. Mode 2 slides the menu out until the effect ends, mode 4 shows a purchase failure, and
 * mode 5 polls the purchase observer. paint draws whatever the current mode needs, and EndFunc
 * turns the chosen entry (nowCor) into the next scene ID.
 */
package net.galbetro.brave;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import javax.microedition.khronos.opengles.GL10;

import net.galbetro.mylib.CButton;
import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.Utility;
import net.galbetro.mylib.mTexture;
import net.galbetro.mylib.showString;

public class Title extends Scene {
    mTexture imgTitle, imgLogo, imgMenu, imgIcon, imgMenu2, imgInPurchase;
    mTexture imgInPurchase2, imgString;
    Sprite menu, menu2, menu3;
    int select;

    /**
     * Message drawn in the middle of the screen during modes 4 and 5; null means nothing is shown.
     */
    String textInPurchase;
    showString strings;
    CButton buttonBuy;

    /**
     * nowCor is the entry picked in mode 1, read by paint for the highlight and by EndFunc; nowSE
     * is set to 0 and not read here.
     */
    int nowCor, nowSE;

    char str;
    boolean fEND = false;

    public Title(MyCanvas app) {
        super(app);
        owner.fKeyShow = false;
        app.SetSoftkeyC(-1);
        app.SetSoftkeyR(-1);
        app.SetSoftkeyL(-1);

        init3D();
        // menu and menu2 share the two-frame menu texture and show frames 0 and 1; menu3 uses its
        // own single-frame texture.
        menu = new Sprite(imgMenu, 128, 32, 1, 2);
        menu2 = new Sprite(imgMenu, 128, 32, 1, 2);
        menu3 = new Sprite(imgMenu2, 128, 32, 1, 1);
        menu.setFrame(0);
        menu2.setFrame(1);
        menu.setPosition(10, 165);
        menu2.setPosition(10, 200);
        menu3.setPosition(DEFAULT_SCREEN_WIDTH - 10 - 128, 165);
        // Every alpha starts at 0 and mode 3 raises it to full.
        menu.alpha = 0;
        menu2.alpha = 0;
        menu3.alpha = 0;

        /* InPurchase */
        textInPurchase = null;
        strings = new showString(imgString, 12, 14, 16, 16);
        // The button gets the bought texture when the purchase flag is already set.
        if (!brave.fBuy) {
            buttonBuy = new CButton(imgInPurchase, 128, 32, 1, 1);
        } else {
            buttonBuy = new CButton(imgInPurchase2, 128, 32, 1, 1);
        }
        // The button goes on the same row as menu2 (y 200), right-aligned 10 pixels from the edge
        // like menu3, offset by half its size.
        buttonBuy.setPosition(DEFAULT_SCREEN_WIDTH - 10 - buttonBuy.width / 2.0f,
                200 + buttonBuy.height / 2.0f);
        buttonBuy.alpha = 0;

        app.MM.setBGM(R.raw.title);
        nowCor = 0;

        nowSE = 0;
        // Slots 0 and 1 hold the cursor sound and slot 2 the level-up sound; main plays slot 0 on
        // the first touch and slot 2 when an entry is chosen.
        app.MM.setSE(app.app, R.raw.cursor, 0);
        app.MM.setSE(app.app, R.raw.cursor, 1);
        app.MM.setSE(app.app, R.raw.lvup, 2);

        // Resets the extra-mode flag and the play-time counter before a new run starts.
        brave.fExtra = false;
        brave.playTime = 0.0;
        
        app.MM.playBGM(0, true);
        gMode = 0;
    }

    public boolean init3D() {
        mTexture temp;
        temp = owner.loadTexture(owner.loadImage(R.drawable.text));
        temp.delete(owner.gl);
        // Each texture is loaded fresh; an existing mTexture only takes the new texID, so the
        // sprites built on it in the constructor keep working.
        temp = owner.loadTexture2(owner.loadImage(R.drawable.title_base), 240,
                240);
        if (imgTitle == null) {
            imgTitle = temp;
        } else {
            imgTitle.texID = temp.texID;
        }
        temp = owner.loadTexture(owner.loadImage(R.drawable.title));
        if (imgLogo == null) {
            imgLogo = temp;
        } else {
            imgLogo.texID = temp.texID;
        }
        temp = owner.loadTexture2(owner.loadImage(R.drawable.menu), 214, 64);
        if (imgMenu == null) {
            imgMenu = temp;
        } else {
            imgMenu.texID = temp.texID;
        }
        temp = owner.loadTexture2(owner.loadImage(R.drawable.cursor), 12, 12);
        if (imgIcon == null) {
            imgIcon = temp;
        } else {
            imgIcon.texID = temp.texID;
        }
        temp = owner.loadTexture(owner.loadImage(R.drawable.more));
        if (imgMenu2 == null) {
            imgMenu2 = temp;
        } else {
            imgMenu2.texID = temp.texID;
        }

        temp = owner.loadTexture(owner.loadImage(R.drawable.full));
        if (imgInPurchase == null) {
            imgInPurchase = temp;
        } else {
            imgInPurchase.texID = temp.texID;
        }
        temp = owner.loadTexture(owner.loadImage(R.drawable.bought));
        if (imgInPurchase2 == null) {
            imgInPurchase2 = temp;
        } else {
            imgInPurchase2.texID = temp.texID;
        }
        temp = owner.loadTexture(owner.loadImage(R.drawable.text));
        if (imgString == null) {
            imgString = temp;
        } else {
            imgString.texID = temp.texID;
        }
        return true;
    }

    public void end3D() {
        if (imgTitle != null)
            imgTitle.delete(owner.gl);
        if (imgMenu != null)
            imgMenu.delete(owner.gl);
        if (imgIcon != null)
            imgIcon.delete(owner.gl);
        if (imgLogo != null)
            imgLogo.delete(owner.gl);
        if (imgMenu2 != null)
            imgMenu2.delete(owner.gl);

        if (imgInPurchase != null)
            imgInPurchase.delete(owner.gl);
        if (imgInPurchase2 != null)
            imgInPurchase2.delete(owner.gl);
        if (imgString != null)
            imgString.delete(owner.gl);
    }

    public void main() {
        int nowKey = owner.TouchID;

        // TextViewを見えないようにする
        brave.adView.setVisibility(View.INVISIBLE);
        brave.textField.setVisibility(View.INVISIBLE);
        brave.textInfo.setVisibility(View.INVISIBLE);
        brave.textItem.setVisibility(View.INVISIBLE);

        switch (gMode) {
        // The first touch plays the cursor sound and jumps to the fade-in, mode 3.
        case 0:
            if (nowKey == 0) {
                owner.MM.playSE(0);
                gMode = 3;
            }
            break;
        case 1:
            if (nowKey == 0) { // 決定キーONが押された時
                // タッチ処理(モードインフォ)
                if (!brave.fBuy
                        && buttonBuy.check(owner.touch_x, owner.touch_y)) {
                    brave.mPurchaseObserver.init();
                    // A request that cannot be sent goes to mode 4 with an error message;
                    // otherwise mode 5 waits for the observer's result.
                    if (!brave.mBillingService
                            .requestPurchase(brave.mPerchaseID, null)) {
                        textInPurchase = "InPurchase Failed!";
                        gMode = 4;
                    } else {
                        textInPurchase = "App-InPurchase";
                        gMode = 5;
                    }
                } else if (Utility.checkInBound(owner.touch_x, owner.touch_y,
                        menu.getRect(Sprite.POS_T_LEFT))) {
                    // Both game entries start the fade-out effect and go to mode 2; EndFunc uses
                    // nowCor once the scene ends.
                    nowCor = 0;
                    owner.startEffect(1, 1);
                    owner.MM.playSE(2);
                    gMode = 2;
                } else if (Utility.checkInBound(owner.touch_x, owner.touch_y,
                        menu2.getRect(Sprite.POS_T_LEFT))) {
                    nowCor = 1;
                    owner.startEffect(1, 1);
                    owner.MM.playSE(2);
                    gMode = 2;
                }else if (Utility.checkInBound(owner.touch_x, owner.touch_y,
                        menu3.getRect(Sprite.POS_T_LEFT))) {
                    nowCor = 2;
                    owner.MM.playSE(2);
                    // The link entry opens a web page in another app and finishes the activity
                    // without going through mode 2.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri
                            .parse("http://www.developer.example/m/"));
                    owner.app.startActivity(intent);
                    brave.app.finish();
                }
            }
            break;
        case 2:
            // The entry that was not chosen slides left 20 pixels a frame and menu3 slides right
            // 10.
            if (nowCor == 0) {
                menu2.x -= 20;
            } else if (nowCor == 1) {
                menu.x -= 20;
            }
            menu3.x += 10;
            if (owner.fEffect_End) {
                fEndThread = true;
            }
            break;
        case 3:
            // Alpha rises by 20 a frame: from 0 it reaches 260 on the 13th frame, is clamped to
            // 255, and the menu becomes active in mode 1.
            menu.alpha += 20;
            menu2.alpha += 20;
            menu3.alpha+=20;
            buttonBuy.alpha += 20;
            // Once bought, the button never goes past half opacity, so it stays dimmed.
            if (brave.fBuy && buttonBuy.alpha > 0x80) {
                buttonBuy.alpha = 0x80;
            }
            if (menu.alpha > 0xff) {
                menu.alpha = 0xff;
                menu2.alpha = 0xff;
                menu3.alpha=0xff;
                if (brave.fBuy) {
                    buttonBuy.alpha = 0x80;
                } else {
                    buttonBuy.alpha = 0xff;
                }
                gMode = 1;
            }
            break;
        case 4:
            // Inpurchase error;
            if (owner.TouchID == 0) {
                textInPurchase = null;
                gMode = 1;
            }
            break;
        case 5:
            // A p_status of 2 or 3 returns to the menu at once; any other value leaves the result
            // to status below.
            switch (brave.mPurchaseObserver.p_status) {
            case 2:
                textInPurchase = null;
                gMode = 1;
                break;
            case 3:
                textInPurchase = null;
                gMode = 1;
                break;
            }
            // status is only checked when p_status has not already closed the wait.
            if (gMode == 5) {
                switch (brave.mPurchaseObserver.status) {
                case 1:
                    // Status 1 stores the purchase, swaps the button to the bought texture and
                    // dims it.
                    brave.app.saveInpurchase(true);
                    buttonBuy.tex = imgInPurchase2;
                    buttonBuy.alpha = 0x80;
                    textInPurchase = null;
                    gMode = 1;
                    break;
                case 2:
                    textInPurchase = "Purchase Cancel.";
                    // Status 2 keeps the cancel message on screen until a touch closes it.
                    if (owner.TouchID == 0) {
                        textInPurchase = null;
                        gMode = 1;
                    }
                    break;
                case 3:
                    // Status 3 stores the purchase flag as false.
                    brave.app.saveInpurchase(false);
                    textInPurchase = null;
                    gMode = 1;
                    break;
                case 4:
                    textInPurchase = null;
                    gMode = 1;
                    break;
                }
            }

            break;
        }
    }

    public void paint(GL10 gl) {
        owner.g3d.bind2D(DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT);

        if (gMode > -1) {
            DrImg(imgTitle, 0, 0, DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT);

            DrImg(imgLogo, 200, 10, 150, 60);

            // 選択肢等
            if (gMode > 0) {
                menu.draw(gl, Sprite.POS_T_LEFT);
                menu2.draw(gl, Sprite.POS_T_LEFT);
                menu3.draw(gl,Sprite.POS_T_LEFT);
                // The button already holds its position from the constructor, so no offset is
                // passed.
                buttonBuy.paint(gl, 0, 0);
            }

            // In mode 2 the chosen game entry gets an additive white overlay; the link entry gets
            // none.
            if (gMode == 2) { // 決定した項目を強調
                if (nowCor == 0) {
                    Fill2(menu.x, menu.y, menu.width, menu.height, 0x4fffffff,
                            Sprite.BLEND_ADD);
                } else if (nowCor == 1) {
                    Fill2(menu2.x, menu2.y, menu2.width, menu2.height,
                            0x4fffffff, Sprite.BLEND_ADD);
                }

            }
            if ((gMode == 4 || gMode == 5) && textInPurchase != null) {
                strings.drawString(gl, textInPurchase, DEFAULT_SCREEN_WIDTH / 2
                        - 50, DEFAULT_SCREEN_HEIGHT / 2);
            }

        }
    }

    /**
     * Every path sets sceneID to 0. Entry 0 continues the saved game when loadData succeeds and
     * starts the opening story otherwise; entries 1 and 2 always start the story.
     */
    public int EndFunc() {
        int result = brave.CV_TITLE;
        switch (nowCor) {
        case 0:
            brave.sceneID = 0;
            if (brave.app.loadData()) {
                result = brave.CV_GAME1;
            } else {
                result = brave.CV_STORY0;
            }
            break;

        case 1:
        case 2:
            brave.sceneID = 0;
            result = brave.CV_STORY0;
            break;
        }
        return result;
    }
}
