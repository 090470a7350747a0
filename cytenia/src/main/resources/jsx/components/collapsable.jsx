/*
 * collapsable.jsx - CollapsablePaneHandler(id, mode): a click on the label (a#ID-label) opens or
 * collapses the pane; classic, client and dynamic modes as in core.jsx's head comment.
 */
jsx.pkg('jsx.components.collapsable').CollapsablePaneHandler = function (id, mode) {
	var el = jsx.$(id);

	function turn() {
		var title = jsx.$(id + '-title'), label = jsx.$(id + '-label'), alt = jsx.$(id + '-altlabel'),
			collapsed = jsx.hasClass(title, 'collapsed'), text = label.innerHTML;
		jsx.setClass(title, 'collapsed', !collapsed);
		jsx.setClass(title, 'open', collapsed);
		jsx.$(id + '-content').style.display = collapsed ? '' : 'none';
		label.innerHTML = alt.innerHTML;
		alt.innerHTML = text;
	}

	jsx.on(el, 'click', function (e) {
		if (e.target.id != id + '-label') {
			return;
		}
		e.preventDefault();
		if (mode == 'client') {
			turn();
		} else if (mode == 'dynamic') {
			jsx.send(el, [{source: id, type: 'collapsable-pane-toggle'}], null, turn);
		} else {
			var field = jsx.hidden(jsx.formOf(el), id + '-toggle-command', 'true');
			field.form.submit();
			field.parentNode.removeChild(field);
		}
	});
};
