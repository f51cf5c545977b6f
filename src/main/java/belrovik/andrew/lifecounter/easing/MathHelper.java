/*
 * Float π constants for the sine curves, and the linear interpolation Easing uses to blend curves.
 */
package belrovik.andrew.lifecounter.easing;

public class MathHelper {

	public static final float Pi = (float)Math.PI;
	public static final float HalfPi = (float)(Math.PI / 2);
	
	public static float Lerp(double start, double end, double time) {
		return (float)(((end - start) * time) + start);
	}
}
