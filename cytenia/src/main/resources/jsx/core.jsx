/*
 * core.jsx - the jsx client core (plain ES5, no framework). JSXViewRenderer writes, before this
 * script, the globals jsxContext (context path) and logLevel (TRACE|DEBUG|INFO|OFF), then one
 * script per behaviour package (a.b.C lives in /a/b.jsx); BehaviorsRenderer writes the
 * jsxBehavior('name','targetId',extra...) calls.
 *
 * Ajax wire format (the same record is AjaxHelper's class comment):
 * - An ajax request is an ordinary JSF postback: POST to the enclosing form's action,
 *   Content-Type: application/x-www-form-urlencoded; charset=UTF-8, carrying the form's fields as
 *   a browser serialises them, javax.faces.ViewState included, plus the clicked submit control if
 *   any.
 * - Marker: request parameter jsx.ajax=true.
 * - Client events: jsx.event.N.source = client id of the component the event is addressed to,
 *   jsx.event.N.type = event type, jsx.event.N.<name> = each attribute, a string. N = 0, 1, 2, ...
 *   consecutive; reading stops at the first N without source. source and type are reserved.
 * - Response: text/xml, <ajax-events> holding <event target=".." type="replacecontent"> events
 *   (property content, CDATA: markup, then a script with the jsxBehavior calls of the component's
 *   descendants), an optional <event type="goto"> (property href) and <view-state>.
 *
 * Decisions of the client side:
 * - jsxBehavior(name, targetId, extras...) resolves the dotted name to a global constructor and
 *   calls it as new C(targetId, extras...). Calls are queued until DOMContentLoaded (the behaviour
 *   scripts load before it), later ones run at once. A repeat call for the same name and target
 *   is skipped while the target is the same DOM element, and binds anew when the element was
 *   replaced. Handlers listen on their target element, which the component's own ajax responses
 *   never replace (only its content).
 * - jsxImport("a.b.C") is read by the server, which loads /a/b.jsx first; at run time it only
 *   logs an error when a.b.C is not defined.
 * - Requests run one at a time, in order; the form's fields are taken when the request is made,
 *   javax.faces.ViewState when it is sent. A component outside any form uses the first form that
 *   holds a javax.faces.ViewState.
 * - Response: the new view state goes into every javax.faces.ViewState field, each replacecontent
 *   event replaces the innerHTML of the element with the target id (ReplaceContentHandler only
 *   marks a receiver) and its scripts run, then goto sets location.href. A response without
 *   <ajax-events> (an error page) replaces the whole document.
 * - TabPane: client mode switches locally and keeps the choice in a hidden field named by the
 *   pane's client id (value ID-tabN); classic mode submits the form with that field; dynamic mode
 *   sends selectTab (tabId = ID-tabN) on every switch and the response replaces ID-content with
 *   the selected pane.
 * - CollapsablePane: client mode toggles locally and tells the server nothing; classic mode
 *   submits with ID-toggle-command; dynamic mode sends collapsable-pane-toggle, the response
 *   replaces ID-content with the children, and the client turns title and labels.
 * - AjaxForm: submit controls in the form's span are sent with ajax-submit; with submitLinks
 *   "true", a click on a link in the span sends ajax-submit instead of the form.submit() the
 *   link's own script calls (the fields that script adds are sent too).
 * - AjaxEvents: mouse x and y are pixels from the top-left corner of the listening element.
 * - BorderLayout: jsx:action names an optional global function f(element) returning
 *   {width, height} for the layout when the window is resized; without it the layout fills the
 *   window from its top-left corner.
 * - Tree: behaviour jsx.components.tree.TreeHandler, attached by <ht:genericBehavior> inside the
 *   ht:tree, and by the JSP tree tag itself; it draws the nodes, toggles branches locally and submits the form with
 *   ID=ID:nodeId on a click on a leaf.
 * - Validation: regexp "/expr/flags" becomes new RegExp("^(?:expr)$", flags i and m only); the
 *   label ({0}) is the text of the <label for=input>, else the jsx:validation's for id; the
 *   message goes into the element FORID_message (the jsx:message of that id, else a span made
 *   after the input), with class and type "error". jsx.validate(form) runs the page's agents
 *   for that form: AjaxForm calls it before an ajax submit.
 */
var jsx = {queue: [], instances: {}, validators: [], requests: [], busy: false, loaded: false};

jsx.log = function (level, text) {
	var levels = {TRACE: 1, DEBUG: 2, INFO: 3, ERROR: 4, OFF: 5};
	if (window.console && levels[level] >= (levels[window.logLevel] || 5)) {
		console.log('[jsx ' + level + '] ' + text);
	}
};

/** The object a dotted name leads to from window, or undefined. */
jsx.resolve = function (name) {
	var o = window, parts = name.split('.');
	for (var i = 0; i < parts.length && o; i++) {
		o = o[parts[i]];
	}
	return o;
};

/** The package object for a dotted name, made where missing. */
jsx.pkg = function (name) {
	var o = window, parts = name.split('.');
	for (var i = 0; i < parts.length; i++) {
		o = o[parts[i]] || (o[parts[i]] = {});
	}
	return o;
};

jsx.$ = function (id) {
	return document.getElementById(id);
};

jsx.on = function (el, type, fn, capture) {
	el.addEventListener(type, fn, !!capture);
};

/** The nearest node from el up to (not beyond) stop whose nodeName is name. */
jsx.closest = function (el, name, stop) {
	for (; el && el !== stop; el = el.parentNode) {
		if (el.nodeName == name) {
			return el;
		}
	}
	return null;
};

jsx.setClass = function (el, name, on) {
	var rest = (' ' + el.className + ' ').replace(' ' + name + ' ', ' ');
	el.className = (on ? rest + name : rest).replace(/^\s+|\s+$/g, '');
};

jsx.hasClass = function (el, name) {
	return (' ' + el.className + ' ').indexOf(' ' + name + ' ') >= 0;
};

/** Sets (or adds) the hidden field name in form to value; returns the field. */
jsx.hidden = function (form, name, value) {
	var f = form.elements[name];
	if (!f || f.type != 'hidden') {
		f = document.createElement('input');
		f.type = 'hidden';
		f.name = name;
		form.appendChild(f);
	}
	f.value = value;
	return f;
};

function jsxBehavior(name, targetId) {
	jsx.queue.push(Array.prototype.slice.call(arguments));
	if (jsx.loaded) {
		jsx.flush();
	}
}

function jsxImport(name) {
	if (!jsx.resolve(name)) {
		jsx.log('ERROR', 'jsxImport: ' + name + ' is not loaded');
	}
}

jsx.flush = function () {
	var calls = jsx.queue;
	jsx.queue = [];
	for (var i = 0; i < calls.length; i++) {
		var args = calls[i], C = jsx.resolve(args[0]), el = jsx.$(args[1]), key = args[0] + '|' + args[1];
		if (typeof C != 'function' || !el) {
			jsx.log('ERROR', 'jsxBehavior: no ' + (el ? 'behaviour ' + args[0] : 'element ' + args[1]));
		} else if (!jsx.instances[key] || jsx.instances[key].el !== el) {
			jsx.log('DEBUG', 'jsxBehavior ' + args.join(','));
			var o = Object.create(C.prototype);
			C.apply(o, args.slice(1));
			jsx.instances[key] = {el: el, handler: o};
		}
	}
};

document.addEventListener('DOMContentLoaded', function () {
	jsx.loaded = true;
	jsx.flush();
}, false);

/** The form enclosing el, else the first form holding a view state. */
jsx.formOf = function (el) {
	var form = jsx.closest(el, 'FORM', null);
	for (var i = 0; !form && i < document.forms.length; i++) {
		if (document.forms[i].elements['javax.faces.ViewState']) {
			form = document.forms[i];
		}
	}
	return form;
};

/** The form's fields as [name, value] pairs, as a browser submits them with submitter. */
jsx.fields = function (form, submitter) {
	var out = [], els = form.elements;
	for (var i = 0; i < els.length; i++) {
		var e = els[i], t = (e.type || '').toLowerCase();
		if (!e.name || e.disabled || (/^(submit|button|image|reset|file)$/.test(t) && e !== submitter)
				|| (/^(checkbox|radio)$/.test(t) && !e.checked)) {
			continue;
		}
		if (t == 'image') {
			out.push([e.name + '.x', '0'], [e.name + '.y', '0']);
		} else if (t == 'select-multiple') {
			for (var j = 0; j < e.options.length; j++) {
				if (e.options[j].selected) {
					out.push([e.name, e.options[j].value]);
				}
			}
		} else {
			out.push([e.name, e.value]);
		}
	}
	return out;
};

/**
 * Posts the events (objects {source, type, attribute: 'value', ...}) as an ajax request of the
 * form around el, with submitter as the clicked control; done runs after the response is applied.
 */
jsx.send = function (el, events, submitter, done) {
	var form = jsx.formOf(el);
	if (!form) {
		jsx.log('ERROR', 'no form for an ajax request');
		return;
	}
	jsx.requests.push({form: form, fields: jsx.fields(form, submitter), events: events, done: done});
	if (!jsx.busy) {
		jsx.next();
	}
};

jsx.next = function () {
	var r = jsx.requests.shift(), body = ['jsx.ajax=true'], enc = encodeURIComponent;
	jsx.busy = !!r;
	if (!r) {
		return;
	}
	for (var i = 0; i < r.fields.length; i++) {
		var name = r.fields[i][0], state = r.form.elements['javax.faces.ViewState'];
		body.push(enc(name) + '=' + enc(name == 'javax.faces.ViewState' && state ? state.value : r.fields[i][1]));
	}
	for (var n = 0; n < r.events.length; n++) {
		for (var a in r.events[n]) {
			body.push(enc('jsx.event.' + n + '.' + a) + '=' + enc(r.events[n][a]));
		}
	}
	var xhr = new XMLHttpRequest();
	xhr.open('POST', r.form.getAttribute('action'), true);
	xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded; charset=UTF-8');
	xhr.onreadystatechange = function () {
		if (xhr.readyState == 4) {
			try {
				jsx.receive(xhr.responseText);
				if (r.done) {
					r.done();
				}
			} catch (e) {
				jsx.log('ERROR', 'ajax response: ' + e);
			}
			jsx.next();
		}
	};
	jsx.log('DEBUG', 'ajax request ' + body.join('&'));
	xhr.send(body.join('&'));
};

jsx.unescape = function (text) {
	var t = document.createElement('textarea');
	t.innerHTML = text;
	return t.value;
};

/** Applies an ajax response (see the head comment). */
jsx.receive = function (text) {
	var pos = text.indexOf('<ajax-events'), end = text.lastIndexOf('</ajax-events>'), events = [], m;
	if (pos < 0 || end < 0) {
		document.open();
		document.write(text);
		document.close();
		return;
	}
	text = text.substring(pos, end);
	pos = text.indexOf('>') + 1;
	// Events are read in order; property values are CDATA, which cannot hold "]]>".
	while ((pos = text.indexOf('<event', pos)) >= 0) {
		var close = text.indexOf('>', pos), ev = {props: {}}, attr = /(\w+)="([^"]*)"/g;
		while ((m = attr.exec(text.substring(pos, close)))) {
			ev[m[1]] = jsx.unescape(m[2]);
		}
		pos = close + 1;
		var prop = /\s*<property[^>]*name="([^"]*)"[^>]*>\s*<!\[CDATA\[/g;
		while ((prop.lastIndex = pos, m = prop.exec(text)) && m.index == pos) {
			var stop = text.indexOf(']]>', prop.lastIndex);
			ev.props[m[1]] = text.substring(prop.lastIndex, stop);
			pos = text.indexOf('</property>', stop) + 11;
		}
		events.push(ev);
		pos = text.indexOf('</event>', pos) + 8;
	}
	var vs = /<view-state[^>]*>([\s\S]*?)<\/view-state>/.exec(text);
	if (vs) {
		m = /value="([^"]*)"/.exec(vs[1]);
		var state = m ? jsx.unescape(m[1]) : vs[1].replace(/^\s+|\s+$/g, '');
		for (var f = 0; f < document.forms.length; f++) {
			var field = document.forms[f].elements['javax.faces.ViewState'];
			if (field) {
				field.value = state;
			}
		}
	}
	for (var i = 0; i < events.length; i++) {
		if (events[i].type == 'replacecontent') {
			jsx.replace(events[i].target, events[i].props.content || '');
		} else if (events[i].type == 'goto') {
			location.href = events[i].props.href;
		}
	}
};

/** Puts html into the element with the id target and runs the scripts it holds. */
jsx.replace = function (target, html) {
	var el = jsx.$(target), script = /<script\b[^>]*>([\s\S]*?)<\/script>/gi, m;
	if (!el) {
		jsx.log('ERROR', 'replacecontent: no element ' + target);
		return;
	}
	el.innerHTML = html;
	while ((m = script.exec(html))) {
		(0, eval)(m[1]);
	}
};

/** Runs the validation agents of form; false when one fails. */
jsx.validate = function (form) {
	var ok = true, live = [];
	for (var i = 0; i < jsx.validators.length; i++) {
		var agent = jsx.validators[i];
		if (jsx.$(agent.input.id) === agent.input) {
			live.push(agent);
			if (agent.input.form === form) {
				ok = agent.check() && ok;
			}
		}
	}
	jsx.validators = live;
	return ok;
};
