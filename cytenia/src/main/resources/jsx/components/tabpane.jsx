/*
 * tabpane.jsx - TabPaneHandler(id, mode): a click on tab N of the strip (div#ID-tabN) selects
 * it; classic, client and dynamic modes as in core.jsx's head comment.
 */
jsx.pkg('jsx.components.tabpane').TabPaneHandler = function (id, mode) {
	var el = jsx.$(id), prefix = id + '-tab';

	function mark(n) {
		for (var i = 1, tab; (tab = jsx.$(prefix + i)); i++) {
			jsx.setClass(tab, 'selected', i == n);
		}
	}

	jsx.on(el, 'click', function (e) {
		for (var t = e.target; t && t !== el; t = t.parentNode) {
			var n = t.id && t.id.indexOf(prefix) == 0 ? t.id.substring(prefix.length) : '';
			if (/^\d+$/.test(n)) {
				break;
			}
		}
		if (t === el || !t || jsx.hasClass(t, 'selected')) {
			return;
		}
		if (mode == 'dynamic') {
			jsx.send(el, [{source: id, type: 'selectTab', tabId: prefix + n}], null, function () {
				mark(n);
			});
			return;
		}
		var form = jsx.formOf(el);
		jsx.hidden(form, id, prefix + n);
		if (mode == 'client') {
			for (var i = 1, pane; (pane = jsx.$(id + '-tab-content' + i)); i++) {
				pane.style.display = i == n ? '' : 'none';
			}
			mark(n);
		} else {
			form.submit();
		}
	});
};
