/*
 * Supplies a list of cars and a paging model over it, both built on first access and then kept.
 * getPaginationModel gets the list through getCars and shows five records per page, and
 * pageChanged logs the current page index.
 */
package com.cytenia.showcase.faces;

import com.cytenia.faces.components.pagination.Pagination;
import com.cytenia.faces.model.CollectionPagination;
import com.cytenia.showcase.faces.CarTestData.Car;

import java.util.List;

public class PaginationTestBean {
	
	private List<Car> cars;
	
	private Pagination<Car> paginationModel;
	
	public List<Car> getCars() {
		if ( cars == null ) {
			this.cars = CarTestData.createCars();
		}
		return cars;
	}

	public Pagination<Car> getPaginationModel() {
		if ( this.paginationModel == null ) {
			CollectionPagination<Car> model = new CollectionPagination<Car>();
			// Goes through getCars rather than the field, so the list is created if it is still
			// null.
			model.setRecords( this.getCars() );
			model.setPageSize(5);
			this.paginationModel = model;
		}
		return this.paginationModel;
	}

	public void setPaginationModel(Pagination<Car> paginationModel) {
		this.paginationModel = paginationModel;
	}
	
	public String pageChanged() {
		// Relies on the model already existing, whether built by getPaginationModel or given to
		// setPaginationModel.
		System.out.println("Pagination page changed, current page is " + paginationModel.getCurrentPageIndex() );
		return "success";
	}

}
