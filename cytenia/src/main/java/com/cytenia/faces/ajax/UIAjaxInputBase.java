package com.cytenia.faces.ajax;

import com.cytenia.faces.common.events.ClientEvent;
import com.cytenia.faces.common.events.EventConverter;
import com.cytenia.faces.common.events.EventProcessor;
import com.cytenia.faces.utils.ComponentUtils;

import java.util.ArrayList;
import java.util.List;

import javax.el.MethodExpression;
import javax.faces.application.FacesMessage;
import javax.faces.component.ActionSource2;
import javax.faces.context.FacesContext;
import javax.faces.convert.ConverterException;
import javax.faces.el.MethodBinding;
import javax.faces.event.AbortProcessingException;
import javax.faces.event.ActionEvent;
import javax.faces.event.ActionListener;
import javax.faces.event.FacesEvent;
import javax.faces.event.FacesListener;
import javax.faces.render.Renderer;
import javax.faces.validator.Validator;
import javax.faces.validator.ValidatorException;

/**
 * An ajax component that receives client events.
 * <ul>
 * <li>Decode: the renderer decodes, then the client events of an ajax request addressed to this
 * component go to the renderer's decodeClientEvents, which normally adds them to the submitted
 * events.</li>
 * <li>Validation (validate): each submitted event runs through the event converters in the order
 * they were added, then the event validators, then it is handed directly to the EventProcessor
 * listeners. This happens before the model update, so size and position changes are in place for
 * updateModel. A converter returning null drops the event; one returning a FacesEvent that is no
 * ClientEvent ends the chain and that event is queued. A ValidatorException drops the event, adds
 * its message under this client id and skips to the render response phase.</li>
 * <li>Update: updateModel, empty here.</li>
 * <li>ActionEvents broadcast on this component reach its action listeners and then the
 * application's action listener, which runs the action.</li>
 * </ul>
 * Converters, validators and the action are saved in state; the submitted events are not.
 */
public abstract class UIAjaxInputBase extends UIAjaxOutputBase implements ActionSource2 {

    private transient List<ClientEvent> submittedEvents = new ArrayList<ClientEvent>();

    private List<EventConverter> eventConverters = new ArrayList<EventConverter>();

    private List<Validator> eventValidators = new ArrayList<Validator>();

    private MethodBinding action;

    private MethodBinding actionListener;

    private MethodExpression actionExpression;

    private Boolean immediate;

    /**
     * The live list of events submitted in this request.
     */
    public List<ClientEvent> getSubmittedEvents() {
        return submittedEvents;
    }

    public void addEventListener(EventProcessor listener) {
        addFacesListener(listener);
    }

    public void addEventConverter(EventConverter converter) {
        eventConverters.add(converter);
    }

    public void addEventValidator(Validator validator) {
        eventValidators.add(validator);
    }

    /**
     * True when the ajax request holds client events addressed to this component.
     */
    public boolean hasClientEvents(FacesContext context) {
        List<ClientEvent> events = AjaxHelper.getClientEvents(context, this);
        return events != null && !events.isEmpty();
    }

    /**
     * Without an AjaxInputRendererBase renderer the client events are added to the submitted
     * events.
     */
    @Override
    public void decode(FacesContext context) {
        super.decode(context);
        List<ClientEvent> events = AjaxHelper.getClientEvents(context, this);
        if (events != null) {
            Renderer renderer = getRenderer(context);
            if (renderer instanceof AjaxInputRendererBase) {
                ((AjaxInputRendererBase) renderer).decodeClientEvents(context, this, events);
            } else {
                getSubmittedEvents().addAll(events);
            }
        }
    }

    @Override
    public void processValidators(FacesContext context) {
        if (!isRendered()) {
            return;
        }
        super.processValidators(context);
        validate(context);
    }

    @Override
    public void processUpdates(FacesContext context) {
        if (!isRendered()) {
            return;
        }
        super.processUpdates(context);
        updateModel(context);
    }

    /**
     * Each submitted event goes through the event converters in order (null drops it; a result
     * that is no ClientEvent is queued and ends its chain), then the event validators, then
     * straight to the EventProcessor listeners. A failed conversion or validation adds its
     * message, drops the event and marks this component ajax rendered.
     */
    public void validate(FacesContext context) {
        for (ClientEvent submitted : getSubmittedEvents()) {
            FacesEvent event = submitted;
            try {
                for (EventConverter converter : eventConverters) {
                    event = converter.convert(context, this, (ClientEvent) event);
                    if (!(event instanceof ClientEvent)) {
                        break;
                    }
                }
            } catch (ConverterException e) {
                ComponentUtils.addConversionMessage(context, this, e);
                setAjaxRendered(true);
                context.renderResponse();
                continue;
            }
            if (event == null) {
                continue;
            }
            if (!(event instanceof ClientEvent)) {
                queueEvent(event);
                continue;
            }
            try {
                for (Validator validator : eventValidators) {
                    validator.validate(context, this, event);
                }
            } catch (ValidatorException e) {
                FacesMessage message = e.getFacesMessage();
                if (message != null) {
                    context.addMessage(getClientId(context), message);
                }
                // Rendered again in the ajax response, so that messages inside it show the failure.
                setAjaxRendered(true);
                context.renderResponse();
                continue;
            }
            for (FacesListener listener : getFacesListeners(EventProcessor.class)) {
                ((EventProcessor) listener).processEvent(event);
            }
        }
    }

    /**
     * Subclasses push their values to the model here.
     */
    public void updateModel(FacesContext context) {
    }

    @Override
    public void broadcast(FacesEvent event) throws AbortProcessingException {
        super.broadcast(event);
        if (event instanceof ActionEvent) {
            ComponentUtils.broadcastActionEvent(this, (ActionEvent) event);
        }
    }

    public MethodBinding getAction() {
        return action;
    }

    public void setAction(MethodBinding action) {
        this.action = action;
    }

    public MethodBinding getActionListener() {
        return actionListener;
    }

    public void setActionListener(MethodBinding actionListener) {
        this.actionListener = actionListener;
    }

    public MethodExpression getActionExpression() {
        return actionExpression;
    }

    public void setActionExpression(MethodExpression actionExpression) {
        this.actionExpression = actionExpression;
    }

    public void addActionListener(ActionListener listener) {
        addFacesListener(listener);
    }

    public ActionListener[] getActionListeners() {
        return (ActionListener[]) getFacesListeners(ActionListener.class);
    }

    public void removeActionListener(ActionListener listener) {
        removeFacesListener(listener);
    }

    /**
     * The local value, else the value expression "immediate", else false.
     */
    public boolean isImmediate() {
        Boolean value = ComponentUtils.getProperty("immediate", this, immediate, Boolean.class);
        return value != null && value;
    }

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    @Override
    public Object saveState(FacesContext context) {
        Object[] values = new Object[7];
        values[0] = super.saveState(context);
        values[1] = saveAttachedState(context, eventConverters);
        values[2] = saveAttachedState(context, eventValidators);
        values[3] = saveAttachedState(context, action);
        values[4] = saveAttachedState(context, actionListener);
        values[5] = saveAttachedState(context, actionExpression);
        values[6] = immediate;
        return values;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void restoreState(FacesContext context, Object state) {
        Object[] values = (Object[]) state;
        super.restoreState(context, values[0]);
        eventConverters = (List<EventConverter>) restoreAttachedState(context, values[1]);
        eventValidators = (List<Validator>) restoreAttachedState(context, values[2]);
        action = (MethodBinding) restoreAttachedState(context, values[3]);
        actionListener = (MethodBinding) restoreAttachedState(context, values[4]);
        actionExpression = (MethodExpression) restoreAttachedState(context, values[5]);
        immediate = (Boolean) values[6];
    }
}
