/*
 * Configures a border layout component from tag attributes. After the base and ajax input
 * properties are applied, it sets the client action, registers the server-side event processor and
 * two event converters, and attaches two client behaviors named by script class. The other tag
 * attributes are only stored here and exposed through getters.
 */
package com.cytenia.faces.components.borderlayout;

import com.cytenia.faces.ajax.AjaxTagHelper;
import com.cytenia.faces.ajax.UIAjaxInputTag;
import com.cytenia.faces.jsx.GenericBehavior;
import com.cytenia.faces.jsx.JSXView;
import com.cytenia.faces.layout.LayoutEventConverter;
import com.cytenia.faces.layout.LayoutableTagBase;
import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.UIComponent;

public class BorderLayoutPaneTag extends LayoutableTagBase implements UIAjaxInputTag
{
	public static final String COMPONENT_TYPE = "com.cytenia.faces.components.BorderLayoutPane";
	public static final String RENDERER_TYPE = "com.cytenia.faces.components.BorderLayoutPaneRenderer";

	private String clientAction;
	private String action;
	private String immediate;
	private String ajaxRendered;
	private String actionListener;

	public String getComponentType()
	{
		return COMPONENT_TYPE;
	}

	public String getRendererType()
	{
		return RENDERER_TYPE;
	}

	@Override
	protected void setProperties(UIComponent component)
	{
		super.setProperties(component);

		BorderLayoutPane borderLayoutPane = (BorderLayoutPane) component;

		// Receives the tag itself, whose getters expose action, immediate, ajaxRendered and
		// actionListener.
		AjaxTagHelper.setIOProperties(this, component);

		// An EL expression is bound as a String value expression; a literal is stored directly,
		// and a null or empty value becomes clientResizeAction, e.g. clientAction="" yields
		// clientResizeAction.
		if(clientAction != null && ComponentUtils.isEL(clientAction))
		{
			ComponentUtils.createValueExpression("clientAction", clientAction, component, String.class);

		}
		else
		{
			borderLayoutPane.setClientAction(clientAction != null && clientAction.length() != 0 ? clientAction : "clientResizeAction");
		}

		//setup listeners
		borderLayoutPane.addEventListener(new BorderLayoutEventProcessor());
		borderLayoutPane.addEventConverter(new LayoutEventConverter());
		borderLayoutPane.addEventConverter(new BorderLayoutEventConverter());

		JSXView.addBehaviorTo(new GenericBehavior("jsx.components.borderlayout.BorderLayoutHandler"), component);
		JSXView.addBehaviorTo(new GenericBehavior("jsx.utils.remote.ReplaceContentHandler"), component);
	}

	public String getAction()
	{
		return action;
	}

	public void setAction(String action)
	{
		this.action = action;
	}

	public String getClientAction()
	{
		return clientAction;
	}

	public void setClientAction(String clientAction)
	{
		this.clientAction = clientAction;
	}

	public String getImmediate()
	{
		return immediate;
	}

	public void setImmediate(String immediate)
	{
		this.immediate = immediate;
	}

	public String getAjaxRendered()
	{
		return ajaxRendered;
	}

	public void setAjaxRendered(String ajaxRendered)
	{
		this.ajaxRendered = ajaxRendered;
	}

	public String getActionListener()
	{
		return actionListener;
	}

	public void setActionListener(String actionListener)
	{
		this.actionListener = actionListener;
	}
}
