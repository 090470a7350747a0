/*
 * pagination.jsx - PaginationPaneHandler(id), dynamic mode: the navigation buttons (ID-first,
 * -previous, -next, -last, -goto-top/-bottom with the page number of ID-text-top/-bottom) send
 * pagination-navigation instead of submitting the form; the response replaces the pane.
 */
jsx.pkg('jsx.components.pagination').PaginationPaneHandler = function (id) {
	var el = jsx.$(id);

	jsx.on(el, 'click', function (e) {
		var t = e.target, m = t.type == 'submit' && t.id.indexOf(id + '-') == 0
			&& /^(first|previous|next|last|goto)(-top|-bottom)?$/.exec(t.id.substring(id.length + 1));
		if (!m) {
			return;
		}
		e.preventDefault();
		var ev = {source: id, type: 'pagination-navigation', navigation: m[1]};
		if (m[1] == 'goto') {
			ev.pagenumber = jsx.$(id + '-text' + m[2]).value;
		}
		jsx.send(el, [ev]);
	});
};
