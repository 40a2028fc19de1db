package com.google.android.material.datepicker;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Material's UtcDates (package-private in the library, named here as the first commit names it), reduced
 * to what UiDispatchRunnable kind 8 uses: today at midnight UTC.
 */
public final class i0_2 {

    private i0_2() {
    }

    public static Calendar h() {
        Calendar today = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }
}
