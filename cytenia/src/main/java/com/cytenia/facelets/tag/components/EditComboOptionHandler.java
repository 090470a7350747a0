/*
 * Adds one option to the enclosing EditCombobox, with a value, an optional name and an optional
 * disabled flag. All three are read as the raw attribute text through getValue() with no context,
 * so they are not evaluated against the FaceletContext. When the parent is not an EditCombobox,
 * the method does nothing.
 */
package com.cytenia.facelets.tag.components;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.MetaTagHandler;
import com.sun.facelets.tag.TagAttribute;
import com.sun.facelets.tag.TagConfig;
import com.cytenia.faces.components.editcombo.EditCombobox;
import com.cytenia.faces.model.ComboboxOptionImpl;

import java.io.IOException;

import javax.el.ELException;
import javax.faces.FacesException;
import javax.faces.component.UIComponent;

public class EditComboOptionHandler extends MetaTagHandler {

	public EditComboOptionHandler(TagConfig tagConfig) {
		super(tagConfig);
	}

	@Override
	public void apply(FaceletContext context, UIComponent parent) throws IOException, FacesException, FaceletException,
	        ELException {

		if (parent instanceof EditCombobox) {

			EditCombobox p = (EditCombobox) parent;

			// the value is required
			TagAttribute valueAttribute = this.getRequiredAttribute("value");
			// The value is only required when the parent matches. Under any other parent, a
			// missing value raises no error.
			String value = valueAttribute.getValue();
			ComboboxOptionImpl option = new ComboboxOptionImpl(value);

			TagAttribute nameAttribute = this.getAttribute("name");
			if (nameAttribute != null) {
				option.setName(nameAttribute.getValue());
			}

			TagAttribute disabledAttribute = this.getAttribute("disabled");
			if (disabledAttribute != null) {
				// Boolean.parseBoolean ignores case and gives false for anything other than
				// "true". For example, "True" gives true and "1" gives false.
				option.setDisabled(Boolean.parseBoolean(disabledAttribute.getValue()));
			}

			p.addOption(option);
		}
	}
}
