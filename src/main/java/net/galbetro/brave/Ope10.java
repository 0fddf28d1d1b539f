/*
 * Runs each non-null monster every frame, stepping over null gaps, until me.boss is dead. In
 * scenes 52 and 198, a boss death waits for the screen effect to end, then starts effect 2, stops
 * the music, resets the player facing down, deletes every shot and spell and sets gMode 12.
 * Elsewhere the earlier music is restored, fBoss is cleared and play resumes in gMode 0.
 */
package net.galbetro.brave;

class Ope10 extends Operate
{
    GameMain me;
    
    Ope10( GameMain _me )
    {
        me = _me;
    }
    
    @Override
    void func()
    {
        int i;
        
        for( i = 0; i < GameMain.NUM_MON; i++ )
        {
            if( me.mon[i] != null )
            {
                me.mon_ope( me.mon[i] );
            }
        }
        if( me.boss.fDead )
        {
            if( me.player.sceneID == 52 || me.player.sceneID == 198 )
            {
                // Until fEffect_End is set this branch does nothing, so the wait repeats every
                // frame.
                if( me.owner.fEffect_End )
                {
                    me.owner.startEffect( 2, 1 );
                    me.owner.MM.stopBGM( GameMain.BGM_MASTER, false );
                    me.player.mode = 0;
                    me.player.dir = 'd';
                    me.player.ope[0].func();
                    for( i = 0; i < GameMain.NUM_SHOT; i++ )
                    {
                        if( me.shot[i] != null )
                        {
                            me.shot[i].delete_chara();
                            me.shot[i] = null;
                        }
                    }
                    for( i = 0; i < GameMain.NUM_MAGIC; i++ )
                    {
                        if( me.magics[i] != null )
                        {
                            me.magics[i].delete_chara();
                            me.magics[i] = null;
                        }
                    }
                    me.gMode = 12;
                }
            }
            else
            {
                // restore the BGM that was playing before the boss
                me.owner.MM.setBGM( R.raw.bgm0 + me.bgm_bk, GameMain.BGM_MASTER );
                me.playBGM( GameMain.BGM_MASTER );
                me.bgmID = me.bgm_bk;
                me.fBoss = false;
                me.gMode = 0;
            }
        }
    }
}
