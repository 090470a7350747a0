package com.cytenia.faces.model;

import com.cytenia.faces.components.pagination.Pagination;

import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Collection (e.g., List) based Pagination
 *
 */
public class CollectionPagination<T> implements Pagination<T> {

	// Number of records shown on each page
	private int pageSize = 10;
	
	// Active page index, zero based
	private int currentPageIndex;
	
	// List of records that are being paginated
	private Collection<T> records;
	
	// Pages of data, precached
	private Collection<T>[] pages;

	/**
	 * Fetch the page number (1 based) of this page in the pagination control.
	 * 
	 * @return page number of the active page
	 */
	public int getCurrentPageIndex() {
		// Reading also clamps and stores the index when the records shrank. With 25 records, page
		// size 10 and a stored index of 5, it steps down to 2 and returns page 3; with 20 records
		// it steps down to 1. Without records it stays on page 1.
		while (currentPageIndex > 0 && currentPageIndex * pageSize >= getTotalRecords()) {
			currentPageIndex--;
		}
		
		return currentPageIndex + 1;
	}
	
	/**
	 * Fetch the index of the first record shown on the current page
	 * 
	 * @return index of the first record on this page
	 */
	public int getFirstPageRecord() {
		// Record numbers are 1 based, so page 3 of size 10 starts at record 21.
		return (getCurrentPageIndex() - 1) * pageSize + 1;
	}
	
	/**
	 * Fetch the index of the last record shown on the current page
	 * 
	 * @return index of the last record on this page
	 */
	public int getLastPageRecord() {
		int expected = (getCurrentPageIndex() - 1) * pageSize + pageSize;
		
		// The last page may be short. Page 3 of size 10 over 25 records ends at record 25.
		if (getTotalRecords() < expected) {
			return getTotalRecords();
		}
		
		return expected;
	}
	
	/**
	 * Fetch the number of records per page
	 * 
	 * @return number of records displayed per page
	 */
	public int getPageSize() {
		return pageSize;
	}
	
	/**
	 * Fetch the total number of records in the pagination control
	 * 
	 * @return number of all records in the datasource
	 */
	public int getTotalRecords() {
		return records == null ? 0 : records.size();
	}

	/**
	 * Fetch the total number of pages in the pagination control
	 * 
	 * @return number of all pages in the pagination set
	 */
	public int getTotalPages() {
		if (getTotalRecords() == 0) {
			return 0;
		}
		
		int remainder = getTotalRecords() % pageSize;
		int fullPages = getTotalRecords() / pageSize;
		
		// Rounds up, so 25 records at size 10 give 3 pages.
		return remainder > 0 ? fullPages + 1 : fullPages;
	}

	/**
	 * Flag indicating if this page is the first page in the pagination
	 * 
	 * @return true if this page's number is 1
	 */
	public boolean isFirstPage() {
		return getCurrentPageIndex() == 1;
	}
	
	/**
	 * Flag indicating if this page is the last page in the pagination
	 * 
	 * @return true if the last record of this page is the last record overall
	 */
	public boolean isLastPage() {
		return getLastPageRecord() == getTotalRecords();
	}

	/**
	 * Move to the nth page where 1 <= pageIndex <= getTotalPages()
	 * 
	 * @param pageIndex index to move to
	 */
	public void setCurrentPageIndex(int pageIndex) {
		// Stored zero based and not range checked here. getCurrentPageIndex later pulls an index
		// beyond the records back down.
		currentPageIndex = pageIndex - 1;
	}
	
	/**
	 * Set the number of records to show on each page.  For example, to show 10 records per page, call setPageSize(10).
	 * Negative and 0 numbers provided for pageSize will raise an IllegalArgumentException
	 * 
	 * @param pageSize number of records to show in the current page task
	 */
	public void setPageSize(int pageSize) {
		if (pageSize < 1) {
			throw new IllegalArgumentException("Pagination page index must be greater than 0.");
		}

		// Uses the old size before it is replaced, so the page's first record stays in view. Index
		// 2 at size 10 (offset 20) becomes index 4 at size 5, which covers records 21 to 25.
		if (currentPageIndex > 0) {
			int previousFirstRecord = currentPageIndex * this.pageSize;
			currentPageIndex = previousFirstRecord / pageSize;
		}
		
		this.pageSize = pageSize;
		
		// Cached pages were cut at the old size.
		clearPages();
	}
	
	/**
	 * Reset the pagination found to it's default state.  Set the active page to the first page of the
	 * collection (e.g., getCurrentPageIndex() will return 1 after this call).  Pagination of a given set of
	 * records is not effected (e.g., page size remains unaffected).
	 */
	public void reset() {
		currentPageIndex = 0;
		
		clearPages();
	}
	
	/**
	 * Clear/reset all pre-cached pagination pages.  The paging information contained on each is no longer valid.
	 */
	private void clearPages() {
		if (pages != null) {
			for (int index = 0; index < pages.length; index++) {
				pages[index] = null;
			}
		}
	}

	
	/**
	 * Gets the current page of list elements, or <code>null</code> if there are no list elements
	 * available.
	 *
	 * @return list data page
	 */
	public Collection<T> getCurrentPage() {
		if (records != null) {
			// The cache is indexed by the 1 based page number and is filled on first access by
			// scanning the whole collection.
			if (pages[getCurrentPageIndex()] == null) {
				pages[getCurrentPageIndex()] = new ArrayList<T>();
				
				final Iterator<T> recordIter = records.iterator();
				T record;
				int recordIndex = 1;
				
				while (recordIter.hasNext()) { 
				  record = recordIter.next();
				  if ((recordIndex >= getFirstPageRecord()) && (recordIndex < (getFirstPageRecord() + pageSize))) {
					  pages[getCurrentPageIndex()].add(record);
				  }
				  recordIndex++;
				}
			}
			
			return pages[getCurrentPageIndex()];
		}
		return null;
	}
	
	/**
	 * Return the complete collection of records being paginated
	 * 
	 * @return the datasource for this control
	 */
	public Collection<T> getRecords() {
		return records;
	}
	
	/**
	 * records must not be null, since its size sets the cache length. reset returns the pagination
	 * to page 1.
	 */
	public void setRecords(Collection<T> records) {
		this.records = records;
		
		reset();

		// Page cache is indexed by the 1 based page number; without records page 1 is still shown
		pages = (Collection<T>[]) Array.newInstance(Collection.class, Math.max(records.size(), 1) + 1);
	}
}
