<%@ page contentType="text/html; charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://www.cytenia.com/html" prefix="ht" %>
<%@ taglib uri="http://www.cytenia.com/jsx" prefix="jsx" %>
<%@ taglib uri="http://www.cytenia.com/ajax" prefix="ajax" %>
<f:view>
<html>
<head>
    <jsx:view debugScript="\#{1 == 1}"/>
</head>
<body>
    <ajax:view>
        <ht:layoutableComponent id="box" width="200px" height="100px" styleClass="boxes">
            <ht:verbatim>inside the box</ht:verbatim>
        </ht:layoutableComponent>
        <ht:verbatim escape="true" encodeNewline="true"><b>bold</b> & more
</ht:verbatim>
        <ajax:area id="area" ajaxRendered="\#{false}"><ht:messages id="messages" renderDetail="false"/></ajax:area>
        <jsx:resourceExport name="jsp" baseName="com.cytenia.faces.components.pagination.resource"/>
        <jsx:behaviors>
        <h:form id="e">
            <h:inputText id="typed">
                <ajax:events eventTypes="focus,change,keyup" render="events" eventListener="\#{ajaxTestBean.clientEvent}"/>
            </h:inputText>
            <ajax:area id="events"><h:outputText value="#{ajaxTestBean.lastEventHtml}" escape="false"/></ajax:area>
            <h:inputText id="sized" value="#{testPageBean.text}"><ht:validateLength binding="\#{testPageBean.lengthValidator}" minimum="\#{2 + 1}"/></h:inputText>
            <h:message id="sizedMessage" for="sized"/>
            <h:outputText id="number" value="#{testPageBean.number}"><ht:convertInteger binding="\#{testPageBean.converter}" pattern="000"/></h:outputText>
            <ajax:form id="plain" ajaxOnlySubmit="\#{false}"><h:inputText id="word" value="#{testPageBean.text}"/></ajax:form>
            <ht:tabPane id="tabs"><h:panelGroup id="tab"><ht:tabLabel label="Tab" selected="true"/>in the tab</h:panelGroup></ht:tabPane>
        </h:form>
        </jsx:behaviors>
    </ajax:view>
    <jsx:behaviors/>
</body>
</html>
</f:view>
