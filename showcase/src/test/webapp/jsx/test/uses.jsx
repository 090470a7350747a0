// Test script (taglibs.xhtml): its import starts the line; used.jsx imports this script back.
jsxImport("jsx.test.used.Helper");
jsx.pkg('jsx.test.uses').Widget = function (id) {
};
