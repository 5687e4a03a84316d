package unnamed;

public class CubicEasing implements Easing {
  /* Cubic easing formulas.
   *
   * @param t current time
   * @param b starting value
   * @param c change in value
   * @param d duration
   */
  
  @Override
  public double easeOutCubic (double t, double b, double c, double d) {
    return c*((t=t/d-1)*t*t + 1) + b;
  }
  
  @Override
  public double easeInOutCubic (double t, double b, double c, double d) {
    if ((t/=d/2) < 1) return c/2*t*t*t + b;
    return c/2*((t-=2)*t*t + 2) + b; 
  }

}
