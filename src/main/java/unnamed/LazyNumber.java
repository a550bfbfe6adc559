/*
 * Keeps a number as its original text and parses it again on each conversion, so equality and
 * hashing follow the text: "1" and "1.0" are unequal.
 */
package unnamed;

import java.math.BigDecimal;

public final class LazyNumber extends Number {

    public final String value;

    public LazyNumber(String value) {
        this.value = value;
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other instanceof LazyNumber) {
            String otherValue = ((LazyNumber) other).value;
            return this.value == otherValue || this.value.equals(otherValue);
        }
        return false;
    }

    @Override
    public final float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final int intValue() {
        int result;
        // Tries int, then long cast to int (keeping the low 32 bits, so "4294967297" gives 1),
        // then BigDecimal, which truncates decimals and reads exponents: "3.9" gives 3 and "1e3"
        // gives 1000.
        try {
            result = Integer.parseInt(this.value);
        } catch (NumberFormatException e) {
            try {
                result = (int) Long.parseLong(this.value);
            } catch (NumberFormatException e1) {
                result = new BigDecimal(this.value).intValue();
            }
        }
        return result;
    }

    @Override
    public final long longValue() {
        long result;
        // Text that is not a valid long falls to BigDecimal; text that no parser accepts throws
        // NumberFormatException.
        try {
            result = Long.parseLong(this.value);
        } catch (NumberFormatException e) {
            result = new BigDecimal(this.value).longValue();
        }
        return result;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
