package com.cytenia.faces.jsx;

import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.Renderer;

/**
 * Renders the initial JavaScript required to set up JSX and the script
 * dependencies of the Behaviors in the view.
 */
public class JSXViewRenderer extends Renderer {
    private static LoggerWrapper log = LoggerWrapperFactory.getLogger(JSXViewRenderer.class);

    private String getResourceSuffix(JSXView view) {
        // Outside debug mode the compressed variants are requested, e.g. /app/jsx/core.jsx.gz
        // instead of /app/jsx/core.jsx.
        if (!view.getDebugScript()) {
            return ".gz";
        } else {
            return "";
        }
    }

    /**
     * Called to start rendering.
     *
     * @param context   the current FacesContext.
     * @param component the component the Renderer should use as a data source.
     * @throws NullPointerException if any of the arguments are null.
     * @throws IOException          on I/O errors.
     */
    @Override
    public void encodeBegin(FacesContext context, UIComponent component)
            throws IOException {
        JSXView currentView = (JSXView) component;
        LogLevel logLevel = currentView.getLogLevel();
        ResponseWriter writer = context.getResponseWriter();
        String applicationContext = context.getExternalContext().getRequestContextPath();

        writer.startElement("script", currentView);
        writer.writeAttribute("type", "text/javascript", null);

        // Removes one trailing slash, e.g. "/shop/" becomes "/shop"; at least one character must
        // come before the slash, so "/" is kept.
        writer.write("jsxContext=\"" + applicationContext.replaceAll("(.+)/$", "$1") + "\";");
        writer.write("logLevel=\"" + logLevel + "\"");

        writer.endElement("script");
        writer.write("\n");

        writer.startElement("script", currentView);
        writer.writeAttribute("type", "text/javascript", null);
        // The core script is emitted in encodeBegin so it loads before the behavior scripts
        // written in encodeEnd.
        writer.writeAttribute("src", applicationContext + "/jsx/core.jsx" + getResourceSuffix(currentView), null);
        writer.endElement("script");
        writer.write("\n");
    }

    /**
     * Called to stop rendering.
     *
     * @param context   the current FacesContext.
     * @param component the component the Renderer should use as a data source.
     * @throws IOException on I/O errors.
     */
    @Override
    public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
        JSXView currentView = (JSXView) component;
        ResponseWriter writer = context.getResponseWriter();
        String applicationContext = context.getExternalContext().getRequestContextPath();
        Set<Behavior> bevSet = new LinkedHashSet<Behavior>();

        // Behaviors are collected from the whole view, including unrendered components, not only
        // from under this component.
        getBehaviorsFor(context.getViewRoot(), bevSet);

        // Dependencies come back in load order: imported scripts before the scripts that import
        // them.
        Set<String> dependencies = getDependencies(bevSet);

        for (String dep : dependencies) {
            writer.startElement("script", component);
            writer.writeAttribute("type", "text/javascript", null);
            writer.writeAttribute("src", applicationContext + dep + getResourceSuffix(currentView), null);
            writer.endElement("script");
            writer.write("\n");
        }
    }

    /**
     * Recurses through facets and children with no rendered check.
     */
    protected void getBehaviorsFor(UIComponent parent, Set<Behavior> behaviors) {
        Set<Behavior> bevs = (Set<Behavior>)parent.getAttributes().get(JSXView.BEHAVIORS_ATTRIBUTE_KEY);

        if (bevs != null) {
            behaviors.addAll(bevs);
        }

        Iterator<UIComponent> it = parent.getFacetsAndChildren();

        while (it.hasNext()) {
            UIComponent kid = it.next();

            getBehaviorsFor(kid, behaviors);
        }
    }

    /**
     * Gets a set of dependencies based on the set of Behaviors.
     *
     * @param behaviorSet a Set of Behaviors.
     * @return a Set of String paths into the resource directory.
     */
    private Set<String> getDependencies(Set<Behavior> behaviorSet) {
        Set<String> dependencies = new LinkedHashSet<String>();

        for (Behavior bev : behaviorSet) {
            String name = bev.getBehaviorName();
            // A name is split at its last dot, e.g. "effects.Fade" needs "/effects.jsx"; a name
            // without a dot or ending in a dot adds no script.
            int lastDotIndex = name.lastIndexOf('.');

            if (lastDotIndex >= 0 && lastDotIndex + 1 < name.length()) {
                String packagePart = name.substring(0, lastDotIndex);

                dependencies.addAll(getDependencies(packagePart, new HashSet<String>()));
            }
        }

        return dependencies;
    }

    /**
     * Returns a full set of Dependencies for the given package path.
     * Package hierarchy represents a resource structure, so we break it
     * down considering that each slash in the package string represents
     * a hierarchical directory separation from the root resource directory.
     *
     * @param forPackage a String containing an arbitrary package hierarchy.
     * @param visited the packages already met on this walk.
     * @return a Set of Strings representing the dependencies for the argument package.
     */
    private Set<String> getDependencies(String forPackage, Set<String> visited) {
        Set<String> dependencies = new LinkedHashSet<String>();

        // A package met again, through an import cycle or a second import, adds nothing more.
        if (!visited.add(forPackage)) {
            return dependencies;
        }

        Set<String> localDeps = getGlobalDependencies().get(forPackage);
        // Package dots become directories, e.g. "a.b" gives "/a/b.jsx".
        String resource = "/" + forPackage.replaceAll("\\.", "/") + ".jsx";

        // The first lookup for a package reads its file and caches the direct imports; later
        // lookups walk the cached imports.
        if (localDeps == null) {
            localDeps = new LinkedHashSet<String>();

            // The classpath is tried first, then the web application's resources.
            URL resourceURL = getClass().getResource(resource);

            if (resourceURL == null) {
                try {
                    resourceURL = FacesContext.getCurrentInstance().getExternalContext().getResource(resource);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }
            }

            if (resourceURL != null) {
                // and access the content
                try (BufferedReader reader = new BufferedReader(new InputStreamReader(resourceURL.openStream()))) {
                    String line = null;

                    while ((line = reader.readLine()) != null) {
                        // Matches lines like `  jsxImport("effects.Fade");` and extracts
                        // "effects.Fade", also for a call at the very start of a line.
                        if (line.matches(".*jsxImport\\(\"(.+)\"\\).*$")) {
                            String dependency = line.replaceAll(".*jsxImport\\(\"(.+)\"\\).*$", "$1");
                            log.debug("Found jsx dependency on %s", dependency);
                            int lastDotIndex = dependency.lastIndexOf('.');

                            if (lastDotIndex >= 0 && lastDotIndex + 1 < dependency.length()) {
                                String dependencyPackage = dependency.substring(0, lastDotIndex);

                                localDeps.add(dependencyPackage);
                                Set<String> subDependencies = getDependencies(dependencyPackage, visited);

                                for (String subDependency : subDependencies) {
                                    if (!dependencies.contains(subDependency)) {
                                        dependencies.add(subDependency);
                                    }
                                }
                            }
                        }
                    }

                    // The entry is stored once the whole file is read.
                    getGlobalDependencies().put(forPackage, localDeps);
                } catch (FileNotFoundException e) {
                    // After a read failure nothing is cached, so the file is read again next time,
                    // and its own path is still added below.
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } else {    // Use previous results.
            for (String dep : localDeps) {
                Set<String> subDependencies = getDependencies(dep, visited);

                for (String subDependency : subDependencies) {
                    if (!dependencies.contains(subDependency)) {
                        dependencies.add(subDependency);
                    }
                }
            }
        }

        // A package's own script is added after its dependencies, so it loads last.
        dependencies.add(resource);

        return dependencies;
    }

    private Map<String, Set<String>> getGlobalDependencies() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Cache shared by all requests in the application map; once a package is read, later edits
        // to its file are not seen.
        Map<String, Set<String>> globalDependencies = (Map<String, Set<String>>)context.getExternalContext().getApplicationMap().get("com.cytenia.faces.jsx.dependencies");
        if (globalDependencies == null) {
            synchronized (this) {
                globalDependencies = (Map<String, Set<String>>)context.getExternalContext().getApplicationMap().get("com.cytenia.faces.jsx.dependencies");
                if (globalDependencies == null) {
                    globalDependencies = new ConcurrentHashMap<String, Set<String>>();
                    context.getExternalContext().getApplicationMap().put("com.cytenia.faces.jsx.dependencies", globalDependencies);
                }
            }
        }

        return globalDependencies;
    }
}
