package com.cytenia.faces.jsx;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

/**
 * Renders {@link Behavior} classes using a given format.
 *
 */
public class BehaviorsRenderer extends Renderer {
	/**
	 * Called to stop rendering.
	 * @param context the current FacesContext.
	 * @param component the component the Renderer should use as a data source.
	 * @throws IOException on I/O errors.
	 */
	@Override
	public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		// All behaviors under this component go into one script block.
		writer.write("<script type=\"text/javascript\">\n");

		renderBehaviorsUnder(component, context);

		writer.write("</script>\n");
	}

	/**
	 * Render all Behaviors under the target UIComponent.
	 * @param comp the root of the hierarchy to look for Behaviors.
	 * @param context the current FacesContext.
	 * @throws IOException on I/O error.
	 */
	protected void renderBehaviorsUnder(UIComponent comp, FacesContext context) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		Iterator<UIComponent> it = comp.getFacetsAndChildren();

		while (it.hasNext()) {
			UIComponent kid = it.next();

			// An unrendered component is skipped together with its whole subtree.
			if (!kid.isRendered()) {
				continue;
			}

			// Descendants are written before the component's own behaviors, so the deepest calls
			// come first.
			renderBehaviorsUnder(kid, context);

			// Key must match JSXView.BEHAVIORS_ATTRIBUTE_KEY, where addBehaviorTo stores the set.
			Set<Behavior> bevs = (Set<Behavior>) kid.getAttributes().get(JSXView.BEHAVIORS_ATTRIBUTE_KEY);

			if (bevs != null) {
				for (Behavior behavior : bevs) {
					// write behavior using info
					if (behavior.getTargetId() == null) {
						// The client id is stored on the behavior itself and stays set for later
						// renders.
						behavior.setTargetId(kid.getClientId(FacesContext.getCurrentInstance()));
					}

					StringBuilder attributes = new StringBuilder();
					List<String> parameters = behavior.getArguments(context, kid);

					if (parameters != null) {
						int index = 0;
						for (String parameter : parameters) {
							// Each argument is quoted and the arguments are comma-separated, e.g.
							// ["fade", "form:tip"] gives jsxBehavior('fade','form:tip'); values
							// are written as given.
							if (index++ == 0) {
								attributes.append("'");
							} else {
								attributes.append(",'");
							}

							attributes.append(parameter).append("'");
						}
					}

					writer.write("jsxBehavior(" + attributes + ");\n");
				}
			}
		}
	}
}
