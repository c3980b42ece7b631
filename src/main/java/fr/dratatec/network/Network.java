package fr.dratatec.network;

import java.util.List;

/**
 * Network determined by an Algorithm: its Nodes and the Edges between them.
 */
public class Network {

	/**
	 * Nodes of the Network
	 */
	private List<Node> nodes;

	/**
	 * Edges of the Network
	 */
	private List<Edge> edges;

	/**
	 * Constructor of Network.
	 * @param nodes Nodes of the Network
	 * @param edges Edges between the Nodes
	 */
	public Network(List<Node> nodes, List<Edge> edges) {
		this.nodes = nodes;
		this.edges = edges;
	}

	/**
	 * @return the Nodes held by the Network, not a copy
	 */
	public List<Node> getNodes() {
		return nodes;
	}

	/**
	 * @param nodes the new Nodes of the Network
	 */
	public void setNodes(List<Node> nodes) {
		this.nodes = nodes;
	}

	/**
	 * @return the Edges held by the Network, not a copy
	 */
	public List<Edge> getEdges() {
		return edges;
	}

	/**
	 * @param edges the new Edges of the Network
	 */
	public void setEdges(List<Edge> edges) {
		this.edges = edges;
	}
}
