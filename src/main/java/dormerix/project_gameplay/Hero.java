/*
 * Simulates and animates the player character of a vertical jumping game, where Y grows downward
 * so climbing lowers m_fY. Init loads the sprite sets, Start parks the hero idle, FirstJump
 * launches it, and Update, called once per frame with the elapsed milliseconds, runs the timed
 * states in priority order before gravity, steering, platform landing and fall-off checks. The
 * four jump methods each reset the jump clock and set the upward speed m_fForceY, and differ only
 * in which timers they clear or arm. Score, combo, lives, camera and powerups live in static
 * engine and stats classes that Update reads and writes.
 */
package dormerix.project_gameplay;

import dormerix.core.ApplicationData;
import dormerix.core_gui.UIScreen;
import dormerix.graphic2d.CGTexture;
import dormerix.graphic2d.TextureManager;
import dormerix.project_gui.HudScreen;
import dormerix.system.AndroidAccelerometer;
import dormerix.system.Options;

public class Hero {
    /**
     * Read once when the class initialises, so changing it later does not rescale the two derived
     * constants below: velocity is 1500 × 0.8 = 1200 and gravity 2000 × 0.8 = 1600 units per
     * second, giving an apex after 1200 / 1600 = 0.75 s for a jump of power 1.
     */
    public static float eJumpPhisycScale = 0.8f;
    public static float eJumpDefaultVelocity = 1500f * eJumpPhisycScale;
    public static float eJumpDefaultG = 2000f * eJumpPhisycScale;
    /**
     * Upward speed used by SuperFly while the fly powerup is active; gravity is off then, so the
     * climb keeps this speed.
     */
    public static float eFlyDefaultVelocity = 800f;

    /**
     * Jump multiplier by combo, indexed with combo minus one and clamped to 0..9: combos 0 and 1
     * give 1.0, combo 3 gives 1.2, combo 10 or more gives 1.9.
     */
    public static float[] arrComboJumpPower = {1, 1.1f, 1.2f, 1.3f, 1.4f, 1.5f, 1.6f, 1.7f, 1.8f, 1.9f};
    /**
     * Picks both the texture row and the pivot row: 0 jump, 1 fly, 2 idle, 3 rise after respawn.
     * Update resets it to 0 every frame before the timed branches choose another.
     */
    public int m_nState = 0;
    public float m_fX;
    public float m_fY;
    /**
     * Upward speed in units per second; a positive value moves m_fY toward smaller values.
     */
    public float m_fForceY;
    public int m_nFrameTentacle = 0;
    public float m_fWidth;
    public float m_fHeight;
    public float m_fHeightOffset;
    public float[][] m_PivotFromTop;
    public CGTexture[][] m_Textures = null;
    public CGTexture[][] m_FlyInOut = null;
    public CGTexture[] m_FlyEnd = null;
    public float m_fJumpX;
    public float m_fJumpY;
    public float m_fStartJumpVelocity;
    /**
     * Fly powerup sequence: 0 none, 1 playing the five fly-in frames, 2 looping while flying, 3
     * playing the five fly-out frames, 4 finished until the powerup ends and Update returns it to
     * 0.
     */
    public int m_nFlyInOutState = 0;
    public float m_fFlyInOutFrame = 0;
    /**
     * 27 entries that rise from 0 to 8, hold 8 for four steps, then fall back to 0 at two steps
     * per frame; at 50 ms a step a full jump cycle lasts 1350 ms.
     */
    public int[] m_nAnimFrames = {0, 1, 2, 3, 4, 5, 6, 7, 8, 8, 8, 8, 7, 7, 6, 6, 5, 5, 4, 4, 3, 3, 2, 2, 1, 1, 0,};
    public int[] m_nAnimFramesReversed = {8, 7, 6, 5, 4, 3, 2, 1, 0, 0, 0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 8,};
    /**
     * 28 entries sweeping 0 to 7 and back, read modulo its length so the flying pose loops.
     */
    public int[] m_nAnimFramesSuperHero = {0, 0, 1, 1, 2, 2, 3, 3, 4, 4, 5, 5, 6, 6, 7, 7, 6, 6, 5, 5, 4, 4, 3, 3, 2, 2, 1, 1};
    public int[] m_nAnimFramesTentaclesLeft = {0, 1, 2, 3, 4, 3, 2, 1, 1, 2, 2, 3, 3, 4, 4, 0, 1, 2, 3, 4,};
    public int[] m_nAnimFramesTentaclesRight = {4, 3, 2, 1, 0, 1, 2, 3, 3, 4, 4, 1, 1, 2, 2, 3,};
    public int m_nCurrentAnimFrame;
    public int m_nCurrentRealFrame;
    /**
     * Milliseconds since the jump animation started; -1 marks a finished cycle, which still maps
     * to frame 0 on the next update.
     */
    public int m_nJumpAnimTime;
    /**
     * This and the other countdown timers below use -1 for off and any value of zero or more for
     * running; Update decrements them and acts once they reach zero or less.
     */
    public int m_nRestartTime;
    /**
     * Set once the hero has dropped below the screen; it blocks landing and the repeated life loss
     * until a jump clears it.
     */
    public boolean m_bFailDown;
    public boolean m_bCollidable;
    public int m_nWaitTime;
    public PlatformObject m_pWaitPlatform;
    public int m_nKillTime;
    public PlatformObject m_pKillPlatform;
    public int m_nJumpTime;
    public int m_nNewHeroShootedTime;
    /**
     * True from a jump until the first update in which the hero moves down; platform collision and
     * fall-off checks run only while it is false.
     */
    public boolean m_bFlyUp;

    /**
     * Turns every timer off and clears both platform references; textures, size and position stay
     * unset until Init and Start.
     */
    public Hero() {
        m_nCurrentAnimFrame = 0;
        m_nCurrentRealFrame = 0;
        m_nJumpAnimTime = -1;
        m_nRestartTime = -1;
        m_bFailDown = false;
        m_bCollidable = true;
        m_nWaitTime = -1;
        m_pWaitPlatform = null;
        m_nKillTime = -1;
        m_pKillPlatform = null;
        m_nJumpTime = -1;
        m_nNewHeroShootedTime = -1;
        m_bFlyUp = false;
        m_fStartJumpVelocity = 0.0f;

    }

    /**
     * Must run before Update, which reads m_PivotFromTop and m_fHeight that only this method sets.
     * Row 0 holds jump frames, row 1 fly, row 2 idle and row 3 the rise after respawn, with file
     * names numbered from 1 under the folder given by Assets.folder.
     */
    public void Init() {
        m_Textures = new CGTexture[4][9];
        for (int a = 0; a < 9; a++)
            m_Textures[0][a] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/hero/hero_" + (a + 1) + ".png");
        m_PivotFromTop = new float[4][9];
        for (int a = 0; a < 8; a++)
            m_Textures[1][a] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/hero_fly/a_jump2_" + (a + 1) + ".png");
        for (int a = 0; a < 9; a++)
            m_Textures[2][a] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/hero_idle/hero_idle_" + (a + 1) + ".png");
        for (int a = 0; a < 9; a++)
            m_Textures[3][a] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/hero_after_kill/a_jump3_" + (a + 1) + ".png");
        // Every row gets the same fraction, so m_fHeightOffset is the same for every frame and
        // state.
        for (int a = 0; a < 9; a++)
            m_PivotFromTop[0][a] = 0.7209302f;
        for (int a = 0; a < 9; a++)
            m_PivotFromTop[1][a] = 0.7209302f;
        for (int a = 0; a < 9; a++)
            m_PivotFromTop[2][a] = 0.7209302f;
        for (int a = 0; a < 9; a++)
            m_PivotFromTop[3][a] = 0.7209302f;
        // Row 0 holds the fly-in frames and row 1 the fly-out frames, five each, matching the
        // five-frame limit Update uses for fly states 1 and 3.
        m_FlyInOut = new CGTexture[2][5];
        for (int a = 0; a < 5; a++) {
            m_FlyInOut[0][a] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/fly_in/fly_in_" + (a + 1) + ".png");
        }
        for (int a = 0; a < 5; a++)
            m_FlyInOut[1][a] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/fly_out/fly_out_" + (a + 1) + ".png");
        // Nine frames, the same count as the loop Update advances while m_nFlyInOutState is 2.
        m_FlyEnd = new CGTexture[9];
        for (int a = 0; a < 9; a++)
            m_FlyEnd[a] = TextureManager.CreateFilteredTexture("/gameplay" + Assets.folder + "/fly_end/fly_end_" + (a + 1) + ".png");
        // Half of 215 each way, so 107.5 units; a quarter of this width is the side margin used
        // when landing.
        m_fWidth = 215.0f / 2.0f;
        m_fHeight = 215.0f / 2.0f;
        m_bFailDown = false;
    }

    /**
     * Priority order each frame: a running restart timer wins, then the rise after respawn, then
     * the stop-platform wait and the kill freeze. The last two return early, so no movement,
     * collision or coin check happens while they run; otherwise normal physics follows.
     */
    public void Update(int nDeltaTimeInMs) {
        // Position before this update, used by the coin sweep at the end.
        float fOldXX = m_fX;
        float fOldYY = m_fY;
        m_nFrameTentacle += nDeltaTimeInMs;
        m_nState = 0;

        // While the fly powerup has more than 1000 ms left the fly pose is used and the fly-in
        // starts once; in the final second a looping flight switches to fly-out and plays a
        // warning sound.
        if (CGEngine.m_nPowerupType == CGEngine.ePowerup_Fly) {
            if (CGEngine.m_nPowerupTime > 1000) {
                m_nState = 1;
                if (m_nFlyInOutState == 0) {
                    m_nFlyInOutState = 1;
                    m_fFlyInOutFrame = 0;
                }
            } else {
                if (m_nFlyInOutState == 2) {
                    m_nFlyInOutState = 3;
                    m_fFlyInOutFrame = 0;
                    CGSoundSystem.Play(CGSoundSystemEnums.eWarning, false);
                }
            }
        } else {
            if (m_nFlyInOutState > 0) {
                m_nFlyInOutState = 0;
                m_fFlyInOutFrame = 0;
            }
        }


        if (m_nFlyInOutState == 1 || m_nFlyInOutState == 3) {
            // Twelve frames per second: with 16 ms updates each step adds 0.192, so five frames
            // take about 417 ms before the state advances.
            m_fFlyInOutFrame += ((float) nDeltaTimeInMs / 1000.0f) * 12.0f;
            if ((int) m_fFlyInOutFrame >= 5) {
                m_fFlyInOutFrame = 0;
                if (m_nFlyInOutState == 1)
                    m_nFlyInOutState = 2;
                else if (m_nFlyInOutState == 3)
                    m_nFlyInOutState = 4;
            }
        } else {
            if (m_nFlyInOutState == 2) {
                m_fFlyInOutFrame += ((float) nDeltaTimeInMs / 1000.0f) * 12.0f;
                if ((int) m_fFlyInOutFrame >= 9) {
                    m_fFlyInOutFrame = 0;
                }
            }
        }
        // Idle pose driven by the remaining time, so the cycle runs backwards through
        // m_nAnimFrames at 30 ms a step, wrapping by modulo for long timers such as the one Start
        // sets. All other logic sits in the else branch, so no physics runs meanwhile.
        if (m_nRestartTime >= 0) {
            m_bCollidable = true;
            m_nState = 2;
            m_nCurrentAnimFrame = m_nRestartTime / 30;
            m_nCurrentRealFrame = m_nAnimFrames[m_nCurrentAnimFrame % m_nAnimFrames.length];
            m_fHeightOffset = m_PivotFromTop[m_nState][m_nCurrentRealFrame] * m_fHeight;

            m_nRestartTime -= nDeltaTimeInMs;
            // On expiry the hero launches with power 2, an upward speed of 2400.
            if (m_nRestartTime <= 0) {
                CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
                m_nRestartTime = -1;
                Jump(2);
            }
        } else {
            // Rise after respawn: JumpWithGreenPlasma(1.8) resets the upward speed to 2160 every
            // update, so gravity never slows the hero while the timer runs. Physics below still
            // runs, and with m_nState 3 both animation branches are skipped.
            if (m_nNewHeroShootedTime >= 0) {
                m_bCollidable = true;
                m_nState = 3;
                m_nCurrentAnimFrame = m_nNewHeroShootedTime / 75;
                m_nCurrentRealFrame = m_nAnimFrames[m_nCurrentAnimFrame % m_nAnimFrames.length];
                m_fHeightOffset = m_PivotFromTop[m_nState][m_nCurrentRealFrame] * m_fHeight;

                m_nNewHeroShootedTime -= nDeltaTimeInMs;
                JumpWithGreenPlasma(1.8f);
                // The high-jump sound plays, and the timer is set to -1, only if this update shows
                // real frame 8; either way a negative timer ends this branch on the next update.
                if (m_nNewHeroShootedTime <= 0) {
                    if (m_nCurrentRealFrame == 8) {
                        CGSoundSystem.Play(CGSoundSystemEnums.eHighJump, false);
                        m_nNewHeroShootedTime = -1;
                    }
                }
            } else {
                // Stop-platform wait shows the idle cycle; on expiry it clears the tap prompt and
                // jumps with power 2.
                if (m_nWaitTime >= 0) {
                    m_nState = 2;
                    m_nCurrentAnimFrame = m_nWaitTime / 30;
                    m_nCurrentRealFrame = m_nAnimFrames[m_nCurrentAnimFrame % m_nAnimFrames.length];
                    m_fHeightOffset = m_PivotFromTop[m_nState][m_nCurrentRealFrame] * m_fHeight;

                    m_nWaitTime -= nDeltaTimeInMs;
                    if (m_nWaitTime <= 0) {
                        CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
                        CGUserCareer.m_bTapToContinue = false;
                        m_nWaitTime = -1;
                        m_pWaitPlatform = null;
                        Jump(2);
                    }
                    // Returning skips physics, steering and the coin check, so the hero stays on
                    // the stop platform.
                    return;
                } else {
                    // Freeze after touching a killer line, shown with frame 0 of the jump row.
                    if (m_nKillTime >= 0) {
                        m_nState = 0;
                        m_nCurrentRealFrame = 0;
                        m_fHeightOffset = m_PivotFromTop[m_nState][m_nCurrentRealFrame] * m_fHeight;

                        m_nKillTime -= nDeltaTimeInMs;
                        if (m_nKillTime <= 0) {
                            // With lives left the hero reappears 1000 units below the camera, and
                            // JumpAfterDeath arms the 1300 ms rise handled above. With none left
                            // the timer is set to 10 ms, so the freeze repeats every update.
                            if (CGLevelStats.m_Lifes > 0) {
                                CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
                                m_fY = CGEngine.m_fCameraPosY + 1000;
                                m_nKillTime = -1;
                                m_pKillPlatform = null;
                                CGSoundSystem.Play(CGSoundSystemEnums.eHeroIn, false);
                                JumpAfterDeath(1.8f);
                            } else {
                                m_nKillTime = 10;
                            }
                        }
                        return;
                    }
                }
            }

            // Jump pose: 50 ms a step through the 27-entry table, after which m_nJumpAnimTime
            // returns to -1 and frame 0 shows until the next jump.
            if (m_nState == 0) {
                m_nJumpAnimTime += nDeltaTimeInMs;
                m_nCurrentAnimFrame = m_nJumpAnimTime / 50;
                if (m_nCurrentAnimFrame >= m_nAnimFrames.length) {
                    m_nCurrentAnimFrame = 0;
                    m_nJumpAnimTime = -1;
                } else if (m_nCurrentAnimFrame < 0)
                    m_nCurrentAnimFrame = 0;
                m_nCurrentRealFrame = m_nAnimFrames[m_nCurrentAnimFrame % m_nAnimFrames.length];
                m_fHeightOffset = m_PivotFromTop[m_nState][m_nCurrentRealFrame] * m_fHeight;
            } else if (m_nState == 1) {
                // Fly pose follows the jump clock, which SuperFly resets every 540 ms.
                m_nCurrentAnimFrame = m_nJumpTime / 50;
                m_nCurrentRealFrame = m_nAnimFramesSuperHero[m_nCurrentAnimFrame % m_nAnimFramesSuperHero.length];
                m_fHeightOffset = m_PivotFromTop[m_nState][m_nCurrentRealFrame] * m_fHeight;
            }

            // No gravity while flying or during any fly-in or fly-out state, so the upward speed
            // stays fixed.
            float g = eJumpDefaultG;
            if (m_nState == 1 || m_nFlyInOutState >0)
                g = 0;
            m_nJumpTime += nDeltaTimeInMs;
            float t = (float) nDeltaTimeInMs / 1000.0f;
            // Speed is updated first, then position. Example: after Jump(1) with a 16 ms update,
            // speed becomes 1200 − 1600 × 0.016 = 1174.4 and m_fY drops by about 18.8.
            m_fForceY -= g * t;
            float fPosY = m_fY - m_fForceY * t;
            float fOldY = m_fY;
            // Moving down clears m_bFlyUp, which enables the landing and fall-off checks below.
            if(fPosY> m_fY)
            {
                m_bFlyUp = false;
            }
            else
            {
                // One point per 10 units above zero: fPosY of -12345 gives 1234, and the score is
                // only set here when it grows. Crossing either scenery distance restores three
                // lives; the second is checked only when the first is not crossed in the same
                // step.
                int nNewSc = -(int) (fPosY / 10);
                if (nNewSc > CGLevelStats.m_nScore) {
                    if (CGLevelStats.m_nScore < CGEngineRenderer.m_Scenery2Distance &&
                            nNewSc > CGEngineRenderer.m_Scenery2Distance)
                        CGLevelStats.m_Lifes = 3;
                    else
                    if (CGLevelStats.m_nScore < CGEngineRenderer.m_Scenery3Distance &&
                            nNewSc > CGEngineRenderer.m_Scenery3Distance)
                        CGLevelStats.m_Lifes = 3;
                    CGLevelStats.SetScore(nNewSc);
                }
            }
            m_fY = fPosY;
            // While flying, SuperFly re-launches every 540 ms of the jump clock, keeping the
            // upward speed at 800 and restarting the fly animation.
            if (m_nState == 1)
                if (m_nJumpTime > 540) {
                    SuperFly(1.0f);
                }

            // Tilt is clamped to ±0.5, and since the two 1000 factors cancel, the hero moves tilt
            // × milliseconds: at most 500 units per second. Leaving the 0..480 range wraps to the
            // opposite edge.
            if (Options.Accelerometer) {

                float fAcc = AndroidAccelerometer.getInstance().getOrientationY();
                if (fAcc < -0.5f)
                    fAcc = -0.5f;
                if (fAcc > 0.5f)
                    fAcc = 0.5f;
                m_fX += (float) nDeltaTimeInMs * 1000.0f * fAcc / 1000.0f;

                if (fAcc < 0 && m_fX < 0)
                    m_fX = 479;
                else if (fAcc > 0 && m_fX > 480)
                    m_fX = 1;
            }
            // Steering input moves 300 units per second on top of any tilt, with the same
            // horizontal wrap.
            if (CGEngine.m_nSterringValue < 0) {
                float fAdd = (float) nDeltaTimeInMs * 300.0f / 1000.0f;
                m_fX -= fAdd;
                if (m_fX < 0) {
                    m_fX = 479;
                }
            } else if (CGEngine.m_nSterringValue > 0) {
                float fAdd = (float) nDeltaTimeInMs * 300.0f / 1000.0f;
                m_fX += fAdd;
                if (m_fX > 480) {
                    m_fX = 1;
                }
            }

            if (!m_bFlyUp) {
                if (!m_bFailDown && m_bCollidable) {
                //check collision here
                    PlatformObject po = PlatformsManager.GetNearestPlatformObject(fOldY);
                    if (po != null) {
                        if (m_fY >= po.m_fY) {
                            // Side margin is 107.5 / 4 = 26.875 units on each side. The Killer
                            // death line has no margin, so only the centre point counts.
                            float fDX = m_fWidth / 4.0f;
                            if (po.m_nType == PlatformObject.eType_Killer) fDX = 0;
                            // Overlap test between the hero span x ± fDX and the platform span,
                            // its centre ± half its width scaled by m_fGlobalScale.
                            if ((m_fX + fDX >= po.m_fX - PlatformObject.m_fGlobalScale * PlatformObject.m_fWidth[po.m_nType] / 2.0f) &&
                                    (m_fX - fDX <= po.m_fX + PlatformObject.m_fGlobalScale * PlatformObject.m_fWidth[po.m_nType] / 2.0f)) {
                                // Bouncing types snap the hero onto the platform, run its Action
                                // and launch a new jump.
                                if (po.m_nType != PlatformObject.eType_Dummy &&
                                        po.m_nType != PlatformObject.eType_OneTime &&
                                        po.m_nType != PlatformObject.eType_Stop &&
                                        po.m_nType != PlatformObject.eType_Killer) {
                                    m_fY = po.m_fY;
                                    //snap to platform
                                    po.Action();
                                    // Each Power2X bounce extends the combo. Reaching exactly 10
                                    // starts slow motion and pays 10 coins, doubled with the multi
                                    // powerup. Later bounces are clamped back to 10 after this
                                    // check, so the bonus is not paid again until the combo
                                    // resets.
                                    if (po.m_nType == PlatformObject.eType_Power2X) {
                                        CGSoundSystem.Play(CGSoundSystemEnums.eHighJump, false);
                                        CGLevelStats.m_nCombo++;
                                        if (CGLevelStats.m_nCombo >= 2) {
                                            CGEngine.m_nComboStartTime = 1;
                                        } else
                                            CGEngine.m_nComboStartTime = -1;
                                        if (CGLevelStats.m_nCombo == 10) {
                                            CGEngine.StartSlowMotion();
                                            int nMulti = 1;
                                            if (CGEngine.m_nPowerupType == CGEngine.ePowerup_Multi)
                                                nMulti = 2;
                                            CGLevelStats.m_nCoins += nMulti * 10;
                                            CGUserCareer.m_nMoney += nMulti * 10;
                                        } else if (CGLevelStats.m_nCombo > 10)
                                            CGLevelStats.m_nCombo = 10;

                                    } else {
                                        CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
                                        CGLevelStats.m_nCombo = 0;
                                        CGEngine.m_nComboStartTime = -1;
                                    }
                                    // Jump power is the platform type's power times the combo
                                    // multiplier; for example, combo 4 gives index 3, so power ×
                                    // 1.3.
                                    int nAddPower = CGLevelStats.m_nCombo - 1;
                                    if (nAddPower < 0) nAddPower = 0;
                                    if (nAddPower >= Hero.arrComboJumpPower.length)
                                        nAddPower = Hero.arrComboJumpPower.length - 1;
                                    Jump(PlatformObject.m_fJumpPower[po.m_nType] * arrComboJumpPower[nAddPower]);
                                } else {
                                    // OneTime bounces with the current combo multiplier, and the
                                    // block further down may then run its Action and reset the
                                    // combo.
                                    if (po.m_nType == PlatformObject.eType_OneTime) {
                                        int nAddPower = CGLevelStats.m_nCombo - 1;
                                        if (nAddPower < 0) nAddPower = 0;
                                        if (nAddPower >= Hero.arrComboJumpPower.length)
                                            nAddPower = Hero.arrComboJumpPower.length - 1;
                                        CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
                                        Jump(PlatformObject.m_fJumpPower[po.m_nType] * arrComboJumpPower[nAddPower]);
                                    } else if (po.m_nType == PlatformObject.eType_Stop) {
                                        CGLevelStats.m_nCombo = 0;
                                        CGEngine.m_nComboStartTime = -1;
                                        // A wait of 20000000 ms is in effect unbounded, so the
                                        // hero stays until a jump clears m_nWaitTime. The tap
                                        // prompt counter rises only when the prompt was not
                                        // already set.
                                        m_nWaitTime = 20000000;
                                        m_pWaitPlatform = po;
                                        m_fY = m_pWaitPlatform.m_fY;
                                        if (!CGUserCareer.m_bTapToContinue) {
                                            CGUserCareer.m_bTapToContinue = true;
                                            CGUserCareer.m_nTapToContinue++;
                                            System.out.println("TapToContinue: " + CGUserCareer.m_nTapToContinue);
                                        }
                                    } else //death line
                                    {
                                        if (po.m_nType == PlatformObject.eType_Killer) {
                                            CGLevelStats.m_nCombo = 0;
                                            CGEngine.m_nComboStartTime = -1;
                                            // One-second freeze handled by the kill branch above;
                                            // the +5 places the hero just below the line.
                                            m_nKillTime = 1000;
                                            m_pKillPlatform = po;
                                            m_fY = m_pKillPlatform.m_fY + 5;
                                            CGLevelStats.m_Lifes--;
                                            try {
                                                // If there is no current screen, the resulting
                                                // NullPointerException is printed and the life is
                                                // still deducted.
                                                HudScreen hud = ((HudScreen) UIScreen.GetCurrentScreen());
                                                hud.removeLifeFromHUD();
                                            } catch(NullPointerException e) {
                                                e.printStackTrace();
                                            }
                                            CGEngine.StopSlowMotion();
                                            CGLevelStats.m_nCombo = 0;
                                            CGEngine.m_nComboStartTime = -1;
                                            // With no life limit, lives never drop below 1, so the
                                            // loss event cannot fire.
                                            if (CGEngine.m_bNoLifeLimit)
                                                if (CGLevelStats.m_Lifes <= 0)
                                                    CGLevelStats.m_Lifes = 1;
                                            if (CGLevelStats.m_Lifes <= 0) {
                                                //EventLost
                                                CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa2, false);
                                                CGEngine.EventLost(false);
                                            } else
                                                CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa, false);
                                        }
                                    }
                                    // For OneTime, Stop and Killer the platform's Action runs only while
                                    // its m_nActionTime is negative, and it also resets the combo.
                                    // Dummy never acts here, so the hero passes through it.
                                    if (po.m_nActionTime < 0)
                                        if (po.m_nType != PlatformObject.eType_Dummy) {
                                            po.Action();
                                            CGLevelStats.m_nCombo = 0;
                                            CGEngine.m_nComboStartTime = -1;
                                        }
                                }
                            }
                        }
                    }
                }
            }
            //check if fall down


            if (!m_bFlyUp) {
                // Converts the hero's offset position to screen pixels using the camera and the
                // engine scale.
                float fScreenY = m_fY - m_fHeightOffset - CGEngine.m_fCameraPosY;
                fScreenY = CGEngineRenderer.m_fScreenOffsetY + CGEngine.m_fEngineScale * fScreenY;
                // Falling past 110% of the screen height costs one life once, guarded by
                // m_bFailDown; with a screen height of 800 the threshold is 880.
                if (!m_bFailDown)
                    if (fScreenY > ApplicationData.screenHeight * 11 / 10) {
                        m_bFailDown = true;
                        CGLevelStats.m_Lifes--;
                        CGEngine.StopSlowMotion();
                        CGLevelStats.m_nCombo = 0;
                        CGEngine.m_nComboStartTime = -1;
                        if (CGEngine.m_bNoLifeLimit)
                            if (CGLevelStats.m_Lifes <= 0)
                                CGLevelStats.m_Lifes = 1;
                        if (CGEngine.m_Enemy != null) {
                            CGEngine.m_Enemy.m_bNoKill = true;
                            CGEngine.m_Enemy.m_nNoKillTime = 0;
                        }
                        if (CGLevelStats.m_Lifes <= 0) {
                            //EventLost
                            CGSoundSystem.Play(CGSoundSystemEnums.eUuuaaa2, false);
                            CGEngine.EventLost(false);
                        } else
                            CGSoundSystem.Play(CGSoundSystemEnums.eHeroOut, false);
                    }
                // After such a fall, once the hero passes six screen heights (4800 for an 800
                // screen) with lives left, it returns unless an enemy of type 1 exists.
                // JumpAfterDeath(2.5) launches at 3000 and arms the 1300 ms rise.
                if (m_bFailDown)
                    if (CGLevelStats.m_Lifes > 0) {

                        if (fScreenY > ApplicationData.screenHeight * 60 / 10) {
                            if (CGEngine.m_Enemy == null || CGEngine.m_Enemy.m_nType != 1) {
                                // respawn below the screen and jump back in
                                m_fX = CGEngine.m_fCameraPosX + 240.0f;
                                m_fY = CGEngine.m_fCameraPosY + 1600.0f;
                                CGSoundSystem.Play(CGSoundSystemEnums.eHeroIn, false);
                                JumpAfterDeath(2.5f);
                            }
                        }
                    }
            }
            // Sweeps for coins along the segment from the old to the new position, both taken half
            // the pivot offset above m_fY.
            CoinsManager.Check(fOldXX, fOldYY - m_fHeightOffset/2, m_fX, m_fY - m_fHeightOffset/2);
        }
    }

    /**
     * Places the hero at x 240, halfway along the 0..480 wrap range, and parks it idle: the
     * restart timer of 200000000 ms wins the order in Update until FirstJump clears it.
     */
    public void Start() {
        m_fX = 240f;
        m_fY = 0;
        m_fForceY = 0;
        m_nFlyInOutState = 0;
        m_fFlyInOutFrame = 0;
        CGEngine.m_fCameraPosX = 0;
        CGEngine.m_fCameraPosY = -700;
        m_bFailDown = false;
        m_nRestartTime = 200000000;
        m_nWaitTime = 200000000;
        m_pWaitPlatform = null;
        m_nKillTime = -1;
        m_pKillPlatform = null;
        m_nNewHeroShootedTime = -1;
        m_bCollidable = true;

    }

    /**
     * Launches from the start state and clears every timed state, so Update goes straight to
     * physics.
     */
    public void FirstJump(float fPower) {
        CGEngine.m_bStartState = false;
        m_nRestartTime = -1;
        m_nWaitTime = -1;
        m_pWaitPlatform = null;
        m_nKillTime = -1;
        m_pKillPlatform = null;
        m_nNewHeroShootedTime = -1;
        m_bCollidable = true;
        CGSoundSystem.Play(CGSoundSystemEnums.eJump, false);
        Jump(fPower);
    }

    /**
     * Standard launch with upward speed 1200 × fPower, for example 2400 for power 2. Clears the
     * wait and the rise after respawn, and sets m_bFlyUp so no landing is tested until the hero
     * starts falling.
     */
    public void Jump(float fPower) {
        m_nJumpAnimTime = 0;
        m_nWaitTime = -1;
        m_pWaitPlatform = null;

        m_nJumpTime = 0;
        m_fJumpX = m_fX;
        m_fJumpY = m_fY;
        m_fStartJumpVelocity = eJumpDefaultVelocity * fPower;
        m_fForceY = eJumpDefaultVelocity * fPower;
        m_bFlyUp = true;
        m_bFailDown = false;
        m_bCollidable = true;
        m_nNewHeroShootedTime = -1;
    }

    /**
     * Unlike Jump, the recorded start velocity is fixed at 800 whatever fPower is; only the actual
     * speed is scaled.
     */
    public void SuperFly(float fPower) {
        m_nJumpAnimTime = 0;
        m_nWaitTime = -1;
        m_pWaitPlatform = null;

        m_nJumpTime = 0;
        m_fJumpX = m_fX;
        m_fJumpY = m_fY;
        m_fStartJumpVelocity = eFlyDefaultVelocity;
        m_fForceY = eFlyDefaultVelocity * fPower;
        m_bFlyUp = true;
        m_bFailDown = false;
        m_bCollidable = true;
        m_nNewHeroShootedTime = -1;
    }

    /**
     * Leaves m_nNewHeroShootedTime untouched, which lets Update call it every frame during the
     * rise after respawn without ending that state.
     */
    public void JumpWithGreenPlasma(float fPower) {
        m_nJumpAnimTime = 0;
        m_nWaitTime = -1;
        m_pWaitPlatform = null;

        m_nJumpTime = 0;
        m_fJumpX = m_fX;
        m_fJumpY = m_fY;
        m_fStartJumpVelocity = eJumpDefaultVelocity * fPower;
        m_fForceY = eJumpDefaultVelocity * fPower;
        m_bFlyUp = true;
        m_bFailDown = false;
        m_bCollidable = true;
    }

    /**
     * Arms the 1300 ms rise: the next Update enters the state-3 branch, whose first frame index is
     * 1300 / 75 = 17, which maps to real frame 5.
     */
    public void JumpAfterDeath(float fPower) {
        m_nJumpAnimTime = 0;
        m_nWaitTime = -1;
        m_pWaitPlatform = null;

        m_nJumpTime = 0;
        m_fJumpX = m_fX;
        m_fJumpY = m_fY;
        m_fStartJumpVelocity = eJumpDefaultVelocity * fPower;
        m_fForceY = eJumpDefaultVelocity * fPower;
        m_bFlyUp = true;
        m_bFailDown = false;
        m_bCollidable = true;
        m_nNewHeroShootedTime = 1300;
    }

    /**
     * The hero is drawn first, then the tentacles.
     */
    public void Render() {
        CGEngineRenderer.RenderHero(this);
        CGEngineRenderer.RenderTentacles(this);
    }

}
