/*
 * tree.jsx - TreeHandler(id): draws the tree that TreeRenderer writes only as hidden data
 * (xml#ID:data > tree#ID:root > treenode#ID:nodeId[disabled, collapsed, selected, leaf], children
 * before the label text) as nested lists after that data: ul.tree > li.tree-node (classes leaf,
 * or branch with open or collapsed; selected; disabled) > span.tree-label, then a branch's
 * children in a ul. A click on the label of an enabled branch opens or collapses it on the client
 * (the server is not told); a click on the label of an enabled leaf submits the enclosing form
 * with the hidden field ID = ID:nodeId, which TreeRenderer.decode reads to select the node and
 * run the tree's action. Disabled nodes take no clicks.
 *
 * Decision: the tree has no behaviour of its own, so its name is jsx.components.tree.TreeHandler
 * and a Facelets page attaches it with <ht:genericBehavior name="jsx.components.tree.TreeHandler"/>
 * inside the ht:tree (the target defaults to the tree's client id). The JSP tags have no
 * genericBehavior, so the JSP tree tag (TreeComponentTag) attaches it itself.
 */
jsx.pkg('jsx.components.tree').TreeHandler = function (id) {
	var el = jsx.$(id);

	function draw(parent) {
		var ul = document.createElement('ul');
		for (var n = parent.firstChild; n; n = n.nextSibling) {
			if (n.nodeName.toLowerCase() != 'treenode') {
				continue;
			}
			var li = document.createElement('li'), label = document.createElement('span'), text = '',
				leaf = n.getAttribute('leaf') == 'true', collapsed = n.getAttribute('collapsed') == 'true';
			for (var t = n.firstChild; t; t = t.nextSibling) {
				text += t.nodeType == 3 ? t.nodeValue : '';
			}
			label.className = 'tree-label';
			label.textContent = text.replace(/^\s+|\s+$/g, '');
			li.className = 'tree-node ' + (leaf ? 'leaf' : collapsed ? 'branch collapsed' : 'branch open')
				+ (n.getAttribute('selected') == 'true' ? ' selected' : '') + (n.getAttribute('disabled') == 'true' ? ' disabled' : '');
			li.setAttribute('data-node', n.id);
			li.appendChild(label);
			if (!leaf) {
				var children = li.appendChild(draw(n));
				children.style.display = collapsed ? 'none' : '';
			}
			ul.appendChild(li);
		}
		return ul;
	}

	el.appendChild(draw(jsx.$(id + ':root'))).className = 'tree';

	jsx.on(el, 'click', function (e) {
		var label = e.target, li = label.parentNode;
		if (!jsx.hasClass(label, 'tree-label') || jsx.hasClass(li, 'disabled')) {
			return;
		}
		if (jsx.hasClass(li, 'branch')) {
			var open = jsx.hasClass(li, 'collapsed');
			jsx.setClass(li, 'collapsed', !open);
			jsx.setClass(li, 'open', open);
			li.lastChild.style.display = open ? '' : 'none';
		} else {
			var field = jsx.hidden(jsx.formOf(el), id, li.getAttribute('data-node'));
			field.form.submit();
			field.parentNode.removeChild(field);
		}
	});
};
