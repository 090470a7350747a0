/*
 * Binds a method-expression attribute to a property of the target by wrapping the attribute text
 * in an ELMethod and passing it to a reflective setter named after the property.
 */
package com.cytenia.facelets.tag.metadata;

import com.sun.facelets.FaceletContext;
import com.sun.facelets.FaceletException;
import com.sun.facelets.tag.Metadata;
import com.sun.facelets.tag.TagAttribute;
import com.cytenia.faces.common.ELMethod;
import com.cytenia.utils.ReflectionUtils;

public class ELMethodMetadata extends Metadata {

	private String name;
	private TagAttribute attribute;
	private Class<?>[] params;
	private Class<?> expectedReturnType;
	
	public ELMethodMetadata(String name, TagAttribute attribute, Class<?>[] params, Class<?> expectedReturn) {
		this.name = name;
		this.attribute = attribute;
		this.params = params;
		this.expectedReturnType = expectedReturn;
	}
	
	@Override
	public void applyMetadata(FaceletContext ctx, Object applyTo) {
		try {
			// params and expectedReturnType come from the attribute's ELMethodAttributeMeta,
			// through ConfigurableELMetaRule.
			ReflectionUtils.invokeSetter(applyTo, name, ELMethod.create(attribute.getValue(), expectedReturnType, params));
		} 
		catch (Throwable t) {
			// Any failure, whether from building the ELMethod or from the setter, is wrapped so
			// the error names the target class and the setter it tried.
			throw new FaceletException("Unable to set value on to "+applyTo.getClass()+"#"+ReflectionUtils.getSetterName(name)+"("+ELMethod.class.getName()+")", t);
		}
		
	}

}
