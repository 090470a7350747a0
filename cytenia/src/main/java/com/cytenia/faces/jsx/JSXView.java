package com.cytenia.faces.jsx;

import com.cytenia.faces.utils.ComponentUtils;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.component.UIComponentBase;
import javax.faces.context.FacesContext;

/**
 * A JSX view component.
 * Renders necessary JavaScript inclusions and
 * exposes attributes needed to configure underlying
 * Javascript code.
 *
 */
public class JSXView extends UIComponentBase implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Attribute key under which each component's behavior set is stored; the renderers read the
	 * same key.
	 */
	protected static final String BEHAVIORS_ATTRIBUTE_KEY = "com.cytenia.faces.jsx.behaviors";
    private LogLevel logLevel;
    private Boolean debugScript;

    /**
     * Returns the familyName of this component.
     * @return String containing the family name.
     */
    public String getFamily() {
        return "com.cytenia.faces.components";
    }


    /**
     * The log level currently being used.
     * @return LogLevel.
     */
    public LogLevel getLogLevel() {
        LogLevel value = ComponentUtils.getProperty("logLevel", this, logLevel, LogLevel.class);
        // An unset log level means OFF.
        return value == null ? LogLevel.OFF : value;
    }

    /**
     * The new log level to operate under.
     * @param logLevel LogLevel to use on client side
     * javascript logging.
     */
    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * Sets the log level with a string reference.
     * @param logLevel LogLevel to use on client side
     * javascript logging.
     */
    public void setLogLevel(String logLevel) {
        // Names are matched exactly against LogLevel constants, e.g. "DEBUG"; "debug" throws
        // IllegalArgumentException.
        this.logLevel = LogLevel.valueOf(logLevel);
    }

    /**
     * True if the library should attempt to locate uncompressed versions of the jsx files.
     * @return boolean
     */
    public Boolean getDebugScript() {
        Boolean value = ComponentUtils.getProperty("debugScript", this, debugScript, Boolean.class);
        // Unset means false.
        return (value == null) ? false : value;
    }

    /**
     * Changes the debug flag.
     * @param debug true to use uncompressed versions of jsx files.
     */
    public void setDebugScript(Boolean debug) {
        this.debugScript = debug;
    }

    @Override
    public void restoreState(FacesContext context, Object state) {
        Object[] stateInfo = (Object[]) state;
        // saveState always stores a non-null level name, so valueOf gets a valid constant.
        this.logLevel = LogLevel.valueOf((String) stateInfo[1]);
        this.debugScript = (Boolean) stateInfo[2];
        super.restoreState(context, stateInfo[0]);
    }

    @Override
    public Object saveState(FacesContext context) {
        Object[] stateInfo = new Object[3];
        stateInfo[0] = super.saveState(context);
        stateInfo[1] = getLogLevel().toString();
        stateInfo[2] = debugScript;
        return stateInfo;
    }

    /**
     * Adds the given Behavior to a target UIComponent.
     * @param behavior a {@link Behavior}.
     * @param component the target UIComponent.
     */
    public static void addBehaviorTo(Behavior behavior, UIComponent component) {
        Set<Behavior> bevs = (Set<Behavior>) component.getAttributes().get(BEHAVIORS_ATTRIBUTE_KEY);

        if (bevs == null) {
            // A LinkedHashSet keeps behaviors in the order they were added, and that order is the
            // order they are rendered in; equal behaviors are added only once.
            bevs = new LinkedHashSet<Behavior>();
            component.getAttributes().put(BEHAVIORS_ATTRIBUTE_KEY, bevs);
        }

        if (!bevs.contains(behavior)) {
            bevs.add(behavior);
        }
    }
}
