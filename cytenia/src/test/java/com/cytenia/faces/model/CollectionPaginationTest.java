/*
 * Tests CollectionPagination over lists holding 1 to n, so each record shows its own position. The
 * tests cover the page count, the sublist for the current page, the first and last flags, clamping
 * of a page index past the records, and how a new page size moves the index. Page indices start at
 * 1, and an empty list still reports page 1.
 */
package com.cytenia.faces.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class CollectionPaginationTest {

	/**
	 * Records are set before the page size, and the size is checked when it is set.
	 */
	private static CollectionPagination<Integer> pagination(int records, int pageSize) {
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 1; i <= records; i++) {
			list.add(i);
		}
		CollectionPagination<Integer> pagination = new CollectionPagination<Integer>();
		pagination.setRecords(list);
		pagination.setPageSize(pageSize);
		return pagination;
	}

	// As on the showcase page: twelve records, five per page.
	@Test
	public void pagesThroughRecords() {
		CollectionPagination<Integer> pagination = pagination(12, 5);

		// 12 records at 5 per page split as 5, 5 and 2, so there are 3 pages.
		assertEquals(3, pagination.getTotalPages());
		assertEquals(Arrays.asList(1, 2, 3, 4, 5), pagination.getCurrentPage());
		assertTrue(pagination.isFirstPage());

		pagination.setCurrentPageIndex(3);
		assertEquals(Arrays.asList(11, 12), pagination.getCurrentPage());
		// First and last record are one-based positions: page 3 holds positions 11 and 12.
		assertEquals(11, pagination.getFirstPageRecord());
		assertEquals(12, pagination.getLastPageRecord());
		assertTrue(pagination.isLastPage());
		assertFalse(pagination.isFirstPage());
	}

	@Test
	public void indexPastTheRecordsIsPulledBackToTheLastPage() {
		CollectionPagination<Integer> pagination = pagination(20, 10);
		// 20 records at 10 per page make exactly 2 pages, so index 3 falls back to 2; with 25
		// records there are 3 pages, so index 6 becomes 3.
		pagination.setCurrentPageIndex(3);
		assertEquals(2, pagination.getCurrentPageIndex());
		assertEquals(Arrays.asList(11, 12, 13, 14, 15, 16, 17, 18, 19, 20), pagination.getCurrentPage());

		pagination = pagination(25, 10);
		pagination.setCurrentPageIndex(6);
		assertEquals(3, pagination.getCurrentPageIndex());

		assertEquals(1, pagination(0, 10).getCurrentPageIndex());
	}

	@Test
	public void noRecordsGiveAnEmptyPage() {
		assertEquals(Collections.emptyList(), pagination(0, 10).getCurrentPage());
	}

	// A new page size keeps the first record of the current page in view.
	@Test
	public void pageSizeChangeKeepsFirstRecord() {
		CollectionPagination<Integer> pagination = pagination(25, 10);
		pagination.setCurrentPageIndex(3);
		pagination.getCurrentPage();

		pagination.setPageSize(5);
		// Page 3 of size 10 starts at record 21; at size 5, record 21 lies on page (21 - 1) / 5 +
		// 1 = 5.
		assertEquals(5, pagination.getCurrentPageIndex());
		assertEquals(Arrays.asList(21, 22, 23, 24, 25), pagination.getCurrentPage());
	}

	@Test(expected = IllegalArgumentException.class)
	public void rejectsPageSizeBelowOne() {
		// A size of 0 throws in setPageSize, inside the helper.
		pagination(5, 0);
	}
}
