// Test script (taglibs.xhtml), imported by uses.jsx.
	jsxImport("jsx.test.uses.Widget");
jsx.pkg('jsx.test.used').Helper = function () {
};
