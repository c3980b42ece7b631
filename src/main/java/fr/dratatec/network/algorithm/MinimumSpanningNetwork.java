package fr.dratatec.network.algorithm;

import fr.dratatec.network.Edge;
import fr.dratatec.network.Network;
import fr.dratatec.network.Node;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

/**
 * The MinimumSpanningNetwork construct a minimum spanning tree which can 
 * contain alleles loops. This structure, rare in real tree, gives back a web 
 * like structure. The edges are taken in increasing distance order and added
 * when they join two different components.
 * 
 */
public class MinimumSpanningNetwork extends Algorithm {

	private List<Edge> edges = null;
	private int epsilon = 0;
	/**
	 * Read in Edge's natural order by run(), which removes each edge from this set as it reads it.
	 */
	private TreeSet<Edge> distances= new TreeSet<Edge>();
	


	public MinimumSpanningNetwork(List<Node> nodes) {
		super(nodes);
	}

	public MinimumSpanningNetwork(List<Node> nodes, List<Integer> weigths) {
		super(nodes, weigths);
	}


	/**
	 * Main method of the class: it create the MSN calculating the nodes distance,
	 * ordering them to build greeding the MST.
	 * Once the MST is done, the method look within the potential edges (the edges 
	 * that connect nodes which already belongs to the same comonent in that moment
	 * of the algorithm) and add them if they are in a good configuration:
	 * satisfies the epsilon parameters.
	 * Once done, the remaining edges are looked another time and added if they're 
	 * in a correct configuration.
	 * For each edge between nodes N1 and N2 to be added, N1 and N2 must lie on
	 * the two sides of an MST edge whose distance plus epsilon is at least the
	 * distance of the new edge.
	 * 
	 * */
	@Override
	public Network run() {
		calculateDistance();
		// components maps a component id (its lowest node index) to that component's node indices.
		// componentsRef maps each node index to its component id.
		HashMap<Integer, List<Integer>> components = new HashMap<Integer, List<Integer>>();
		ArrayList<Integer> componentsRef = new ArrayList<Integer>();
		List<List<Integer>> nodesEdges=new ArrayList<List<Integer>>();
		for (int i = 0; i < nodes.size(); i++) {
			components.put(i, new ArrayList<Integer>());
			components.get(i).add(i);
			componentsRef.add(i);
			nodesEdges.add(new ArrayList<Integer>());
		}
		this.edges=new ArrayList<Edge>();
		ArrayList<Edge> potentialNetworkEdge = new ArrayList<Edge>();
		// Holds two lists per MST edge: entries 2j and 2j+1 are the node indices on the two sides
		// of MST edge j, as the checks below expect.
		List<List<Integer>> edgesComponents = new ArrayList<List<Integer>>();
		Network mst = new Network(null, null);
		Iterator<Edge> i = distances.iterator();
		int j = 0;
		// Stops once all nodes share one component. Edges not yet read stay in distances for the
		// last pass, which uses the same iterator.
		while (i.hasNext() && components.size() > 1) {
			Edge edge = i.next();
			Node node1 = edge.getNStart();
			Node node2 = edge.getNEnd();
			int ref1 = nodes.indexOf(node1);
			int ref2 = nodes.indexOf(node2);
			int cref1 = componentsRef.get(ref1);
			int cref2 = componentsRef.get(ref2);
			//If they aren't in the same component yet
			if(cref1!=cref2){
				//Add the edge to the MST
				this.edges.add(edge);
				// The merged component keeps the smaller id, e.g. merging 2 and 5 gives 2.
				int min= Math.min(cref1, cref2);
				int max= Math.max(cref1, cref2);
				//Added the two new component
				edgesComponents.add(new ArrayList<Integer>(components.get(min)));
				edgesComponents.add(new ArrayList<Integer>(components.get(max)));
				//Add edges to the Edges/Vertices constraints matrix
				nodesEdges.get(ref1).add(j);
				nodesEdges.get(ref2).add(j);
				//Add in the other edges constraints if necessary
				for (int k=0; k<edgesComponents.size()-2;k++){
					if (edgesComponents.get(k).contains(ref1))
						edgesComponents.get(k).addAll(components.get(cref2));
					else if(edgesComponents.get(k).contains(ref2))
						edgesComponents.get(k).addAll(components.get(cref1));
				}
				

				
				components.get(min).addAll(components.get(max));
				components.remove(max);
				for (int k=0; k<componentsRef.size();k++)
					if (componentsRef.get(k)==max)
						componentsRef.set(k, min);
				j++;
			} else {
				potentialNetworkEdge.add(edge);
			}
			// Removing through the iterator leaves in distances only the edges not yet read.
			i.remove();
		} //MST is done, now the whole process is applied on the potential network edges
		mst.setEdges(new ArrayList<Edge>(this.edges));
		mst.setNodes(this.nodes);
		// A potential edge is added at most once. That happens at the first MST edge within
		// epsilon of it whose two sides separate its endpoints.
		for (j = 0; j < potentialNetworkEdge.size(); j++) {
			Edge potentialEdge = potentialNetworkEdge.get(j);
			for (int k = 0; k < mst.getEdges().size(); k++) {
				Edge existingEdge = mst.getEdges().get(k);
				if (existingEdge.getDistance() + epsilon >= potentialEdge.getDistance()) {
					int ref1 = nodes.indexOf(potentialEdge.getNStart());
					int ref2 = nodes.indexOf(potentialEdge.getNEnd());
					if (edgesComponents.get(2*k).contains(ref1) && edgesComponents.get(2*k+1).contains(ref2)){
						this.edges.add(potentialEdge);	
						break;
					}
					else if (edgesComponents.get(2*k).contains(ref2) && edgesComponents.get(2*k+1).contains(ref1)) {
						this.edges.add(potentialEdge);	
						break;
					}
				}
			}
		} //All the potential edges are done. We can now look at the remaining edges and add the one which satisfies criteria.
		Edge potentialEdge = null;
		// Edges arrive in increasing order, so this pass ends at the first edge longer than the
		// last MST edge plus epsilon.
		while (i.hasNext() && ((potentialEdge = i.next())!= null) && potentialEdge.getDistance() <= mst.getEdges().get(mst.getEdges().size()-1).getDistance() + epsilon) {
			for (int k = 0; k < mst.getEdges().size(); k++) {
				Edge existingEdge = mst.getEdges().get(k);
				if (existingEdge.getDistance() + epsilon >= potentialEdge.getDistance()) {
					int ref1 = nodes.indexOf(potentialEdge.getNStart());
					int ref2 = nodes.indexOf(potentialEdge.getNEnd());
					if (edgesComponents.get(2*k).contains(ref1) && edgesComponents.get(2*k+1).contains(ref2)){
						this.edges.add(potentialEdge);
						break;
					}
					else if (edgesComponents.get(2*k).contains(ref2) && edgesComponents.get(2*k+1).contains(ref1)) {
						this.edges.add(potentialEdge);	
						break;
					}
				}
			}
		}
		return new Network(nodes, edges);
	}
	
	

	/**
	 * Distance is the sum of the weights at the positions that differ, e.g. [1,2,3] vs [1,4,5]
	 * with weights [1,2,1] gives 3. Positions are read up to the length of the first sequence.
	 */
	private void calculateDistance() {
		for (int i = 0; i < nodes.size() - 1; i++) {
			for (int j = i + 1; j < nodes.size(); j++) {
				int distance = 0;
				ArrayList<Integer> sequence1=nodes.get(i).getSequence();
				ArrayList<Integer> sequence2=nodes.get(j).getSequence();
				for(int k=0; k<sequence1.size();k++)
					if(!sequence1.get(k).equals(sequence2.get(k)))
						distance+=weigths.get(k);
				distances.add(new Edge(nodes.get(i), nodes.get(j), distance));
			}
		}
	}

	/**
	 * @param epsilon the epsilon to set
	 */
	public void setEpsilon(int epsilon) throws IllegalArgumentException {
		// With zero, only edges no longer than an MST edge that separates their endpoints are
		// added.
		if (epsilon<0)
			throw new IllegalArgumentException("Epsilon must be >= 0");
		this.epsilon = epsilon;
	}
}
