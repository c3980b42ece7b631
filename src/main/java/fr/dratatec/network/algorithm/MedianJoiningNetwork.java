package fr.dratatec.network.algorithm;

import fr.dratatec.network.Edge;
import fr.dratatec.network.Network;
import fr.dratatec.network.Node;
import fr.dratatec.network.Triplet;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * Builds a median joining network by alternating minimum spanning networks with adding median
 * vectors of feasible triplets and removing median vectors that are no longer needed.
 */
public class MedianJoiningNetwork extends Algorithm {

	/**
	 * Protected List of original Nodes of the project (where new Node could be inserted).<br><br>
	 * The Nodes must not have the same name.<br><br>
	 */
	private final List<Node> originalNodes;


	/**
	 * Added nodes during the run
	 */
	private List<Node> addedNodes;

	/**
	 * Ignored nodes
	 */
	private List<Node> ignoredNodes;

	/**
	 * Ignored nodes edges
	 */
	private List<Edge> ignoredNodesEdge;

	/**
	 * Epsilon is the difference max possible in Lambda value.
	 */
	private int epsilon = 0;

	/**
	 * Constructor of the class.
	 * 
	 * @param nodes Node on which we want to
	 * have links between each node by calculating
	 * median vector 
	 */
	public MedianJoiningNetwork(List<Node> nodes) {
		super(nodes);
		// A separate copy, so the input nodes stay known while this.nodes grows and shrinks. Any
		// node not in this copy counts as a median vector.
		this.originalNodes = new ArrayList<Node>();
		for(int i=0;i<nodes.size();i++) this.originalNodes.add(nodes.get(i));

	}

	/**
	 * Constructor of the class.
	 * 
	 * @param nodes Node on which we want to
	 * have links between each node by calculating
	 * median vector 
	 * @param weigths weight of each locus.
	 * 
	 */
	public MedianJoiningNetwork(List<Node> nodes, List<Integer> weigths) {
		super(nodes,weigths);
		this.originalNodes = new ArrayList<Node>();
		for(int i=0;i<nodes.size();i++) this.originalNodes.add(nodes.get(i));
	}

	@Override
	/**
	 * @see Algorithm#run()
	 */
	public Network run() throws IllegalArgumentException {

		// The first network is built on the input nodes alone, using the same weights and epsilon.
		MinimumSpanningNetwork msn = new MinimumSpanningNetwork(this.nodes,this.weigths);
		msn.setEpsilon(epsilon);
		Network toReturn = msn.run();
		this.addedNodes = this.determineFeasibleTriplets(toReturn);

		// Added to the shared list, so the next spanning network includes the new median vectors.
		this.nodes.addAll(addedNodes);

		if(addedNodes.size()!=0){
			boolean stop = false;
			// Removing obsolete medians takes priority over adding new ones. The loop ends only
			// when a network has neither obsolete medians nor new triplet medians.
			while(!stop){
				msn = new MinimumSpanningNetwork(this.nodes, this.weigths);
				msn.setEpsilon(epsilon);
				Network net = msn.run();
				List<Node> obsolete = this.determineObsoleteMV(net);
				if(obsolete.size() == 0){
					// on cherche toujours des triplets réalisables
					this.addedNodes = this.determineFeasibleTriplets(net);
					// on vérifie si il y en a
					if(addedNodes.size() != 0) this.nodes.addAll(addedNodes);
					else stop = true;
				}else{
					// on enlève les MV dont on n'a pas besoin
					this.nodes.removeAll(obsolete);
				}
			}
			// Final cleanup with epsilon 0. It repeats until no median vector is left with two or
			// fewer links. The first pass removes nothing.
			List<Node> obsolete = new ArrayList<Node>();
			int size  = 1;
			while(size>0){
				this.nodes.removeAll(obsolete);
				msn = new MinimumSpanningNetwork(this.nodes, this.weigths);
				msn.setEpsilon(0);
				toReturn = msn.run();
				obsolete = this.determineObsoleteMV(toReturn);
				size = obsolete.size();
			}			
		}

		// Removing the originals leaves only the median vectors, which are renamed MV1..MVn in
		// list order. The originals are then appended after them. Both removeAll and this step
		// rely on Node.equals.
		toReturn.getNodes().removeAll(originalNodes);
		System.out.println("Generated "+toReturn.getNodes().size()+" MV");
		for(int i = 0; i<toReturn.getNodes().size();i++){
			toReturn.getNodes().get(i).setName("MV"+(i+1));
			System.out.println(toReturn.getNodes().get(i).getName()+ " "+toReturn.getNodes().get(i).getSequence()); 
		}
		
		toReturn.getNodes().addAll(originalNodes);
		return toReturn;
	}

	/**
	 * Data reduction by excluding
	 * non-informative sites 
	 */
	@SuppressWarnings("unused")
	private ArrayList<Node> dataReduction(){
		ArrayList<Node> dataReduced = new ArrayList<Node>();
		int sequenceLength = this.originalNodes.get(0).getSequence().size();
		boolean[] unvaried = new boolean[sequenceLength];
		String[] sequence = new String[sequenceLength];
		Node node = this.originalNodes.get(0);
		ArrayList<Integer> unvariedPositions = new ArrayList<Integer>();
		for(int i=0;i < sequenceLength;i++){
			unvaried[i] = true;
			sequence[i] = node.getSequence().get(i).toString();
		}
		for(int i=1;i < this.originalNodes.size();i++){
			node = this.originalNodes.get(i);
			for(int j=0;j < sequenceLength;j++){
			}
		}
		for(int i=0;i < unvaried.length;i++){
			if(unvaried[i]){
				unvariedPositions.add(i);
			}
		}
		for(int i=0;i<this.originalNodes.size();i++){
			node = this.originalNodes.get(i);
			dataReduced.add(new Node(node.getName(),node.getSequence(),node.getOriginalSequence()));
			for(int j=unvariedPositions.size();j<0;j--){
				dataReduced.get(i).getSequence().remove(j);
			}
		}
		return null;

	}


	/**
	 * Determine a median vector between each triplet of nodes with the lowest
	 * lambda value.
	 * 
	 * @param net the generated Network
	 * @return the list of new possible nodes
	 * @see Algorithm#nodes
	 * @see MedianJoiningNetwork#epsilon
	 */
	private List<Node> determineFeasibleTriplets(Network net) {
		System.out.println("Determine "+new Date());

		List<Edge> edges =  net.getEdges();
		List<Node> nodes = net.getNodes();

		// Sorted by ascending lambda, so the scan below meets the cheapest triplets first.
		TreeSet<Triplet> triplets = new TreeSet<Triplet>();
		// Every unordered triple i<j<k is visited. It is kept when at least two of its pairs I-J,
		// I-K and J-K are joined by an edge. The edge scan stops once two links are found.
		for(int i=0;i < nodes.size()-2;i++){
			Node nodeI = nodes.get(i);
			for(int j=i+1;j < nodes.size()-1;j++){
				Node nodeJ = nodes.get(j);
				for(int k=j+1;k < nodes.size();k++){
					Node nodeK = nodes.get(k);
					int links = 0;
					for(int l=0;links < 2 && l < edges.size();l++){
						if(edges.get(l).hasNode(nodeI)!=null){
							if(edges.get(l).hasNode(nodeI).equals(nodeJ) || edges.get(l).hasNode(nodeI).equals(nodeK)) links++;
						}else if(edges.get(l).hasNode(nodeJ)!=null){
							if(edges.get(l).hasNode(nodeJ).equals(nodeK)) links++;
						}
					}
					if(links>1){
						Node[] triplet = new Node[3];
						triplet[0] = nodes.get(i);triplet[1] = nodes.get(j);triplet[2] = nodes.get(k);
						triplets.add(new Triplet(triplet,this.weigths));
					}
				}
			}
		}
		System.out.println("Triplets calculés "+new Date());

		boolean stop = false;
		// Stays null until the first new median is accepted. Unboxing null in the comparison
		// throws, and the catch takes that as the first case and sets the minimum. Example: first
		// lambda 3 and epsilon 1 accept later triplets up to lambda 4. The first triplet above
		// that ends the scan.
		Integer minLambda = null;
		Iterator<Triplet> i = triplets.iterator();
		ArrayList<Node> toReturn= new ArrayList<Node>();
		while(i.hasNext() && !stop){
			Triplet triplet = i.next();
			Node medianVector  = triplet.getMedianVector();
			List<Node> otherPossibleMV = triplet.getOtherPossibleMV();
			List<List<Node>> allNodes = new ArrayList<List<Node>>();
			// Checked against both the network's nodes and the medians already picked in this
			// pass, so an equal median is not added twice.
			allNodes.add(nodes);
			allNodes.add(toReturn);
			if(!this.nodeExists(medianVector, allNodes)){
				try{
					if(triplet.getLambda()<=minLambda+this.epsilon){
						toReturn.add(medianVector);
					}else{
						stop = true;
					}
				}catch(NullPointerException exc){
					minLambda = triplet.getLambda();
					toReturn.add(medianVector);
				}
			}else{
				for(int j=0;j<otherPossibleMV.size();j++){
					if(!this.nodeExists(otherPossibleMV.get(j), allNodes)){
						try{
							if(triplet.getLambda()<=minLambda+this.epsilon){
								toReturn.add(otherPossibleMV.get(j));
							}else{
								stop = true;
							}
						}catch(NullPointerException exc){
							minLambda = triplet.getLambda();
							toReturn.add(otherPossibleMV.get(j));
						}
					}
				}	
			}
		}
		System.out.println("nb MV: " + toReturn.size());
		for(int j=0;j<toReturn.size();j++){
			System.out.println("MV: " + toReturn.get(j).getName());
			System.out.println("Sequence: " + toReturn.get(j).getSequence());
		}
		return toReturn;
	}

	/**
	 * Search for median vector(s) which are not usefully anymore.
	 * 
	 * @see Algorithm#nodes
	 * @see Network
	 */
	private List<Node> determineObsoleteMV(Network net){
		// A copy, so removing the originals leaves the network's own list untouched.
		List<Node> potentiallyObsoleteNode = new ArrayList<Node>(net.getNodes());
		potentiallyObsoleteNode.removeAll(this.originalNodes);
		List<Node> obsolete = new ArrayList<Node>();
		List<Edge> edges = net.getEdges();

		for(int i=0;i<potentiallyObsoleteNode.size();i++){
			int links = 0;
			for(int j=0;j<edges.size();j++){
				if(edges.get(j).hasNode(potentiallyObsoleteNode.get(i))!=null){
					links++;
				}
			}
			// A median vector with two or fewer edges is obsolete. Example: 2 edges make it
			// obsolete, 3 keep it.
			if(links<=2) obsolete.add(potentiallyObsoleteNode.get(i));
		}
		System.out.println("nb Obsolete: " + obsolete.size());
		for(int i=0;i<obsolete.size();i++){
			System.out.println("Obsolete: " + obsolete.get(i).getName());
		}
		return obsolete;
	}

	/**
	 * Search for a Node among some list of Node
	 * 
	 * @param n Node to search
	 * @param toLook list of list of Node
	 * @return true if the Node n is already in one of the list of Node given, false else
	 */
	private boolean nodeExists(Node n,List<List<Node>> toLook){
		for(int i=0;i<toLook.size();i++){
			for(int j=0;j<toLook.get(i).size();j++){
				if(toLook.get(i).get(j).equals(n)) return true;
			}
		}
		return false;
	}

	/**
	 * Set the epsilon's value of the algorithm
	 * @see MedianJoiningNetwork#epsilon
	 * @param epsilon
	 * @throws IllegalArgumentException
	 */
	public void setEpsilon(int epsilon) throws IllegalArgumentException {
		// Widens the accepted lambda window above the minimum. With 0, only triplets tied at the
		// minimum lambda add medians.
		this.epsilon = epsilon;
	}
}
