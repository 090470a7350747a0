package com.cytenia.faces.validators;

import com.cytenia.faces.utils.ComponentUtils;

import java.text.MessageFormat;

import javax.faces.application.FacesMessage;

/**
 * A subclass of <code>FacesMessage</code> that will process EL and formatting during
 * <code>getSummary</code> and <code>getDetail</code> calls.
 */
public class ErrorMessage extends FacesMessage {
    private static final long serialVersionUID = 1L;
    private Object[] summaryParameters;
    private Object[] detailParameters;

    public ErrorMessage() {
    }

    /**
     * @param severity The severity of this message.
     */
    public ErrorMessage(Severity severity) {
        super.setSeverity(severity);
    }

    /** 
     * @see javax.faces.application.FacesMessage#getDetail()
     */
    @Override
    public String getDetail() {
        // EL is resolved before formatting, so the resolved text may itself contain placeholders.
        // Example: "{0} must be at least {2}" with {"Age", "3", "18", ""} gives "Age must be at
        // least 18".
        String message = super.getDetail();
        // If there is page-level EL, resolve it now.
        if (message != null && ComponentUtils.isEL(message)) {
            message = ComponentUtils.getValueExpressionValue(message, String.class);
        }

        if (message != null) {
            // Without parameters the text is returned as resolved, so braces and apostrophes stay
            // literal.
            if (detailParameters != null) {
                MessageFormat format = new MessageFormat(message);
                message = format.format(detailParameters);
            }

            return message;
        }

        // Never returns null; a missing detail becomes an empty string.
        return "";
    }

    /** 
     * @see javax.faces.application.FacesMessage#getSummary()
     */
    @Override
    public String getSummary() {
        String message = super.getSummary();

        //If there is page-level EL, resolve it now.
        if (message != null && ComponentUtils.isEL(message)) {
            message = ComponentUtils.getValueExpressionValue(message, String.class);
        }

        if (message != null) {
            if (summaryParameters != null) {
                MessageFormat format = new MessageFormat(message);
                message = format.format(summaryParameters);
            }

            return message;
        }

        return "";
    }

    /**
     * Sets the summary message.
     * 
     * @param summaryMessage
     * @param arguments
     */
    public void setSummary(String summaryMessage, Object... arguments) {
        // This call resolves to FacesMessage.setSummary(String), not back to this method, because
        // fixed-arity overloads are chosen before varargs.
        setSummary(summaryMessage);
        // Calling with no arguments stores an empty array, not null, so MessageFormat still
        // processes the text.
        summaryParameters = arguments;
    }

    /**
     * Sets the detail message.
     * 
     * @param detailMessage
     * @param arguments
     */
    public void setDetail(String detailMessage, Object... arguments) {
        setDetail(detailMessage);
        detailParameters = arguments;
    }
}
