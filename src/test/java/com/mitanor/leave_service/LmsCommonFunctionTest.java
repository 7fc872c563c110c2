package com.mitanor.leave_service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mitanor.common.DateTime;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The annual leave rules: days earned by months, seniority days, the remainder of last year and the balance. */
public class LmsCommonFunctionTest {
	static final LmsCommonFunction F = LmsCommonFunction.getInstance();

	static DateTime d(int y, int m, int day) {
		return new DateTime(y, m, day);
	}

	@Test
	public void aMonthCountsFromItsEffectiveDay() {
		// Started in an earlier year: the months of this year, the current one once its 15th is reached.
		assertEquals(5, F.CalculatorAnnualLeaveCurrentDate(d(2020, 1, 15), d(2024, 5, 20), 15), 0);
		assertEquals(4, F.CalculatorAnnualLeaveCurrentDate(d(2020, 1, 15), d(2024, 5, 10), 15), 0);
		// Started this year: the start month counts only when started before the 15th.
		assertEquals(3, F.CalculatorAnnualLeaveCurrentDate(d(2024, 3, 10), d(2024, 5, 20), 15), 0);
		assertEquals(1, F.CalculatorAnnualLeaveCurrentDate(d(2024, 3, 20), d(2024, 5, 10), 15), 0);
		assertEquals(0, F.CalculatorAnnualLeaveCurrentDate(d(2024, 6, 1), d(2024, 5, 10), 15), 0);
	}

	@Test
	public void oneDayForEveryFiveFullYears() {
		assertEquals(2, F.CalculatorSeniorLeave(d(2014, 6, 1), d(2024, 5, 31)));
		assertEquals(1, F.CalculatorSeniorLeave(d(2019, 6, 1), d(2024, 5, 31)));
		assertEquals(0, F.CalculatorSeniorLeave(d(2019, 6, 1), d(2024, 5, 5)));
	}

	@Test
	public void lastYearsRemainderLastsUntilTheCutoff() {
		assertEquals(3, F.CalculatorLastYearRemainLeave(d(2024, 3, 31), "2024-03-31", 3), 0);
		assertEquals(0, F.CalculatorLastYearRemainLeave(d(2024, 4, 1), "2023-03-31", 3), 0);
		// Leave counts from the probation end unless it is taken before it.
		assertEquals("2020-03-15", F.GetDateTimeCalculatorLeave(d(2020, 3, 15), d(2020, 1, 15), d(2020, 3, 1)).toSQLString());
		assertEquals("2020-01-15", F.GetDateTimeCalculatorLeave(d(2020, 3, 15), d(2020, 1, 15), d(2020, 4, 1)).toSQLString());
		// Dates before the cutoff are taken first from the remainder.
		LmsEmployeeYearlyAnnualLeave used = new LmsEmployeeYearlyAnnualLeave();
		F.UpdateAnnualLeaveCurrentDate(d(2024, 3, 31), "2024-03-31", 2, used);
		F.UpdateAnnualLeaveCurrentDate(d(2024, 4, 2), "2024-03-31", 1, used);
		assertEquals(2, used.getBefor313(), 0);
		assertEquals(1, used.getAfter313(), 0);
		// annual 5 + adjusted 1 + seniority 1, remainder 3: by the cutoff all of it less all days used,
		assertEquals(7, F.CalculatorTotalAnnualLeaveCurrentDate(d(2024, 3, 15), "2024-03-31", 5, 1, 1, 3, used), 0);
		// after it the remainder is gone, and the days before it count only beyond the remainder.
		assertEquals(6, F.CalculatorTotalAnnualLeaveCurrentDate(d(2024, 5, 15), "2024-03-31", 5, 1, 1, 3, used), 0);
		used.setBefor313(5);
		assertEquals(4, F.CalculatorTotalAnnualLeaveCurrentDate(d(2024, 5, 15), "2024-03-31", 5, 1, 1, 3, used), 0);
		// The cutoff's year is the year asked about; day-first dates are read too.
		assertEquals("2024-03-31", F.GetDateTimeFromString("31/03/2024").toSQLString());
	}

	@Test
	public void everyAssigneeMustBeFound() {
		List<ReportingLineMatter> found = new ArrayList<>();
		for (String mail : new String[] { "a@x.vn", "b@x.vn" }) {
			ReportingLineMatter r = new ReportingLineMatter();
			r.setEmailAddress(mail);
			found.add(r);
		}
		assertTrue(F.checkValidAssignEmail("b@x.vn,a@x.vn", found));
		assertFalse(F.checkValidAssignEmail("a@x.vn", found));
		assertFalse(F.checkValidAssignEmail("a@x.vn,c@x.vn", found));
	}
}
