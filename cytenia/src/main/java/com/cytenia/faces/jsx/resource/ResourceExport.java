package com.cytenia.faces.jsx.resource;

import com.cytenia.faces.utils.ComponentUtils;

import java.io.IOException;

import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

/**
 * Exports the resource bundle baseName to the client scripts under name. When rendered, it
 * registers baseName in the application scope under {@link #EXPORT_KEY_PREFIX} + name, and
 * nothing else: its renderer writes no markup, the script knows the name it asks for. The
 * ResourceServlet, asked for name[_lang[_COUNTRY]].resource.xml, reads that attribute and answers
 * with the properties of baseName. The registration is kept for the life of the application, as a
 * bundle does not change between pages.
 */
public class ResourceExport extends UIComponentBase
{
	/**
	 * Prefix of the application attribute that holds the bundle base name of an exported name.
	 */
	public static final String EXPORT_KEY_PREFIX = "com.cytenia.faces.jsx.resource.";

	private String name;
	private String baseName;

	@Override
	public String getFamily()
	{
		return "com.cytenia.faces.components";
	}

	@Override
	public void encodeBegin(FacesContext context) throws IOException
	{
		if (isRendered())
		{
			context.getExternalContext().getApplicationMap().put(EXPORT_KEY_PREFIX + getName(), getBaseName());
		}
		super.encodeBegin(context);
	}

	public String getName()
	{
		return ComponentUtils.getProperty("name", this, name, String.class);
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getBaseName()
	{
		return ComponentUtils.getProperty("baseName", this, baseName, String.class);
	}

	public void setBaseName(String baseName)
	{
		this.baseName = baseName;
	}

	@Override
	public Object saveState(FacesContext context)
	{
		Object[] state = new Object[3];
		state[0] = super.saveState(context);
		state[1] = name;
		state[2] = baseName;
		return state;
	}

	@Override
	public void restoreState(FacesContext context, Object state)
	{
		Object[] values = (Object[]) state;
		super.restoreState(context, values[0]);
		name = (String) values[1];
		baseName = (String) values[2];
	}
}
