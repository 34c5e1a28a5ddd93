package de.melvono.telekom.speedtest;

import android.annotation.SuppressLint;

public class SpeedPresentation {
    public final double value;
    /**
     * Decimal units, 1000 rather than 1024.
     */
    public static final double BITS_PER_KBIT = 1000d;
    public static final double BITS_PER_MBIT = 1000d * BITS_PER_KBIT;

    public SpeedPresentation(double value) {
        this.value = value;
    }

    public enum Unit {
        MBitUnit("MBit/s"),
        KBitUnit("KBit/s");

        private final String value;

        Unit(String value) {
            this.value = value;
        }

        public boolean equalsName(String otherName) {
            return value.equals(otherName);
        }

        public String toString() {
            return this.value;
        }
    }

    public String toString() {
        return getValueString() + " " + getUnit();
    }

    /**
     * Extracts the speed to display
     *
     * @return the string representation of the speed
     */
    public String getValueString() {
        return getValueString(1);
    }

    /**
     * Extracts the speed formatted to display with specified number of digits after the comma
     *
     * @return the string representation of the speed with specified number of digits after the comma
     */
    public String getValueString(int fractionDigits) {
        String speed;
        // Zero, negative and NaN values all show the placeholder.
        if (value > 0) {
            // Strictly greater: exactly 1,000,000 is shown as 1000.0 KBit/s.
            if (value > BITS_PER_MBIT) {
                speed = getValueString(Unit.MBitUnit, fractionDigits);
            } else {
                speed = getValueString(Unit.KBitUnit, fractionDigits);
            }
        } else {
            speed = "-.--";
        }
        return speed;
    }

    @SuppressLint("DefaultLocale")
    public String getValueString(Unit unit, int fractionDigits) {
        String speedString = "";
        switch (unit) {
            case KBitUnit:
                // Example: a value of 2,500,000 with one digit gives "2500.0" here and "2.5" in
                // the MBit case.
                speedString = String.format("%." + fractionDigits + "f", value/BITS_PER_KBIT);
                break;
            case MBitUnit:
                speedString = String.format("%." + fractionDigits + "f", value/BITS_PER_MBIT);
                break;
        }
        // String.format uses the default locale, which may produce a decimal comma. %f has no
        // grouping, so only the separator is replaced.
        return speedString.replace(",", ".");
    }

    /**
     * Extract the adequate unit of measurement to display
     *
     * @return MBit/s or KBit/s
     */
    public Unit getUnit() {
        // Same threshold as getValueString(int), so the number and the unit shown together always
        // agree.
        return (value > BITS_PER_MBIT) ? Unit.MBitUnit : Unit.KBitUnit;
    }

    public String getPresentationString() {
        return getValueString() + " " + getUnit();
    }
}
