package miko.math;

import java.util.Random;

/** Allows random number generators to have consistent results by deriving
 * their seeds from a single root seed.
 */
public class SynchronizedRandom {
	private static long rootSeed;
	private static Random seedGenerator;

	private SynchronizedRandom() {}

	public static void setSeed( long seed ) {
		rootSeed = seed;
		seedGenerator = new Random(rootSeed);
	}

	/**
	 * setSeed must run first; the same root seed and creation order reproduce every generator.
	 */
	public static Random createRandom() {
		return new Random( seedGenerator.nextLong() );
	}

}
