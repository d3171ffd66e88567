/*
 * Wraps a DOM node's child list so it can be walked with a for-each loop, handing out one iterator
 * built in the constructor; iterator() returns that same instance each time, so each
 * ChildNodeIterable gives a single pass.
 */
package com.ralravo.android.core.xml;

import com.ralravo.android.core.util.NotImplementedException;

import java.util.Iterator;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ChildNodeIterable implements Iterable<Node> {

	private NodeListIterator iterator;

	public ChildNodeIterable(Node parentNode) {
		super();

		this.iterator = new NodeListIterator(parentNode.getChildNodes());

	}

	@Override
	public Iterator<Node> iterator() {

		return iterator;
	}

	private class NodeListIterator implements Iterator<Node> {

		private NodeList nodeList;

		/**
		 * Starts at -1 so the first next() moves to index 0.
		 */
		private int i = -1;

		public NodeListIterator(NodeList nodeList) {
			super();
			this.nodeList = nodeList;
		}

		@Override
		public boolean hasNext() {

			// With length 3, three next() calls leave i at 2, and 3 > 3 ends the walk; a null list
			// yields no nodes.
			return nodeList != null && nodeList.getLength() > i + 1;
		}

		@Override
		public Node next() {

			i++;

			return nodeList.item(i);
		}

		@Override
		public void remove() {

			throw new NotImplementedException();
		}

	}
}
