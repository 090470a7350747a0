/*
 * Applies tag attribute strings to JSF components. A value that ComponentUtils.isEL accepts
 * becomes a value expression on the component; any other string is converted to the target type by
 * convertToType and stored in the attribute map or passed to a bean setter. Attributes described
 * by a CommonAttributeMeta with a group name are also added to a set stored on the component under
 * that group name, which RendererHelper.getAttributeGroup returns for rendering. Further methods
 * attach converters, validators, listeners and actions, resolving literal ids or class names
 * through the current FacesContext or reflection.
 */
package com.cytenia.faces.utils;

import com.cytenia.faces.ajax.UIAjaxInputBase;
import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.common.ELMethod;
import com.cytenia.faces.common.events.ELActionListenerImpl;
import com.cytenia.faces.common.events.ELValueChangeListener;
import com.cytenia.faces.validators.ELValidator;
import com.cytenia.utils.ReflectionUtils;

import java.lang.reflect.Constructor;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.el.ExpressionFactory;
import javax.faces.FacesException;
import javax.faces.application.Application;
import javax.faces.component.ActionSource;
import javax.faces.component.EditableValueHolder;
import javax.faces.component.UIComponent;
import javax.faces.component.ValueHolder;
import javax.faces.context.FacesContext;
import javax.faces.convert.Converter;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.ValueChangeEvent;
import javax.faces.event.ValueChangeListener;
import javax.faces.validator.Validator;

public class TagHelper {

	/**
	 * Metas without a group are not recorded, so renderers iterating a group see only grouped
	 * attributes that were set through the meta-based methods.
	 */
	private static void addGroupedAttribute(UIComponent component, CommonAttributeMeta meta) {
		if(meta.getGroupName() != null) {
			Set<CommonAttributeMeta> attributeGroup = (Set<CommonAttributeMeta>)RendererHelper.getAttribute(component, meta.getGroupName());
			if(attributeGroup == null) {
				attributeGroup = new HashSet<CommonAttributeMeta>();
				setLiteralAttribute(component, meta.getGroupName(), attributeGroup);
			}
			attributeGroup.add(meta);
		}
	}
	
	/**
	 * A non-null EL bundle becomes a Map-typed value expression under the bundle key and a literal
	 * is stored as given; a null bundle stores fallbackValue instead.
	 */
	public static void setBundleAttribute(UIComponent component, String bundleValue, String fallbackValue) {
		if(bundleValue != null) {
			if(ComponentUtils.isEL(bundleValue)) {
				ComponentUtils.createValueExpression(ComponentUtils.RESOURCE_BUNDLE_ATTRIBUTE_KEY, bundleValue, component, Map.class);
			} else {
				component.getAttributes().put(ComponentUtils.RESOURCE_BUNDLE_ATTRIBUTE_KEY, bundleValue);
			}
		} else {
			component.getAttributes().put(ComponentUtils.RESOURCE_BUNDLE_ATTRIBUTE_KEY, fallbackValue);
		}
	}
	
	/**
	 * Stores under meta.toString(), converted to meta.getType(), then records the meta in its
	 * group.
	 */
	public static void setAttribute(UIComponent component, String value, CommonAttributeMeta meta) {
		setAttribute(component, meta.toString(), value, meta.getType());
		
		addGroupedAttribute(component, meta);
	}
	
	/**
	 * Defaults the target type to String, so a literal goes through String's own constructor.
	 */
	public static void setAttribute(UIComponent component, String name, String value) {
		setAttribute(component, name, value, String.class);
	}
	
	public static <T> void setAttribute(UIComponent component, String name, String value, Class<T> type) {
		if(ComponentUtils.isEL(value)) {
			setELAttribute(component, name, value, type);
		} else {
			Object objValue = convertToType(value, type);
			setLiteralAttribute(component, name, objValue);
		}
	}

	public static <T> void setLiteralAttribute(UIComponent component, CommonAttributeMeta meta, String value) {
		Object convertedValue = convertToType(value, meta.getType());
		setLiteralAttribute(component, meta, convertedValue);
	}

	/**
	 * Stores under meta.getName(), while setAttribute(component, value, meta) uses
	 * meta.toString().
	 */
	public static <T> void setLiteralAttribute(UIComponent component, CommonAttributeMeta meta, Object value) {
		setLiteralAttribute(component, meta.getName(), value);
		
		addGroupedAttribute(component, meta);
	}
	
	/**
	 * A null value removes the key rather than storing null, so setting null clears an earlier
	 * literal.
	 */
	public static <T> void setLiteralAttribute(UIComponent component, String name, Object value) {
		if(value != null) {
			component.getAttributes().put(name, value);
		} else {
			component.getAttributes().remove(name);
		}
	}
	
	public static <T> void setELAttribute(UIComponent component, CommonAttributeMeta meta, String el) {
		ComponentUtils.createValueExpression(meta.toString(), el, component, meta.getType());
		
		addGroupedAttribute(component, meta);
	}
	
	public static <T> void setELAttribute(UIComponent component, String name, String el, Class<T> type) {
		ComponentUtils.createValueExpression(name, el, component, type);
	}

	/**
	 * The target type is value's class, which is String here, so the setter looked up takes a
	 * String; value must be non-null for getClass().
	 */
	public static void setProperty(UIComponent setTo, String name, String value) {
		setProperty(setTo, name, value, value.getClass());
	}
	
	/**
	 * EL becomes a value expression under name, so the bean setter is not called; a literal is
	 * converted to type and passed to the setter for name.
	 */
	public static <T> void setProperty(UIComponent component, String name, String value, Class<T> type) {
		if(ComponentUtils.isEL(value)) {
			setELAttribute(component, name, value, type);
		} else {
			Object objValue = convertToType(value, type);
			setLiteralProperty(component, name, objValue, type);
		}
	}
	
	/**
	 * Any failure in the reflective call, including an exception the setter throws, is rethrown as
	 * a FacesException naming the class, setter and type.
	 */
	public static <T> void setLiteralProperty(Object component, String name, Object value, Class<T> type) {
		try {
			ReflectionUtils.invokeSetter(component, name, value, type);
		} catch(Throwable t) {
			throw new FacesException("Unable to set value on to " + component.getClass() + "#" + ReflectionUtils.getSetterName(name) + "(" + type + ")", t);
		}
	}
	
	/**
	 * Null stays null. A type with a public String constructor is built with it, e.g. Integer with
	 * "5" gives 5; a type without one, or a SecurityException, falls back to EL coercion, which
	 * needs a current FacesContext.
	 */
	public static <T> T convertToType(String value, Class<T> type) {
		if(value == null) {
			return null;
		}
		
		// Prefer a String constructor; otherwise fall back to EL coercion
		try {
			Constructor<T> cons = type.getConstructor(String.class);
			return cons.newInstance(value);
		} catch (SecurityException e) {
		} catch (NoSuchMethodException e) {
		} catch (Throwable t) {
			// An exception from the constructor itself, such as a NumberFormatException for
			// Integer with "abc", is wrapped here and does not fall back to coercion.
			throw new IllegalArgumentException(t);
		}
		
		Application application = FacesContext.getCurrentInstance().getApplication();
		ExpressionFactory exprFactory = application.getExpressionFactory();
		return (T) exprFactory.coerceToType(value, type);
	}
	
	/**
	 * Null is ignored; EL goes through setAttribute as a String-typed "value" expression, while a
	 * literal is set directly as a String.
	 */
	public static <T> void setValue(ValueHolder vHolder, String value) {
		if(value != null) {
			if(ComponentUtils.isEL(value)) {
				setAttribute((UIComponent)vHolder, "value", value);
			} else {
				vHolder.setValue(value);
			} 
		}
	}
	
	/**
	 * A literal is a converter id that the Application instantiates; EL becomes a Converter-typed
	 * value expression named "converter". Null does nothing.
	 */
	public static void setConverter(ValueHolder vHolder, String converter) {
		if(converter != null) {
			if(ComponentUtils.isEL(converter)) {
				ComponentUtils.createValueExpression("converter", converter, (UIComponent)vHolder, Converter.class);
			} else {
				FacesContext context = FacesContext.getCurrentInstance();
				Converter convInstance = context.getApplication().createConverter(converter);
				vHolder.setConverter(convInstance);
			}
		}
	}
	
	/**
	 * EL is wrapped in an ELValidator; a literal is a validator id the Application instantiates.
	 */
	public static void setValidator(UIComponent component, String validator) {
		if(validator != null) {
			if(ComponentUtils.isEL(validator)) {
				ELValidator elv = ELValidator.create(validator);
				// Either kind goes to an EditableValueHolder, else to a UIAjaxInputBase as an
				// event validator; on any other component it is created but not attached.
				if(EditableValueHolder.class.isAssignableFrom(component.getClass())) {
					((EditableValueHolder)component).addValidator(elv);
				} else if(UIAjaxInputBase.class.isAssignableFrom(component.getClass())) {
					((UIAjaxInputBase)component).addEventValidator(elv);
				}
			} else {
				FacesContext context = FacesContext.getCurrentInstance();
				Validator valInstance = context.getApplication().createValidator(validator);
				if(EditableValueHolder.class.isAssignableFrom(component.getClass())) {
					((EditableValueHolder)component).addValidator(valInstance);
				} else if(UIAjaxInputBase.class.isAssignableFrom(component.getClass())) {
					((UIAjaxInputBase)component).addEventValidator(valInstance);
				}
			}
		}
	}
	
	/**
	 * When listenerEL is non-null the component must be an EditableValueHolder. A literal is taken
	 * as a class name loaded with Class.forName and built with its public no-argument constructor;
	 * any failure there becomes an IllegalArgumentException.
	 */
	public static void setValueChangeListener(FacesContext context, UIComponent component, String listenerEL) {
        if (listenerEL != null) {
        	if(!(component instanceof EditableValueHolder)) {
        		throw new IllegalArgumentException("Can not set ValueChangeListener, " + component.getClientId(context) + " is not EditableValueHolder");
        	}
        	
        	EditableValueHolder evh = (EditableValueHolder)component;
        	if(!ComponentUtils.isEL(listenerEL)) {
                try {
                	Class<ValueChangeListener> cls = (Class<ValueChangeListener>)Class.forName(listenerEL);
                	Constructor<ValueChangeListener> cnst = cls.getConstructor();
                	ValueChangeListener obj = cnst.newInstance();
                	
                	evh.addValueChangeListener(obj);
                } catch(Throwable t) {
                	throw new IllegalArgumentException("Unable to create ActionListener " + listenerEL + " to " + component.getClass().getName(), t);
                }
            }
            else {
            	
                // EL is bound as a method taking one ValueChangeEvent and wrapped so it runs as a
                // listener.
                ELMethod method = ELMethod.create(listenerEL, null, new Class[]{ValueChangeEvent.class});
                evh.addValueChangeListener(new ELValueChangeListener(method));
            }
        }
    }
	
	/**
	 * Same scheme as setValueChangeListener, but for ActionSource components and methods taking an
	 * ActionEvent.
	 */
	public static void setActionListener(FacesContext context, UIComponent component, String listenerEL){
        if (listenerEL != null) {
        	if(!(component instanceof ActionSource)){
        		throw new IllegalArgumentException("Can not set actionListener, " + component.getClientId(context) + " is not ActionSource");
        	}
        	
            if(!ComponentUtils.isEL(listenerEL)) {
                try {
                	Class<ActionListener> cls = (Class<ActionListener>)Class.forName(listenerEL);
                	Constructor<ActionListener> cnst = cls.getConstructor();
                	ActionListener obj = cnst.newInstance();
                	
                	ActionSource as = (ActionSource)component;
                    as.addActionListener(obj);
                } catch(Throwable t) {
                	throw new IllegalArgumentException("Unable to create ActionListener " + listenerEL + " to " + component.getClass().getName(), t);
                }
            }
            else {
            	
                ActionSource as = (ActionSource)component;
                ELMethod method = ELMethod.create(listenerEL, null, new Class[]{ActionEvent.class});
                as.addActionListener(new ELActionListenerImpl(method));
            }
        }
    }
	
	/**
	 * Any non-null string goes to ELMethod.create as a method with no parameters and is set
	 * through ComponentUtils.setAction; unlike the listener setters there is no class-name branch.
	 */
	public static void setAction(FacesContext context, UIComponent component, String actionEL){
		if(actionEL != null) {
			if(!(component instanceof ActionSource)) {
				throw new IllegalArgumentException("Can not set action, " + component.getClientId(context) + " is not ActionSource.");
			}
			
			ActionSource as = (ActionSource)component;
			ELMethod method = ELMethod.create(actionEL, null, new Class[0]);
			ComponentUtils.setAction(as, method);
		}
	}
	
}
