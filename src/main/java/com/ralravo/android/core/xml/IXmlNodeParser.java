/*
 * Maps a single DOM node to a typed value T.
 */
package com.ralravo.android.core.xml;

import org.w3c.dom.Node;

public interface IXmlNodeParser<T> {

	public T parse(Node node);
}
