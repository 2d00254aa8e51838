package com.belsario.book.model;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The book card's due state, by the date part of the due time: overdue / due within 7 days / not due. */
@RunWith(RobolectricTestRunner.class)
public class LoanInfoTest {

	@After
	public void tearDown() {
		// serverDate is static, so it is reset to keep one test's date out of the others.
		LoanInfo.serverDate = "";
	}

	private static LoanState state(String due) {
		LoanInfo.serverDate = "2026-12-14";
		LoanInfo loan = new LoanInfo();
		loan.setDueDate(due);
		loan.calcLoanState();
		return loan.loanState;
	}

	@Test
	public void stateByDaysToTheDueDate() {
		// Only the date part counts. Against 2026-12-14: the 13th at 23:59:59 is overdue, the 14th
		// to the 21st (7 days) are due soon, and the 22nd is not due.
		assertEquals(LoanState.OVERDUE, state("2026-12-13 23:59:59"));
		assertEquals(LoanState.DUE_SOON, state("2026-12-14 23:59:59"));
		assertEquals(LoanState.DUE_SOON, state("2026-12-21"));
		assertEquals(LoanState.NOT_DUE, state("2026-12-22 10:00:00"));
	}
}
