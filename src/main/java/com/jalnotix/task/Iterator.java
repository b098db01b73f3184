/*
 * Produces the sequence of execution dates for a scheduled task and describes its repeat kind. The
 * day, week and month tables start at 1, apart from monthsOfYear, which is zero-based.
 */
package com.jalnotix.task;

import java.util.Date;

public interface Iterator {

    int TYPE_SECONDLY = 0;
    int TYPE_MINUTELY = TYPE_SECONDLY + 1;
    int TYPE_HOURLY = TYPE_MINUTELY + 1;
    int TYPE_DAILY = TYPE_HOURLY + 1;
    int TYPE_WEEKLY = TYPE_DAILY + 1;
    int TYPE_MONTHLY = TYPE_WEEKLY + 1;
    int TYPE_DAY_OF_WEEK = TYPE_MONTHLY + 1;
    int TYPE_DAY_OF_MONTH = TYPE_DAY_OF_WEEK + 1;
    int TYPE_MONTH_OF_YEAR = TYPE_DAY_OF_MONTH + 1;
    int TYPE_WEEK_OF_MONTH = TYPE_MONTH_OF_YEAR + 1;
    int TYPE_ONE_SHOT = TYPE_WEEK_OF_MONTH + 1;
    int[] daysOfWeek = {1, 2, 3, 4, 5, 6, 7};
    int[] weeksOfMonth = {1, 2, 3, 4, 5};
    int[] daysOfMonth = {1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26,
            27, 28, 29, 30, 31};
    int[] monthsOfYear = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11};

    /**
     * JavaTimerTask treats a null result as the end of the schedule.
     */
    Date next();

    int getSecond();

    int getMinute();

    int getHour();

    Date getDay();

    int getIteratorType();

    int getRepeat();

    void setRepeat(int times);

    String getDescription();

    String getIteratorName();
}
