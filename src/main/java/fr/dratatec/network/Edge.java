package fr.dratatec.network;

import java.util.Random;

/**
 * Link between two Nodes with an integer distance. Ordering uses only the distance; the direction
 * of the link matters to neither equals nor hasNode.
 */
public class Edge implements Comparable {

	/** 
	 * Unique Node of the Edge
	 */
	private Node nStart;

	/** 
	 * Unique Node of the Edge
	 */
	private Node nEnd;

	/**
	 * Distance between nStart and nEnd.
	 * @see Edge#getDistance()
	 * @see Edge#setDistance(int)
	 */
	private Integer distance;

	/**
	 * Constructor of Edge.
	 * @param start start node
	 * @param end end node
	 * @param distance distance between start and end
	 */
	public Edge(Node start, Node end, int distance) {
		this.nStart = start;
		this.nEnd = end;
		this.distance = distance;
	}


	/**
	 * Order is defined by the Edge's distance. <br> If there are equality on
	 * distance between two edges, a random comparison is made.
	 */
	public int compareTo(Object edgeToCompare) {
		// Equal distances never return 0, so a sorted set keeps every tied edge, and tied edges
		// may come out in a different order on each call.
		Random rand = new Random();
		Edge toCompare = (Edge)edgeToCompare;
		if(distance.compareTo(toCompare.getDistance())!=0) { 
			return distance.compareTo(toCompare.getDistance());
		}else{
			return rand.nextBoolean()?1:-1;
		}
	}

	/**
	 * @return the start node Node of the Edge
	 */
	public Node getNStart() {
		return nStart;
	}

	/**
	 * Set the start Node of the Edge
	 * @param start Node which will be the new start Node
	 */
	public void setNStart(Node start) {
		this.nStart = start;
	}

	/**
	 * @return the end Node of the Edge
	 */
	public Node getNEnd() {
		return nEnd;
	}

	/**
	 * Set the end Node of the Edge
	 * @param end Node which will be the new end Node
	 */
	public void setNEnd(Node end) {
		this.nEnd = end;
	}

	/**
	 * @return the distance between the two Nodes of the Edge
	 */
	public int getDistance() {
		return this.distance;
	}

	/**
	 * @param distance distance which will be the new distance between the two Nodes of the Edge
	 */
	public void setDistance(int distance) {
		this.distance = distance;
	}

	/**
	 * Determine if the Node given in argument is one of the two Nodes of this Edge or not.
	 * @param n Node to look at
	 * @return null Node if there is no equivalent Node in the two Nodes of the Edge, if there is one : the other Node of the Edge
	 */
	public Node hasNode(Node n){
		// Returns the opposite end. If both ends equal n, nEnd is returned.
		if(this.nStart.equals(n)){
			return this.nEnd;
		}else if(this.nEnd.equals(n)){
			return this.nStart;
		}else return null;
	}

	@Override
	public boolean equals(Object e) {
		// Distance is ignored and so is direction, so A-B equals B-A.
		if(!(e instanceof Edge)) return false;
		Edge toCompare = (Edge)e;
		// Both ends must be found in the other edge and must map to different partners, so A-B
		// does not equal A-C or A-A.
		if(toCompare.hasNode(this.nStart) == null || toCompare.hasNode(this.nEnd)==null ||
				toCompare.hasNode(this.nStart).equals(toCompare.hasNode(this.nEnd))) return false;
		return true;
	}
}
