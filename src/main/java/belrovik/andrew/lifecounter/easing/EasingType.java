/*
 * Integer codes that select a curve in Easing's switches; codes outside 0 to 6 make those methods
 * throw.
 */
package belrovik.andrew.lifecounter.easing;

public class EasingType {

	public static final int Step = 0;
    public static final int Linear = 1;
    public static final int Sine = 2;
    public static final int Quadratic = 3;
    public static final int Cubic = 4;
    public static final int Quartic = 5;
    public static final int Quintic = 6;
}
