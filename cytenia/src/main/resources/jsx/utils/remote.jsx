/*
 * remote.jsx - ReplaceContentHandler: marks an element that receives replacecontent events.
 * core.jsx applies every replacecontent event by the element id (see its head comment).
 */
jsx.pkg('jsx.utils.remote').ReplaceContentHandler = function (targetId) {
	jsx.log('TRACE', 'replacecontent receiver ' + targetId);
};
