/*
 * borderlayout.jsx - BorderLayoutHandler(id): dragging the border (div#ID-border-LOC) of a pane
 * with jsx:resizable="true" sends paneResize (paneLocation LOC, dx, dy: how far that pane grows,
 * kept within its jsx:minSize and jsx:maxSize) on release. When the layout itself has
 * jsx:resizable="true", a window resize gives it a new size (see jsx:action in core.jsx's head
 * comment) and sends updateSize (width, height).
 */
jsx.pkg('jsx.components.borderlayout').BorderLayoutHandler = function (id) {
	var el = jsx.$(id), drag = null, timer = null;

	jsx.on(el, 'mousedown', function (e) {
		var loc = e.target.id.indexOf(id + '-border-') == 0 ? e.target.id.substring(id.length + 8) : '',
			pane = loc && jsx.$(id + '-' + loc);
		if (pane && pane.getAttribute('jsx:resizable') == 'true') {
			e.preventDefault();
			var across = loc == 'left' || loc == 'right', prop = across ? 'width' : 'height';
			drag = {loc: loc, across: across, start: across ? e.clientX : e.clientY, sign: loc == 'top' || loc == 'left' ? 1 : -1,
				size: parseInt(pane.style[prop], 10) || pane[across ? 'offsetWidth' : 'offsetHeight'],
				min: parseInt(pane.getAttribute('jsx:minSize'), 10), max: parseInt(pane.getAttribute('jsx:maxSize'), 10)};
		}
	});
	jsx.on(document, 'mouseup', function (e) {
		if (!drag) {
			return;
		}
		var d = drag, size = d.size + d.sign * ((d.across ? e.clientX : e.clientY) - d.start);
		drag = null;
		size = Math.max(isNaN(d.min) ? 0 : d.min, isNaN(d.max) ? size : Math.min(d.max, size));
		if (size != d.size) {
			jsx.send(el, [{source: id, type: 'paneResize', paneLocation: d.loc,
				dx: String(d.across ? size - d.size : 0), dy: String(d.across ? 0 : size - d.size)}]);
		}
	});
	if (el.getAttribute('jsx:resizable') == 'true') {
		jsx.on(window, 'resize', function () {
			clearTimeout(timer);
			timer = setTimeout(function () {
				var action = window[el.getAttribute('jsx:action')], r = el.getBoundingClientRect(),
					size = typeof action == 'function' ? action(el)
						: {width: window.innerWidth - r.left - window.pageXOffset, height: window.innerHeight - r.top - window.pageYOffset};
				el.style.width = size.width + 'px';
				el.style.height = size.height + 'px';
				jsx.send(el, [{source: id, type: 'updateSize', width: String(Math.round(size.width)), height: String(Math.round(size.height))}]);
			}, 250);
		});
	}
};
