/*
 * Tag handler for a tab label that creates the TabLabel component and reports the label facet name
 * as its facet. It copies the label, description and selected attributes onto the component. An EL
 * attribute is bound as a value expression and any other value is set directly. An absent
 * attribute leaves the component untouched.
 */
package com.cytenia.faces.components.tabpane;

import com.cytenia.faces.components.HtmlCommonTagImpl;
import com.cytenia.faces.utils.ComponentUtils;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import javax.faces.component.UIComponent;

public class RITabLabelTag extends HtmlCommonTagImpl 
{
	private static LoggerWrapper log = LoggerWrapperFactory.getLogger(RITabLabelTag.class);
	private static final String COMPONENT_TYPE = "com.cytenia.faces.components.TabLabel";
	private static final String RENDERER_TYPE = "com.cytenia.faces.components.TabLabelRenderer";
	private String label;
	private String description;
	private String selected;
	
	
	@Override
	public String getComponentType() 
	{
		return COMPONENT_TYPE;
	}

	
	@Override
	public String getRendererType() 
	{
		return RENDERER_TYPE;
	}

	
	/**
	 * TabPane counts a child as a tab only when the child has a facet under this name.
	 */
	@Override
	protected String getFacetName() 
	{
		return TabPane.LABEL_FACET_NAME;
	}

	
	@Override
	public void setProperties(UIComponent component) 
	{
		super.setProperties(component);
		// Components that are not TabLabels receive only the base properties.
		if ( component instanceof TabLabel) 
		{
			TabLabel aLabel = (TabLabel) component;
			log.debug("TabLabelTag is applying properties");
			if ( label != null )
			{
				if ( ComponentUtils.isEL(this.label) )
				{
					ComponentUtils.createValueExpression("label", this.label, component, String.class);
				}
				else
				{
					aLabel.setLabel(this.label);
				}
			}
			if ( description != null )
			{
				if ( ComponentUtils.isEL(description) )
				{
					ComponentUtils.createValueExpression("description", description, component, String.class);
				}
				else
				{
					aLabel.setDescription(description);
				}
			}
			if ( selected != null )
			{
				if ( ComponentUtils.isEL(selected) )
				{
					ComponentUtils.createValueExpression("selected", selected, component, Boolean.class);
				}
				else
				{
					// new Boolean(String) gives true only for "true" in any letter case; "yes" or
					// "1" give false.
					aLabel.setSelected( new Boolean(selected) );
				}
			}
		}
	}

	
	public String getDescription() 
	{
		return description;
	}

	
	public void setDescription(String description) 
	{
		this.description = description;
	}

	
	public String getLabel() 
	{
		return label;
	}

	
	public void setLabel(String label) 
	{
		this.label = label;
	}

	
	public void setSelected(String selected) 
	{
		this.selected = selected;
	}

	
	
}
