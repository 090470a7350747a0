package com.cytenia.faces.utils;

import com.cytenia.faces.common.ELMethod;
import com.cytenia.faces.common.ELValue;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;
import com.cytenia.utils.ReflectionUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.ResourceBundle;

import javax.el.ELContext;
import javax.el.ExpressionFactory;
import javax.el.MethodExpression;
import javax.el.MethodInfo;
import javax.el.ValueExpression;
import javax.faces.FacesException;
import javax.faces.application.Application;
import javax.faces.application.FacesMessage;
import javax.faces.component.ActionSource;
import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.component.UIInput;
import javax.faces.component.html.HtmlOutputLabel;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.faces.el.EvaluationException;
import javax.faces.el.MethodBinding;
import javax.faces.el.ValueBinding;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/**
 * Generic functionality that can be re-used across several components, but is not part of some sort of required base class.
 *
 */
public class ComponentUtils {

	private static final LoggerWrapper log = LoggerWrapperFactory.getLogger(ComponentUtils.class);

	public static final String ATTRIBUTE_COMPONENT_LABEL = "label";

	public static final String DEFAULT_CONVERSION_ERROR_SUMMARY_KEY = "com.cytenia.faces.error.CONVERSION";
	public static final String DEFAULT_VALIDATION_ERROR_SUMMARY_KEY = "com.cytenia.faces.error.VALIDATION";
	
	public static final String SYNAPTIC_PATH_COMPONENT_FAMILY = "com.cytenia.faces.components";

	/**
	 * Component based attribute to specify key to prefix any resource message keys with.
	 */
	public static final String RESOURCE_KEY_PREFIX = "com.cytenia.faces.message.key.prefix";

	/**
	 * Component based attributed Key used to store value specifying a binding to default messages to be used by
	 * this component.
	 */
	public static final String RESOURCE_BUNDLE_ATTRIBUTE_KEY = "com.cytenia.faces.bundle.attribute.key";
	
	public static final String SYNAPTIC_PATH_GLOBAL_RESOURCES = "com.cytenia.faces.resource";
	
	// This value is 12 for JSF 1.2, or 11 for JSF 1.1
	private static final int frameworkVersion = determineVersion();
	
	/**
	 * Determine the current version of the JSF framework
	 * 
	 * @return 12 if JSF 1.2, or 11 for JSF 1.1
	 */
	private static final int determineVersion() {
		// Probes for a method that exists only from JSF 1.2 on. Looking it up reflectively keeps
		// this class loadable on 1.1. The result is computed once, when the class loads.
		try {
			Application.class.getMethod("getExpressionFactory");
			return 12;
		}
		catch (NoSuchMethodException e) {
			return 11;
		}
	}
	
	/**
	 * Returned the "faces version" found during load time.  If the current framework version is JSF 1.2 or above, then
	 * this method will return 12, or for JSF 1.1, 11
	 * 
	 * @return 12 if JSF 1.2, or 11 for JSF 1.1
	 */
	public static final int getFacesVersion() {
		return frameworkVersion;
	}
	
	/**
	 * Gets the true version of the passed in component, returning 12 or 11 if the component is EL 2.1 or EL 1.0
	 * capable respectively.
	 * 
	 * @param component component to fetch the supported expression language for
	 * @return 12 if the component and framework is JSF 1.2, or 11 for JSF 1.1
	 */
	public static final int getComponentVersion(UIComponent component) {
		// A component not derived from UIComponentBase is treated as 11 even on a 1.2 framework,
		// so it is accessed through ValueBinding.
		return (frameworkVersion >= 12) && (component instanceof UIComponentBase) ? 12 : 11;
	}

	/**
	 * Gets the true version of the passed in component, returning 12 or 11 if the component is EL 2.1 or EL 1.0
	 * capable respectively.
	 * 
	 * @param component component class to fetch the supported expression language for
	 * @return 12 if the component and framework is JSF 1.2, or 11 for JSF 1.1
	 */
	public static final int getComponentVersion(Class<?> component) {
		return (frameworkVersion >= 12) && UIComponentBase.class.isAssignableFrom(component) ? 12 : 11;
	}
	
	/**
	 * Construct a component of the specified type.
	 * 
	 * @param context {@link FacesContext} instance with conversation information.
	 * @param componentType JSF {@link UIComponent} type desired
	 * @return the desired {@link UIComponent} instance
	 */
	public static UIComponent createComponent(FacesContext context, String componentType) {
		UIComponent component = context.getApplication().createComponent(componentType);
		return component;
	}
	
	/**
	 * Construct a component of the specified type bound to the given expression, and register that expression
	 * as the component's "binding".
	 * 
	 * @param context {@link FacesContext} instance with conversation information.
	 * @param componentType JSF {@link UIComponent} type desired
	 * @param binding the EL expression binding to the desired value
	 * @return the desired {@link UIComponent} instance
	 */
	public static UIComponent createComponent(FacesContext context, String componentType, ELValue binding) {
		// The expression is also registered under "binding", so later binding lookups on the
		// component see it. getExpression must hold the type that isValueBinding announces.
		if (binding.isValueBinding()) {
			final ValueBinding vb = (ValueBinding)binding.getExpression();
			UIComponent component = context.getApplication().createComponent(vb, context, componentType);
			component.setValueBinding("binding", vb);
			return component;
		} else {
			final ValueExpression ve = (ValueExpression)binding.getExpression();
			UIComponent component = context.getApplication().createComponent(ve, context, componentType);
			component.setValueExpression("binding", ve);
			return component;
		}
	}
	
	/**
	 * Always checking the version of the component prior to calling methods that are only supported in JSF1_2 ensures
	 * the framework uses as many JSF1_2 extensions as possible, while still providing backward compatibility.
	 * @param bindingName
	 * @param component
	 */
	public static boolean hasValueExpression(String bindingName, UIComponent component) {
		Object binding = null;
		
		// Only reports whether an expression is registered under this name; the expression is not
		// evaluated.
		if (getComponentVersion(component) >= 12) {
			binding = component.getValueExpression(bindingName);
		} else {
			binding = component.getValueBinding(bindingName);
		}
		
		return binding != null;
	}

	/**
	 * Always checking the version of the component prior to calling methods that are only supported in JSF1_2 ensures
	 * the framework uses as many JSF1_2 extensions as possible, while still providing backward compatibility.
	 * @param bindingName
	 * @param expression
	 * @param component
	 */
	public static void createValueExpression(String bindingName, String expression, UIComponent component) {
		createValueExpression(bindingName, expression, component, Object.class);
	}
	
	/**
	 * Always checking the version of the component prior to calling methods that are only supported in JSF1_2 ensures
	 * the framework uses as many JSF1_2 extensions as possible, while still providing backward compatibility.
	 * @param bindingName
	 * @param expression
	 * @param component
	 * @param outputClass
	 */
	public static void createValueExpression(String bindingName, String expression, UIComponent component, final Class<?> outputClass) {
		// Rejects null and literal text with IllegalArgumentException, so callers holding literals
		// must test isEL first.
		if (!isEL(expression)) {
			throw new IllegalArgumentException(expression + " is not valid EL to create ValueExpression.");
		}
		
		// Needs a current FacesContext. On the 1.1 path outputClass has no effect, since a
		// ValueBinding carries no expected type.
		if (getComponentVersion(component) >= 12) {
			Application application = FacesContext.getCurrentInstance().getApplication();
			ELContext elContext = FacesContext.getCurrentInstance().getELContext();
			ExpressionFactory exprFactory = application.getExpressionFactory();
		
			ValueExpression ve = exprFactory.createValueExpression(elContext, expression, outputClass);
			component.setValueExpression(bindingName, ve);
		} else {
			ValueBinding vb = FacesContext.getCurrentInstance().getApplication().createValueBinding(expression);
			component.setValueBinding(bindingName, vb);
		}
	}
	
	/**
	 * Evaluates the given EL expression in the current faces context.
	 * 
	 * @param expression
	 * @param outputClass
	 * @return
	 */
	public static<T> T getValueExpressionValue(String expression, final Class<T> outputClass) {
		if (!isEL(expression)) {
			throw new IllegalArgumentException(expression + " is not valid EL to evaluate as ValueExpression.");
		}
	
		FacesContext context = FacesContext.getCurrentInstance();
		Object retValue = null;
		
		// Chooses by framework version, because no component is involved. Only the 1.2 path
		// coerces the result to outputClass. The cast on return is unchecked, so a mismatch
		// surfaces as a ClassCastException at the caller.
		if (getFacesVersion() >= 12) {
			Application application = context.getApplication();
			ELContext elContext = context.getELContext();
			ExpressionFactory exprFactory = application.getExpressionFactory();
		
			ValueExpression ve = exprFactory.createValueExpression(elContext, expression, outputClass);
			retValue = ve.getValue(elContext);
		} else {
			ValueBinding vb = context.getApplication().createValueBinding(expression);
			retValue = vb.getValue(context);
		}
		
		return (T) retValue; 
	}
	
	/**
	 * Fetches the value expression value represented by the give name (e.g., 'label') on the specified component object.
	 * 
	 * @param bindingName
	 * @param component
	 * @return
	 */
	public static Object getValueExpressionValue(String bindingName, UIComponent component) {
		// Returns null when no expression is registered or when it evaluates to null.
		return getValueExpressionValue(bindingName, component, null, Object.class);
	}
	
	/**
	 * 
	 * @param bindingName
	 * @param component
	 * @param fallback
	 * @return
	 */
	public static Object getValueExpressionValue(String bindingName, UIComponent component, final Object fallback) {
		return getValueExpressionValue(bindingName, component, fallback, Object.class);
	}
	
	/**
	 * 
	 * @param bindingName
	 * @param component
	 * @param outputType
	 * @return
	 */
	public static <T> T getValueExpressionValue(String bindingName, UIComponent component, final Class<T> outputType) {
		return getValueExpressionValue(bindingName, component, null, outputType);
	}
	
	/**
	 * Sets the value of the value expression represented by the given name (e.g., 'label') on the specified component object.
	 * 
	 * @param bindingName
	 * @param component
	 * @param value
	 * @return true if an expression was found and its value set
	 */
	public static boolean setValueExpressionValue(String bindingName, UIComponent component, Object value) {
		FacesContext context = FacesContext.getCurrentInstance();
		
		// Returns false when no expression is registered under the name, which lets updateProperty
		// fall back to a setter.
		if (getComponentVersion(component) >= 12) {
			
			ValueExpression ve = component.getValueExpression(bindingName);
			
			if (ve != null) {
				ve.setValue(context.getELContext(), value);
				return true;
			}
		} else {
			ValueBinding vb = component.getValueBinding(bindingName);
			if (vb != null) {
				vb.setValue(FacesContext.getCurrentInstance(), value);
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * 
	 * @param bindingName
	 * @param component
	 * @param fallback
	 * @return
	 */
	public static <T> T getValueExpressionValue(String bindingName, UIComponent component, final T fallback, final Class<T> outputType) {
		T value = null;
		
		if (getComponentVersion(component) >= 12) {
			ValueExpression exp = component.getValueExpression(bindingName);
			value = exp == null ? null : (T) exp.getValue(FacesContext.getCurrentInstance().getELContext());
		} else {
			ValueBinding vb = component.getValueBinding(bindingName);
			value = vb == null ? null : (T) vb.getValue(FacesContext.getCurrentInstance());
		}
		
		// The fallback applies both when no expression exists and when one evaluates to null.
		if (value == null) {
			value = fallback;
		}
		
		return value;
	}
	
	/**
	 * Fetches a property from the given component.  The following logic is used to fetch the property:</br>
	 * 
	 * 1)	Return the local value field provided. No backend calls are made for this value.
	 * 
	 * 2)	If localValue null, attempt to fetch the value by using the property name specified as the
	 * 		resourceKey and calling {@link #getValueExpressionValue(String, UIComponent, Class)}.
	 * 
	 * @param propertyName the property name used by a facelet tag to bind an instance of a class
	 * @param component instance that the value may either be bound to
	 * @param localValue the locally stored property value
	 * @param outputClass the class of the return type
	 * @return The value implied by the given inputParameters
	 */
	public static <T> T getProperty(String propertyName, UIComponent component, final T localValue, final Class<T> outputClass) {
		// A null local value cannot be told apart from an unset one, so the bound value is used
		// instead.
		if (localValue != null) {
			return localValue;
		}
		
		return getValueExpressionValue(propertyName, component, outputClass);
	}
	
	/**
	 * Updates the given property with the provided value.
	 * 
	 * @param name Name of the value to update or set. This value is first searched for as a ValueExpression or
	 * ValueBinding on the given component using the given property name.  If a binding is not found, the component
	 * is searched for an appropriate setter which is then called with value.
	 * @param component component the new value will be bound to
	 * @param value value to set, either by calling an external binding, or an internal setter for this property.
	 */
	public static <T> void updateProperty(String name, UIComponent component, final T value, final Class<T> expectedType) {
		if (setValueExpressionValue(name, component, value)) {
			return;
		}
		
		// Any Throwable from the setter, including a missing setter, is wrapped in a
		// FacesException that names the component id.
		try {
			ReflectionUtils.invokeSetter(component, name, value, expectedType);
		} catch(Throwable t) {
			throw new FacesException("Component id=" + component.getId() + " does not have an EL expression nor setter for value named " + name, t);
		}
	}
	
	/**
	 * The default tendency of the UIInput instances to auto-broadcast validation events was appropriated from the
	 * default FacesMessage implementation automatically added when a converted or validation failure occurs.  In
	 * the event the user has created a more specialized ValidatorException or ConvertorException, that user has
	 * opted to report a custom message instead, and in return that message should be handled by the UIInput in the
	 * default way, and simply stored and in turn whatever rendering mechanism is being used can then render this
	 * message as desired.
	 *
	 */
	public static void processValidators(final FacesContext context, final UIInput input, final Object value) {
		Validator[] validators = input.getValidators();
		
		// When getValidators() returns null, the validator method binding below is not invoked
		// either.
		if (validators != null) {
			// Every validator runs, even after an earlier one failed. Each failure marks the input
			// invalid and adds its message under the input's client id, with severity forced to
			// ERROR. A failure without a message still marks the input invalid.
			for (Validator validator : validators) {
				try {
					validator.validate(context, input, value);
				} catch (ValidatorException ve) {
					// If a ValidatorException is thrown, then the UIInput is not valid
					input.setValid(false);
					
					FacesMessage message = ve.getFacesMessage();
					
					if (message != null) {
						message.setSeverity(FacesMessage.SEVERITY_ERROR);
						context.addMessage(input.getClientId(context), message);
					}
				}
			}
			
			// The validator method binding is only invoked here for 1.1 components. Method
			// invocation wraps a ValidatorException in an EvaluationException, so it is unwrapped;
			// any other cause is rethrown unchanged.
			if (getComponentVersion(input) < 12) {
				MethodBinding validatorBinding = input.getValidator();
				
				if (validatorBinding != null) {
					try {
						validatorBinding.invoke(context, new Object[] { context, input, value });
					} catch (EvaluationException ee) {
						Throwable exceptionCause = ee.getCause();
						if (exceptionCause instanceof ValidatorException) {
							ValidatorException ve = (ValidatorException)exceptionCause;
							// If a ValidatorException is thrown, then the UIInput is not valid
							input.setValid(false);
							
							FacesMessage message = ve.getFacesMessage();
							
							if (message != null) {
								message.setSeverity(FacesMessage.SEVERITY_ERROR);
								context.addMessage(input.getClientId(context), message);
							}
						} else { 
							throw ee;
						}
					}
				}
			}
		}
	}
	
	/**
	 * Adds an error message for the given conversion failure to the component, falling back to the default
	 * conversion message when the exception carries none.
	 * 
	 * @param component
	 */
	public static void addConversionMessage(FacesContext context, UIComponent component, ConverterException ce) {
		FacesMessage message = ce.getFacesMessage();

		// Falls back to the default conversion message only when the exception carries none.
		// Severity is forced to ERROR in both cases.
		if (message == null) {
			message = new FacesMessage(getDefaultMessage(context, UIInput.CONVERSION_MESSAGE_ID));
			if (message.getDetail() == null) {
				message.setDetail(ce.getMessage());
			}
		}
		message.setSeverity(FacesMessage.SEVERITY_ERROR);
		context.addMessage(component.getClientId(context), message);		
	}
	
	/**
	 * Broadcasts the event to the source's action listener binding (JSF 1.1 only) and to the application's
	 * action listener.
	 * 
	 * @param event
	 */
	public static void broadcastActionEvent(ActionSource actionSource, ActionEvent event) {
		FacesContext context = FacesContext.getCurrentInstance();

		// On JSF 1.1 the source's own listener binding runs first, then the application's action
		// listener.
		if (getFacesVersion() < 12) {
			MethodBinding mb = actionSource.getActionListener();
			if (mb != null) {
				mb.invoke(context, new Object[] { event });
			}
		}

		ActionListener listener = context.getApplication().getActionListener();
		if (listener != null) {
			listener.processAction(event);
		}
	}
	
	/**
	 * Fetches a default message from the synaptic path "bundle" of messages.
	 * 
	 * @param key the message to fetch
	 * @return the localized message found, or the key if none found.
	 */
	public static final String getDefaultMessage(final FacesContext context, String key) {
	    // Any failure, such as a missing bundle, a missing key or no view root, is logged, and the
	    // key itself is returned.
	    try {
	    	Locale locale = context.getViewRoot().getLocale();
			ResourceBundle bundle = ResourceBundle.getBundle(SYNAPTIC_PATH_GLOBAL_RESOURCES, locale);
	        return bundle.getString(key);
	    } catch (Throwable e) {
	 	   	log.warn("Unable to get default message for " + key);
	    }

	    return key;
	}
	
	/**
	 * Fetches a message given the specified input parameters.  If the component specified has a resource bundle
	 * identified by attribute key {@link #RESOURCE_BUNDLE_ATTRIBUTE_KEY}, then that bundle is used to find the
	 * the message. Regardless, if a prefix associated with and effecting the given key exists (e.g., providing
	 * access to internationalization), that prefix is first searched for and concatenated with the given key before
	 * doing a search.
	 * 
	 * After an attempt to fetch a localized message is done using any prefixed key values, the message parameters provided
	 * are used to format said message.
	 * 
	 * @param component component identifying the parent instance containing a Facelet or JSF Component using the
	 * default internationalization mechanism
	 * @param key the default key to fetch a message for
	 * @param inputParams a variable number of values used, if necessary, to format the message.
	 * @return the fetched and formatted or internationalized message.
	 */
	public static String getMessage(UIComponent component, String key, Object... inputParams) {
		// Lookup order is the component's own resources with the prefixed key, then the
		// application message bundle with the unprefixed key, then the default bundle with the
		// prefixed key. A result from the component's resources is returned without trying the
		// application bundle; without one there, the default bundle is tried. With prefix "form."
		// and key "required", the prefixed key is "form.required".
		Object resources = component.getAttributes().get(RESOURCE_BUNDLE_ATTRIBUTE_KEY);
		String resourceKeyPrefix = (String)component.getAttributes().get(RESOURCE_KEY_PREFIX);
		String messageKey = resourceKeyPrefix == null ? key : resourceKeyPrefix + key;
		
		if (resources != null) {
			String message = getMessageFromResources(resources, messageKey);

			if (message != null) {
				return formatMessage(message, inputParams);
			}
		} else {
	    	String applicationMessageBundle = FacesContext.getCurrentInstance().getApplication().getMessageBundle();
	    	
	    	if (applicationMessageBundle != null) {
		    	String message = getMessageFromResources(applicationMessageBundle, key);
		    	
		    	if (message != null) {
		       		return formatMessage(message, inputParams);
		    	}
	    	}
		}
		
		return getDefaultMessage(FacesContext.getCurrentInstance(), messageKey);
	}
	
	/**
	 * Find a message in the given resources using the key specified.
	 * 
	 * @param resources Object the messages are gathered from, either a Map or the name of a ResourceBundle
	 * @param key Key used to fetch the message
	 * @return Fetched message
	 */
	private static String getMessageFromResources(Object resources, String key) {
		// resources is either a Map of messages or the base name of a ResourceBundle, loaded in
		// the view root's locale. A key that is not there gives null.
		if (resources instanceof Map) {
			return (String)((Map)resources).get(key);
		} else {
	    	Locale locale = FacesContext.getCurrentInstance().getViewRoot().getLocale();
			ResourceBundle bundle = ResourceBundle.getBundle((String)resources, locale);
			
	        return bundle.containsKey(key) ? bundle.getString(key) : null;
		}
	}
	
	/**
	 * Formats the specified message using the given input params
	 * 
	 * @param message message to format
	 * @param inputParams the input formatter (e.g., as used by {@link MessageFormat#format(Object[])
	 * @return the formatted message is inputParams is not null, or the raw given message 
	 */
	private static String formatMessage(String message, Object... inputParams) {
    	// When called through varargs with no extra arguments, inputParams is an empty array, not
    	// null, so the text still passes through MessageFormat. Single quotes are treated as
    	// quoting and "{0}"-style placeholders as arguments.
    	if (inputParams != null) {
    		MessageFormat formatter = new MessageFormat(message);
    		return formatter.format(inputParams);
    	}
    	
    	return message;
	}
	
	/**
	 * Sets the given {@link MethodBinding} as the action of the component.
	 * 
	 * @param component
	 * @param action
	 */
	public static final void setAction(ActionSource component, MethodBinding action) {
		component.setAction(action);
	}
	
	/**
	 * A convenience method for passing a possible {@link MethodExpression} value (and not a {@link MethodBinding} type),
	 * to the given component.  If the {@link ELMethod} passed into this method holds a {@link MethodExpression}, a
	 * {@link MethodBinding} is created using the expression string and parameter types of that expression; either way
	 * {@link ActionSource#setAction(MethodBinding)} is called on the component.
	 * 
	 * @param component ActionSource component to set the desired ELMethod for
	 * @param action ELMethod action defining either a MethodExpression or MethodBinding instance.
	 */
	public static final void setAction(final ActionSource component, final ELMethod action) {
		// A null action leaves the component's action unchanged.
		if (action != null) {
			if(action.isMethodExpression()) {
				FacesContext context = FacesContext.getCurrentInstance();
				MethodExpression meAction = (MethodExpression)action.getExpression();
				
				// A MethodExpression is rebuilt as a MethodBinding from its expression string and
				// parameter types, using the current EL context.
				MethodInfo info = meAction.getMethodInfo(context.getELContext());
				Class<?>[] params = info.getParamTypes();
				
				MethodBinding binding = context.getApplication().createMethodBinding(meAction.getExpressionString(), params);
				
				setAction(component, binding);
			} else {
				setAction(component, (MethodBinding)action.getExpression());
			}
		}
	}
	
	/**
	 * Convenience method for finding if a string is JSF EL or not.
	 * 
	 * @param value string being tested for proper EL
	 * @return true if the string represents EL
	 */
	public static boolean isEL(final String value) {
		if (value == null) {
			return false;
		}
		
		// Only the first "}" is compared, so "x}#{y}" is not EL because that brace comes before
		// "#{". When "${" occurs, "#{" is not checked at all.
		if (value.indexOf("${") >= 0) {
			return value.indexOf("${") < value.indexOf('}') ? true : false;
		}
		
		return value.indexOf("#{") != -1 && value.indexOf("#{") < value.indexOf('}') ? true : false;
	}
	
	/**
	 * Traverses the current viewroot using {@link #findComponentWithId(UIComponent, String)} to find a UIComponent
	 * using the specified string identifier.  If no component matching the specific identifier is found,
	 * <code>null</code> is returned.
	 * 
	 * @param context
	 * @param componentId
	 * @return
	 */
	public static UIComponent findComponent(FacesContext context, String componentId) {
		return findComponentWithId(context.getViewRoot(), componentId);
	}

	/**
	 * Convenience method that traverses a component looking for the component id specified. If a descendant of
	 * the passed in component node is found, that component is returned.  If no component is found with the
	 * specified compnentId, <code>null</code> is returned.
	 * 
	 * @param inNode
	 * @return
	 */
	private static UIComponent findComponentWithId(UIComponent inNode, String componentId) {
		// Searches depth-first over facets and children. The first match in that order wins, and
		// inNode itself is never compared. Ids are compared with getId, not with client ids.
		Iterator<UIComponent> iter = inNode.getFacetsAndChildren();
		
		while (iter.hasNext()) {
			UIComponent kid = iter.next();
			
			if (componentId.equals(kid.getId())) {
				return kid;
			}
			
			UIComponent result = findComponentWithId(kid, componentId);
			
			if (result != null) {
				return result;
			}
		}
		
		return null;
	}

	/**
	 * Convenience method that returns the parent of the component if it is an HtmlOutputLabel, or otherwise traverses
	 * the current view root looking for an HtmlOutputLabel with the 'for' attribute set to the given component id.
	 * 
	 * @param context
	 * @return
	 */
	public static HtmlOutputLabel findLabelFor(FacesContext context, UIComponent component) {
		final UIComponent parent = component.getParent(); 
		
		// A label wrapping the component wins over any label elsewhere in the view.
		if ((parent != null) && parent instanceof HtmlOutputLabel) {
			return (HtmlOutputLabel)parent;
		}
		
		return deepLabelSearch(context.getViewRoot(), component);
	}
	
	/**
	 * Convenience method that traverses a component looking for the component HtmlOutputLabel. If a descendant of
	 * the passed in component node is found, that component is returned.  If no component is found with a 'for'
	 * attribute matching the id of the given component, <code>null</code> is returned.
	 * 
	 * @param inNode Node to start searching in
	 * @return The {@link HtmlOutputLabel} instance linked to this component.
	 */
	private static HtmlOutputLabel deepLabelSearch(UIComponent inNode, UIComponent forComponent) {
		Iterator<UIComponent> iter = inNode.getFacetsAndChildren();
		
		while (iter.hasNext()) {
			UIComponent kid = iter.next();
			
			if (kid instanceof HtmlOutputLabel) {
				String forAttribute = (String)kid.getAttributes().get("for"); 
				// The 'for' attribute is compared as a raw string with the component's id, not its
				// client id.
				if ((forAttribute != null) && forAttribute.equals(forComponent.getId())) {
					return (HtmlOutputLabel)kid;
				}
			}
			
			HtmlOutputLabel label = deepLabelSearch(kid, forComponent);
			if (label != null) {
				return label;
			}
		}
		
		return null;
	}

	/**
	 * Fetches the first descendant, searched level by level, whose class matches {@code forClass}. If no descendant
	 * is an instance of {@code forClass}, then null is returned.
	 * 
	 * @param forComponent
	 * @param forClass
	 * @return
	 */
	public static <T> T getFirstChildOfClass(UIComponent forComponent, Class<T> forClass) {
		List<UIComponent> seekList = new ArrayList<UIComponent>();
		List<UIComponent> tempList = new ArrayList<UIComponent>();
		
		// Searches breadth-first. The root's children are tested first and non-matching ones are
		// queued, then each level's queue is scanned in turn. The two lists are swapped rather
		// than reallocated. The root itself is never tested.
		T result = getFirstChildOfClass(forComponent, seekList, forClass);
		
		while ((!seekList.isEmpty() && result == null)) {
			Iterator<UIComponent> seekIter = seekList.iterator();
			
			while(seekIter.hasNext() && result == null) {
				result = getFirstChildOfClass(seekIter.next(), tempList, forClass);
			}
			
			seekList.clear();
			List<UIComponent> temp = seekList;
			

			seekList = tempList;
			tempList = temp;
		}
		
		return result;
	}
	
	/**
	 * Finds the first direct child of {@code componentNode} that is an instance of {@code clss}; children that do not
	 * match are added to {@code nodeList}.  If no match is found, returns {@code null}.
	 * 
	 * @param componentNode
	 * @param nodeList
	 * @param clss
	 * @return
	 */
	private static <T> T getFirstChildOfClass(UIComponent componentNode, List<UIComponent> nodeList, Class<T> clss) {
		Iterator<UIComponent> kids = componentNode.getFacetsAndChildren();
		T kid = null;
		
		while(kids.hasNext()) { 
			kid = (T) kids.next();
			
			// Stops at the first match. Later siblings are not queued, and the caller ends its
			// search on a non-null result.
			if (clss.isInstance(kid)) {
				return kid;
			}
			
			nodeList.add((UIComponent)kid);
		}
		
		return null;
	}
	
	/**
	 * Finds all direct children of {@code forComponent} that are instances of {@code forClass}.
	 * 
	 * @param forComponent
	 * @param forClass
	 * @return the matching children, empty if none
	 */
	public static <T> List<T> getAllChildrenOfClass(UIComponent forComponent, Class<T> forClass) {
		List<T> seekList = new ArrayList<T>();
		// Returns a new list, which is empty rather than null when nothing matches.
		getAllChildrenOfClass(forComponent, forClass, seekList);
		
		return seekList;
	}
	
	/**
	 * Finds all direct children of {@code componentNode} of {@code clss} type and adds them to {@code result}. If no
	 * components are found of {@code clss} type, then no components are "added" to {@code result} and it's size
	 * is not modified.
	 * 
	 * @param componentNode
	 * @param clss
	 * @param result 
	 */
	private static <T> void getAllChildrenOfClass(UIComponent componentNode, Class<T> clss, List<T> result) {
		// Only direct children and facets are examined; deeper descendants are not.
		Iterator<UIComponent> kids = componentNode.getFacetsAndChildren();
		T kid = null;
		
		while(kids.hasNext()) { 
			kid = (T) kids.next();
			
			if (clss.isInstance(kid)) {
				result.add(kid);
			}
		}
	}
	
}
