/*
 * ajaxform.jsx - AjaxFormHandler(id, submitLinks): the submit controls inside span#ID send the
 * form through ajax with ajax-submit (after jsx.validate); with submitLinks "true" so do links
 * inside the span that submit the form (see core.jsx's head comment).
 */
jsx.pkg('jsx.components.misc.ajaxform').AjaxFormHandler = function (id, submitLinks) {
	var el = jsx.$(id), form = jsx.formOf(el);

	function post(submitter) {
		if (jsx.validate(form)) {
			jsx.send(el, [{source: id, type: 'ajax-submit'}], submitter);
		}
	}

	jsx.on(el, 'click', function (e) {
		if (/^(submit|image)$/.test(e.target.type) && e.target.form === form) {
			e.preventDefault();
			post(e.target);
		}
	});
	if (submitLinks == 'true') {
		// Capturing runs before the link's own onclick, which calls form.submit().
		jsx.on(el, 'click', function (e) {
			if (jsx.closest(e.target, 'A', el)) {
				form.submit = function () {
					post(null);
				};
				setTimeout(function () {
					delete form.submit;
				}, 0);
			}
		}, true);
	}
};
