package net.dradevo.android.pme.util;

public class UnitsUtil {

    /**
     * @return the whole Fahrenheit degrees of a Celsius text; a text that is not a number (such as
     * "--") comes back as it is.
     */
    public static String getFahernheitFromCelsius(String celsius) {
        try {
            return String.valueOf(Math.round(Double.parseDouble(celsius) * 9 / 5 + 32));
        } catch (NumberFormatException e) {
            return celsius;
        }
    }
}
