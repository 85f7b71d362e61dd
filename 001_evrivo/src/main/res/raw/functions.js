/*
 * Script of the article page. The page marks clickable elements with shdd-onclick (their click
 * code), highlighted words with shdd-hl and the entry to open at with the body's
 * shdd-entry_label; init() turns these into handlers, colours and a scroll position on load.
 */
var clickedElement = null;
var clickedEvent = null;

function makeHandler(code) {
	var f = new Function(code);
	return function(event) {
		clickedElement = this;
		clickedEvent = event || window.event;
		return f.call(this, clickedEvent);
	};
}

function init() {
	var all = document.getElementsByTagName('*');
	for (var i = 0; i < all.length; i++) {
		var e = all[i];
		var code = e.getAttribute('shdd-onclick');
		if (code != null) {
			e.onclick = makeHandler(code);
			e.style.cursor = 'pointer';
		}
		if (e.hasAttribute('shdd-hl')) {
			e.style.backgroundColor = '#FFDE10';
		}
	}
	var y = (typeof Android != 'undefined') ? Android.getScrollY() : 0;
	var label = document.body.getAttribute('shdd-entry_label');
	var target = label != null ? document.getElementById(label) : null;
	if (y > 0) {
		window.scrollTo(0, y);
	} else if (target != null) {
		target.scrollIntoView(true);
	}
}

function hideBlocks() {
	return document.getElementsByName('hideblock');
}

/* Shows every hidden block */
function ShowBlocks() {
	var blocks = hideBlocks();
	for (var i = 0; i < blocks.length; i++) {
		blocks[i].style.display = 'inline';
	}
}

/* Hides the hidden blocks again, all but the taboo ones, which show from the start */
function HideBlocks() {
	var blocks = hideBlocks();
	for (var i = 0; i < blocks.length; i++) {
		blocks[i].style.display = blocks[i].className == 'taboo' ? 'inline' : 'none';
	}
}

/* A tap on the head of a hidden block shows or hides its body */
function MyShowHide(head, body) {
	var e = document.getElementById(body);
	if (e != null) {
		e.style.display = e.style.display == 'none' ? 'inline' : 'none';
	}
}

/* A tap beside a test's checkbox or radio button ticks it, as a tap on the button does */
function toggleInput() {
	var event = clickedEvent;
	if (clickedElement == null || (event != null && event.target != null && event.target.tagName == 'INPUT')) {
		return;
	}
	var inputs = clickedElement.getElementsByTagName('input');
	if (inputs.length > 0) {
		inputs[0].checked = inputs[0].type == 'radio' ? true : !inputs[0].checked;
	}
}

function scrollToFirstHighLight() {
	var all = document.getElementsByTagName('*');
	for (var i = 0; i < all.length; i++) {
		if (all[i].hasAttribute('shdd-hl')) {
			all[i].scrollIntoView(true);
			return;
		}
	}
}

window.addEventListener('load', init, false);
