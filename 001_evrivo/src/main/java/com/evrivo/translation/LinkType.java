package com.evrivo.translation;

/**
 * Kind of a cross-reference in an article, passed to and from the engine by ordinal: a link to a
 * word of a list, or to a subsection of a list.
 */
public enum LinkType {
	eGoToWord, eGoToSubSection
}
