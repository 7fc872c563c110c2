/*
 * Holds a date as plain year, month (1–12) and day fields and does calendar arithmetic on them.
 * addMonths and addDays copy the date and call addMonth or addDay one unit at a time; both rely on
 * getDaysInMonth to clamp or roll the day, and every arithmetic method returns a new object.
 * compare orders dates, toSQLString and toString format them, and subtract counts the days between
 * two dates by turning them into UTC midnights.
 */
package com.mitanor.common;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateTime {
	/**
	 * Month lengths indexed from 0 for January; February holds 28 and getDaysInMonth raises it to
	 * 29 in leap years.
	 */
	private final int[] _daysInMonth = { 31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31 };

	/**
	 * Gregorian rule: 2024 and 2000 are leap years, but 1900 is not, because it divides by 100 but
	 * not by 400.
	 */
	private boolean checkLeapYear(int year) {
		return ((year % 4 == 0) && ((!(year % 100 == 0)) || year % 400 == 0));
	}

	private int year;
	private int month;
	private int day;

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public void setYear(int value) {
		this.year = value;
	}

	public void setMonth(int value) {
		this.month = value;
	}

	public void setDay(int value) {
		this.day = value;
	}

	/**
	 * Leaves all three fields at 0; month 0 makes getDaysInMonth throw, so set a month before any
	 * arithmetic.
	 */
	public DateTime() {

	}

	public DateTime(int _year, int _month, int _day) {
		this.year = _year;
		this.month = _month;
		this.day = _day;
	}

	/**
	 * Steps one month at a time, so a clamped day carries over: Jan 31 2024 plus 2 passes Feb 29
	 * and ends on Mar 29. Zero returns an unchanged copy.
	 */
	public DateTime addMonths(int _month) {
		DateTime c = new DateTime(this.year, this.month, this.day);
		if (_month > 0) {
			for (int i = 1; i <= _month; i++) {
				c = c.addMonth(1);
			}
		} else {
			for (int i = 1; i <= _month * (-1); i++) {
				c = c.addMonth(-1);
			}
		}
		return c;
	}

	public DateTime addDays(int _day) {
		DateTime c = new DateTime(this.year, this.month, this.day);
		if (_day > 0) {
			for (int i = 1; i <= _day; i++) {
				c = c.addDay(1);
			}
		} else {
			for (int i = 1; i <= _day * (-1); i++) {
				c = c.addDay(-1);
			}
		}
		return c;
	}

	public DateTime addMonth(int _month) {
		int y = this.year;
		int m = this.month;
		int d = this.day;
		int _d = 0;
		try {
			if (_month > 0) {
				for (int index = 1; index <= _month; index++) {
					if (m < 12) {
						m = m + 1;
						// Clamps the day to the new month's length, e.g. Jan 31 2023 becomes Feb
						// 28.
						_d = getDaysInMonth(m, y);
						if (d > _d)
							d = _d;
					} else {
						m = 1;
						y++;
					}
				}
			} else if (_month < 0) {
				for (int index = -1; index >= _month; index--) {
					if (m == 1) {
						m = 12;
						y--;
					} else {
						m = m - 1;
						_d = getDaysInMonth(m, y);
						if (d > _d)
							d = _d;
					}
				}
			} else
				return new DateTime(y, m, d);
		} catch (Exception ex) {
			throw ex;
		}
		return new DateTime(y, m, d);
	}

	public DateTime addDay(int _day) {
		int y = this.year;
		int m = this.month;
		int d = this.day;
		try {
			int dim = getDaysInMonth(this.month, this.year);
			if (_day > 0) {
				if ((d + _day) <= dim) {
					d = d + _day;
				} else {
					// Any overflow past the month end lands on the 1st of the next month, however
					// far past it goes, which is why addDays passes only 1.
					d = 1;
					if (++m > 12) {
						m = 1;
						y++;
					}
				}
				return new DateTime(y, m, d);
			} else if (_day < 0) {
				if (d - (-1 * _day) > 0) {
					d = d - (-1 * _day);
				} else {
					if (--m <= 0) {
						m = 12;
						y--;
					}
					// Moving back past the 1st lands on the last day of the previous month, e.g.
					// Mar 1 2024 minus 1 gives Feb 29.
					d = getDaysInMonth(m, y);
				}
				return new DateTime(y, m, d);
			}
			return new DateTime(y, m, d);
		} catch (Exception ex) {
			throw ex;
		}
	}

	public int getDaysInMonth(int _month, int _year) {
		// _month must be 1–12, or the array lookup throws.
		int _days = _daysInMonth[_month - 1];
		if (_month == 2)
			if (checkLeapYear(_year))
				_days = 29;
		return _days;
	}

	/**
	 * Returns 1, -1 or 0 by comparing year, then month, then day.
	 */
	public int compare(DateTime to_date) {
		if (this.year > to_date.getYear()) {
			return 1;
		} else if (this.year < to_date.getYear()) {
			return -1;
		} else if ((this.year == to_date.getYear()) && (this.month > to_date.getMonth())) {
			return 1;
		} else if ((this.year == to_date.getYear()) && (this.month < to_date.getMonth())) {
			return -1;
		} else if ((this.year == to_date.getYear()) && (this.month == to_date.getMonth())
				&& (this.day > to_date.getDay())) {
			return 1;
		} else if ((this.year == to_date.getYear()) && (this.month == to_date.getMonth())
				&& (this.day < to_date.getDay())) {
			return -1;
		} else
			return 0;

	}

	public static DateTime getCurrentDate() {
		Date date = new Date();
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int _year = cal.get(Calendar.YEAR);
		// Calendar months are zero-based, hence the +1; fields come from the default time zone.
		int _month = cal.get(Calendar.MONTH) + 1;
		int _day = cal.get(Calendar.DAY_OF_MONTH);
		return new DateTime(_year, _month, _day);
	}

	public static final String yyMMdd = "yyMMdd";
	public static final String format_vi = "dd/MM/yyyy";

	public String toSQLString() {
		String result = "";
		// Pads month and day to two digits but not the year, e.g. 2024, 3, 5 gives "2024-03-05".
		result = String.valueOf(getYear()) + "-"
				+ (getMonth() < 10 ? ("0" + String.valueOf(getMonth())) : String.valueOf(getMonth())) + "-"
				+ (getDay() < 10 ? ("0" + String.valueOf(getDay())) : String.valueOf(getDay()));
		return result;
	}

	public String toString(String format) {
		if (format.equals(yyMMdd)) {
			// Drops the first two year digits, so 2024-03-05 gives "240305"; format must be
			// non-null.
			String years = String.valueOf(getYear()).substring(2);
			return (years + (getMonth() < 10 ? ("0" + String.valueOf(getMonth())) : String.valueOf(getMonth()))
					+ (getDay() < 10 ? ("0" + String.valueOf(getDay())) : String.valueOf(getDay())));
		} else if (format.equals(format_vi)) {
			return ((getDay() < 10 ? ("0" + String.valueOf(getDay())) : String.valueOf(getDay())) + "/"
					+ (getMonth() < 10 ? ("0" + String.valueOf(getMonth())) : String.valueOf(getMonth())) + "/"
					+ (String.valueOf(getYear())));
		}
		return toSQLString();
	}

	public long subtract(DateTime from_date) {
		long result = 0;
		try {
			SimpleDateFormat formater = new SimpleDateFormat("yyyy-MM-dd");
			formater.setTimeZone(TimeZone.getTimeZone("UTC"));
			long d1 = formater.parse(this.toSQLString()).getTime();
			long d2 = formater.parse(from_date.toSQLString()).getTime();
			// Both dates parse to UTC midnight, and the millisecond gap is divided by one day.
			// The result is never negative, whatever the argument order.
			result = Math.abs((d1 - d2) / (1000 * 60 * 60 * 24));
		} catch (Exception ex) {
			// Parse errors from either date surface as ArithmeticException carrying the original
			// message.
			throw new ArithmeticException("subtract date " + ex.getMessage());
		}
		return result;
	}

}
