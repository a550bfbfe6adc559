package unnamed;

import java.math.BigDecimal;

public final class LazyNumber extends Number {

    public final String value;

    public LazyNumber(String str) {
        this.value = str;
    }

    @Override
    public final double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof LazyNumber) {
            String str = ((LazyNumber) obj).value;
            return this.value == str || this.value.equals(str);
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
        int i;
        try {
            i = Integer.parseInt(this.value);
        } catch (NumberFormatException e) {
            try {
                i = (int) Long.parseLong(this.value);
            } catch (NumberFormatException e1) {
                i = new BigDecimal(this.value).intValue();
            }
        }
        return i;
    }

    @Override
    public final long longValue() {
        long j;
        try {
            j = Long.parseLong(this.value);
        } catch (NumberFormatException e) {
            j = new BigDecimal(this.value).longValue();
        }
        return j;
    }

    @Override
    public final String toString() {
        return this.value;
    }
}
