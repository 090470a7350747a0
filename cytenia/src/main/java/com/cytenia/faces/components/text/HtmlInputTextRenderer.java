/*
 * Renders a component as an HTML text input and reads the posted text back into it. encodeEnd
 * writes the input with its name set to the component's client id. decode later looks up that same
 * id among the request parameters and stores the text as the submitted value. getConvertedValue
 * then turns that text into the model value through the component's converter when an
 * HtmlInputText has one.
 */
package com.cytenia.faces.components.text;

import com.cytenia.faces.common.CommonAttributeMeta;
import com.cytenia.faces.components.html.HtmlCommonAttribute;
import com.cytenia.faces.components.html.HtmlCommonInputAttribute;
import com.cytenia.faces.utils.RendererHelper;
import com.cytenia.utils.LoggerWrapper;
import com.cytenia.utils.LoggerWrapperFactory;

import java.io.IOException;
import java.util.Map;
import java.util.Set;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.convert.Converter;
import javax.faces.convert.ConverterException;
import javax.faces.render.Renderer;

public class HtmlInputTextRenderer  extends Renderer {

    private static final LoggerWrapper log = LoggerWrapperFactory.getLogger(HtmlInputTextRenderer.class);

    /**
     * Return the converted value of the specified input component.
     */
    @Override
    public Object getConvertedValue(FacesContext context, UIComponent component,Object submittedValue) throws ConverterException {
        // If there is no 'converter' then just return the submitted value.
        if(component instanceof HtmlInputText) {

            HtmlInputText textInput = (HtmlInputText) component;
            Converter converter = textInput.getConverter();
                
            // Without a converter the text is passed through as is, so the model receives a
            // String.
            if(converter == null){
                return submittedValue;
            }
            // Only String values go through the converter; any other submitted object, and any
            // component that is not an HtmlInputText, falls through to the return below unchanged.
            if(submittedValue instanceof String) {
                return converter.getAsObject(context, component, (String)submittedValue);
            }
        }
        return submittedValue;
    }


    @Override
    public void decode(FacesContext context, UIComponent component) {
        log.info("Decoding input text ");
        Map<String,String> map = context.getExternalContext().getRequestParameterMap();
        // The key is the client id because encodeEnd writes it as the input's name attribute; e.g.
        // a client id of form:city reads the parameter form:city.
        String value = map.get(component.getClientId(context) );
        // A missing parameter leaves the previous submitted value in place rather than clearing
        // it, while a field left empty still posts an empty string, and that is stored.
        if(value!=null){
            ((HtmlInputText)component).setSubmittedValue(value);
        }
    }
            

    @Override()
    public void encodeEnd(FacesContext context, UIComponent component)
            throws IOException {

        ResponseWriter writer = context.getResponseWriter();

        writer.startElement("input", component);
        // id and name carry the same client id, so decode can find the posted text by it.
        RendererHelper.writeAttribute(writer,"id", component.getClientId(context));
        RendererHelper.writeAttribute(writer,"name", component.getClientId(context));
        RendererHelper.writeAttribute(writer,"type", "text");
        RendererHelper.writeAttribute(writer,"value", RendererHelper.getStringValue(context, component));
        
        // The general HTML attributes and then the input-specific ones are written from the
        // component's attribute groups, all before the element is closed.
        Set<CommonAttributeMeta> baseAttributes = RendererHelper.getAttributeGroup(component, HtmlCommonAttribute.GROUP_NAME );
        RendererHelper.renderHtmlAttributes(writer, component,baseAttributes);
        
        Set<CommonAttributeMeta> inputAttributes = RendererHelper.getAttributeGroup(component, HtmlCommonInputAttribute.GROUP_NAME );
        RendererHelper.renderHtmlAttributes(writer, component,inputAttributes);
                
        writer.endElement("input");
    }
        
}
