/*
 * Writes the client-side validation description for one input. It looks up the target input
 * relative to the component's parent, then writes a hidden, namespaced validation element that
 * carries the target's client id and the three trigger flags. Nested converter and validator
 * elements inside it describe each rule. Only a converter that extends BaseConverter and
 * validators that extend BaseValidator are written; any others are left out.
 */
package com.cytenia.faces.jsx.validation;

import com.cytenia.faces.converters.BaseConverter;
import com.cytenia.faces.utils.RendererHelper;
import com.cytenia.faces.validators.BaseValidator;

import java.io.IOException;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.UIInput;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.convert.Converter;
import javax.faces.render.Renderer;
import javax.faces.validator.Validator;

public class ClientValidatorRenderer extends Renderer
{
	@Override
	public void encodeEnd(FacesContext context, UIComponent component)
			throws IOException
	{
		ClientValidator cv = (ClientValidator)component;
		UIComponent parent =component.getParent();
		// The target id is resolved through the parent's findComponent, so it is looked up in the
		// parent's naming context.
		UIComponent target = parent.findComponent(cv.getTargetId());

		// If no component is found, or it is not a UIInput, nothing is written at all.
		if (target != null && target instanceof UIInput)
		{
			UIInput input = (UIInput)target;
			ResponseWriter writer = context.getResponseWriter();

			writer.startElement(RendererHelper.getOutputNamespace(context)+":validation", component);
			RendererHelper.writeAttribute(writer, "id", component.getClientId(context));
			// Inline display:none keeps the descriptor element invisible in the page.
			RendererHelper.writeAttribute(writer, "style", "display:none;");
			RendererHelper.writeAttribute(writer, "for", target.getClientId(context));
			RendererHelper.writeAttribute(writer, "vsubmit", cv.getValidateSubmit());
			RendererHelper.writeAttribute(writer, "vblur", cv.getValidateBlur());
			RendererHelper.writeAttribute(writer, "vkeypress", cv.getValidateKeypress());
			
			

			Converter converter = input.getConverter();
			if (converter != null && converter instanceof BaseConverter)
			{
				BaseConverter baseConv = (BaseConverter)converter;
				writer.startElement(RendererHelper.getOutputNamespace(context)+":converter", component);
				RendererHelper.writeAttribute(writer, "pattern", baseConv.getPattern());
				RendererHelper.writeAttribute(writer, "name", baseConv.getConverterName());
				// The converter's message becomes the text content of the converter element.
				writer.write(baseConv.getMessage());
				writer.endElement(RendererHelper.getOutputNamespace(context)+":converter");
			}
			
			for (Validator validator : input.getValidators())
			{
				if (validator instanceof BaseValidator)
				{
					BaseValidator bv = (BaseValidator)validator;
					// Each attribute pair from the validator is written as an attribute of the
					// validator element with a lowercased key; for example, a key minLength is
					// written as minlength.
					Map<String,String> attributes = bv.getAttributes(context,target);
					writer.startElement(RendererHelper.getOutputNamespace(context)+":validator", component);
					RendererHelper.writeAttribute(writer, "name", bv.getValidatorName());

					for (String key : attributes.keySet())
					{
						String value = attributes.get(key);
						RendererHelper.writeAttribute(writer, key.toLowerCase(), value);
					}
					
					writer.write(bv.getMessage());
					
					writer.endElement(RendererHelper.getOutputNamespace(context)+":validator");
				}
			}

			
			// The element is closed only after the converter and validator children, so they nest
			// inside it.
			writer.endElement(RendererHelper.getOutputNamespace(context)+":validation");
		}
	}
}
