package fr.dratatec.network;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Three Nodes and their median vector. Triplets are ordered by lambda, so the cheapest median
 * comes first in a sorted set.
 */
public class Triplet implements Comparable{

	/**
	 * Triplet of nodes to analyse
	 */
	private Node[] nodes = new Node[3];

	/**
	 * Determined Median Vector of the Triplet (normally only one)<br>
	 * (see method {@link Triplet#determineMV() determineMV})
	 */
	private Node medianVector;

	/**
	 * List of other possible Median Vector (if any) for the Triplet<br>
	 * (see method {@link Triplet#determineMV() determineMV})
	 */
	private List<Node> otherPossibleMV = new ArrayList<Node>();

	/**
	 * Weight of the each locus.
	 */
	private List<Integer> weigths;

	/**
	 * Sum of weight of the weighted number of sites where
	 * a new Median Vector is needed.
	 */
	private Integer lambda;

	/**
	 * Constructor of the class where the weights are equals.
	 * 
	 * @param nodes some Nodes from which we want to have a Median Vector and
	 * an array of Median Vectors
	 * @throws IllegalArgumentException if the number of Nodes in argument
	 * is different from 3
	 */
	public Triplet(Node[] nodes) throws IllegalArgumentException{
		// The weight count comes from the sequence length of nodes[0]. All three sequences are
		// read at that length.
		if(nodes.length!=3) throw new IllegalArgumentException("The argument must be an array of nodes of size 3");
		this.nodes = nodes;
		this.weigths = new ArrayList<Integer>();
		for(int i =0;i < nodes[0].getSequence().size();i++){
			this.weigths.add(1);
		}
		this.determineMV();
	}

	/**
	 * Constructor of the class where the weights are different.
	 * 
	 * @param nodes some Nodes from which we want to have a Median Vector and
	 * an array of Median Vectors
	 * @param weigths weight of each locus supposing that
	 * the length of the array weights is equal to the length of 
	 * the sequence of each Node.
	 * @throws IllegalArgumentException if the number of Nodes in argument
	 * is different from 3
	 */

	public Triplet(Node[] nodes, List<Integer> weigths) throws IllegalArgumentException {
		if(nodes.length!=3) throw new IllegalArgumentException("The argument must be an array of nodes of size 3");
		this.nodes = nodes;
		// The list is kept as given, so it needs at least one entry per locus of nodes[0].
		this.weigths = weigths;
		this.determineMV();
	}

	/**
	 * @return the determined Median Vector by the algorithm
	 */
	public Node getMedianVector() {
		return this.medianVector;
	}

	/**
	 * @return the possible alternative Median Vectors
	 */
	public List<Node> getOtherPossibleMV() {
		return this.otherPossibleMV;
	}

	/**
	 * Determine the Median Vector(s) of the Triplet.
	 */
	private void determineMV(){
		// Reset so that lambda covers only this computation.
		this.lambda = 0;
		ArrayList<ArrayList<Integer>> medianVectorSeq = new ArrayList<ArrayList<Integer>>();
		medianVectorSeq.add(new ArrayList<Integer>());
		for(int i = 0;i<nodes[0].getSequence().size();i++){
			int[] alleles = new int[nodes.length];
			for(int j=0;j<nodes.length;j++){
				alleles[j] = nodes[j].getSequence().get(i);
			}
			// Majority rule per locus: when any two alleles agree, the median takes that allele. A
			// site that is not unanimous adds its weight to lambda. Example: alleles 0,0,1 give
			// median 0 and lambda += w.
			if(alleles[0]==alleles[1] || alleles[0] == alleles[2]){
				for(int j=0;j<medianVectorSeq.size();j++) medianVectorSeq.get(j).add(alleles[0]);
				if(alleles[1]!=alleles[2]) lambda+= weigths.get(i);
			}else if(alleles[1]==alleles[2]){
				lambda+= weigths.get(i);
				for(int j=0;j<medianVectorSeq.size();j++) medianVectorSeq.get(j).add(alleles[1]);
			}else if(alleles[1]!=alleles[2] && alleles[2]!=alleles[0] && alleles[1]!=alleles[0]){
				int initSize = medianVectorSeq.size();
				for(int j=0;j<initSize;j++){
					ArrayList<Integer> sequence = new ArrayList<Integer>(medianVectorSeq.get(j));
					sequence.add(alleles[1]);
					medianVectorSeq.add(sequence);
					sequence = new ArrayList<Integer>(medianVectorSeq.get(j));
					sequence.add(alleles[2]);
					medianVectorSeq.add(sequence);
					medianVectorSeq.get(j).add(alleles[0]);

				}
				lambda+= weigths.get(i)*2;
			}
		}
		// Every candidate is named "MV" plus the three node names joined by '-'. For nodes a, b, c
		// that is "MVa-b-c". The original sequence is "unknown".
		this.medianVector = new Node("MV"+nodes[0].getName()+"-"+nodes[1].getName()+"-"+nodes[2].getName(),medianVectorSeq.get(0),"unknown");
		for(int i = 1; i < medianVectorSeq.size();i++){
			this.otherPossibleMV.add( new Node("MV"+nodes[0].getName()+"-"+nodes[1].getName()+"-"+nodes[2].getName(),medianVectorSeq.get(i),"unknown"));
		}
	}

	/**
	 * @see Triplet#lambda
	 * @return the Lambda's value
	 */
	public Integer getLambda() {
		return lambda;
	}

	/**
	 * Order is defined by the Triplet's lambda. <br> If there are equality on
	 * lambda between two Triplet, a random comparison is made.
	 */
	public int compareTo(Object tripletToCompare) {
		// Equal lambdas never return 0, so no triplet is dropped from a TreeSet as a duplicate.
		Random rand = new Random();
		Triplet toCompare = (Triplet)tripletToCompare;
		if(this.lambda.compareTo(toCompare.getLambda())!=0) { 
			return this.lambda.compareTo(toCompare.getLambda());
		}else {
			return rand.nextBoolean()?1:-1;
		}
	}
}
