package com.cytenia.faces.components.pagination;

import java.util.Collection;

/**
 * Pagination is the interface for controlling the navigation of the {@link PaginationPane} component. Implementations
 * of Pagination can control pagination or paging of queried information by implementing this interface and setting it
 * as the model for the {@link PaginationPane} component.
 * <p>
 * The interface allows users to specify which record and page index to start the pagination control, the size of each
 * page of records, and control for paging and navigation.
 */
public interface Pagination<T> {
	/**
	 * Returns the total number of records tracked.
	 */
	public int getTotalRecords();

	/**
	 * Returns the total number of control pages records are paged.
	 */
	public int getTotalPages();

	/**
	 * Returns the index of the currently viewed page. Page index starts at 1.
	 */
	public int getCurrentPageIndex();

	/**
	 * Sets the currently viewed page index. Note that page index starts at 1.
	 */
	public void setCurrentPageIndex(int currentPageIndex);

	/**
	 * Returns the number of records per page.
	 */
	public int getPageSize();

	/**
	 * Sets the number of records per page.
	 */
	public void setPageSize(int pageSize);

	/**
	 * Returns true if currently viewing the first page.
	 */
	public boolean isFirstPage();

	/**
	 * Returns true if currently viewing the last page.
	 */
	public boolean isLastPage();

	/**
	 * Returns the first record index of the current page
	 */
	public int getFirstPageRecord();

	/**
	 * Returns the last record index of the current page
	 */
	public int getLastPageRecord();

	/**
	 * Gets the records of this currently viewed page
	 */
	public Collection<T> getCurrentPage();

	/**
	 * Resets the pagination to the first page and initiates the querying of records.
	 */
	public void reset();
}
