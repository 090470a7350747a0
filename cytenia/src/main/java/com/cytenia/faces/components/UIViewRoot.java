package com.cytenia.faces.components;

import com.cytenia.faces.common.AdvancedUIComponent;
import com.cytenia.faces.common.Initializable;
import com.cytenia.faces.common.InitializationContext;
import com.cytenia.faces.common.events.InitializeViewEvent;
import com.cytenia.faces.layout.LayoutHelper;
import com.cytenia.faces.layout.Layoutable;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.io.IOException;
import java.util.Iterator;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.event.FacesListener;

/**
 * Root Component extension for faces. This component will first
 * raise an InitializeViewEvent for all applications which listen
 * to the event and then initialize all Initializable components
 * of the view and also initialize the layout information.
 *
 */
public class UIViewRoot extends javax.faces.component.UIViewRoot
		implements AdvancedUIComponent {

	private static LoggerWrapper log = LoggerWrapperFactory
	      .getLogger(UIViewRoot.class);

	/**
	 * This flag is saved with the view state, so initialization runs once per view and not again
	 * on postback.
	 */
	private Boolean initialized = Boolean.FALSE;

	@Override
	public void encodeBegin(FacesContext context) throws IOException {
		// Initialization runs once, just before the first encode.
		if (!initialized) {
			initialize(context);
		}
		super.encodeBegin(context);
	}

	/**
	 * First raises an InitializeViewEvent for all entities who listen on the event
	 * and then initializes all the Initializable components using InitContext
	 * and also initialize the layout information for the components.
	 * @param context FacesContext
	 */
	protected void initialize(FacesContext context) {
		// The flag is set first, so initialization is not retried even if a listener or an
		// initializer throws.
		initialized = true;
		InitializationContext initContext = new InitializationContext(context);
		InitializeViewEvent event = new InitializeViewEvent(this);
		// Listeners run before the tree walk, so components they add are also initialized and laid
		// out.
		broadcast(event);
		initializeView(initContext, this);
		// Layout runs last, after every Initializable has run and the root layout has been found.
		initializeLayout(initContext, this);
	}

	/**
	 * Initializes all the Initializable components with the initialization context.
	 * @param initContext InitializationContext
	 * @param comp UIComponent which can be Intializable
	 */
	protected void initializeView(InitializationContext initContext, UIComponent comp) {
		// This is a depth-first, pre-order walk. Each child is initialized before its own
		// children, and the first Layoutable reached, including this root, becomes the root
		// layout.
		Iterator<UIComponent> iter = comp.getFacetsAndChildren();
		if (initContext.getRootLayout() == null && comp instanceof Layoutable) {
			log.debug("Found Layoutable root component.");
			initContext.setRootLayout((Layoutable) comp);
		}
		while (iter.hasNext()) {
			UIComponent kid = iter.next();
			if (kid instanceof Initializable) {
				Initializable inittable = (Initializable) kid;
				inittable.initialize(initContext);
			}
			initializeView(initContext, kid);
		}
	}

	/**
	 * Initializes the layout information for the components. First the root layoutable
	 * component is located and then resized and then the resize event is  processed
	 * which will reach the children and resize them too.
	 * @param initContext InitializationContext
	 * @param viewRoot UIComponent
	 */
	private void initializeLayout(InitializationContext initContext, UIComponent viewRoot) {

		Layoutable rootLayout = initContext.getRootLayout();
		if (rootLayout != null) {
			// A resize is sent only when both width and height are set.
			if (rootLayout.getWidth() != null && rootLayout.getHeight() != null) {
				log.debug("Initializing Layoutable root component %s.", rootLayout
						.getClass().getName());
				LayoutHelper.sendResizeEvent(rootLayout, rootLayout.getWidth()
						.getValue(), rootLayout.getHeight().getValue());
			}
			// The root layout is cleared whether or not a resize was sent.
			initContext.setRootLayout(null);
		}
	}

	/**
	 * Adds a <code>FacesListener</code> to the component.
	 * @param processor FacesListener
	 */
	public void addEventListener(FacesListener processor) {
		// addFacesListener is protected, and this makes it public so that InitializeViewEvent
		// listeners can be registered.
		this.addFacesListener(processor);
	}

	@Override
	public void restoreState(FacesContext context, Object state) {
		// This expects the two-element array in the order saveState writes it: super state first,
		// then the flag.
		Object[] states = (Object[])state;
		super.restoreState(context, states[0]);
		this.initialized = (Boolean)states[1];
	}

	@Override
	public Object saveState(FacesContext context) {
		Object[] states = new Object[2];
		states[0] = super.saveState(context);
		states[1] = this.initialized;
		return states;
	}

}
