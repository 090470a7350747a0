/*
 * Renders a tab label as a button between two padding spans and turns a submitted click into a
 * selectTab event for the enclosing TabPane. decode looks for a request parameter named by the
 * label's client id, the same name encodeBegin gives the button. If it finds one, it queues the
 * event on the pane's submitted events. getLabel builds the visible text from the label pattern
 * and the ordinal.
 */
package com.cytenia.faces.components.tabpane;

import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.common.events.ConvertedClientEvent;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.utils.RendererHelper;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.io.IOException;
import java.text.MessageFormat;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

/**
 * Basic TabLabelRenderer.
 *
 */
public class RITabLabelRenderer extends Renderer
{
	private static LoggerWrapper log = LoggerWrapperFactory.getLogger(RITabLabelRenderer.class);
	
	/**
	 * The common HTML attributes go on the outer span, minus styleClass. The inner elements write
	 * their own fixed class values.
	 */
	protected Set<CommonAttributeMeta> getAttributesToRender(UIComponent component)
	{
		Set<CommonAttributeMeta> attrs = RendererHelper.getAttributeGroup(component, HtmlCommonAttribute.GROUP_NAME);
		if ( attrs != null ) attrs.remove(HtmlCommonAttribute.styleClass);
		return attrs;
	}

	
	public static String CLASS_TAB_LABEL_PADDING_LEFT = "tab-padding-left";
	public static String CLASS_TAB_LABEL_PADDING_RIGHT = "tab-padding-right";
	public static String CLASS_TAB_LABEL = "tab-label";

	
	@Override
	public void decode(FacesContext context, UIComponent component) 
	{
		String componentId = component.getClientId(context);
		Map<String, String> requestMap = context.getExternalContext().getRequestParameterMap();
		String value = requestMap.get(componentId);
		// The .x and .y checks also catch image-style submissions, which send click coordinates
		// under the name with those suffixes instead of a plain value.
		if ( value == null && requestMap.get(componentId+".x") == null && requestMap.get(componentId+".y") == null )
		{
			//this tab label was not clicked.
			return;
		}
		log.info("User selected " + componentId + " tab.");
		//mark this tab as selected
		if ( component instanceof RITabLabel )
		{
			RITabLabel label = (RITabLabel) component;
			TabPane aPane = label.getTabPane();
			ConvertedClientEvent event = new ConvertedClientEvent(aPane, "selectTab");
			// The pane receives the label's full client id as the tab identifier, not an index.
			event.getAttributes().put(TabPaneEventProcessor.TAB_ID_EVENT_ATTRIBUTE, component.getClientId(context));
			aPane.getSubmittedEvents().add(event);
		}
	}

	
	@Override
	public void encodeBegin(FacesContext context, UIComponent component) throws IOException 
	{
		RITabLabel label = (RITabLabel) component;
		ResponseWriter out = context.getResponseWriter();

		out.startElement("span", component);
		RendererHelper.renderHtmlAttributes(out, component, getAttributesToRender(component));
		
		out.startElement("span", component);
		RendererHelper.writeAttribute(out, "class", CLASS_TAB_LABEL_PADDING_LEFT);
		out.write("&#160;");
		out.endElement("span");

		out.startElement("input", component);
		RendererHelper.writeAttribute(out, "type", "button");
		RendererHelper.writeAttribute(out, "name", component.getClientId(context));
		RendererHelper.writeAttribute(out, "value", getLabel(context, label) );
		RendererHelper.writeAttribute(out, "class", CLASS_TAB_LABEL);
		out.endElement("input");

		out.startElement("span", component);
		RendererHelper.writeAttribute(out, "class", CLASS_TAB_LABEL_PADDING_RIGHT);
		out.write("&#160;");
		out.endElement("span");

		out.endElement("span");
	}


	protected String getLabel(FacesContext context, TabLabel label) 
	{
		String tabLabel = label.getLabel();
		// The label is a MessageFormat pattern with the ordinal as argument 0: "Page {0}" with
		// ordinal 3 gives "Page 3". Single quotes in the label act as MessageFormat quoting.
		if ( tabLabel != null ) tabLabel = MessageFormat.format(tabLabel, label.getOrdinal());
		// No label at all yields "Tab " plus the ordinal, e.g. "Tab 2". When the label has no
		// stored ordinal, each getOrdinal call here advances the pane's counter.
		if ( tabLabel == null ) tabLabel = "Tab " + label.getOrdinal();
		
		return tabLabel;
	}





}
