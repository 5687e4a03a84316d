/*
 * Declares two easing calculations, each mapping four double arguments to a double.
 */
package unnamed;

public interface Easing {
  public double easeOutCubic(double t, double b, double c, double d);
  public double easeInOutCubic(double t, double b, double c, double d);
}
