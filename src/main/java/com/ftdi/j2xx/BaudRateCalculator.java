/*
 * Converts a requested baud rate into a 14-bit integer divisor plus fraction bits for a 3 MHz or a
 * 12 MHz base clock, then reports whether the rate that divisor really yields lies within about 3%
 * of the request. Each isWithinTolerance method first calls its divisorFor method to fill the
 * caller's two-element array. If the fraction was too large, it rounds the integer part up. It
 * then passes the array to the matching baudRate method to get the achieved rate. Results are
 * bytes: 0xFF for a zero or too-low rate, 1 within tolerance, 0 outside it.
 */
package com.ftdi.j2xx;

// Baud rate divisor calculation and tolerance check for a 3 MHz and a 12 MHz base clock.
final class BaudRateCalculator {

    /**
     * Rebuilds the achieved rate from a divisor pair. The low 14 bits of divisor1 are the integer
     * part and its top two bits pick a fraction, both scaled by 100 so that base (3 MHz times 100)
     * divides by an integer; divisor1 26 gives 300000000 / 2600 = 115384.
     */
    private static final int baudRate3M(int divisor1, int divisor2, boolean isHighSpeed) {
        final int base = 300000000;
        int ignoreFrac = 0xC000; // baud rate bits given by frac part
        int fracFactor = 100;
        // Divisor 0 stands for the full 3 MHz clock.
        if (divisor1 == 0) {
            return base / fracFactor;
        }
        int baud = (divisor1 & ~ignoreFrac) * fracFactor;
        if (!isHighSpeed) {
            switch (divisor1 & 0xC000) {
            // Top bits 0x4000, 0x8000 and 0xC000 add 0.5, 0.25 and 0.125, expressed in hundredths.
            case 0x0000: baud += 0; break;
            case 0x4000: baud += 50; break;
            case 0x8000: baud += 25; break;
            case 0xC000: baud += 12; break;
            }
        } else {
            // In high-speed mode a nonzero divisor2 makes the same top bits mean 0.375, 0.625,
            // 0.75 and 0.875 instead.
            if (divisor2 != 0) {
                switch (divisor1 & 0xC000) {
                case 0x0000: baud += 37; break;
                case 0x4000: baud += 62; break;
                case 0x8000: baud += 75; break;
                case 0xC000: baud += 87; break;
                }
            } else {
                switch (divisor1 & 0xC000) {
                case 0x0000: baud += 0; break;
                case 0x4000: baud += 50; break;
                case 0x8000: baud += 25; break;
                case 0xC000: baud += 12; break;
                }
            }
        }
        return base / baud;
    }

    /**
     * Same scheme as the 3 MHz version with base 12 MHz times 100, plus divisor 1 meaning 8 MHz.
     */
    private static int baudRate12M(int divisor1, int divisor2) {
        final int base = 1200000000;
        int ignoreFrac = 0xC000; // baud rate bits given by frac part
        int fracFactor = 100;
        if (divisor1 == 0) {
            return base / fracFactor;
        } else if (divisor1 == 1) {
            return 8000000; // =8M. All fractions 0
        }
        // divisor integer part scaled by the fraction factor
        int baud = (divisor1 & ~ignoreFrac) * fracFactor;

        // Masking out bit 1 lets both 0 and the value 2 that divisorFor12M starts with select the
        // plain fractions, so only bit 0 (value 3) selects the extended set.
        if ((divisor2 & 0xFFFD) == 0) {
            switch (divisor1 & 0xC000) {
            case 0x0000: baud += 0; break;
            case 0x4000: baud += 50; break;
            case 0x8000: baud += 25; break;
            case 0xC000: baud += 12; break;
            }
        } else {
            // extra fraction bit set in the second divisor word
            switch (divisor1 & 0xC000) {
            case 0x0000: baud += 37; break;
            case 0x4000: baud += 62; break;
            case 0x8000: baud += 75; break;
            case 0xC000: baud += 87; break;
            }
        }
        return base / baud;
    }

    /**
     * Fills divisor[0] with the integer quotient of 3 MHz over the rate, ORed with fraction bits,
     * and divisor[1] with the extra high-speed fraction flag. It returns 0 when the fraction is
     * too close to the next integer to be encoded.
     */
    private static byte divisorFor3M(int baudRate, int[] divisor, boolean isHighSpeed) {
        if (baudRate == 0) {
            return (byte) 0xFF;
        }
        final int high = 3000000;
        final int divIx = 0;
        final int fracIx = 1;
        final int maxDiv = 0x3FFF;
        int mantissa = high / baudRate;
        // A quotient above 0x3FFF does not fit in 14 bits, so rates of 183 and below are rejected
        // (3000000 / 183 = 16393).
        if ((mantissa & ~maxDiv) > 0) {
            return (byte) 0xFF; // Baudrate too low
        }
        divisor[divIx] = mantissa;
        divisor[fracIx] = 0;
        // A quotient of 1 with a remainder of at most 3% of the rate is treated as the base clock
        // itself; for 2950000 that remainder is 50000 * 100 / 2950000 = 1.
        if ((divisor[divIx] == 1) && (high % baudRate * 100 / baudRate <= 3)) {
            divisor[divIx] = 0; // close enough to the base clock: use divisor 0
        }
        if (divisor[divIx] == 0) {
            return (byte) 1;
        }
        // fpart is the remainder in whole hundredths of the rate; for 115200 it is 4800 * 100 /
        // 115200 = 4, so no fraction bits are set and the divisor stays 26.
        int fpart = high % baudRate * 100 / baudRate;
        if (!isHighSpeed) {
            // Each fpart band maps to the nearest encodable fraction; above 75 hundredths the 0
            // result makes the caller round the integer up instead.
            if (fpart <= 6) { divisor[divIx] |= 0x0000;
            } else if (fpart <= 18) { divisor[divIx] |= 0xC000;
            } else if (fpart <= 37) { divisor[divIx] |= 0x8000;
            } else if (fpart <= 75) { divisor[divIx] |= 0x4000;
            } else { return (byte) 0;
            }
        } else {
            // High speed adds the 0.375 to 0.875 steps through divisor[1], so the bands are
            // narrower and rounding up starts only above 93.
            if (fpart <= 6) { divisor[divIx] |= 0x0000;
            } else if (fpart <= 18) { divisor[divIx] |= 0xC000;
            } else if (fpart <= 31) { divisor[divIx] |= 0x8000;
            } else if (fpart <= 43) { divisor[divIx] |= 0x0000; divisor[fracIx] = 1;
            } else if (fpart <= 56) { divisor[divIx] |= 0x4000;
            } else if (fpart <= 68) { divisor[divIx] |= 0x4000; divisor[fracIx] = 1;
            } else if (fpart <= 81) { divisor[divIx] |= 0x8000; divisor[fracIx] = 1;
            } else if (fpart <= 93) { divisor[divIx] |= 0xC000; divisor[fracIx] = 1;
            } else { return (byte) 0;
            }
        }
        return (byte) 1;
    }

    /**
     * 12 MHz variant of divisorFor3M; divisor[1] starts at 2, and bit 0 is ORed in for the
     * extended fractions.
     */
    private static byte divisorFor12M(int baudRate, int[] divisor) {
        if (baudRate == 0) {
            return (byte) 0xFF; // 0 is unallowed baud rate
        }
        final int high = 12000000;
        final int divIx = 0;
        final int fracIx = 1;
        final int maxDiv = 0x3FFF;
        int mantissa = high / baudRate;
        if ((mantissa & ~maxDiv) > 0) {
            return (byte) 0xFF; // Baudrate too low
        }
        divisor[fracIx] = 2;
        // This band and the next are 12 MHz and 8 MHz plus or minus 3%, the only rates served by
        // divisors 0 and 1.
        if (baudRate >= 11640000 && baudRate <= 12360000) {
            // close to 12M: divisor 0
            divisor[divIx] = 0;
            return (byte) 1;
        }
        if (baudRate >= 7760000 && baudRate <= 8240000) {
            // close to 8M: divisor 1
            divisor[divIx] = 1;
            return (byte) 1;
        }
        divisor[divIx] = mantissa;
        divisor[fracIx] = 2;
        if ((divisor[divIx] == 1) && (high % baudRate * 100 / baudRate <= 3)) {
            divisor[divIx] = 0;
        }
        if (divisor[divIx] == 0) {
            return (byte) 1;
        }
        int fpart = high % baudRate * 100 / baudRate;
        // For 9600 the quotient is 1250 with no remainder, so fpart is 0 and the pair is 1250 and
        // 2, which baudRate12M turns back into exactly 9600.
        if (fpart <= 6) { divisor[divIx] |= 0x0000;
        } else if (fpart <= 18) { divisor[divIx] |= 0xC000;
        } else if (fpart <= 31) { divisor[divIx] |= 0x8000;
        } else if (fpart <= 43) { divisor[divIx] |= 0x0000; divisor[fracIx] |= 1;
        } else if (fpart <= 56) { divisor[divIx] |= 0x4000;
        } else if (fpart <= 68) { divisor[divIx] |= 0x4000; divisor[fracIx] |= 1;
        } else if (fpart <= 81) { divisor[divIx] |= 0x8000; divisor[fracIx] |= 1;
        } else if (fpart <= 93) { divisor[divIx] |= 0xC000; divisor[fracIx] |= 1;
        } else { return (byte) 0;
        }
        return (byte) 1;
    }

    static byte isWithinTolerance3M(int baudRate, int[] divisor, boolean isHighSpeed) {
        byte ix = divisorFor3M(baudRate, divisor, isHighSpeed);
        if (ix == (byte) 0xFF) {
            return (byte) 0xFF; // Baudrate zero or too low
        } else {
            // Only the low 14 bits are kept before the increment, so any fraction bits are
            // dropped; on this path divisor[1] is still 0.
            if (ix == (byte) 0) {
                divisor[0] = (divisor[0] & 0x3FFF) + 1; // fraction too large: round integer divisor up
            }
            int bd = baudRate3M(divisor[0], divisor[1], isHighSpeed);
            int error_100ppc;
            int err_abs;
            // The error is the larger rate as an integer percentage of the smaller, minus 100; for
            // 115200 against 115384 that is 11538400 / 115200 - 100 = 0.
            if (baudRate > bd) {
                error_100ppc = baudRate * 100 / bd - 100;
                // err_abs is the remainder of that percentage division, and it is zero only when
                // the division is exact.
                err_abs = baudRate % bd * 100 % bd;
            } else {
                error_100ppc = bd * 100 / baudRate - 100;
                err_abs = bd % baudRate * 100 % baudRate;
            }
            // Errors below 3% pass, and exactly 3% passes only when the division left no
            // remainder.
            if (error_100ppc < 3 || (error_100ppc == 3 && err_abs == 0)) {
                return (byte) 1;
            } else {
                return (byte) 0;
            }
        }
    }

    /**
     * Same check on the 12 MHz clock; when the integer is rounded up, divisor[1] keeps the 2 that
     * divisorFor12M set.
     */
    static final byte isWithinTolerance12M(int baudRate, int[] divisor) {
        byte ix = divisorFor12M(baudRate, divisor);
        if (ix == (byte) 0xFF) {
            return (byte) 0xFF; // Baudrate zero or too low
        } else {
            if (ix == (byte) 0) {
                divisor[0] = (divisor[0] & 0x3FFF) + 1; // fraction too large: round integer divisor up
            }
            int bd = baudRate12M(divisor[0], divisor[1]);
            int error_100ppc;
            int err_abs;
            if (baudRate > bd) {
                error_100ppc = baudRate * 100 / bd - 100;
                err_abs = baudRate % bd * 100 % bd;
            } else {
                error_100ppc = bd * 100 / baudRate - 100;
                err_abs = bd % baudRate * 100 % baudRate;
            }
            if (error_100ppc < 3 || (error_100ppc == 3 && err_abs == 0)) {
                return (byte) 1;
            } else {
                return (byte) 0;
            }
        }
    }
}
