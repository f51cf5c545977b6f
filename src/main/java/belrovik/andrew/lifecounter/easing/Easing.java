/*
 * Turns a linear progress value into an eased one by picking a curve from an EasingType code. Ease
 * blends the linear value with an ease-in curve when acceleration is positive, or an ease-out
 * curve when it is negative, weighted by the acceleration's magnitude. EaseIn, EaseOut and
 * EaseInOut send each code to the nested Sine or Power formulas, handle Step and Linear inline,
 * and throw UnsupportedOperationException for unknown codes.
 */
package belrovik.andrew.lifecounter.easing;

public class Easing {

	public static float Ease(double linearStep, float acceleration, int easeType) {
        float easedValue = (float)linearStep;
        if (acceleration > 0)
            easedValue = EaseIn(linearStep, easeType);
        else if (acceleration < 0)
            easedValue = EaseOut(linearStep, easeType);
        // A zero acceleration skips both curves, so the type is never checked and the linear step
        // comes back unchanged. Example: step 0.5, acceleration 0.5 and Quadratic give an eased
        // value of 0.25, and Lerp(0.5, 0.25, 0.5) = 0.375.
        return MathHelper.Lerp(linearStep, easedValue, Math.abs(acceleration));
    }
	
	public static float EaseIn(double linearStep, int easeInType) {
		float easeValue = (float)linearStep;
        switch (easeInType) {
            case EasingType.Step:
                // A step of exactly 0.5 already jumps to 1.
                easeValue = linearStep < .5  ? 0 : 1;
                break;
            case EasingType.Linear:
                break;
            case EasingType.Sine:
                easeValue = Sine.EaseIn(linearStep);
                break;
            case EasingType.Quadratic:
                easeValue = Power.EaseIn(linearStep, 2);
                break;
            case EasingType.Cubic:
                easeValue = Power.EaseIn(linearStep, 3);
                break;
            case EasingType.Quartic:
                easeValue = Power.EaseIn(linearStep, 4);
                break;
            case EasingType.Quintic:
                easeValue = Power.EaseIn(linearStep, 5);
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return easeValue;
    }

    public static float EaseOut(double linearStep, int easeOutType) {
    	float easeValue = (float)linearStep;
        switch (easeOutType) {
            case EasingType.Step:
                easeValue = linearStep < .5 ? 0 : 1;
                break;
            case EasingType.Linear:
                break;
            case EasingType.Sine:
            	easeValue = Sine.EaseOut(linearStep);
                break;
            case EasingType.Quadratic:
            	easeValue = Power.EaseOut(linearStep, 2);
                break;
            case EasingType.Cubic:
            	easeValue = Power.EaseOut(linearStep, 3);
                break;
            case EasingType.Quartic:
            	easeValue = Power.EaseOut(linearStep, 4);
                break;
            case EasingType.Quintic:
            	easeValue = Power.EaseOut(linearStep, 5);
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return easeValue;
    }

    public static float EaseInOut(double linearStep, int easeInType, int easeOutType) {
        // Each half evaluates the whole in-out curve of its own type, not a plain ease-in or
        // ease-out curve.
        return linearStep < 0.5 ? EaseInOut(linearStep, easeInType) : EaseInOut(linearStep, easeOutType);
    }

    public static float EaseInOut(double linearStep, int easeType) {
    	float easeValue = (float)linearStep;
        switch (easeType) {
            case EasingType.Step:
                easeValue = linearStep < .5 ? 0 : 1;
                break;
            case EasingType.Linear:
                break;
            case EasingType.Sine:
            	easeValue = Sine.EaseInOut(linearStep);
                break;
            case EasingType.Quadratic:
            	easeValue = Power.EaseInOut(linearStep, 2);
                break;
            case EasingType.Cubic:
            	easeValue = Power.EaseInOut(linearStep, 3);
                break;
            case EasingType.Quartic:
            	easeValue = Power.EaseInOut(linearStep, 4);
                break;
            case EasingType.Quintic:
            	easeValue = Power.EaseInOut(linearStep, 5);
                break;
            default:
                throw new UnsupportedOperationException();
        }
        return easeValue;
    }

    static class Sine {
		public static float EaseIn(double linearStep) {
			// This equals 1 − cos(step·π/2), which rises slowly at first from 0 at step 0 to 1 at
			// step 1.
			return (float)Math.sin((linearStep * MathHelper.HalfPi) - MathHelper.HalfPi) + 1;
        }

        public static float EaseOut(double linearStep) {
            return (float)Math.sin(linearStep * MathHelper.HalfPi);
        }

        public static float EaseInOut(double linearStep) {
            // This equals (1 − cos(step·π)) / 2, which gives 0, 0.5 and 1 at steps 0, 0.5 and 1.
            return (float)(Math.sin((linearStep * MathHelper.Pi ) - MathHelper.HalfPi ) + 1 ) / 2;
        }
    }

    static class Power {
        public static float EaseIn(double linearStep, int power) {
            return (float)Math.pow(linearStep, power);
        }

        public static float EaseOut(double linearStep, int power) {
        	float sign;
            // The sign makes both parities equal 1 − |step − 1|^power for steps up to 1. For power
            // 2 and step 0.5 this is −((−0.5)² − 1) = 0.75.
            if (power % 2 == 0)
            	sign = -1;
            else
            	sign = 1;
            return (float)(sign * (Math.pow(linearStep - 1, power) + sign));
        }

        public static float EaseInOut(double linearStep, int power) {
        	// Doubling maps the first half onto a full ease-in squeezed into the range 0 to 0.5.
        	// For example, step 0.25 with power 2 gives 0.5² / 2 = 0.125.
        	double time = linearStep * 2;
        	// The first half in
        	if (time < 1)
                return (Power.EaseIn(time, power) / 2);
            
        	// The last half out
        	float sign;
            if (power % 2 == 0)
            	sign = -1;
            else
            	sign = 1;
            // For time from 1 to 2 this is 1 − |time − 2|^power / 2, so at time 1 it gives 0.5 and
            // meets the end of the first half.
            return (float)((sign / 2.0 * (Math.pow(time - 2, power) + (sign * 2))));
        }
    }
}
