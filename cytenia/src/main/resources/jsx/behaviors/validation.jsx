/*
 * validation.jsx - ValidationAgent(id): checks the input named by the jsx:validation element #id
 * (for; an edit combo's field is for + "_input") against the rules it holds, as the server
 * would: jsx:converter (date, integer, decimal by pattern; empty passes), then each
 * jsx:validator (required; the others pass an empty value: length fails when the length is
 * < min or > max, regexp must match the whole value, its pattern read as "/expression/flags" as
 * RegExpValidator reads it, any other form left to the server; date/integer/decimal ranges by
 * g, ge, l, le). It checks on submit of the form (vsubmit, cancelling an invalid one), on blur
 * (vblur) and on each key (vkeypress, on keyup). Label and message display as in core.jsx's head
 * comment.
 */
jsx.pkg('jsx.behaviors.validation').ValidationAgent = function (id) {
	var self = this, v = jsx.$(id), forId = v.getAttribute('for'), input = jsx.$(forId);
	if (!/^(INPUT|TEXTAREA|SELECT)$/.test(input.nodeName)) {
		input = jsx.$(forId + '_input');
	}
	var label = document.querySelector('label[for="' + input.id + '"]');
	this.rules = v;
	this.input = input;
	this.forId = forId;
	this.label = label ? label.textContent : forId;
	jsx.validators.push(this);
	if (v.getAttribute('vsubmit') != 'false' && input.form) {
		jsx.on(input.form, 'submit', function (e) {
			if (jsx.$(input.id) === input && !self.check()) {
				e.preventDefault();
			}
		});
	}
	if (v.getAttribute('vblur') == 'true') {
		jsx.on(input, 'blur', function () {
			self.check();
		});
	}
	if (v.getAttribute('vkeypress') == 'true') {
		jsx.on(input, 'keyup', function () {
			self.check();
		});
	}
};

/** The value as a number (a date as its time), or null when it does not parse. */
jsx.behaviors.validation.ValidationAgent.parse = function (name, pattern, value) {
	var m, src = '^', fields = [];
	if (name == 'date') {
		(pattern || 'yyyy-MM-dd').replace(/([yMdHhkKmsS])\1*|([A-Za-z])\2*|./g, function (all, f, word) {
			src += f ? '(\\d+)' : word ? '[A-Za-z]+' : all.replace(/[\\^$.*+?()[\]{}|\/-]/g, '\\$&');
			if (f) {
				fields.push(f);
			}
		});
		if (!(m = new RegExp(src).exec(value))) {
			return null;
		}
		var d = {y: 1970, M: 1, d: 1, H: 0, h: 0, k: 0, K: 0, m: 0, s: 0, S: 0};
		for (var i = 0; i < fields.length; i++) {
			d[fields[i]] = parseInt(m[i + 1], 10);
		}
		return new Date(d.y, d.M - 1, d.d, d.H + d.h + d.k + d.K, d.m, d.s, d.S).getTime();
	}
	// Separators as NumberConverter reads them from the pattern: the rightmost non-digit symbol is
	// the decimal one, the leftmost other the grouping one.
	var symbols = (pattern || '0').split(';')[0].replace(/[#0]/g, ''), dec = symbols ? symbols.charAt(symbols.length - 1) : '.',
		grp = symbols.length > 1 ? symbols.charAt(0) : symbols ? '' : ',', esc = function (c) {
			return c.replace(/[\\^$.*+?()[\]{}|\/-]/g, '\\$&');
		};
	m = new RegExp('^(-?)([\\d' + esc(grp) + ']*)(' + esc(dec) + '(\\d*))?').exec(value);
	if (!/\d/.test(m[0])) {
		return null;
	}
	var n = parseFloat(m[1] + (m[2].split(grp).join('') || '0') + '.' + (m[4] || '0'));
	return name == 'integer' && n != Math.floor(n) ? null : n;
};

/** Checks the value and shows or clears the message; true when valid. */
jsx.behaviors.validation.ValidationAgent.prototype.check = function () {
	var parse = jsx.behaviors.validation.ValidationAgent.parse, value = this.input.value,
		conv = this.rules.getElementsByTagName('jsx:converter')[0], rules = this.rules.getElementsByTagName('jsx:validator');
	var convName = conv && conv.getAttribute('name'), pattern = conv && conv.getAttribute('pattern');
	if (conv && value !== '' && parse(convName, pattern, value) == null) {
		return this.show(conv, [this.label, value, pattern]);
	}
	for (var i = 0; i < rules.length; i++) {
		var rule = rules[i], name = rule.getAttribute('name'), a = function (n) {
			return rule.getAttribute(n);
		};
		if (name == 'required') {
			if (value === '') {
				return this.show(rule, [this.label, value]);
			}
		} else if (value === '') {
			continue;
		} else if (name == 'length') {
			if ((a('min') != null && value.length < +a('min')) || (a('max') != null && value.length > +a('max'))) {
				return this.show(rule, [this.label, value, a('min'), a('max')]);
			}
		} else if (name == 'regexp') {
			var p = a('pattern'), start = p.indexOf('/'), end = p.lastIndexOf('/');
			if (start == 0 && end >= 1 && !new RegExp('^(?:' + p.substring(start + 1, end) + ')$', p.substring(end + 1).replace(/[^im]/g, '')).test(value)) {
				return this.show(rule, [this.label, value, p]);
			}
		} else if (conv) {
			var v = parse(convName, pattern, value), g = a('g'), ge = a('ge'), l = a('l'), le = a('le'), bound = function (s) {
				return parse(convName, pattern, s);
			};
			if (!((g ? v > bound(g) : ge ? v >= bound(ge) : true) && (l ? v < bound(l) : le ? v <= bound(le) : true))) {
				return this.show(rule, [this.label, value, g || ge || '', l || le || '']);
			}
		}
	}
	return this.show(null);
};

/** Shows the message of rule (MessageFormat text) with args, or clears it; true when cleared. */
jsx.behaviors.validation.ValidationAgent.prototype.show = function (rule, args) {
	var id = this.forId + '_message', el = jsx.$(id), text = rule ? rule.textContent.replace(/\{(\d+)\}/g, function (all, n) {
		return args[n] == null ? '' : args[n];
	}).replace(/''/g, "'") : '';
	if (!el) {
		el = document.createElement('span');
		el.id = id;
		this.input.parentNode.insertBefore(el, this.input.nextSibling);
	}
	el.textContent = text;
	el.className = rule ? 'error' : '';
	el.setAttribute('type', rule ? 'error' : '');
	return !rule;
};
