package miko.math;

/** This class's static eval function computes the modulo of two numbers.
 */
public final class Mod {

  private Mod() {}

  /** computes x mod y regardless of sign
   * @param x the value to mod against y
   * @param y the modulous
   */
  public static final double eval(double x, double y ) {
    double ans = 0.0;
    // Example: eval(-7, 3) = 3 + (-1) = 2; eval(7, -3) = -3 + 1 = -2.
    if( y >= 0.0 ) {
      if( x >= 0.0 ) ans = x % y;
      else ans = (y + (x % y)) % y;
    } else {
      if( x >= 0.0 ) ans = (y + ( x % Math.abs(y) )) % y;
      else ans = -(Math.abs(x) % Math.abs(y));
    }
    return ans;
  }
}
