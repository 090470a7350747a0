/*
 * editcombo.jsx - EditCombo(id): a click on the field (span#ID_clicker) opens or closes the list
 * (div#ID_content), a click on an enabled option puts its text into the field (and fires change
 * there), a click elsewhere closes the list.
 */
jsx.pkg('jsx.components.editcombo').EditCombo = function (id) {
	var el = jsx.$(id), input = jsx.$(id + '_input'), list = jsx.$(id + '_content');
	list.style.display = 'none';

	jsx.on(el, 'click', function (e) {
		var li = jsx.closest(e.target, 'LI', el);
		if (li && !jsx.hasClass(li, 'disabled')) {
			input.value = li.textContent;
			list.style.display = 'none';
			var change = document.createEvent('HTMLEvents');
			change.initEvent('change', true, false);
			input.dispatchEvent(change);
		} else if (jsx.closest(e.target, 'SPAN', el) === jsx.$(id + '_clicker')) {
			list.style.display = list.style.display == 'none' ? '' : 'none';
		}
	});
	jsx.on(document, 'click', function (e) {
		if (!el.contains(e.target)) {
			list.style.display = 'none';
		}
	});
};
