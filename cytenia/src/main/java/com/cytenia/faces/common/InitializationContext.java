package com.cytenia.faces.common;

import com.cytenia.faces.layout.Layoutable;

import java.util.HashMap;
import java.util.Map;

import javax.faces.context.FacesContext;

/**
 * An InitializationContext allows a Initializable object to get
 * informations about the environment and allows additional initialization parameters.
 * 
 */
public class InitializationContext {

	private Map<String, Object> params;
	private Layoutable rootLayout;
	private FacesContext context;
	
	/**
	 * Creates a new InitializationContext instance with the given FacesContext.
	 * 
	 * @param context
	 */
	public InitializationContext(FacesContext context){
		this.context = context;
	}
	
	private Map<String, Object> getInitParameters(){
		// The map is created on first use, so even a lookup on a fresh context allocates it.
		if(params == null){
			params = new HashMap<String, Object>();
		}
		return params;
	}
	
	/**
	 * Adds an initialization parameters to the context.
	 * 
	 * @param name Name of the parameter
	 * @param value Value of the parameter
	 */
	public void addInitParameter(String name, Object value){
		// A later put with the same name replaces the earlier value. Null names and values are
		// accepted.
		getInitParameters().put(name, value);
	}
	
	/**
	 * Returns the value of the parameter with the given name.
	 * 
	 * @param name Any object
	 * @return Value of the given parameter or null if not found
	 */
	public Object getInitParameter(String name){
		// Null means either no such parameter or a parameter stored as null.
		return getInitParameters().get(name);
	}
	
	/**
	 * Sets the root layout for this context.
	 * 
	 * @param layoutable
	 */
	public void setRootLayout(Layoutable layoutable){
		this.rootLayout = layoutable;
	}
	
	/**
	 * returns the root layout of this context
	 * 
	 * @return the layout
	 */
	public Layoutable getRootLayout(){
		// Null until setRootLayout is called.
		return this.rootLayout;
	}
	
	/**
	 * Returns the current FacesContext.
	 * 
	 * @return the FacesContext
	 */
	public FacesContext getFacesContext(){
		// The context given at construction, not a fresh lookup.
		return this.context;
	}
	
}
