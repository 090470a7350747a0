/*
 * JSP tag handler that creates the component registered under COMPONENT_TYPE, pairs it with the
 * ResourceExportRenderer type, and copies the tag's name and baseName attributes onto that
 * component in setProperties.
 */
package com.cytenia.faces.jsx.resource;

import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentTag;

public class ResourceExportTag extends UIComponentTag
{
	public static final String COMPONENT_TYPE="com.cytenia.faces.jsx.resource.ResourceExport";
	public static final String RENDERER_TYPE="com.cytenia.faces.jsx.resource.ResourceExportRenderer";
	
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
	
	@Override
	protected void setProperties(UIComponent component)
	{
		super.setProperties(component);
		// The cast requires the created component to be a ResourceExport; the superclass applies
		// the standard tag attributes before name and baseName are copied.
		ResourceExport re = (ResourceExport)component;
		re.setName(name);
		re.setBaseName(baseName);
	}
	
	
	private String name;
	private String baseName;
	public String getBaseName()
	{
		return baseName;
	}
	public void setBaseName(String baseName)
	{
		this.baseName = baseName;
	}
	public String getName()
	{
		return name;
	}
	public void setName(String name)
	{
		this.name = name;
	}
}
