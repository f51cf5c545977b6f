/*
 * Checks each Easing function against closed-form values for every EasingType constant. Each curve
 * maps 0 to 0 and 1 to 1. The in-curves give 0.5^n at the midpoint (Sine gives 1 - cos(π/4)), each
 * out-curve is 1 minus the mirrored in-curve, and in-out gives 0.5 at the midpoint. Step already
 * reads 1 at 0.5.
 */
package belrovik.andrew.lifecounter.easing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EasingTest {

    private static final int[] TYPES = {EasingType.Step, EasingType.Linear, EasingType.Sine,
            EasingType.Quadratic, EasingType.Cubic, EasingType.Quartic, EasingType.Quintic};
    // Values at 0.5, in the order of TYPES.
    private static final float[] IN = {1, .5f, .29289f, .25f, .125f, .0625f, .03125f};
    private static final float[] OUT = {1, .5f, .70711f, .75f, .875f, .9375f, .96875f};
    private static final float[] IN_OUT = {1, .5f, .5f, .5f, .5f, .5f, .5f};

    @Test
    public void everyTypeRunsFromZeroToOne() {
        for (int i = 0; i < TYPES.length; i++) {
            int type = TYPES[i];
            assertEquals(0, Easing.EaseIn(0, type), 1e-5f);
            assertEquals(0, Easing.EaseOut(0, type), 1e-5f);
            assertEquals(0, Easing.EaseInOut(0, type), 1e-5f);
            assertEquals(IN[i], Easing.EaseIn(.5, type), 1e-5f);
            assertEquals(OUT[i], Easing.EaseOut(.5, type), 1e-5f);
            assertEquals(IN_OUT[i], Easing.EaseInOut(.5, type), 1e-5f);
            assertEquals(1, Easing.EaseIn(1, type), 1e-5f);
            assertEquals(1, Easing.EaseOut(1, type), 1e-5f);
            assertEquals(1, Easing.EaseInOut(1, type), 1e-5f);
        }
        // The second half mirrors the first: 1 - 2·(1 - 0.75)² = 1 - 0.125 = 0.875.
        assertEquals(.875f, Easing.EaseInOut(.75, EasingType.Quadratic), 1e-5f);
    }

    @Test
    public void unknownTypeThrows() {
        boolean thrown = false;
        try {
            // An int that matches no EasingType case makes the function throw
            // UnsupportedOperationException.
            Easing.EaseInOut(.5, 7);
        } catch (UnsupportedOperationException expected) {
            thrown = true;
        }
        assertTrue(thrown);
    }

    @Test
    public void twoTypesSwitchAtHalfAndEaseBlendsByAcceleration() {
        // Below the midpoint the first type is used, 2·0.25² = 0.125; above it the second, so
        // Linear gives 0.75.
        assertEquals(.125f, Easing.EaseInOut(.25, EasingType.Quadratic, EasingType.Linear), 1e-5f);
        assertEquals(.75f, Easing.EaseInOut(.75, EasingType.Quadratic, EasingType.Linear), 1e-5f);
        // The acceleration blends from linear 0.5 toward ease-in 0.25: 0.5 + 0.5·(0.25 - 0.5) =
        // 0.375. A negative value blends toward ease-out 0.75, and 0 stays linear.
        assertEquals(.375f, Easing.Ease(.5, .5f, EasingType.Quadratic), 1e-5f);
        assertEquals(.625f, Easing.Ease(.5, -.5f, EasingType.Quadratic), 1e-5f);
        assertEquals(.5f, Easing.Ease(.5, 0, EasingType.Quadratic), 1e-5f);
        // Lerp(2, 6, 0.25) = 2 + 0.25·4 = 3.
        assertEquals(3, MathHelper.Lerp(2, 6, .25), 1e-5f);
    }
}
