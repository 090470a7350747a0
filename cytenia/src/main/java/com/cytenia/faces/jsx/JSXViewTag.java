package com.cytenia.faces.jsx;

import com.cytenia.faces.utils.ComponentUtils;

import javax.faces.component.UIComponent;
import javax.faces.webapp.UIComponentELTag;

/**
 * Tag handler class for the JSXView component.
 */
public class JSXViewTag extends UIComponentELTag {
    private String logLevel = null;
    private String debugScript;

    /**
     * Returns the type of component this tag handler
     * exposes.
     *
     * @return String representing the type name.
     */
    @Override
    public String getComponentType() {
        return "com.cytenia.faces.jsx.JSXView";
    }

    /**
     * Returns the type of renderer this tag handler
     * requires.
     *
     * @return String representing the type of renderer.
     */
    @Override
    public String getRendererType() {
        return "com.cytenia.faces.jsx.JSXViewRenderer";
    }

    @Override
    protected void setProperties(UIComponent component) {
        // Standard attributes are applied first, then the JSX-specific ones.
        super.setProperties(component);
        JSXView jsxView = (JSXView) component;

        // Null means the attribute was not given; the component then falls back to OFF and false.
        if (logLevel != null) {
            if (ComponentUtils.isEL(logLevel)) {
                ComponentUtils.createValueExpression("logLevel", logLevel, component, LogLevel.class);
            } else {
                // A literal must be an exact LogLevel constant name; anything else throws
                // IllegalArgumentException.
                jsxView.setLogLevel(LogLevel.valueOf(logLevel));
            }
        }

        if (debugScript != null) {
            if (ComponentUtils.isEL(debugScript)) {
                ComponentUtils.createValueExpression("debugScript", debugScript, component, Boolean.class);
            } else {
                // A literal goes through Boolean.valueOf, so anything other than "true" in any
                // case means false.
                jsxView.setDebugScript(Boolean.valueOf(debugScript));
            }
        }
    }

    /**
     * Returns the log level attribute.
     *
     * @return String naming the LogLevel.
     */
    public String getLogLevel() {
        return logLevel;
    }

    /**
     * Sets the log level to be used on the client side.
     *
     * @param logLevel LogLevel to set.
     */
    public void setLogLevel(String logLevel) {
        this.logLevel = logLevel;
    }

    /**
     * True if the library should attempt to locate uncompressed versions of the jsx files.
     * @return String
     */
    public String getDebugScript() {
        return debugScript;
    }

    /**
     * Changes the debug flag.
     * @param debugScript String set to true to use uncompressed versions of the jsx files.
     */
    public void setDebugScript(String debugScript) {
        this.debugScript = debugScript;
    }
}
