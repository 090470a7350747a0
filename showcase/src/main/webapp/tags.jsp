<%@ page contentType="text/html;charset=UTF-8" %>
<%@ taglib uri="http://java.sun.com/jsf/core" prefix="f" %>
<%@ taglib uri="http://java.sun.com/jsf/html" prefix="h" %>
<%@ taglib uri="http://www.cytenia.com/jsx" prefix="jsx" %>
<%@ taglib uri="http://www.cytenia.com/html" prefix="ht" %>
<%-- The library tags take #{...} as text and bind it themselves, so the page escapes it as \#{...}. --%>
<f:view>
<html>
<head>
<title>JSP tags</title>
<link rel="stylesheet" type="text/css" href="<%= request.getContextPath() %>/showcase.css"/>
<jsx:view/>
</head>
<body>
<jsx:behaviors>
<h1>JSP tags</h1>
<p><a href="index.xhtml">Start page</a></p>
<h:form id="f">
<p>Date (yyyy-MM-dd, 2000-01-01 or later): <ht:inputText id="date">
    <ht:convertDate/>
    <ht:validateDate greatEqual="2000-01-01"/>
</ht:inputText> <ht:message for="date"/></p>
<p><h:commandButton id="submit" value="Submit"/></p>
<h2>Menu</h2>
<ht:tree id="menuTree" model="\#{jsxMenuBean.model}" actionListener="\#{jsxMenuBean.selectAction}" action="\#{jsxMenuBean.selectAction}">
    <ht:treeNode id="index" label="Start page"/>
    <ht:treeNode id="pages" label="Pages">
        <ht:treeNode id="ajax" label="Ajax test"/>
        <ht:treeNode id="layout" label="Window layout"/>
    </ht:treeNode>
    <ht:treeNode id="tags" label="JSP tags"/>
</ht:tree>
</h:form>
</jsx:behaviors>
</body>
</html>
</f:view>
