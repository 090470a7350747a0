/*
 * Parses an inline CSS style string into a map of property names to values, lets properties be set
 * or removed, and renders the map back to style text. The rendered text is cached, and every
 * mutator clears the cache, so each change appears on the next toString.
 */
package com.cytenia.faces.components.html;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StyleAttribute implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The whole string must contain a colon and end with a semicolon. "color:red;" is accepted,
     * while "color:red" without the trailing semicolon is rejected.
     */
    private static final Pattern styleExp =
        Pattern.compile("^(.+\\:.+\\;)+$");

    private Map<String, String> properties;

    private String strProperties;

    public StyleAttribute(String strStyle) {
        if(strStyle == null)
            throw new NullPointerException("StyleAttribute strStyle " +
                    "constructor argument is null.");
        Matcher matcher = styleExp.matcher(strStyle);
        if(!matcher.matches()) {
            throw new IllegalArgumentException("Unable to parse style attribute (" + strStyle
                    + "), must be of form "
                    + "'name1:value1;name2:value2;namen:valuen;'.");
        }
        properties = new HashMap<String, String>();
        // Each declaration splits at its first colon: color:red;width:1px; gives color=red and
        // width=1px, and background:url(http://a/b.png); keeps the url whole. Spaces are kept as
        // part of names and values.
        StringTokenizer st = new StringTokenizer(strStyle, ";");
        while(st.hasMoreTokens()) {
            String declaration = st.nextToken();
            int colon = declaration.indexOf(':');
            properties.put(declaration.substring(0, colon), declaration.substring(colon + 1));
        }
    }

    public synchronized void setProperty(String propertyName, String propertyValue){
        strProperties = null;
        properties.put(propertyName, propertyValue);
    }

    public synchronized void removeProperty(String propertyName) {
        strProperties = null;
        properties.remove(propertyName);
    }

    public Set<String> getPropertyNames() {
        // Returns the map's live key view, so later setProperty or removeProperty calls show
        // through it.
        return properties.keySet();
    }

    public String getPropertyValue(String propertyName) {
        return properties.get(propertyName);
    }

    /**
     * Provides a string representation of the style attribute,
     *   meant to be rendered into an HTML tag.
     */
    @Override
    public String toString() {
        // Reads the cache without the lock and rebuilds it under the lock when it is null. Output
        // follows HashMap order, so "a:1;b:2;" may come back as "b:2;a:1;".
        String cached = strProperties;
        if(cached != null) {
            return cached;
        }
        synchronized (this) {
            StringBuilder builder = new StringBuilder();
            for(Map.Entry<String, String> entry : properties.entrySet()) {
                builder.append(entry.getKey()).append(":").append(entry.getValue()).append(";");
            }
            strProperties = builder.toString();
            return strProperties;
        }
    }

    public StyleAttribute valueOf(String style) {
        // This is an instance method, so it needs an existing StyleAttribute to be called. It
        // returns null for null input and otherwise parses a new StyleAttribute.
        if(style == null) return null;
        return new StyleAttribute(style);
    }
}
