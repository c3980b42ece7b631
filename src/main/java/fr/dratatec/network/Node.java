package fr.dratatec.network;

import java.util.ArrayList;

/**
 * One haplotype: its name, its coded sequence and the text it was read from. Two Nodes are equal
 * when their sequences are equal, whatever their names.
 */
public class Node {

	/**
	 * Name of the Node
	 */
	private String name;

	/**
	 * Coded sequence of the Node, one allele code per locus
	 */
	private ArrayList<Integer> sequence;

	/**
	 * Sequence as it was read, "unknown" for a median vector
	 */
	private String originalSequence;

	/**
	 * Constructor of Node.
	 * @param name name of the Node
	 * @param sequence coded sequence of the Node
	 * @param originalSequence sequence as it was read
	 */
	public Node(String name, ArrayList<Integer> sequence, String originalSequence) {
		this.name = name;
		this.sequence = sequence;
		this.originalSequence = originalSequence;
	}

	/**
	 * @return the name of the Node
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name the new name of the Node
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the coded sequence held by the Node, not a copy
	 */
	public ArrayList<Integer> getSequence() {
		return sequence;
	}

	/**
	 * @return the sequence as it was read
	 */
	public String getOriginalSequence() {
		return originalSequence;
	}

	@Override
	public boolean equals(Object n) {
		if(!(n instanceof Node)) return false;
		return this.sequence.equals(((Node)n).getSequence());
	}

	@Override
	public int hashCode() {
		return this.sequence.hashCode();
	}
}
