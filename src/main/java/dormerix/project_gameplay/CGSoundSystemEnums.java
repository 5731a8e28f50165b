/*
 * Gives each game sound an index and registers its raw resource with SoundEngine, after sizing the
 * table to eLastSound entries.
 */
package dormerix.project_gameplay;

import dormerix.justjump2.R;
import dormerix.system.SoundEngine;

public class CGSoundSystemEnums {
	public static final 	int eUuuaaa 								=  0;

	public static final 	int eMenu1				 					=  1;	

	public static final 	int eMenu2 									=  2;

	public static final 	int eJump 									=  3;
	
	public static final 	int eHighJump 								=  4;
	
	public static final 	int ePowerup1 								=  5;
	public static final 	int ePowerup2 								=  6;
	/**
	 * Played by CGEngine.EventLost when it is asked for sound.
	 */
	public static final 	int eUuuaaa2 								=  7;

	public static final 	int eBigCoin 								=  8;

	public static final 	int eHeroOut 								=  9;
	public static final 	int eHeroIn 								= 10;
	
	/**
	 * All four coin indices load the same resource, giving separate slots for one sound.
	 */
	public static final 	int eCoin1 									= 11;
	public static final 	int eCoin2 									= 12;
	public static final 	int eCoin3 									= 13;
	public static final 	int eCoin4 									= 14;
	
	public static final 	int eWarning 								= 15;
	
	/**
	 * Passed to SoundEngine as the sound count, so it must stay one past the highest index.
	 */
	public static final 	int eLastSound								= 16;
	
	public static void initialize()
	{
		SoundEngine.setNumberOfSounds(eLastSound);
		SoundEngine.initSound(eUuuaaa, 		R.raw.uuuaaa);
		SoundEngine.initSound(eUuuaaa2, 		R.raw.uuuaaa2);
		SoundEngine.initSound(eMenu1, 		R.raw.menu_01);
		SoundEngine.initSound(eMenu2, 		R.raw.menu_02);
		SoundEngine.initSound(eJump, 		R.raw.jump);
		SoundEngine.initSound(eHighJump,		R.raw.highjump);
		SoundEngine.initSound(ePowerup1,	R.raw.powerup1);
		SoundEngine.initSound(ePowerup2,	R.raw.powerup2);
		SoundEngine.initSound(eBigCoin,		R.raw.bigcoin);
		SoundEngine.initSound(eCoin1,		R.raw.coin);
		SoundEngine.initSound(eCoin2,		R.raw.coin);
		SoundEngine.initSound(eCoin3,		R.raw.coin);
		SoundEngine.initSound(eCoin4,		R.raw.coin);
		SoundEngine.initSound(eWarning,		R.raw.warning);
		SoundEngine.initSound(eHeroOut,		R.raw.hero_out);
		SoundEngine.initSound(eHeroIn,		R.raw.hero_in);
	}
	
};
