/*
 * Multiplies a value by (√5 − 1) / 2, about 0.618, giving its larger golden-section part.
 */
package ihl.golden;

public class GoldenRatio {
    public double goldenPart(double value) {
        return value * ((Math.sqrt(5) - 1) / 2);
    }
}
