/*
 * Pins the sign of Mod.eval's result to the modulus. For example, -7 mod 3 is 2, 7 mod -3 is -2,
 * and exact multiples give zero.
 */
package miko.math;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ModTest {
	@Test
	void takesTheSignOfTheModulusInEachBranch() {
		assertEquals(1.0, Mod.eval(7, 3));
		assertEquals(2.0, Mod.eval(-7, 3));
		assertEquals(-2.0, Mod.eval(7, -3));
		assertEquals(-1.0, Mod.eval(-7, -3));
	}

	@Test
	void givesZeroAtExactMultiples() {
		assertEquals(0.0, Mod.eval(-6, 3), 0.0);
		assertEquals(0.0, Mod.eval(6, -3), 0.0);
	}
}
