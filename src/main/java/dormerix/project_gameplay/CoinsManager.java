/*
 * Keeps a pool of reusable CoinObject instances (m_TmpVector) and a list of live pickups
 * (m_Vector), and places coins and power-ups further up the level as the camera climbs. Generate
 * drops a group at the cursor m_fCurrentY and then moves that cursor to a smaller Y. Update
 * returns finished or far-below objects to the pool and credits coins or power-up effects when a
 * pickup has finally been destroyed. Every 500 ms it also asks for a new group. Check sweeps a
 * movement segment and marks touched pickups as destroyed. Init must run first, because both
 * vectors are null until it does.
 */
package dormerix.project_gameplay;

import dormerix.core.RandSync;
import dormerix.core_gui.UIScreen;
import dormerix.project_gui.HudScreen;
import dormerix.system.SoundEngine;

import java.util.Vector;

public class CoinsManager {
    /**
     * Pool of idle objects; Init, Reset and Update only add to it while it holds fewer than 300.
     */
    static Vector m_TmpVector;
    /**
     * Live pickups in the order they were generated, so Update treats the last element as the
     * furthest one placed ahead.
     */
    static Vector m_Vector;

    /**
     * Y where the next group starts; each Generate call moves it to a smaller value.
     */
    static float m_fCurrentY = -1000;

    static float m_fCurrentDY = 70;
    /**
     * Countdown in milliseconds until Update next considers generating.
     */
    static int m_nGenerateTime = 0;

    /**
     * Fills the pool with 300 objects, empties the live list, puts the cursor at -3000 and places
     * the first group.
     */
    public static void Init() {
        m_TmpVector = new Vector();
        for (int i = 0; i < 300; i++) {
            CoinObject p = new CoinObject();
            m_TmpVector.addElement(p);
        }

        m_Vector = new Vector();

        m_fCurrentY = -3000;
        m_fCurrentDY = 100;
        m_nGenerateTime = 0;
        Generate();
    }

    /**
     * Reuses the oldest pooled object and allocates a new one when the pool is empty, so the pool
     * limits reuse, not the number of live pickups.
     */
    static CoinObject NewCoinObject() {
        CoinObject p;
        if (m_TmpVector.size() > 0) {
            p = (CoinObject) m_TmpVector.elementAt(0);
            m_TmpVector.removeElementAt(0);
        } else {
            p = new CoinObject();
        }

        return p;
    }

    /**
     * While a power-up is running (m_nPowerupTime > 0), only coins appear: r above 65 (34 of 100
     * values) gives one big coin, otherwise a row of small coins. The rest of the time, a loop
     * draws a kind and then a separate acceptance roll, and it repeats until one kind is accepted.
     */
    public static void Generate() {
        if (CGEngine.m_nPowerupTime > 0) {
            int r = RandSync.nextInt(100);
            if (r > 65) {
                float fYY = m_fCurrentY;
                int nSize = 1;
                // X lies in 150..329.
                int nXX = 150 + RandSync.nextInt(180);

                for (int i = 0; i < nSize; i++) {
                    // Points near a killer platform are skipped, but fYY still advances, so the
                    // gaps between the remaining coins keep their spacing.
                    if ((!PlatformsManager.IsPointNearKillerPlatformObject(nXX, fYY))) {
                        CoinObject p = NewCoinObject();
                        p.Init(CoinObject.eType_BigCoin, nXX, fYY);
                        m_Vector.addElement(p);
                    }
                    // Each next coin sits 80..229 units higher.
                    fYY -= 80 + RandSync.nextInt(150);
                }

                // Leaves a gap of 1000..2999 before the next group. Example: starting at -3000
                // with steps 100, then the loop ends at -3100, and r=500 moves the cursor to
                // -4600.
                m_fCurrentY = fYY - 1000 - RandSync.nextInt(2000);
            } else
                if (r <= 65) {
                    float fYY = m_fCurrentY;
                    // Places 2..5 small coins in one column, with X in 100..379.
                    int nSize = 2 + RandSync.nextInt(4);
                    int nXX = 100 + RandSync.nextInt(280);

                    for (int i = 0; i < nSize; i++) {
                        if ((!PlatformsManager.IsPointNearKillerPlatformObject(nXX, fYY))) {
                            CoinObject p = NewCoinObject();
                            p.Init(CoinObject.eType_SmallCoin, nXX, fYY);
                            m_Vector.addElement(p);
                        }
                        fYY -= 80 + RandSync.nextInt(150);
                    }

                    m_fCurrentY = fYY - 1000 - RandSync.nextInt(2000);
                }
            return;
        }
        boolean find = false;
        // Chance in percent that kind 4 is accepted: 2 lives gives 40, 1 life gives 80, 0 lives
        // gives 120 (always), and 3 or more gives 0.
        float life = CGLevelStats.m_Lifes >= 3 ? 0 : (3 - CGLevelStats.m_Lifes) * 40;

        // Kinds 0..3 always have a non-zero chance, so the loop ends even when kind 4 can never be
        // accepted.
        while (!find) {
            int type = RandSync.nextInt(5);

            if (type == 0 && RandSync.nextInt(100) < 40) {
                float fYY = m_fCurrentY;

                int nSize = 1;
                int nXX = 150 + RandSync.nextInt(180);

                for (int i = 0; i < nSize; i++) {
                    if ((!PlatformsManager.IsPointNearKillerPlatformObject(nXX, fYY))) {
                        CoinObject p = NewCoinObject();
                        p.Init(CoinObject.eType_BigCoin, nXX, fYY);
                        m_Vector.addElement(p);
                    }
                    fYY -= 80 + RandSync.nextInt(150);
                }

                m_fCurrentY = fYY - 1000 - RandSync.nextInt(2000);
                find = true;
            } else
                if (type == 1 && RandSync.nextInt(100) < 40) {
                    float fYY = m_fCurrentY;

                    int nSize = 2 + RandSync.nextInt(4);
                    int nXX = 100 + RandSync.nextInt(280);

                    for (int i = 0; i < nSize; i++) {
                        if ((!PlatformsManager.IsPointNearKillerPlatformObject(nXX, fYY))) {
                            CoinObject p = NewCoinObject();
                            p.Init(CoinObject.eType_SmallCoin, nXX, fYY);
                            m_Vector.addElement(p);
                        }
                        fYY -= 80 + RandSync.nextInt(150);
                    }

                    m_fCurrentY = fYY - 1000 - RandSync.nextInt(2000);
                    find = true;
                } else
                    if (type == 2 && RandSync.nextInt(100) < 25) {
                        float fYY = m_fCurrentY;

                        int nSize = 1;
                        // Power-ups are placed without the killer-platform check that coins get.
                        int nXX = 100 + RandSync.nextInt(280);

                        for (int i = 0; i < nSize; i++) {
                            CoinObject p = NewCoinObject();
                            p.Init(CoinObject.eType_PowerupFly, nXX, fYY);
                            m_Vector.addElement(p);

                            fYY -= 80 + RandSync.nextInt(150);
                        }

                        m_fCurrentY = fYY - 1000 - RandSync.nextInt(2000);
                        find = true;
                    } else
                        if (type == 3 && RandSync.nextInt(100) < 25) {
                            float fYY = m_fCurrentY;

                            int nSize = 1;
                            int nXX = 100 + RandSync.nextInt(280);

                            for (int i = 0; i < nSize; i++) {
                                CoinObject p = NewCoinObject();
                                p.Init(CoinObject.eType_PowerupMulti, nXX, fYY);
                                m_Vector.addElement(p);

                                fYY -= 80 + RandSync.nextInt(150);
                            }

                            m_fCurrentY = fYY - 1000 - RandSync.nextInt(2000);
                            find = true;
                        } else
                            if (type == 4 && RandSync.nextInt(100) < life) {
                                float fYY = m_fCurrentY;

                                int nSize = 1;
                                int nXX = 100 + RandSync.nextInt(280);

                                for (int i = 0; i < nSize; i++) {
                                    CoinObject p = NewCoinObject();
                                    if (CGLevelStats.m_Lifes < 3)
                                        p.Init(CoinObject.eType_PowerupLife, nXX, fYY);
                                    else p.Init(CoinObject.eType_PowerupMulti, nXX, fYY);
                                    m_Vector.addElement(p);

                                    fYY -= 80 + RandSync.nextInt(150);
                                }

                                m_fCurrentY = fYY - 1000 - RandSync.nextInt(2000);
                                find = true;
                            }
        }
    }

    /**
     * True if any live pickup lies within 80 units of the point on both axes, that is, inside a
     * 160-unit square.
     */
    public static boolean IsPointNear(float x, float y) {
        int nS = m_Vector.size();
        for (int i = nS - 1; i >= 0; i--) {
            CoinObject p = (CoinObject) m_Vector.elementAt(i);
            if (Math.abs(x - p.m_fX) < 80 &&
                    Math.abs(y - p.m_fY) < 80) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends every live object back to the pool (up to 300) and restarts generation exactly as Init
     * does; Init must already have run.
     */
    public static void Reset() {
        int nS = m_Vector.size();
        for (int i = nS - 1; i >= 0; i--) {
            CoinObject p = (CoinObject) m_Vector.elementAt(i);
            if (m_TmpVector.size() < 300)
                m_TmpVector.addElement(p);
            m_Vector.removeElementAt(i);
        }

        m_fCurrentY = -3000;
        m_fCurrentDY = 100;
        m_nGenerateTime = 0;
        Generate();
    }

    /**
     * Four copies of the coin sound are tried in turn, so quick pickups overlap; when all four are
     * playing, nothing is played.
     */
    public static void PlayCoinSound() {
        if (!SoundEngine.IsPlaying(CGSoundSystemEnums.eCoin1)) {
            CGSoundSystem.Play(CGSoundSystemEnums.eCoin1, false);
        } else
            if (!SoundEngine.IsPlaying(CGSoundSystemEnums.eCoin2)) {
                CGSoundSystem.Play(CGSoundSystemEnums.eCoin2, false);
            } else
                if (!SoundEngine.IsPlaying(CGSoundSystemEnums.eCoin3)) {
                    CGSoundSystem.Play(CGSoundSystemEnums.eCoin3, false);
                } else
                    if (!SoundEngine.IsPlaying(CGSoundSystemEnums.eCoin4)) {
                        CGSoundSystem.Play(CGSoundSystemEnums.eCoin4, false);
                    }
    }

    /**
     * Samples points every 20 units along the direction from (fX1,fY1) to (fX2,fY2). A pickup is
     * hit when a sample lies within 60 units in X and 80 in Y of it. Hits are only marked here
     * with Destroy; Update credits them later.
     */
    public static void Check(float fX1, float fY1, float fX2, float fY2) {
        float fDY = fY2 - fY1;
        float fDX = fX2 - fX1;

        float fD = (float) Math.sqrt(fDX * fDX + fDY * fDY);
        fDX /= fD;
        fDY /= fD;

        float fStepD = 20;
        // The count uses only the vertical distance: moving from y 0 to -100 gives 5 steps, so 6
        // samples from 0 to -100. A mostly sideways segment tests few points.
        int nStepCount = (int) (Math.abs(fY1 - fY2) / fStepD);

        for (int i = 0; i < m_Vector.size(); i++) {
            CoinObject p = (CoinObject) m_Vector.elementAt(i);
            // Skips pickups that are already marked, so none is collected twice.
            if (p.m_bDestroyed) continue;

            for (int j = 0; j <= nStepCount; j++) {
                float fYYY = fY1 + j * fStepD * fDY;
                float fXXX = fX1 + j * fStepD * fDX;

                if (Math.abs(p.m_fX - fXXX) < 60 &&
                        Math.abs(p.m_fY - fYYY) < 80) {
                    if (p.m_nType == CoinObject.eType_SmallCoin) {
                        PlayCoinSound();
                        p.Destroy();
                        break;
                    } else
                        if (p.m_nType == CoinObject.eType_BigCoin) {
                            CGSoundSystem.Play(CGSoundSystemEnums.eBigCoin, false);
                            p.Destroy();
                            break;
                        } else
                            if (p.m_nType == CoinObject.eType_PowerupFly) {
                                // A power-up can be taken only while m_nPowerupTime is negative,
                                // i.e. no power-up is running.
                                if (CGEngine.m_nPowerupTime < 0) {
                                    CGSoundSystem.Play(CGSoundSystemEnums.ePowerup1, false);
                                    p.Destroy();
                                    break;
                                }
                            } else
                                if (p.m_nType == CoinObject.eType_PowerupMulti) {
                                    if (CGEngine.m_nPowerupTime < 0) {
                                        CGSoundSystem.Play(CGSoundSystemEnums.ePowerup1, false);
                                        p.Destroy();
                                        break;
                                    }
                                } else
                                    if (p.m_nType == CoinObject.eType_PowerupLife) {
                                        if (CGEngine.m_nPowerupTime < 0) {
                                            CGSoundSystem.Play(CGSoundSystemEnums.ePowerup1, false);
                                            p.Destroy();
                                            break;
                                        }
                                    }
                        // After the first sample inside a pickup's box, testing of that pickup
                        // stops, whether or not it was taken.
                        break;
                }
            }
        }
    }

    /**
     * Removes every object whose type constant is greater than eType_BigCoin; these objects are
     * dropped, not returned to the pool.
     */
    public static void DeletePowerups() {
        int nS = m_Vector.size();

        for (int i = nS - 1; i >= 0; i--) {
            CoinObject o = (CoinObject) m_Vector.elementAt(i);
            if (o.m_nType > CoinObject.eType_BigCoin) {
                m_Vector.removeElementAt(i);
            }
        }
    }

    /**
     * Walks the list backward, so that removing element i leaves the indices still to be visited
     * unchanged.
     */
    public static void Update(int nDeltaTimeInMs) {
        int nS = m_Vector.size();
        for (int i = nS - 1; i >= 0; i--) {
            // Guards against the list having shrunk by more than one element during an earlier
            // step.
            if (i >= m_Vector.size()) break;

            CoinObject p = (CoinObject) m_Vector.elementAt(i);
            if (p.IsFinalyDestroyed()) {
                int nMulti = 1;
                // The Multi powerup, set by the multi pickup, doubles coin value: a big coin then
                // gives 6.
                if (CGEngine.m_nPowerupType == CGEngine.ePowerup_Multi)
                    nMulti = 2;
                // A small coin adds 1 to both the level coins and the career money, and a big coin
                // adds 3, before the multiplier.
                if (p.m_nType == CoinObject.eType_SmallCoin) {
                    CGLevelStats.m_nCoins += nMulti;
                    CGUserCareer.m_nMoney += nMulti;
                } else
                    if (p.m_nType == CoinObject.eType_BigCoin) {
                        CGLevelStats.m_nCoins += 3 * nMulti;
                        CGUserCareer.m_nMoney += 3 * nMulti;
                    } else
                        if (p.m_nType == CoinObject.eType_PowerupFly) {
                            // A power-up takes effect only when none is running, and lasts 15000
                            // ms.
                            if (CGEngine.m_nPowerupTime < 0) {
                                CGEngine.SetPowerup(CGEngine.ePowerup_Fly, 15000);
                                break;
                            }
                        } else
                            if (p.m_nType == CoinObject.eType_PowerupMulti) {
                                if (CGEngine.m_nPowerupTime < 0) {
                                    CGEngine.SetPowerup(CGEngine.ePowerup_Multi, 15000);
                                    break;
                                }
                            } else
                                if (p.m_nType == CoinObject.eType_PowerupLife) {
                                    // An extra life is granted only when the player has 1 or 2
                                    // lives.
                                    if (CGEngine.m_nPowerupTime < 0 && CGLevelStats.m_Lifes < 3 && CGLevelStats.m_Lifes > 0) {
                                        CGLevelStats.m_Lifes += 1;
                                        // If the current screen is null, the exception is printed
                                        // and the life stays added.
                                        try {
                                            ((HudScreen) UIScreen.GetCurrentScreen()).addLifeOnHUD();
                                        } catch (NullPointerException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }

                // The index is checked again because the effects above may have changed the list.
                if (i < m_Vector.size()) {
                    if (m_TmpVector.size() < 300)
                        m_TmpVector.addElement(p);
                    m_Vector.removeElementAt(i);
                }
            } else {
                // Pickups more than 1600 units below the camera go back to the pool without being
                // credited.
                if (p.m_fY > CGEngine.m_fCameraPosY + 1600) {
                    if (m_TmpVector.size() < 300)
                        m_TmpVector.addElement(p);
                    m_Vector.removeElementAt(i);
                } else {
                    p.Update(nDeltaTimeInMs);
                }
            }
        }

        // Checks at most every 500 ms and only while the game is active. With the camera at -5000,
        // a last pickup at -6500 gives -4900 > -5000, so a new group is placed; a last pickup at
        // -6700 does not trigger one.
        m_nGenerateTime -= nDeltaTimeInMs;
        if (m_nGenerateTime <= 0) {
            if (CGEngine.m_bGameActive) {
                nS = m_Vector.size();
                if (nS <= 0) Generate();
                else {
                    CoinObject po = (CoinObject) m_Vector.elementAt(nS - 1);
                    if (po.m_fY + 1600 > CGEngine.m_fCameraPosY) Generate();
                }
            }
            m_nGenerateTime = 500;
        }
    }

    /**
     * Draws in generation order.
     */
    public static void Render() {
        int nS = m_Vector.size();

        for (int i = 0; i < nS; i++) {
            CoinObject p = (CoinObject) m_Vector.elementAt(i);
            p.Render();
        }
    }
}
