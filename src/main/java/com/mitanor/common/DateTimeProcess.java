package com.mitanor.common;

import java.io.IOException;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.log4j.Logger;

/**
 * Results of CountDate are written to the public months and days fields, so read them right after
 * the call.
 */
public class DateTimeProcess {
	public int months = 0;
	public int days = 0;

	public enum TypeDate {
		day, month, year
	}

	// rounding of a remaining fraction:
	// mode1: below half gives 0, from half on gives 1
	// mode2: below half gives 0, exactly half gives 0.5, above half gives 1
	public enum Mode {
		mode1, mode2
	}

	private static final Lock createLock_ = new ReentrantLock();
	// private define logger component
	protected final Logger logger = Logger.getLogger(getClass());
	private static DateTimeProcess _instance = null;

	public static DateTimeProcess getInstance() throws IOException {
		if (_instance == null) {
			createLock_.lock();
			try {
				if (_instance == null) {
					_instance = new DateTimeProcess();
				}
			} finally {
				createLock_.unlock();
			}
		}
		return _instance;
	}

	/**
	 * Rounds x/max per Mode; a ratio of 1 or more gives 1, a negative one gives 0. With max 30, 15
	 * gives 0 in mode1 and 0.5 in mode2, and 16 gives 1.
	 */
	public double GetMode(Mode mode1, double x, int max) {
		double kq = 0;
		double y = x / max;
		if (y >= 1)
			return 1;

		switch (mode1) {
		case mode1:

			if (0 <= y & y < 0.5)
				kq = 0;

			if (0.5 <= y & y < 1)
				kq = 1;

			break;
		case mode2:

			if (0 <= y & y < 0.5)
				kq = 0;

			if (y == 0.5)
				kq = 0.5;

			if (0.5 < y & y < 1)
				kq = 1;

			break;
		default:
			break;
		}
		return kq;
	}

	/**
	 * Counts whole months from start to end inclusive, then the leftover days. For start Jan 15
	 * and end Mar 20: months = 2, then days = (Mar 20 + 1) - Mar 15 = 6. For end Feb 14, it is
	 * 1 month and 0 days.
	 */
	public synchronized void CountDate(DateTime sDateStart, DateTime sDateEnd) {
		days = 0;
		months = 0;
		try {
			short i = 1;
			DateTime dateTemp = sDateStart;
			DateTime dateEnd = sDateEnd.addDay(1);
			// tính số tháng
			for (DateTime dateNext = sDateStart; dateNext.compare(dateEnd) <= 0;) {
				// Adds i months to the start rather than to the previous result, so a short
				// month's clamp does not carry forward.
				dateTemp = sDateStart.addMonth(i);
				if (dateTemp.compare(dateEnd) <= 0) {
					months++;
					i++;
				}
				else
				{
					// công số ngày
					days = (int) dateEnd.subtract(dateNext);
					break;
				}
				dateNext = dateTemp;
			}

		} catch (Exception e) {
			throw new ArithmeticException(e.getMessage());

		}
	}

	public synchronized double GetNumberDate(DateTime sDateStart, DateTime sDateEnd, TypeDate typeDate, Mode mode) {
		double kq = 0;
		try {
			CountDate(sDateStart, sDateEnd);
			// ------ type return date
			switch (typeDate) {
			case day:
				// A plain difference, so the end date is not counted, unlike days in CountDate.
				kq = (int) sDateEnd.subtract(sDateStart);
				break;
			case month:
				// Leftover days are rounded against a 30-day month.
				kq = months + GetMode(mode, days, 30);
				break;
			case year:
				int Years = months / 12;
				// 18 months gives 1 + rounding of 6/12: 2 in mode1, 1.5 in mode2.
				kq = Years + GetMode(mode, months % 12, 12);
				break;
			default:
				break;
			}
		} catch (Exception ex) {
			throw new ArithmeticException(ex.getMessage());
		}
		return kq;
	}
}
