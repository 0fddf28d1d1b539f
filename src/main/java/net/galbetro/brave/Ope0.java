/*
 * Runs one frame of normal play on the shared GameMain held in me. A touch on the pause button is
 * checked first. Then souls, player spells and monster shots are moved and tested against terrain,
 * monsters and the player, and monsters run and hand their new shots to the shared shot array.
 * After that the frame handles death, room exits, the menu key, idle regeneration, casting,
 * movement on slippery and harmful floors, bumping into monsters, chests, doors, melee, warps and
 * events. Many branches set me.gMode and return at once, so every later step is skipped for that
 * frame.
 */
package net.galbetro.brave;

import android.view.View;

import net.galbetro.mylib.Sprite;

class Ope0 extends Operate
{
    /**
     * Most state this step reads or changes lives on this object; the rest is static on brave
     * (flgG, fBuy, textField).
     */
    GameMain me;
    
    Ope0(GameMain _me)
    {
        me = _me;
    }

    @Override
    void func()
    {
        int i;
        int j;
        int k;
        Magic m;
        
        // The pause toggle is tested before the paused early return below, so touching the button
        // while paused can still resume play; it is only tested when TouchID is 0.
        if( me.owner.TouchID == 0 )
        {
            if( me.buttonPause.check( me.owner.touch_x, me.owner.touch_y ) )
            {
                if( me.fPause )
                {
                    me.fPause = false;
                }
                else
                {
                    me.fPause = true;
                }
            }
        }
        
        // While paused the rest of the frame is skipped, so souls, spells, shots, monsters, input
        // and the regeneration timers all hold still.
        if( me.fPause == true )
        {
            return;
        }
        
        // A soul more than 10 units outside the bound, which uses DEFAULT_SCREEN_HEIGHT on both
        // axes, is stopped and skipped. A soul that reports its goal is stopped and its temp[0]
        // count is added to the player's numSoul, but exec still runs on it this frame.
        for( i = 0; i < GameMain.NUM_MON; i++ )
        {
            if( me.souls[i].x < -10.0F || me.souls[i].x > Scene.DEFAULT_SCREEN_HEIGHT + 10.0F || me.souls[i].y < -10.0F || me.souls[i].y > Scene.DEFAULT_SCREEN_HEIGHT + 10.0F )
            {
                me.souls[i].stop();
                continue;
            }
            else if( me.souls[i].isGoal() )
            {
                me.souls[i].stop();
                me.player.numSoul += (int)me.souls[i].temp[0];
            }
            // Souls home on a point 12 units above the player's previous position, the same target
            // used when a soul is started further down.
            me.souls[i].exec( me.player.px, me.player.py - 12.0F );
        }

        // Slots whose spell was marked dead on an earlier frame are freed here, at the start of
        // the next pass, so a spell killed below still exists until then. Each live spell runs the
        // ope entry chosen by its INT before any hit test.
        for( i = 0; i < GameMain.NUM_MAGIC; i++ )
        {
            if( me.magics[i] != null )
            {
                if( me.magics[i].fDead )
                {
                    me.magics[i] = null;
                    continue;
                }
                me.magics[i].ope[me.magics[i].INT].func();
                m = (Magic)me.magics[i];
                // Only spells of INT 0, 2 or 6 whose effect is still null are tested for hits; the
                // others just keep running their ope.
                if( m.effect == null && ( me.magics[i].INT == 0 || me.magics[i].INT == 2 || me.magics[i].INT == 6 ) )
                {
                    // Terrain is tested on the spell's own layer. A terrain hit marks the spell
                    // dead, and the fDead test in the monster scan then skips every monster.
                    if( me.magics[i].checkHitM( me.scene, me.magics[i].layer ) == true )
                    {
                        me.magics[i].fDead = true;
                    }
                    // The scan treats mon as packed from index 0: a null mon[0] means there are no
                    // monsters, and the loop stops at the first null slot.
                    if( me.mon[0] != null )
                    {
                        for( j = 0; j < GameMain.NUM_MON; j++ )
                        {
                            if( me.mon[j] == null )
                            {
                                break;
                            }
                            // Monsters that are dead, in mode 6 or above, or carry STT_BACK
                            // cannot be hit. The fDead test on the spell stops the scan once the
                            // spell has been spent on terrain or on an earlier monster.
                            if( me.mon[j].fDead == true || me.mon[j].mode >= 6 || ( me.mon[j].STT & Chara.STT_BACK ) == Chara.STT_BACK || me.magics[i].fDead == true )
                            {
                                continue;
                            }
                            // checkHit returns 0 for a miss; any other value counts as a hit and
                            // is passed to mon_damage unchanged.
                            k = me.magics[i].checkHit( me.mon[j] );
                            if( k != 0 )
                            {
                                // A monster with STT_NOT_MAGIC absorbs any spell without taking an
                                // effect.
                                if( ( me.mon[j].STT & Chara.STT_NOT_MAGIC ) == Chara.STT_NOT_MAGIC )
                                {
                                    me.magics[i].fDead = true;
                                    break;
                                }
                                // Spell INT 6 swaps positions with a monster that has
                                // STT_CHANGE, and simply dies on any other monster.
                                if( me.magics[i].INT == 6 )
                                {
                                    if( ( me.mon[j].STT & Chara.STT_CHANGE ) == Chara.STT_CHANGE )
                                    {
                                        m.setEffect( me.player.imgMagic_e, 48, 48 );
                                        // The effect is placed at the monster's spot before the
                                        // swap, which is where the player ends up.
                                        m.x = me.mon[j].x;
                                        // A monster with pos_org POS_C_CENTER is anchored at its
                                        // centre, so the effect is dropped by half its height to
                                        // line up with the others.
                                        if( me.mon[j].pos_org == Sprite.POS_C_CENTER )
                                        {
                                            m.y = me.mon[j].y + ( me.mon[j].height / 2 ) + 2;
                                        }
                                        else
                                        {
                                            m.y = me.mon[j].y + 2;
                                        }
                                        
                                        // k is reused to hold the player's old coordinate while
                                        // the two swap places. Setting px and py as well matters:
                                        // later steps this frame roll the player and monsters back
                                        // to px and py on collision, and stale values would undo
                                        // the swap. The spell is not marked dead here.
                                        k = me.player.x;
                                        me.player.x = me.mon[j].x;
                                        me.player.px = me.player.x;
                                        me.mon[j].x = k;
                                        me.mon[j].px = k;
                                        k = me.player.y;
                                        me.player.y = me.mon[j].y;
                                        me.player.py = me.player.y;
                                        me.mon[j].y = k;
                                        me.mon[j].py = k;
                                        me.playSE(GameMain.SE_CHANGE);
                                        break;
                                    }
                                    else
                                    {
                                        me.magics[i].fDead = true;
                                        break;
                                    }
                                }
                                else if( me.magics[i].INT == 2 )
                                {
                                    // Spell INT 2 damages a monster only if it lacks both
                                    // STT_ONLY_FIRE and STT_NO_ICE, and dies harmlessly otherwise.
                                    // On a hit the spell stays alive as an effect instead of being
                                    // marked dead.
                                    if( ( me.mon[j].STT & Chara.STT_ONLY_FIRE ) != Chara.STT_ONLY_FIRE )
                                    {
                                        if( ( me.mon[j].STT & Chara.STT_NO_ICE ) != Chara.STT_NO_ICE )
                                        {
                                            me.mon_damage( me.magics[i], me.mon[j], false, k );
                                            m.setEffect( me.player.imgMagic_e, 48, 48 );
                                            if( me.mon[j].pos_org == Sprite.POS_C_CENTER )
                                            {
                                                m.y = me.mon[j].y + ( me.mon[j].height / 2 ) + 2;
                                            }
                                            else
                                            {
                                                m.y = me.mon[j].y + 2;
                                            }
                                            me.playSE( GameMain.SE_FREEZE );
                                            break;
                                        }
                                        else
                                        {
                                            me.magics[i].fDead = true;
                                            break;
                                        }
                                    }
                                    else
                                    {
                                        me.magics[i].fDead = true;
                                        break;
                                    }
                                }
                                else if( ( me.mon[j].STT & Chara.STT_ONLY_ICE ) == Chara.STT_ONLY_ICE || ( me.mon[j].STT & Chara.STT_NO_FIRE ) == Chara.STT_NO_FIRE )
                                {
                                    // Any other spell that reaches this point is INT 0, and it is
                                    // spent harmlessly on STT_ONLY_ICE or STT_NO_FIRE monsters.
                                    me.magics[i].fDead = true;
                                    break;
                                }
                                // An INT 0 hit passes true to mon_damage, where INT 2 passes
                                // false, and the spell is then spent. Every branch breaks, so a
                                // spell affects at most one monster per frame.
                                me.mon_damage( me.magics[i], me.mon[j], true, k );
                                me.playSE( GameMain.SE_DAMAGE );
                                me.magics[i].fDead = true;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // Shots fired by monsters live in me.shot. Dead ones are freed on the next pass. Only
        // shots with no effect are moved by operate, and they are tested for hits only when fCheck
        // is set.
        for( i = 0; i < GameMain.NUM_SHOT; i++ )
        {
            if( me.shot[i] != null )
            {
                if( me.shot[i].fDead )
                {
                    me.shot[i] = null;
                    continue;
                }
                m = (Magic)me.shot[i];
                if( m.effect == null )
                {
                    m.operate( me.player );
                    if( m.fCheck == true )
                    {
                        // Shots with STT_MUTEKI pass through terrain and through monsters, and
                        // they also survive hitting the player.
                        if( ( m.STT & Chara.STT_MUTEKI ) != Chara.STT_MUTEKI )
                        {
                            // Shots test terrain on layer 0, not on a layer of their own as spells
                            // do.
                            if( m.checkHitM( me.scene, 0 ) == true )
                            {
                                m.fDead = true;
                                continue;
                            }
                            if( me.mon[0] != null )
                            {
                                for( j = 0; j < GameMain.NUM_MON; j++ )
                                {
                                    if( me.mon[j] == null )
                                    {
                                        break;
                                    }
                                    // no_hit excludes the monster that fired the shot, so a shot
                                    // does not vanish as soon as it is spawned. STT_NO_HIT
                                    // lets a shot pass through other monsters while still hitting
                                    // terrain.
                                    if( me.mon[j].fDead == true || ( me.mon[j].STT & Chara.STT_BACK ) == Chara.STT_BACK || m.no_hit == me.mon[j] )
                                    {
                                        continue;
                                    }
                                    // A hit on any monster that is not excluded removes the shot;
                                    // shots never damage monsters here.
                                    if( ( m.STT & Chara.STT_NO_HIT ) != Chara.STT_NO_HIT )
                                    {
                                        if( m.checkHit( me.mon[j] ) != 0 )
                                        {
                                            m.fDead = true;
                                            break;
                                        }
                                    }
                                }
                            }
                        }
                        // The player ignores shots while in mode 5 with a nonzero nowAttackID,
                        // while fMuteki is set, or in mode 6 and above; the shot then flies on.
                        if( ( me.player.mode == 5 && me.player.nowAttackID != 0 ) || me.player.fMuteki == true || me.player.mode >= 6 )
                        {
                            continue;
                        }
                        if( m.checkHit( me.player ) == 0 )
                        {
                            continue;
                        }
                        if( ( m.STT & Chara.STT_MUTEKI ) != Chara.STT_MUTEKI )
                        {
                            m.fDead = true;
                        }
                        // Defence is DEF plus the armour's param, raised by 10% with accessory 23,
                        // and only a tenth of it is taken off the attack. Example: ATK 50, DEF 30
                        // and armour 20 give j = 50 and (500 - 50) / 10 = 45 damage; with
                        // accessory 23, j = 55 and 445 / 10 = 44 after integer division. Negative
                        // results become 0.
                        j = me.player.DEF + me.itemlist.param[me.player.now_armor];
                        if( me.player.now_acc == 23 )
                        {
                            j = ( j * 110 ) / 100;
                        }
                        int k2 = m.ATK;
                        // While flag 101 holds 1, every shot's attack is raised by 170 before
                        // defence is applied.
                        if( brave.flgG[101][0] == 1 )
                        {
                            k2 += 170;
                        }
                        j = ( k2 * 10 - j ) / 10;
                        if( j < 0 )
                        {
                            j = 0;
                        }
                        // HP is floored at 0 before dpoint is stored and player.damage runs, so
                        // that call sees HP already reduced.
                        me.player.HP -= j;
                        if( me.player.HP < 0 )
                        {
                            me.player.HP = 0;
                        }
                        me.player.dpoint = j;
                        me.player.damage( m );
                        me.playSE( GameMain.SE_DAMAGE );
                    }
                }
            }
        }
        if( me.mon[0] != null )
        {
            for( i = 0; i < GameMain.NUM_MON; i++ )
            {
                if( me.mon[i] == null )
                {
                    break;
                }
                // Each monster runs its own step first. A monster whose fSoulStart is set and
                // which has souls to give then starts one soul.
                me.mon_ope( me.mon[i] );
                if( me.mon[i].fSoulStart && me.mon[i].numSoul > 0 )
                {
                    // Souls form a ring of NUM_MON slots: nowSoul wraps with the modulo, and a
                    // slot is restarted even if its soul is still flying. temp[0] carries the
                    // count paid out when the soul reaches the player.
                    me.souls[me.nowSoul].start( me.mon[i].px, me.mon[i].py - 10.0F, me.player.px, me.player.py - 12.0F, 12.0F, 0xff77ffaa );
                    me.souls[me.nowSoul].temp[0] = me.mon[i].numSoul;
                    me.nowSoul = ( me.nowSoul + 1 ) % GameMain.NUM_MON;
                    me.mon[i].fSoulStart = false;
                }
                // Pending shots are only looked for when the monster's shot[0] is set. Each one
                // moves to the first free global slot and is cleared from the monster; when no
                // slot is free it stays in the monster's array.
                if( me.mon[i].shot[0] != null )
                {
                    for( k = 0; k < me.mon[i].shot_num; k++ )
                    {
                        for( j = 0; j < GameMain.NUM_SHOT; j++ )
                        {
                            if( me.shot[j] == null )
                            {
                                me.shot[j] = me.mon[i].shot[k];
                                me.mon[i].shot[k] = null;
                                break;
                            }
                        }
                    }
                }
            }
        }
        // The swing sound plays once per attack, on frame 1 of mode 5 with a nonzero attackMode.
        if( me.player.mode == 5 && me.player.attackMode != 0 && me.player.frame == 1 )
        {
            me.playSE( GameMain.SE_SWING );
        }
        // On death, holding item 46 starts a revival in gMode 11 instead of a game over. Otherwise
        // the music switches to the game-over track and gMode becomes 14. When gMode is already 11
        // the frame just ends.
        if( me.player.fDead == true )
        {
            if( me.gMode != 11 )
            {
                if( me.player.items[46] > 0 )
                {
                    me.gMode = 11;
                    me.player.recover();
                    me.playSE( GameMain.SE_RECOVER );
                    return;
                }
                me.owner.MM.stopBGM( GameMain.BGM_MASTER, false );
                me.playBGM( GameMain.BGM_GAMEOVER );
                me.fevent = 0;
                me.gMode = 14;
            }
            return;
        }
        
        // fout is an exit side index, or -1 for none. An exit leads somewhere only when
        // neighbor_list holds a room for that side, and exits stay closed while fBoss is set.
        if( me.player.fout > -1 && !me.fBoss )
        {
            if( me.scene.neighbor_list[me.player.fout] != -1 )
            {
                me.gMode = 2;
                return;
            }
        }
        
        // On the menu key, the softkeys and menu cursor are set, the current weapon and magic are
        // saved in prev_weapon and prev_magic, and control passes to gMode 3.
        if( me.key == 1 )
        {
            me.owner.SetSoftkeyR( 6 );
            me.owner.SetSoftkeyC( 7 );
            me.cur_menu = 0;
            me.prev_weapon = me.player.now_weapon;
            me.prev_magic = me.player.now_magic;
            me.playSE( GameMain.SE_CURSOR );
            me.gMode = 3;
            return;
        }
        
        // For idle regeneration, healStartFrame counts up while fHeal is off and must exceed 60,
        // or 30 with fBuy, before healing starts, so it takes 61 or 31 idle frames.
        if( brave.fBuy == true )
        {
            i = 30;
        }
        else
        {
            i = 60;
        }
        if( me.fHeal == false )
        {
            me.healStartFrame++;
            if( me.healStartFrame > i )
            {
                me.fHeal = true;
                me.healFrame = 0;
            }
        }
        // This reset runs after the count in the same frame, so any key held, or a player mode
        // above 4, keeps regeneration from starting and stops it once running.
        if( me.owner.keyMap != 0 || me.player.mode > 4 )
        {
            me.healStartFrame = 0;
            me.fHeal = false;
        }
        // A heal tick comes when healFrame exceeds 10, or 5 with fBuy, which is every 11th or 6th
        // frame.
        if( brave.fBuy == true )
        {
            i = 5;
        }
        else
        {
            i = 10;
        }
        if( me.fHeal == true )
        {
            me.healFrame++;
            if( me.healFrame > i )
            {
                if( brave.fBuy == true )
                {
                    j = 3;
                }
                else
                {
                    j = 2;
                }
                // Each tick restores 2%, or 3% with fBuy, of the maximum, at least 1 point, and
                // then clamps to the maximum. Example: HP_MAX 250 gives 250 * 2 / 100 = 5 HP per
                // tick; HP_MAX 30 gives 0, raised to 1.
                i = ( me.player.HP_MAX * j ) / 100;
                if( i < 1 )
                {
                    i = 1;
                }
                me.player.HP += i;
                i = ( me.player.MP_MAX * j ) / 100;
                if( i < 1 )
                {
                    i = 1;
                }
                me.player.MP += i;
                if( me.player.HP >= me.player.HP_MAX )
                {
                    me.player.HP = me.player.HP_MAX;
                }
                if( me.player.MP >= me.player.MP_MAX )
                {
                    me.player.MP = me.player.MP_MAX;
                }
                me.healFrame = 0;
            }
        }
        
        // Key bit 2 casts only while bit 8 is not held and the player's mode is below 6.
        if( me.player.mode < 6 )
        {
            if( ( me.key & 8 ) == 0 )
            {
                if( ( me.key & 2 ) != 0 )
                {
                    me.player.exec_magic();
                }
            }
        }
        // A spell made by exec_magic waits in player.magic until it is moved into the first free
        // magics slot; if every slot is full it stays there for the next frame.
        if( me.player.magic != null )
        {
            me.playSE( GameMain.SE_MAGIC );
            for( i = 0; i < GameMain.NUM_MAGIC; i++ )
            {
                if( me.magics[i] == null )
                {
                    me.magics[i] = me.player.magic;
                    me.player.magic = null;
                    break;
                }
            }
        }
        // fSlip comes from the floor check of the previous frame. While it is set, input is
        // ignored and the player slides 3 units in the facing direction, with px and py saved
        // first so a wall hit can roll the move back.
        if( me.fSlip == false )
        {
            me.player.operate( me.owner.keyMap );
        }
        else
        {
            me.player.px = me.player.x;
            me.player.py = me.player.y;
            switch( me.player.dir )
            {
                case 'l':
                    me.player.x -= 3;
                    break;
                case 'r':
                    me.player.x += 3;
                    break;
                case 'u':
                    me.player.y -= 3;
                    break;
                default:
                    me.player.y += 3;
                    break;
            }
        }
        // fSlip is cleared and then set again from the floor under the new position; field 3
        // starts a slide for the next frame.
        me.fSlip = false;
        if( me.player.mode < 6 )
        {
            if( me.player.getFieldInfo( me.scene, me.player.layer ) == 3 )
            {
                me.fSlip = true;
            }
            else if( me.player.getFieldInfo( me.scene, me.player.layer ) == 4 && me.player.now_acc != 22 )
            {
                // Field 4 costs 1 HP per frame unless accessory 22 is worn; at 0 HP, mode 7 runs
                // at once and the frame ends.
                me.player.HP--;
                if( me.player.HP <= 0 )
                {
                    me.player.mode = 7;
                    me.player.ope[me.player.mode].func();
                    return;
                }
            }
        }
        // Any terrain hit puts the player back at px and py and ends a slide.
        if( me.player.checkHitM( me.scene, 0 ) == true )
        {
            me.fSlip = false;
            me.player.x = me.player.px;
            me.player.y = me.player.py;
        }
        if( me.mon[0] != null )
        {
            for( i = 0; i < GameMain.NUM_MON; i++ )
            {
                if( me.mon[i] == null )
                {
                    break;
                }
                // Only monsters below mode 6, alive, and without STT_NO_HIT or STT_BACK block the
                // player's body.
                if( me.mon[i].mode < 6 && me.mon[i].fDead == false && ( me.mon[i].STT & Chara.STT_NO_HIT ) != Chara.STT_NO_HIT && ( me.mon[i].STT & Chara.STT_BACK ) != Chara.STT_BACK )
                {
                    if( me.player.checkHit( me.mon[i] ) != 0 )
                    {
                        me.fSlip = false;
                        // With accessory 20, a monster that has STT_MOVE gets pushed 2 units
                        // along with the player. mon_ope runs so the monster's own collision can
                        // refuse the move. If the monster did not move, the player is rolled back
                        // too.
                        if( me.player.now_acc == 20 && me.player.mode < 6 && ( me.mon[i].STT & Chara.STT_MOVE ) == Chara.STT_MOVE )
                        {
                            me.mon[i].px = me.mon[i].x;
                            me.mon[i].py = me.mon[i].y;
                            me.player.x = me.player.px;
                            me.player.y = me.player.py;
                            switch( me.player.dir )
                            {
                                case 'd':
                                    me.mon[i].y += 2;
                                    me.player.y += 2;
                                    break;
                                case 'r':
                                    me.mon[i].x += 2;
                                    me.player.x += 2;
                                    break;
                                case 'u':                                
                                    me.mon[i].y -= 2;
                                    me.player.y -= 2;
                                    break;
                                default:
                                    me.mon[i].x -= 2;
                                    me.player.x -= 2;
                                    break;
                            }
                            me.mon_ope( me.mon[i] );
                            if( me.mon[i].x == me.mon[i].px && me.mon[i].y == me.mon[i].py )
                            {
                                me.player.x = me.player.px;
                                me.player.y = me.player.py;
                            }
                            else
                            {
                                // Saving the pushed position as px and py keeps later rollbacks
                                // this frame from undoing the push.
                                me.mon[i].px = me.mon[i].x;
                                me.mon[i].py = me.mon[i].y;
                            }
                        }
                        else
                        {
                            // The player is first returned to the position from before this
                            // frame's move.
                            me.player.x = me.player.px;
                            me.player.y = me.player.py;
                            // Monsters without STT_BOSS or STT_MOVE let the player slide past them by
                            // 1 unit perpendicular to the facing direction. The nudge is undone if
                            // it lands in another monster, unless this monster has STT_NO_PUSH, or
                            // if it lands in a wall.
                            if( ( me.mon[i].STT & (Chara.STT_MOVE|Chara.STT_BOSS) ) == 0 )
                            {
                                // The nudge is sideways to the facing direction, away from the
                                // monster's coordinate. Example: facing 'r' with the monster at y
                                // 40 and the player at y 36, y_len is 4, so the player's y drops
                                // to 35. A difference of 0 moves the player by +1.
                                int x_len = me.mon[i].x - me.player.x;
                                int y_len = me.mon[i].y - me.player.y;
                                switch( me.player.dir )
                                {
                                    case 'l':
                                    case 'r':
                                        if( y_len > 0 )
                                        {
                                            me.player.y--;
                                        }
                                        else
                                        {
                                            me.player.y++;
                                        }
                                        break;
                                    default:
                                        if( x_len > 0 )
                                        {
                                            me.player.x--;
                                        }
                                        else
                                        {
                                            me.player.x++;
                                        }
                                        break;
                                }
                                // The scan stops at the first monster, this one included, that the
                                // nudged player overlaps; j equal to NUM_MON means no overlap.
                                // Null slots are stepped over rather than ending the scan.
                                for( j = 0; j < GameMain.NUM_MON && ( me.mon[j] == null || me.player.checkHit( me.mon[j] ) == 0 ); j++ );
                                if( j != GameMain.NUM_MON && ( me.mon[i].STT & Chara.STT_NO_PUSH ) != Chara.STT_NO_PUSH )
                                {
                                    me.player.x = me.player.px;
                                    me.player.y = me.player.py;
                                }
                                if( me.player.checkHitM( me.scene, 0 ) == true )
                                {
                                    me.player.x = me.player.px;
                                    me.player.y = me.player.py;
                                }
                                // Saving the result as px and py keeps the nudge from being undone
                                // by a later rollback this frame.
                                me.player.px = me.player.x;
                                me.player.py = me.player.y;
                            }
                        }
                    }
                    // Attack checks run only for monsters that passed the body-contact filter
                    // above, and only while the player is below mode 6.
                    if( me.player.mode < 6 )
                    {
                        if( me.player.mode == 5 )
                        {
                            // A monster with STT_TREASURE acts as a chest. It opens only on frame
                            // 0 when struck, gives item TRE, sets its global flag, and switches to
                            // the message mode.
                            if( ( me.mon[i].STT & Chara.STT_TREASURE ) == Chara.STT_TREASURE )
                            {
                                if( me.mon[i].sprite.frame == 0 )
                                {
                                    // The chest is tested against the player's attack hit object.
                                    // Opening it resets the player to mode 0 and shows the item
                                    // sprite 20 units above the chest.
                                    if( me.mon[i].checkHit( me.player.hitobj ) != 0 )
                                    {
                                        me.player.mode = 0;
                                        me.player.ope[me.player.mode].func();
                                        me.items.setPosition( me.mon[i].x, me.mon[i].y - 20 );
                                        me.items.setFrame( me.mon[i].TRE );
                                        me.items.visible = true;
                                        me.player.items[me.mon[i].TRE]++;
                                        if( me.mon[i].gflgID != -1 )
                                        {
                                            brave.flgG[me.mon[i].gflgID][0] = 1;
                                        }
                                        brave.textField.setText( me.itemlist.dat[me.mon[i].TRE] + "\n" + me.owner.app.getString( R.string.itemget ) );
                                        me.playSE( GameMain.SE_ON );
                                        me.mon[i].ope[1].func();
                                        me.mon[i].mode = 1;
                                        me.fevent = 0;
                                        // Ope1 grants an event's item only when eventID is not -1,
                                        // so this keeps a chest from also granting an event item.
                                        me.eventID = -1;
                                        me.gMode = 1;
                                    }
                                }
                            }
                            // A monster with STT_DOOR acts as a lock. It is removed only when
                            // the player holds item TRE.
                            if( ( me.mon[i].STT & Chara.STT_DOOR ) == Chara.STT_DOOR && me.mon[i].TRE != -1 && me.mon[i].fDead == false )
                            {
                                if( me.player.hitobj.checkHit( me.mon[i] ) != 0 )
                                {
                                    // Any nonzero count of item TRE opens the door, and the count
                                    // is not lowered here. The sound and flag apply only to doors
                                    // whose gflgID is not -1.
                                    if( me.player.items[me.mon[i].TRE] != 0 )
                                    {
                                        if( me.mon[i].gflgID != -1 )
                                        {
                                            me.playSE( GameMain.SE_EVENT );
                                            brave.flgG[me.mon[i].gflgID][0] = 1;
                                        }
                                        me.player.mode = 0;
                                        me.player.ope[me.player.mode].func();
                                        me.mon[i].fDead = true;
                                    }
                                }
                            }
                        }
                        // Monsters with STT_ONLY_FIRE, STT_ONLY_ICE or STT_DOOR cannot be damaged
                        // by melee.
                        if( ( me.mon[i].STT & Chara.STT_ONLY_FIRE ) == Chara.STT_ONLY_FIRE )
                        {
                            continue;
                        }
                        if( ( me.mon[i].STT & Chara.STT_ONLY_ICE ) == Chara.STT_ONLY_ICE )
                        {
                            continue;
                        }
                        if( ( me.mon[i].STT & Chara.STT_DOOR ) == Chara.STT_DOOR )
                        {
                            continue;
                        }
                        // Melee damage lands only while the hit object's fCheck is set, and its
                        // nonzero hit result k is passed to mon_damage.
                        if( me.player.hitobj.fCheck )
                        {
                            k = me.player.hitobj.checkHit( me.mon[i] );
                            if( k != 0 )
                            {
                                // Only a positive result from mon_damage can trigger the recoil
                                // below.
                                if( me.mon_damage( me.player, me.mon[i], true, k ) > 0 )
                                {
                                    // Recoil sound and attackMode 2 apply only when damage landed
                                    // and the monster lacks STT_OBJ.
                                    if( ( me.mon[i].STT & Chara.STT_OBJ ) == 0 )
                                    {
                                        me.playSE( GameMain.SE_HIT );
                                        me.player.attackMode = 2;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Warps are checked only while the player is below mode 5.
        if( me.player.mode < 5 )
        {
            if( me.scene.wa_list[0][0] != -1 )
            {
                for( i = 0; i < 10; i++ )
                {
                    if( me.scene.wa_list[i][0] == me.player.layer )
                    {
                        me.evHit.layer = me.scene.wa_list[i][0];
                        // Each wa_list row holds a layer, centre x, centre y and half-size, and
                        // all 10 rows are checked. Example: centre 100,80 with half-size 8 gives a
                        // box from 92,72 to 108,88.
                        me.evHit.hit_list[0][0] = me.scene.wa_list[i][1] - me.scene.wa_list[i][3];
                        me.evHit.hit_list[0][1] = me.scene.wa_list[i][2] - me.scene.wa_list[i][3];
                        me.evHit.hit_list[0][2] = me.scene.wa_list[i][1] + me.scene.wa_list[i][3];
                        me.evHit.hit_list[0][3] = me.scene.wa_list[i][2] + me.scene.wa_list[i][3];
                        // A touch resets the player to mode 0, stores the row in warpID, starts
                        // the transition effect and moves to gMode 8, which ends the frame.
                        if( me.player.checkHit( me.evHit ) != 0 )
                        {
                            me.player.mode = 0;
                            me.player.ope[me.player.mode].func();
                            me.warpID = i;
                            me.owner.startEffect( 1, 1 );
                            me.gMode = 8;
                            return;
                        }
                    }
                }
            }
        }
        // Events fire only in mode 5, when the player's attack hit object touches an event box
        // built from columns 1 to 3 in the same way as a warp box.
        if( me.player.mode == 5 )
        {
            if( me.scene.ev_list[0][0] != -1 )
            {
                for( i = 0; i < 10; i++ )
                {
                    if( me.scene.ev_list[i][0] == me.player.layer )
                    {
                        me.evHit.hit_list[0][0] = me.scene.ev_list[i][1] - me.scene.ev_list[i][3];
                        me.evHit.hit_list[0][1] = me.scene.ev_list[i][2] - me.scene.ev_list[i][3];
                        me.evHit.hit_list[0][2] = me.scene.ev_list[i][1] + me.scene.ev_list[i][3];
                        me.evHit.hit_list[0][3] = me.scene.ev_list[i][2] + me.scene.ev_list[i][3];
                        if( me.player.hitobj.checkHit( me.evHit ) != 0 )
                        {
                            // Column 6 names a flag that must already be set (not -1), and column
                            // 7 a flag that must still be -1; a -1 in either column drops that
                            // condition.
                            if( me.scene.ev_list[i][6] == -1 || brave.flgG[me.scene.ev_list[i][6]][0] != -1 )
                            {
                                if( me.scene.ev_list[i][7] == -1 || brave.flgG[me.scene.ev_list[i][7]][0] == -1 )
                                {
                                    // Column 4 makes the event one-shot: it runs only while that
                                    // flag is -1 and then sets it to 1. Afterwards the row is
                                    // skipped and the scan moves on to the next row.
                                    if( me.scene.ev_list[i][4] != -1 )
                                    {
                                        if( brave.flgG[me.scene.ev_list[i][4]][0] == -1 )
                                        {
                                            brave.flgG[me.scene.ev_list[i][4]][0] = 1;
                                        }
                                        else
                                        {
                                            continue;
                                        }
                                    }
                                    // Starting an event resets the player to mode 0, shows the
                                    // row's text, hides the item sprite and hands over to gMode 1
                                    // with eventID naming the row; Ope1 reads that row's column 5
                                    // for an item.
                                    me.player.mode = 0;
                                    me.player.ope[me.player.mode].func();
                                    me.eventID = i;
                                    brave.textField.setText( me.scene.ev_text[i] );
                                    brave.textField.setVisibility( View.VISIBLE );
                                    me.items.visible = false;
                                    me.fevent = 0;
                                    me.gMode = 1;
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
        // The level-up sound plays on every frame in which fLVup is 0.
        if( me.player.fLVup == 0 )
        {
            me.playSE( GameMain.SE_LVUP );
        }
        return;
    }
}
