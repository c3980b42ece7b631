package fr.dratatec.network.algorithm;

import fr.dratatec.network.Network;
import fr.dratatec.network.Node;

import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for all the future used algorithm in this project
 * 
 * 
 */
public abstract class Algorithm {

	/**
	 * Protected List of Nodes of the project (where new Node could be inserted).<br><br>
	 * The Nodes must not have the same name.
	 */
	protected List<Node> nodes = null;

	/**
	 * Protected List of weigths of each locus.
	 */
	protected List<Integer> weigths = null;

	/**
	 * Constructor of an Algorithm. It regroups the inherited methods common to all
	 * future types of inference.
	 * 
	 * @param nodes List of nodes on which we want to determine features
	 */
	public  Algorithm(List<Node> nodes){
		// The caller's list is shared, not copied. Nodes added or removed by subclasses therefore
		// change it.
		this.nodes = nodes;
		// The list must not be empty. The first node's sequence length sets the number of weights,
		// each defaulting to 1.
		Node noeud = nodes.get(0);
		this.weigths = new ArrayList<Integer>(noeud.getSequence().size());
		for(int i =0;i < noeud.getSequence().size();i++)
			this.weigths.add(1);
	}

	/**
	 * Constructor of an Algorithm. It regroups the inherited methods common to all
	 * future types of inference.
	 * 
	 * @param nodes List of nodes on which we want to determine features
	 * @param weigths List of weigths of each locus of each Node
	 */
	public Algorithm(List<Node> nodes,List<Integer> weigths){
		// Fills the default weights first. They are replaced just below.
		this(nodes);
		this.weigths = weigths;

		Node noeud = nodes.get(0);

		// A null list means every locus weighs 1.
		if(weigths==null){
			this.weigths = new ArrayList<Integer>(noeud.getSequence().size());
			for(int i =0;i < noeud.getSequence().size();i++)
				this.weigths.add(1);
		}else if(noeud.getSequence().size()!=weigths.size()){
			// The given list is resized in place to the sequence length, padded with 1 or
			// truncated. Example: length 5 and weights [2,3] give [2,3,1,1,1].
			if(noeud.getSequence().size()>weigths.size()){
				for(int i=weigths.size();i<noeud.getSequence().size();i++){
					weigths.add(1);
				}
			}else{
				// Removes from the end so the remaining indices stay valid.
				for(int i=weigths.size()-1;i>=noeud.getSequence().size();i--){
					weigths.remove(i);
				}
			}
		}
	}

	/**
	 * Run the algorithm
	 * 
	 * @return the determined {@link Network}
	 */
	public abstract Network run();

}
