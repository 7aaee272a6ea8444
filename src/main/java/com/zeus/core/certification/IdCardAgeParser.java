/*
 * Checks an 18-character ID number and derives the holder's age from it. The steps run in order:
 * format, then check character, then a strict parse of the birth date, then a future-date check.
 * Any failure returns -1.
 */
package com.zeus.core.certification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class IdCardAgeParser {

  /**
   * Weight for each of the first 17 digits; the weighted sum mod 11 indexes CHECK_CHARS.
   */
  private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
  private static final String CHECK_CHARS = "10X98765432";

  /** @return the age in years from an 18-character ID card (ISO 7064 MOD 11-2), or -1 */
  public static int parseAge(String idCard) {
    if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]")) {
      return -1;
    }
    int sum = 0;
    for (int i = 0; i < 17; i++) {
      sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
    }
    // Example: digits whose weighted sum is 61 give 61 % 11 = 6, and CHECK_CHARS.charAt(6) is '6',
    // so the last character must be 6. toUpperCase lets a lowercase x match X.
    if (CHECK_CHARS.charAt(sum % 11) != Character.toUpperCase(idCard.charAt(17))) {
      return -1;
    }
    final SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
    // Non-lenient, so a date such as February 30 throws ParseException instead of rolling into
    // March.
    format.setLenient(false);
    final Calendar birth = Calendar.getInstance();
    try {
      // Characters 6 to 13 hold the birth date as yyyyMMdd.
      birth.setTime(format.parse(idCard.substring(6, 14)));
    } catch (ParseException e) {
      return -1;
    }
    final Calendar today = Calendar.getInstance();
    if (birth.after(today)) {
      return -1;
    }
    int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
    // month*100+day orders dates within a year, and the 0-based month is the same on both sides.
    // Born March 15 (215) with today March 14 (214): the birthday has not come yet, so the age is
    // one less.
    if (today.get(Calendar.MONTH) * 100 + today.get(Calendar.DAY_OF_MONTH)
        < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
      age--;
    }
    return age;
  }
}
