/*
 * Checks that setting the same seed, then creating Randoms in the same order, repeats the same
 * first values. It also checks that two Randoms made one after another start with different
 * values.
 */
package miko.math;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Random;

import org.junit.jupiter.api.Test;

class SynchronizedRandomTest {
	static long[] firsts(long seed) {
		SynchronizedRandom.setSeed(seed);
		Random a = SynchronizedRandom.createRandom();
		Random b = SynchronizedRandom.createRandom();
		return new long[] { a.nextLong(), b.nextLong(), a.nextLong() };
	}

	@Test
	void sameSeedAndOrderRepeatTheSequences() {
		long[] first = firsts(42);
		assertArrayEquals(first, firsts(42));
		assertNotEquals(first[0], first[1]);
	}
}
