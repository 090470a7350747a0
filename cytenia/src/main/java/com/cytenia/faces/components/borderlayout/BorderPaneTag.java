/*
 * Configures a border pane from tag attributes. It registers a BorderPaneEventProcessor, sets
 * hidden as a value expression or a literal, checks that the size the location needs is present,
 * and stores the location. The location's constant name, such as pane_left, is also returned as
 * the facet name.
 */
package com.cytenia.faces.components.borderlayout;

import com.cytenia.faces.layout.LayoutableTagBase;
import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.UIComponent;

public class BorderPaneTag extends LayoutableTagBase
{
	private String hidden;
	private PaneType location;

	public static final String COMPONENT_TYPE = "com.cytenia.faces.components.BorderPane";
	public static final String RENDERER_TYPE = "com.cytenia.faces.components.LayoutableComponentRenderer";

	public String getComponentType()
	{
		return COMPONENT_TYPE;
	}

	public String getRendererType()
	{
		return RENDERER_TYPE;
	}

	protected String getFacetName()
	{
		return location.toString();
	}

	@Override
	protected void setProperties(UIComponent component)
	{
		super.setProperties(component);

		BorderPane blc = (BorderPane) component;

		blc.addEventListener(new BorderPaneEventProcessor());

		if(hidden != null && ComponentUtils.isEL(hidden))
		{
			ComponentUtils.createValueExpression("hidden", hidden, component, Boolean.class);
		}
		else
		{
			// A literal goes through the Boolean(String) constructor, which gives true only for
			// "true" in any letter case; any other text, such as "yes", gives false, and an absent
			// attribute gives FALSE.
			blc.setHidden(hidden == null ? Boolean.FALSE : new Boolean(hidden));
		}

		// Runs after super.setProperties and reads the height or width already on the component.
		checkLocation(blc);

		blc.setLocation(location);
	}

	private void checkLocation(BorderPane borderComponent)
	{
		// Top and bottom locations need a height, left and right need a width, and the center
		// needs neither; the renderer's height calculation reads top and bottom heights without a
		// null test.
		switch(location)
		{
			case pane_top:
			case pane_bottom:
			case border_top:
			case border_bottom:
				if(borderComponent.getHeight() == null)
				{
					throw new IllegalArgumentException("The pane in location " + location + " must have its height defined!");
				}
				break;

			case pane_left:
			case pane_right:
			case border_left:
			case border_right:
				if(borderComponent.getWidth() == null)
				{
					throw new IllegalArgumentException("The pane in location " + location + " must have its width defined!");
				}
				break;

			default:
				break;
		}
	}

	public String getHidden()
	{
		return hidden;
	}

	public void setHidden(String hidden)
	{
		this.hidden = hidden;
	}

	public String getLocation()
	{
		return location.toString();
	}

	public void setLocation(String location)
	{
		// Enum valueOf accepts only the exact constant name, such as pane_top, and throws
		// IllegalArgumentException for any other string.
		this.location = PaneType.valueOf(location);
		if(this.location == null)
		{
			throw new IllegalArgumentException("The location string is not one of " + PaneType.stringValues());
		}
	}

}
