/*
 * Builds a list by running an item parser over each direct child whose name matches a given name,
 * ignoring case, keeping document order; other children, such as whitespace text nodes, are
 * skipped.
 */
package com.ralravo.android.core.xml;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

public class XmlListNodeParser<T> implements IXmlNodeParser<List<T>> {

	private String itemNodeName;
	
	private IXmlNodeParser<T> itemParser;
	
	public XmlListNodeParser(IXmlNodeParser<T> itemParser, String itemNodeName) {
		
		this.itemParser = itemParser;
		
		this.itemNodeName = itemNodeName;
		
	}

	@Override
	public List<T> parse(Node node) {
		
		List<T> list = new ArrayList<T>();

		// A fresh iterable is needed per call because each one allows a single pass.
		for (Node propertyNode : new ChildNodeIterable(node)) {

			String propertyName = propertyNode.getNodeName();

			// itemNodeName must not be null, since equalsIgnoreCase is called on it.
			if (itemNodeName.equalsIgnoreCase(propertyName)) {
				
				list.add(itemParser.parse(propertyNode));
			}

		}
		
		return list;
	}

}
