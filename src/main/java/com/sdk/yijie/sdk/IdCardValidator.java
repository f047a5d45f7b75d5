package com.sdk.yijie.sdk;

import java.util.Calendar;

/**
 * Mainland resident ID number (GB 11643): 18 characters, 17 digits then a check character; the
 * birth date at 7-14 must be a real date not in the future, and the last character is the
 * ISO 7064 MOD 11-2 check digit (X stands for 10).
 */
final class IdCardValidator {

    private static final int[] WEIGHTS = { 7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2 };
    private static final char[] CHECK_CHARS = { '1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2' };

    private final String number;

    IdCardValidator(String number) {
        this.number = number == null ? "" : number.trim().toUpperCase();
    }

    boolean isValid() {
        if (number.length() != 18) {
            return false;
        }
        for (int i = 0; i < 17; i++) {
            if (!Character.isDigit(number.charAt(i))) {
                return false;
            }
        }
        return isBirthDateValid() && checkChar() == number.charAt(17);
    }

    private boolean isBirthDateValid() {
        int year = Integer.parseInt(number.substring(6, 10));
        int month = Integer.parseInt(number.substring(10, 12));
        int day = Integer.parseInt(number.substring(12, 14));
        if (year < 1800 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar date = Calendar.getInstance();
        date.clear();
        date.set(year, month - 1, 1);
        if (day > date.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        date.set(Calendar.DAY_OF_MONTH, day);
        return !date.after(Calendar.getInstance());
    }

    private char checkChar() {
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (number.charAt(i) - '0') * WEIGHTS[i];
        }
        return CHECK_CHARS[sum % 11];
    }
}
