/*
 * Manages num_track slots of background music, each a MediaPlayer built from a resource, plus as
 * many sound-effect slots, each an AudioTrack loaded in static mode from raw 8-bit mono PCM at
 * 11025 Hz. Slots are addressed by index: setBGM and setSE either take the first free slot or
 * replace a given one, and a slot whose player failed to build is left null. Most calls ignore
 * out-of-range indices, and fON is checked only by playBGM and playSE. Volumes are integer
 * percentages scaled by the master volume, and end() stops, releases and clears every slot.
 */
package net.galbetro.mylib;

import android.content.Context;
import android.content.res.Resources;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;

import java.io.InputStream;

/**********************************************************************************************
 * 説明	： 複数トラックの音楽のBGM&SE	ミュージックマネージャー
 **********************************************************************************************/
public class MusicManager {
///////////////////////////////////////////////////////////////////////////////////
//
//	概要	：	サウンド操作クラス
//
///////////////////////////////////////////////////////////////////////////////////

	private Context app;
	/**
	 * Turning it off blocks new playBGM and playSE calls but does not stop sounds already playing.
	 */
	public boolean fON;//サウンドの有効・無効
	private int vol_master;//マスターボリューム
	/**
	 * Length of both trackList and atrackList.
	 */
	private int tCount;//トラックの数
	private Track trackList[];//トラックリスト
	/**
	 * vol is the effective percentage last applied to the player; fPause marks only tracks that
	 * pauseAll paused, so resumeAll restarts just those.
	 */
	private class Track {
		MediaPlayer	player;
		int vol;
		boolean fPause;//ポーズ状態

		/** 楽曲の設定*/
		Track(int resID) {
			// MediaPlayer.create returns null on failure, and a thrown exception also leaves
			// player null; callers test player for null to drop the slot.
			try {
				player = MediaPlayer.create(app, resID);
			}catch(Exception e) {
			}

			vol = 100;
			fPause = false;
		}
	}

	/*	コンストラクタ
	 * */
	public MusicManager(Context con,int num_track) {
		app = con;
		this.vol_master = 100;
		this.fON = true;//サウンド再生状態
		
		tCount = num_track;//最大トラック数セット
		trackList = new Track[tCount];//トラックリストを最大数文に用意
		for(int i=0;i<tCount;i++)
			trackList[i] = null;//追加分移動

		// The sound-effect slots get the same count as the music slots.
		this.atrackList = new waveTrack[tCount];
		for(int i=0;i<tCount;i++)
			atrackList[i] = null;//追加分移動
	}

	/*	解放
	 * */
	public void end() {
		// Each slot is closed in its own try, so one failure does not skip the rest, though a slot
		// whose stop or release throws stays non-null.
		for(int i=0;i<tCount;i++) {
			if(trackList[i]!=null) {
				//BGMファイルを閉じる
				try {
					trackList[i].player.stop();
					trackList[i].player.release();
					trackList[i] = null;
				}catch(Exception e) {}
			}
			if(atrackList[i]!=null) {
				//SEを閉じる
				try {
					atrackList[i].atrack.stop();
					atrackList[i].atrack.release();
					atrackList[i] = null;
				}catch(Exception e) {}
			}
		}
	}

	//	登録中のフレーズを抹消する.
	public void removeAllPhrase() {
		// After end() the arrays remain with null slots, so the manager can be refilled with
		// setBGM and setSE.
		end();
	}

	//	BGMが空いているか
	public int isSetBGM(int id) {
		// Returns the id itself when that slot is free, and -1 when it is taken or out of range;
		// isSetBGM(2) with slot 2 empty returns 2.
		if(id<0 || id>=tCount) return -1;

		if(trackList[id] != null)
			return -1;
		else
			return id;
	}

	//	BGMの設定.
	public int setBGM(int resID) {
		int i;
		//空きトラックID発見.
		for(i=0;i<tCount;i++) {
			if(trackList[i]==null) break;
		}

		if(i==tCount) i=-1;
		else {
			trackList[i] = new Track(resID);
			// A player that failed to build frees the slot again and reports -1.
			if(trackList[i].player==null) {
				trackList[i] = null;
				i = -1;
			}
		}

		return i;
	}

	//	BGMの設定.
	public void setBGM(int resID,int trackID) {
		// No range check here: a trackID outside 0 to tCount-1 throws
		// ArrayIndexOutOfBoundsException.
		if(trackList[trackID]!=null) {
			//BGMファイルを閉じる
			try {
				trackList[trackID].player.stop();
				trackList[trackID].player.release();
				trackList[trackID] = null;

				//ゴミ集め
				System.gc();
			}catch(Exception e) {
			}
		}

		// The new track replaces the slot even if closing the old one threw.
		trackList[trackID] = new Track(resID);

		//この時点でエラーの可能性あり
		if(trackList[trackID].player==null) {
			//アクセスに失敗たので、不正アクセス防止
			trackList[trackID] = null;
		}
	}

	//	BGMの再生.
	public void playBGM(int ID,boolean isLooping) {
		if(this.fON) {//サウンド状態
			if(ID<0 || ID>=tCount) return;

			if(trackList[ID]!=null) {
				try {
					// Resets the track to the master volume, so an earlier setVolume on it is
					// overridden; master 80 plays at 0.8 on each channel.
					trackList[ID].player.setVolume(vol_master/100f,vol_master/100f);//マスターボリュームのセット
					trackList[ID].vol = vol_master;
					trackList[ID].player.setLooping(isLooping);//ループ再生鵜の設定
					trackList[ID].player.start();
				}catch(Exception e) {}
			}
		}
	}

	//	BGMの停止.
	//	第２引数：true	:	pauseで停止
	//				false:	prepare()で停止
	public void stopBGM(int ID,boolean isPause) {
		if(ID<0 || ID>=tCount) return;

		if(trackList[ID]!=null) {
			try {
				// Pause keeps the position for resumeBGM; stop followed by prepare returns the
				// player to the prepared state, so playBGM can start it again from the beginning.
				if(isPause) trackList[ID].player.pause();
				else {
					trackList[ID].player.stop();
					trackList[ID].player.prepare();
				}
			}catch(Exception e) {}
		}
	}

	//	BGMの再生再開 : 一時停止後、prepareとpause以外の状態では、playできない
	// prepare状態では,playBGMを使って再生する.
	public void resumeBGM(int ID) {
		if(ID<0 || ID>=tCount) return;

		if(trackList[ID]!=null) {
			try {
				trackList[ID].player.start();
			}catch(Exception e) {}
		}
	}

	//	ボリュームの設定
	public void setVolume(int ID,int volume) {//0〜100
		if(ID<0 || ID>=tCount) return;
		if(volume<0 || volume>100) return;

		if(trackList[ID]!=null) {
			// The effective volume is master × volume / 100 in integers: master 80 and volume 50
			// give 40, applied as 0.4f. That 40 is what gets stored, so getVolume returns 40, not
			// 50.
			volume = vol_master*volume/100;
			trackList[ID].vol = volume;
			trackList[ID].player.setVolume(volume/100f,volume/100f);
		}
	}

	//	ボリュームの取得
	public int getVolume(int ID) {
		if(ID<0 || ID>=tCount) return 0;

		if(trackList[ID]!=null) {
			return trackList[ID].vol;
		}else
			return 0;
	}

	//	音声のミュート
	public void muteTrack(int ID,boolean isMute) {
		if(ID<0 || ID>=tCount) return;

		if(trackList[ID]!=null) {
			// The stored volume stays, so unmuting plays the track at it again.
			if(isMute) {
				trackList[ID].player.setVolume(0,0);
			}else
				trackList[ID].player.setVolume(trackList[ID].vol/100f,trackList[ID].vol/100f);
		}
	}

	//	トラックの解放
	public void removeBGM(int ID) {
		if(ID<0 || ID>=tCount) return;

		if(trackList[ID]!=null) {
			//BGMファイルを閉じる
			try {
				trackList[ID].player.stop();
				trackList[ID].player.release();
				trackList[ID] = null;

				//ゴミ集め
				System.gc();
			}catch(Exception e) {}
		}
	}

	//	BGMの再生状態を取得する
	public boolean getBGMState(int ID) {
		if(ID<0 || ID>=tCount) return false;

		Track bgm = trackList[ID];
		if(bgm==null) return false;
		// Reports only whether the player is playing right now; a paused or prepared track gives
		// false.
		return bgm.player.isPlaying();
	}

	//ミュージックマネージャー
	//	サウンドの状態を取得する.
	public boolean getStat() {
		return this.fON;
	}

	//	サウンドの状態を設定する.
	public void setStat(boolean flag) {
		this.fON = flag;
	}

	//	再生を止める.
	public void stopAll() {
		for(int i=0;i<tCount;i++) {
			if(trackList[i]!=null) {
				try {
					trackList[i].player.stop();
					trackList[i].player.prepare();
				}catch(Exception e) {
				}
			}
		}
	}

	// 	再生をポーズさせる 一時停止
	public void pauseAll() {
		for(int i=0;i<tCount;i++) {
			if(trackList[i]!=null) {
				// Only tracks playing at that moment are marked, so resumeAll will not start
				// tracks that were already stopped; this loop has no try, so an exception
				// propagates.
				if(trackList[i].player.isPlaying()) {
					trackList[i].player.pause();
					trackList[i].fPause = true;
				}
			}
		}
	}

	// 	再生開始
	public void resumeAll() {
		for(int i=0;i<tCount;i++) {
			if(trackList[i]!=null) {
				if(trackList[i].fPause) {
					trackList[i].player.start();
					trackList[i].fPause = false;
				}
			}
		}
	}

	//音声全体のボリュームの設定.
	public void setMasterVol(int vol) {
		this.vol_master = vol;
		if(vol<0 || vol>100) return;

		// Overwrites every track's own volume with the master value, so earlier per-track volumes
		// are lost.
		for(int i=0;i<tCount;i++) {
			if(trackList[i]!=null) {
				trackList[i].vol = this.vol_master;
				trackList[i].player.setVolume(vol/100f,vol/100f);
			}
		}
	}

	//音声全体のボリュームを取得する.
	public int getMasterVol() {
		return this.vol_master;
	}

/////////////////////////////////////////////////////////////////////////////////////////
	//ここから　SE
	//SE用
	
	private waveTrack	atrackList[];//音声トラック

	private class waveTrack {
		AudioTrack atrack;//オーディオトラック
		/**
		 * The raw resource bytes, written as-is into the track as PCM samples.
		 */
		byte dat[];

		/**
		 * fPlaying is set when playSE starts the sound, and fStoped is set by the marker listener
		 * when playback reaches the end; playSE uses both to tell a finished effect from one still
		 * playing.
		 */
		public boolean fPlaying;//再生中状態
		public boolean fStoped;//再生終了
		waveTrack(Context con,int resID) {
			Resources mr = con.getResources();
			InputStream in = mr.openRawResource(resID);
			try {
				dat = new byte[in.available()];
				in.read(dat);
				in.close();

				// The buffer size equals the data length and the mode is static, so the whole clip
				// is written once and replayed from memory.
				atrack = new AudioTrack(
						AudioManager.STREAM_MUSIC,
						11025,//11KHz
						AudioFormat.CHANNEL_CONFIGURATION_MONO,//モノラル
						AudioFormat.ENCODING_PCM_8BIT,//PCM8bit
						dat.length,//バッファサイズ
						AudioTrack.MODE_STATIC
						);

				atrack.setPlaybackPositionUpdateListener(
							 new AudioTrack.OnPlaybackPositionUpdateListener() {
								 @Override
								 public void onMarkerReached(AudioTrack track) {
									 // Stops the track at the end marker only if it is still
									 // playing, then flags it finished.
									 if(track.getPlayState()== AudioTrack.PLAYSTATE_PLAYING) {
										 track.stop();
										 waveTrack.this.fStoped = true;
									 }
								 }
								 @Override
								 public void onPeriodicNotification(AudioTrack track) {
								 }
							 });
				// データ書き込み
				atrack.write(dat,0, dat.length);
				// 8-bit mono is one byte a frame, so the marker at the byte count stops the track
				// and flags it done at its end.
				atrack.setNotificationMarkerPosition(dat.length);

				fPlaying = false;
				fStoped = false;

			}catch(Exception e) {
				// Any failure while reading or building leaves atrack null, which setSE uses to
				// drop the slot.
				atrack = null;
			}
		}
	}

	//--------------------------------------------------------
	//SE関連
	//--------------------------------------------------------
	/**	SEが空いているか
	 * **/
	public int isSetSE(int id) {
		if(id<0 || id>=tCount) return -1;

		if(atrackList[id] != null)
			return -1;
		else
			return id;
	}

	/**	SEの設定.
	 * */
	public int setSE(Context app,int resID) {
		int i;
		//空きトラックID発見.
		for(i=0;i<tCount;i++) {
			if(atrackList[i]==null) break;
		}

		if(i==tCount) i=-1;
		else {
			atrackList[i] = new waveTrack(app, resID);
			if(atrackList[i].atrack==null) {
				atrackList[i] = null;
				i = -1;
			}
		}

		return i;
	}

	/**	SEの設定.
	* */
	public void setSE(Context app,int resID,int trackID) {
		if(atrackList[trackID]!=null) {
			try {
				atrackList[trackID].atrack.stop();
				atrackList[trackID].atrack.release();
				atrackList[trackID] = null;

				//ゴミ集め
				System.gc();
			}catch(Exception e) {
			}
		}

		atrackList[trackID] = new waveTrack(app,resID);

		//この時点でエラーの可能性あり
		if(atrackList[trackID].atrack==null) {
			//アクセスに失敗たので、不正アクセス防止
			atrackList[trackID] = null;
		}
	}

	/**	SEの再生.
	 * */
	public void playSE(int ID,boolean isLooping) {
		if(this.fON) {//サウンド状態
			if(ID<0 || ID>=tCount) return;

			if(atrackList[ID]!=null) {
				try {
					// An effect is retriggered only once it has finished: when fPlaying, fStoped
					// and a STOPPED state all hold, the flags are cleared. A call made while the
					// effect is still playing does nothing.
					if(atrackList[ID].fPlaying) {
						if(atrackList[ID].fStoped) {
							if(atrackList[ID].atrack.getPlayState()==AudioTrack.PLAYSTATE_STOPPED) {
								atrackList[ID].fStoped = false;
								atrackList[ID].fPlaying = false;
							}
						}
					}
					if(!atrackList[ID].fPlaying) {
						atrackList[ID].fPlaying = true;
						// reloadStaticData rewinds the static buffer to its start, and the marker
						// is set again so the listener fires at the end of this playback too.
						atrackList[ID].atrack.reloadStaticData();
						atrackList[ID].atrack.setNotificationMarkerPosition(atrackList[ID].dat.length);
						atrackList[ID].atrack.play();
					}
				}catch(Exception e) {}
			}
		}
	}
	public void playSE(int ID) {
		playSE(ID,false);
	}

	//	SEの停止.
	public void stopSE(int ID) {
		if(ID<0 || ID>=tCount) return;

		if(atrackList[ID]!=null) {
			try {
				atrackList[ID].atrack.stop();
				// Clearing fPlaying lets the next playSE start the effect at once.
				atrackList[ID].fPlaying = false;
			}catch(Exception e) {}
		}
	}

	//	トラックの解放
	public void removeSE(int ID) {
		if(ID<0 || ID>=tCount) return;

		if(atrackList[ID]!=null) {
			//SEを閉じる
			try {
				atrackList[ID].atrack.stop();
				atrackList[ID].atrack.release();
				atrackList[ID] = null;

				//ゴミ集め
				System.gc();
			}catch(Exception e) {}
		}
	}

	//	SEの再生状態を取得する
	public int getSEState(int ID) {
		// Returns the AudioTrack play-state constant, or -1 for an out-of-range index, an empty
		// slot or an exception.
		int ret = -1;
		if(ID<0 || ID>=tCount) return -1;
		else {
			if(atrackList[ID]==null) ret=-1;
			else {
				try {
					ret=atrackList[ID].atrack.getPlayState();
				}catch(Exception e) {
					ret = -1;
				}
			}
		}
		return ret;
	}
}//end of class MusicManager

/**************************** End of File "MusicManager.java" *********************************/
