/*
 * Removes the loci that never vary. A position is kept only if some node's value there differs
 * from the first node's, and every node's sequence list is then shortened in place. hasSameSize
 * must pass first because positions are compared by index across nodes. An empty list passes that
 * check, but get(0) then throws.
 */
package fr.dratatec.network.dataManagement;

import fr.dratatec.network.Node;

import java.util.ArrayList;

public class dataCleaner {

	public static ArrayList<Node> deleteUnvariantLocus(ArrayList<Node> nodes)
			throws Exception {

		if (!hasSameSize(nodes)) {
			throw new Exception("Nodes sequence size are not uniform");
		}

		// initialisation

		boolean[] locusOK = new boolean[nodes.get(0).getSequence().size()];
		ArrayList<Integer> locusValues = nodes.get(0).getSequence();
		for (int i = 0; i < locusOK.length; i++) {
			locusOK[i] = false;
		}

		// test allelic value for each locus
		for (int i = 1; i < nodes.size(); i++) {
			ArrayList<Integer> alleles = nodes.get(i).getSequence();
			for (int j = 0; j < alleles.size(); j++) {
				if (!alleles.get(j).equals(locusValues.get(j))) {
					locusOK[j] = true;
				}
			}
		}

		// delete locus that don't vary
		int removed = 0;
		for (int i = 0; i < nodes.size(); i++) {
		
			removed = 0;
			for (int j = 0; j < locusOK.length; j++) {
				if (!locusOK[j]) {
					// Each removal shifts later positions left by one, so index j - removed points
					// at locus j. For example, constant loci 0 and 2 remove index 0 and then index
					// 1.
					nodes.get(i).getSequence().remove(j - removed);
					removed++;
				}
			}
		}

		return nodes;
	}

	public static boolean hasSameSize(ArrayList<Node> nodes) {
		int lastSize = -1;
		for (Node n : nodes) {
			int size = n.getSequence().size();
			if (size != lastSize && lastSize != -1) {
				return false;
			}
			lastSize = size;
		}
		return true;
	}

}
