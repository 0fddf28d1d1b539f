/*
 * Runs a scripted story scene between stages. The constructor picks one of three script resources
 * and a background track from the stage number, reads the whole script into a char array and runs
 * execScript once, so the first page is already in textInfo during the fade-in. main is a
 * per-frame state machine: mode 0 waits for the fade-in, mode 1 advances the script on each touch
 * until a \e command, and mode 2 waits for the fade-out and sets fEndThread. paint draws the
 * current event image inside a window frame, and EndFunc chooses the following scene from the same
 * stage number.
 */
package net.galbetro.brave;

import android.content.res.Resources;
import android.view.View;

import java.io.InputStream;
import java.io.InputStreamReader;

import javax.microedition.khronos.opengles.GL10;

import net.galbetro.mylib.CButton;
import net.galbetro.mylib.Sprite;
import net.galbetro.mylib.mTexture;

public class Story extends Scene {
    /**
     * Stage number from the caller; 0 and 52 select the first two scripts and image sets, any
     * other value the third, and EndFunc maps it to the next scene.
     */
    int stage;
    mTexture imgWindow, imgGFrame;
    /**
     * Filled by init3D; each \i command in the script moves i_index one slot forward, so a
     * script's \i count must not exceed the images loaded for its stage (three for stage 0, two
     * otherwise).
     */
    mTexture[] imgStory = null;

    CButton button;

    char[] textData;
    /**
     * Starts at -1 so that the first \i in a script selects slot 0.
     */
    int i_index; // Image Index

    /**
     * Start index in textData of the text being collected; moved just past every line break and \i
     * command, so only the text after the last of these reaches textInfo.
     */
    int nowText;
    int tindex; // ScriptEngineで次に読み始める位置のindex
    boolean tEnd; // ScriptEngineで\\eが配置されているかをチェックる
    /**
     * Set from the resource's available count; it sizes textData and bounds execScript's scan.
     */
    int tlength_a;// ScriptEngineで単語の長さ合計
    int tlength; // ScriptEngineで単語の長さ(行毎)

    Story(MyCanvas app, int sid) {
        super(app);
        // Hides the on-screen keys and clears all three softkeys, since this scene only reacts to
        // touches.
        app.fKeyShow = false;
        app.SetSoftkeyC(-1);
        app.SetSoftkeyR(-1);
        app.SetSoftkeyL(-1);
        stage = sid;
        app.endEffect();
        button = new CButton(app.imgSoftkey[5], 52, 30, 1, 1);
        imgStory = new mTexture[3];
        init3D();
        i_index = -1;
        tindex = 0;
        tlength = 0;
        tEnd = false;

        // Stage 0 and 52 both use the story track with scripts 0 and 1; every other stage uses
        // script 2 with the ending track.
        int stid = 0;
        if (stage == 0) {
            stid = 0;
            app.MM.setBGM(R.raw.story, 0);
        } else if (stage == 52) {
            stid = 1;
            app.MM.setBGM(R.raw.story, 0);
        } else {
            stid = 2;
            app.MM.setBGM(R.raw.ending, 0);
        }

        /* TextFile Reading */
        Resources res = brave.app.getResources();
        // Picks the script by adding stid to the story0 resource ID, so the three script resources
        // must have consecutive IDs.
        InputStream ins = res
                .openRawResource(R.raw.story0 + stid);
        try {
            tlength_a = ins.available();
            InputStreamReader buf = new InputStreamReader(ins);
            textData = new char[tlength_a];
            int n, len = 0;
            // Keeps reading until the buffer is full or read returns 0 or -1, because a single
            // read may return fewer chars than requested.
            while ((n = buf.read(textData, len, tlength_a - len)) > 0) {
                len += n;
            }
            buf.close();
        } catch (Exception e) {
            // Any read failure leaves textData null.
            textData = null;
        }
        nowText = 0;
        execScript();

        /* エフェクト */
        app.startEffect(0, 1);

        app.MM.playBGM(0, true);
        gMode = 0;
    }

    /**
     * Loads the frame, window and event textures for this stage. Objects that already exist are
     * kept and only get the new texID, so references to them stay usable after a reload.
     */
    public boolean init3D() {
        mTexture temp;
        temp = owner.loadTexture(owner.loadImage(R.drawable.ctrl_frame));
        if (imgGFrame == null) {
            imgGFrame = temp;
        } else {
            imgGFrame.texID = temp.texID;
        }

        temp = owner.loadTexture2(owner.loadImage(R.drawable.window0), 240, 84);
        if (imgWindow == null) {
            imgWindow = temp;
        } else {
            imgWindow.texID = temp.texID;
        }

        if (stage == 0) {
            temp = owner.loadTexture2(owner.loadImage(R.drawable.event0), 240,
                    156);
            if (imgStory[0] == null) {
                imgStory[0] = temp;
            } else {
                imgStory[0].texID = temp.texID;
            }
            temp = owner.loadTexture2(owner.loadImage(R.drawable.event1), 240,
                    156);
            if (imgStory[1] == null) {
                imgStory[1] = temp;
            } else {
                imgStory[1].texID = temp.texID;
            }
            temp = owner.loadTexture2(owner.loadImage(R.drawable.event2), 240,
                    156);
            if (imgStory[2] == null) {
                imgStory[2] = temp;
            } else {
                imgStory[2].texID = temp.texID;
            }
        } else if (stage == 52) {
            temp = owner.loadTexture2(owner.loadImage(R.drawable.event3), 240,
                    156);
            if (imgStory[0] == null) {
                imgStory[0] = temp;
            } else {
                imgStory[0].texID = temp.texID;
            }
            temp = owner.loadTexture2(owner.loadImage(R.drawable.event4), 240,
                    156);
            if (imgStory[1] == null) {
                imgStory[1] = temp;
            } else {
                imgStory[1].texID = temp.texID;
            }
            // Only two event images exist for this stage, so the third slot is cleared and end3D
            // skips it.
            imgStory[2] = null;
        } else {
            temp = owner.loadTexture2(owner.loadImage(R.drawable.event5), 240,
                    156);
            if (imgStory[0] == null) {
                imgStory[0] = temp;
            } else {
                imgStory[0].texID = temp.texID;
            }
            temp = owner.loadTexture2(owner.loadImage(R.drawable.event6), 240,
                    156);
            if (imgStory[1] == null) {
                imgStory[1] = temp;
            } else {
                imgStory[1].texID = temp.texID;
            }
            imgStory[2] = null;
        }
        return true;
    }

    /**
     * Frees every texture that init3D loaded; the null checks skip slots that were never filled,
     * such as the third event image outside stage 0.
     */
    public void end3D() {
        if (imgWindow != null)
            imgWindow.delete(owner.gl);
        if (imgGFrame != null)
            imgGFrame.delete(owner.gl);
        if (imgStory[0] != null)
            imgStory[0].delete(owner.gl);
        if (imgStory[1] != null)
            imgStory[1].delete(owner.gl);
        if (imgStory[2] != null)
            imgStory[2].delete(owner.gl);
    }

    public void paint(GL10 gl) {
        // Widens the horizontal range by half the width-height difference on each side, so the
        // square H-by-H drawing area is centered; with a width of 480 and height 320 the range
        // would run from -80 to 400.
        float temp = (DEFAULT_SCREEN_WIDTH - DEFAULT_SCREEN_HEIGHT) / 2.0f;
        owner.g3d.bind2D(-temp, DEFAULT_SCREEN_HEIGHT + temp,
                DEFAULT_SCREEN_HEIGHT, 0);

        if (gMode > -1) {
            DrImg(imgWindow, 0, 0, DEFAULT_SCREEN_HEIGHT, DEFAULT_SCREEN_HEIGHT);
            // Event image covers the middle three fifths of the square, from H/5 to 4H/5, at alpha
            // 200 over the window.
            DrImgA(imgStory[i_index], 0, DEFAULT_SCREEN_HEIGHT / 5,
                    DEFAULT_SCREEN_HEIGHT, DEFAULT_SCREEN_HEIGHT / 5 * 3, 200);
            // Draws the window again with additive blending and a dark grey tint to lighten the
            // whole area.
            DrImgBl(imgWindow, 0, 0, DEFAULT_SCREEN_HEIGHT,
                    DEFAULT_SCREEN_HEIGHT, Sprite.BLEND_ADD, 0xff333333);
        }

        // Switches back to full-screen coordinates for the frame and the button.
        owner.g3d.bind2D(DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT);
        DrImg(imgGFrame, 0, 0, DEFAULT_SCREEN_WIDTH, DEFAULT_SCREEN_HEIGHT);

        button.paint(gl, DEFAULT_SCREEN_WIDTH - 35, owner.keyPosY + 20);
    }

    public void main() {
        switch (gMode) {
        case 0:
            if (owner.fEffect_End) {
                
                // The ad is only shown while the full version has not been bought.
                if (!brave.fBuy) {
                    brave.adView.setVisibility(View.VISIBLE);
                }
                
                owner.endEffect();
                brave.textInfo.setVisibility(View.VISIBLE);
                gMode++;
            }
            break;
        case 1:

            // A TouchID of 0 is taken as the advance input; each one shows the next page.
            if (owner.TouchID == 0) {
                execScript();
                // Once the script reaches \e, the ad and text views are hidden and the fade-out
                // starts.
                if (tEnd) {
                    
                    brave.adView.setVisibility(View.INVISIBLE);
                    
                    brave.textInfo.setVisibility(View.INVISIBLE);
                    owner.startEffect(1, 1);
                    gMode++;
                    return;
                }
            }
            break;
        case 2:
            if (owner.fEffect_End) {
                owner.endEffect();
                // Returns right away, so the view hiding below runs only if main is called again
                // after fEndThread is set.
                fEndThread = true;
                return;
            }
            break;
        }
        if (fEndThread) {
            brave.textField.setVisibility(View.INVISIBLE);
            brave.textInfo.setVisibility(View.INVISIBLE);
            brave.textItem.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Stage 198 leads to the ending, stage 0 to the first game scene, and every other stage, 52
     * included, to CV_GAME2.
     */
    public int EndFunc() {
        int result = brave.CV_TITLE;
        if (stage == 198) {
            result = brave.CV_ENDING;
        } else if (stage == 0) {
            result = brave.CV_GAME0;
        } else {
            result = brave.CV_GAME2;
        }
        return result;
    }

    /**
     * Scans from tindex to the next '@' and shows the chars since the last line break or command.
     * For example, with "\iHello@World@\e", the first call handles \i at 0-1 (i_index becomes 0,
     * nowText 2), counts five letters and at '@' index 7 shows chars 2..6, "Hello", setting tindex
     * to 8. The next call shows "World" and the third reaches \e. If neither '@' nor \e is found,
     * tindex stays where it was.
     */
    void execScript() {
        for (int i = tindex; i < tlength_a; i++) {

            if (textData[i] == '\\') {
                // コマンド処理部
                i++;
                // Consumes the command char after the backslash, so the loop's i++ then moves past
                // the whole two-char command.
                switch (textData[i]) {
                case 'e': // "\\e"はテキストファイルの終わりを指します
                    tEnd = true;
                    break;
                case 'i': // "\\i"は画像を変える指示をします
                    i_index++;
                    nowText = i + 1;
                    tlength = 0;
                    break;
                }
                // Only \e stops the scan; after \i the scan goes on collecting text for the new
                // image.
                if (tEnd)
                    break;
            } else if (textData[i] == '\r') {
                // 改行処理
                nowText = i + 1;
                tlength = 0;
            } else if (textData[i] == '\n') {
                // 改行処理
                nowText = i + 1;
                tlength = 0;
            } else if (textData[i] == '@') {
                // Shows tlength chars from nowText and stores tindex just past the '@', so the
                // next call continues from there.
                brave.textInfo.setText(textData, nowText, tlength);
                tindex = i + 1;
                nowText = tindex;
                tlength = 0;
                break;
            } else {
                // まだ条件一致してない
                tlength++;
            }
        }
    }

}
