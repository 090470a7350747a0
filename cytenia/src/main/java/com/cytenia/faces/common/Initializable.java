package com.cytenia.faces.common;

/**
 * Marks a UIComponent as initializable. This will allows the initialization with an InitializationContext.  
 * 
 */
public interface Initializable {

    /**
     * Receives the FacesContext, an optional root layout and named parameters.
     */
    public void initialize(InitializationContext context);
}
