/*
 * ajaxevents.jsx - AjaxEventsHandler(id, type...): each listed DOM event on element #ID (and
 * below it) is sent as a client event of that type to ID, with sourceId (the DOM target's id)
 * and the attributes AjaxEventsConverter reads: x, y (from the element's top-left corner),
 * leftButton, rightButton for click, dblclick, mouseover, mouseout; charcode, keycode, strchar,
 * ctrldown, altdown, shiftdown for keyup, keydown, keypress; value (and selection for select)
 * for focus, blur, select, change.
 */
jsx.pkg('jsx.components.misc.ajaxevents').AjaxEventsHandler = function (id) {
	var el = jsx.$(id);

	function describe(e) {
		var t = e.type, s = e.target, ev = {source: id, type: t, sourceId: s.id || ''};
		if (/click|^mouse/.test(t)) {
			var r = el.getBoundingClientRect(), b = /click/.test(t) ? e.button : (e.buttons & 1 ? 0 : e.buttons & 2 ? 2 : -1);
			ev.x = String(Math.round(e.clientX - r.left));
			ev.y = String(Math.round(e.clientY - r.top));
			ev.leftButton = String(b === 0);
			ev.rightButton = String(b === 2);
		} else if (/^key/.test(t)) {
			ev.charcode = String(e.charCode || 0);
			ev.keycode = String(e.keyCode || 0);
			ev.strchar = e.charCode ? String.fromCharCode(e.charCode) : '';
			ev.ctrldown = String(e.ctrlKey);
			ev.altdown = String(e.altKey);
			ev.shiftdown = String(e.shiftKey);
		} else if (/^(focus|blur|select|change)$/.test(t)) {
			ev.value = s.value == null ? '' : String(s.value);
			if (t == 'select') {
				ev.selection = ev.value.substring(s.selectionStart, s.selectionEnd);
			}
		}
		return ev;
	}

	for (var i = 1; i < arguments.length; i++) {
		jsx.on(el, arguments[i], function (e) {
			jsx.send(el, [describe(e)]);
		}, true);
	}
};
